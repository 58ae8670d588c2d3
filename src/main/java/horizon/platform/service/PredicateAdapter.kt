/*
 * Wraps a Kotlin function as a java.util.function.Predicate, so it can be passed to Java APIs such
 * as removeIf.
 */
package horizon.platform.service

import java.util.function.Predicate

internal class PredicateAdapter(private val function: ((Any?) -> Boolean)) : Predicate<Any?> {
  override fun test(value: Any?): Boolean {
    return function.invoke(value)
  }
}
