/*
 * Wraps an access-ordered LinkedHashMap, so iteration runs from least to most recently accessed.
 */
package app.appmanager.convert

import java.util.LinkedHashMap

class LruMap<K, V> {
    val map: LinkedHashMap<K, V>

    constructor() : this(16) {
    }

    constructor(capacity: Int) {
        map = LinkedHashMap<K, V>(capacity, 0.75f, true)
    }
}
