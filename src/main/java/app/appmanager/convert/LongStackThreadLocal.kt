/*
 * Gives each thread its own ThreadLongStack, created on its first get().
 */
package app.appmanager.convert

class LongStackThreadLocal : ThreadLocal<ThreadLongStack>() {
    override fun initialValue(): ThreadLongStack = ThreadLongStack()
}
