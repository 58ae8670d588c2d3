/*
 * Stores typed key/value entries in parallel arrays. Each put appends a key to keys, a type code
 * to types and a slot number to indices. The slot points into longs (booleans, ints and longs),
 * doubles, or values (strings and array copies). Position i across keys, types and indices is the
 * entry index that the put returns. getTypes and getKeys build lists that are cached until the
 * next put or clear, and getValueString renders any entry as text, remembering only the last one.
 */
package app.appmanager.convert

import android.util.Pair

import com.facebook.quicklog.AnnotationType

import java.util.AbstractCollection

abstract class PerfEventBundle {

    /**
     * List built by getTypes. addKey, addKeyAndValue and clear set it back to null.
     */
    @JvmField
    var cachedTypes: List<Int>? = null
    /**
     * Flattened key/value text list built by getKeys, reset at the same points as cachedTypes.
     */
    @JvmField
    var cachedKeys: List<String?>? = null

    /**
     * Number of entries stored. Reads are bounded by this, not by the arrays' capacity.
     */
    @JvmField
    var typeCount = 0

    /**
     * Filled slots in indices. Each put adds one type and one index, so this stays equal to
     * typeCount.
     */
    @JvmField
    var intCount = 0
    @JvmField
    var longCount = 0
    @JvmField
    var doubleCount = 0

    /**
     * Entry whose text is held in cachedValueString. -1 never matches, because getValueString
     * rejects negative indices.
     */
    @JvmField
    var lastIndex = -1

    @JvmField
    var types: ByteArray = ByteArray(20)
    /**
     * For each entry, a slot number whose meaning depends on its type code: longs for 2, 3 and 8,
     * doubles for 6, values for the rest.
     */
    @JvmField
    var indices: IntArray = IntArray(20)

    @JvmField
    var doubles: DoubleArray = DoubleArray(15)
    /**
     * Booleans are kept as 1 or 0 and ints are widened, so three entry types share this array.
     */
    @JvmField
    var longs: LongArray = LongArray(15)

    @JvmField
    val keys: ArrayList<String?> = ArrayList()
    @JvmField
    val values: ArrayList<Any?> = ArrayList()

    @JvmField
    var cachedValueString: String? = null

    /**
     * The counts are reset, but the arrays keep their capacity. Old contents are overwritten by
     * later puts and never read, since reads are bounded by the counts.
     */
    open fun clear() {
        cachedKeys = null
        cachedTypes = null
        typeCount = 0
        keys.clear()
        values.clear()
        longCount = 0
        doubleCount = 0
        cachedValueString = null
        lastIndex = -1
        intCount = 0
    }

    // Returns an empty list if there are no typed annotations
    @AnnotationType
    fun getTypes(): List<Int> {
        val cachedTypes: List<Int>? = this.cachedTypes
        if (cachedTypes != null) {
            return cachedTypes
        }
        val count: Int = typeCount
        // An empty result is not cached, so an empty bundle rebuilds it on each call.
        if (count == 0) {
            return emptyList()
        }
        val newTypes: MutableList<Int> = ArrayList<Int>(count)
        for (i in 0 until count) {
            newTypes.add(types[i].toInt())
        }
        this.cachedTypes = newTypes
        return newTypes
    }

    // Returns an empty list if there are no typed annotations
    fun getKeys(): List<String?> {
        val cachedKeys: List<String?>? = this.cachedKeys
        if (cachedKeys != null) {
            return cachedKeys
        }
        val count: Int = typeCount
        if (count == 0) {
            return emptyList()
        }
        // Keys and value texts are interleaved, two items per entry. For example, putInt("a", 5)
        // then putString("b", "x") gives [a, 5, b, x].
        val newKeys: MutableList<String?> = ArrayList<String?>(count * 2)
        // The loop bound is read again under the bundle's monitor.
        val lockedCount: Int = synchronized(this) { typeCount }
        for (j in 0 until lockedCount) {
            newKeys.add(getKey(j))
            newKeys.add(getValueString(j))
        }
        this.cachedKeys = newKeys
        return newKeys
    }

    /**
     * Entry i's type is at types[i], and its key and value are at keys[2i] and keys[2i+1].
     */
    fun getKeysAndTypes(): Pair<List<String?>, List<Int>> {
        val keys: List<String?> = getKeys()
        val types: List<Int> = getTypes()
        return Pair<List<String?>, List<Int>>(keys, types)
    }

    /**
     * The key list position equals the entry index, because every put appends exactly one key.
     */
    fun getKey(index: Int): String? {
        return keys.get(index)
    }

    fun getValueString(index: Int): String? {
        // Indices past typeCount fail later, in getType.
        if (index < 0) {
            throw IndexOutOfBoundsException("Attempting to get an nnotation value from the empty list")
        }

        // A hit needs the same index as the previous call and a non-null cached text. A null
        // string value is worked out again each time.
        if (index == lastIndex) {
            cachedValueString?.let {
                return it
            }
        }
        var value: String?

        // Type codes: 1 string, 2 int, 3 long, 4 string array, 5 int array,
        // 6 double, 7 double array, 8 boolean, 9 boolean array, 10 long array
        when (val type = getType(index)) {
            8 -> value = java.lang.Boolean.toString(getBoolean(index))
            2 -> value = Integer.toString(getInt(index))
            3 -> value = java.lang.Long.toString(getLong(index))
            6 -> value = java.lang.Double.toString(getDouble(index))
            1 -> value = synchronized(this) {
                getObject(
                    this,
                    index,
                    1
                ) as String?
            }

            // Each element is followed by ",,,", the last one included. [1, 2] gives "1,,,2,,,"
            // and an empty array gives "".
            5 -> {
                value = ""
                val array = getIntArray(index)
                val arrayLen = array.size
                if (arrayLen != 0) {
                    val valueBuilder = StringBuilder()
                    for (arrayIndex in 0 until arrayLen) {
                        valueBuilder.append(array[arrayIndex]).append(",,,")
                    }
                    value = valueBuilder.toString()
                }
            }

            10 -> {
                value = ""
                val longArray = getLongArray(index)
                val longArrayLen = longArray.size
                if (longArrayLen != 0) {
                    val valueBuilder = StringBuilder()
                    for (arrayIndex in 0 until longArrayLen) {
                        valueBuilder.append(longArray[arrayIndex]).append(",,,")
                    }
                    value = valueBuilder.toString()
                }
            }

            7 -> {
                value = ""
                val doubleArray = getDoubleArray(index)
                val doubleArrayLen = doubleArray.size
                if (doubleArrayLen != 0) {
                    val valueBuilder = StringBuilder()
                    for (arrayIndex in 0 until doubleArrayLen) {
                        valueBuilder.append(doubleArray[arrayIndex]).append(",,,")
                    }
                    value = valueBuilder.toString()
                }
            }

            9 -> {
                value = ""
                val booleanArray = getBooleanArray(index)
                val booleanArrayLen = booleanArray.size
                if (booleanArrayLen != 0) {
                    val valueBuilder = StringBuilder()
                    for (arrayIndex in 0 until booleanArrayLen) {
                        valueBuilder.append(booleanArray[arrayIndex]).append(",,,")
                    }
                    value = valueBuilder.toString()
                }
            }

            4 -> {
                value = ""
                val stringArray: Array<String> = getStringArray(index)
                val stringArrayLen = stringArray.size
                if (stringArrayLen != 0) {
                    val valueBuilder = StringBuilder()
                    for (arrayIndex in 0 until stringArrayLen) {
                        valueBuilder.append(stringArray[arrayIndex]).append(",,,")
                    }
                    value = valueBuilder.toString()
                }
            }

            else -> throw UnsupportedOperationException("Type $type is not supported yet")
        }
        lastIndex = index
        cachedValueString = value
        return value
    }

    /**
     * The return value is the new entry's index, taken from the key list that was just appended
     * to.
     */
    fun putBoolean(key: String?, value: Boolean): Int {
        val keyList = addKey(this, key)
        val longIndex: Int = addLong(if (value) 1L else 0L)
        addType(8)
        addIndex(longIndex)
        return keyList.size - 1
    }

    fun putStringArray(key: String?, value: Array<String>): Int {
        val keyList = addKeyAndValue(this, value, key)
        // A copy is stored, so later changes the caller makes to its own array do not reach the
        // bundle.
        values.add(value.copyOf())
        // values.size - 1 is the slot of the copy appended just before.
        return addArrayEntry(this, values, keyList, 4)
    }

    fun putLongArray(key: String?, value: LongArray): Int {
        val keyList = addKeyAndValue(this, value, key)
        values.add(value.copyOf())
        return addArrayEntry(this, values, keyList, 10)
    }

    fun putIntArray(key: String?, value: IntArray): Int {
        val keyList = addKeyAndValue(this, value, key)
        values.add(value.copyOf())
        return addArrayEntry(this, values, keyList, 5)
    }

    fun putDoubleArray(key: String?, value: DoubleArray): Int {
        val keyList = addKeyAndValue(this, value, key)
        values.add(value.copyOf())
        return addArrayEntry(this, values, keyList, 7)
    }

    fun putBooleanArray(key: String?, value: BooleanArray): Int {
        val keyList = addKeyAndValue(this, value, key)
        values.add(value.copyOf())
        return addArrayEntry(this, values, keyList, 9)
    }

    fun putString(key: String?, value: String?): Int {
        val keyList = addKey(this, key)
        values.add(value)
        addType(1)
        addIndex(values.size - 1)
        return keyList.size - 1
    }

    /**
     * getInt narrows the stored long back with toInt.
     */
    fun putInt(key: String?, value: Int): Int {
        val keyList = addKey(this, key)
        val longIndex: Int = addLong(value.toLong())
        addType(2)
        addIndex(longIndex)
        return keyList.size - 1
    }

    fun putLong(key: String?, value: Long): Int {
        val keyList = addKey(this, key)
        val longIndex: Int = addLong(value)
        addType(3)
        addIndex(longIndex)
        return keyList.size - 1
    }

    fun putDouble(key: String?, value: Double): Int {
        val keyList = addKey(this, key)
        // The slot is captured before the increment so that addIndex records where the value went.
        // When full, 15 slots grow to 21, and the value lands in slot 15.
        val doubleCount: Int = doubleCount
        if (doubleCount == doubles.size) {
            doubles = doubles.copyOf((doubleCount * 1.4).toInt())
        }
        doubles[this.doubleCount++] = value
        addType(6)
        addIndex(doubleCount)
        return keyList.size - 1
    }

    @AnnotationType
    fun getType(index: Int): Int {
        // The check uses typeCount, not types.size, because the array has spare capacity past the
        // last entry.
        if (index < 0 || index >= typeCount) {
            throw IndexOutOfBoundsException()
        } else {
            return types[index].toInt()
        }
    }

    fun getBoolean(index: Int): Boolean {
        // A mismatched type code raises IllegalArgumentException before any slot is read.
        checkType(index, 8)
        return longs[indices[index]] != 0L
    }

    fun getLong(index: Int): Long {
        checkType(index, 3)
        return longs[indices[index]]
    }

    fun getInt(index: Int): Int {
        checkType(index, 2)
        return longs[indices[index]].toInt()
    }

    fun getDouble(index: Int): Double {
        checkType(index, 6)
        return doubles[indices[index]]
    }

    fun getLongArray(index: Int): LongArray {
        // Array getters return the stored copy itself, so changing it changes the bundle's value.
        return getObject(this, index, 10) as LongArray
    }

    fun getIntArray(index: Int): IntArray {
        return getObject(this, index, 5) as IntArray
    }

    fun getDoubleArray(index: Int): DoubleArray {
        return getObject(this, index, 7) as DoubleArray
    }

    fun getBooleanArray(index: Int): BooleanArray {
        return getObject(this, index, 9) as BooleanArray
    }

    @Suppress("UNCHECKED_CAST")
    fun getStringArray(index: Int): Array<String> {
        return getObject(this, index, 4) as Array<String>
    }

    private fun checkType(index: Int, @AnnotationType type: Int) {
        val actualType: Int = getType(index)
        if (actualType != type) {
            throw IllegalArgumentException(
                "Wrong annotation type requested at index $index. Requested type was $type" +
                    " but actual stored type is $actualType"
            )
        }
    }

    private fun addType(type: Byte) {
        var data: ByteArray = types
        val size = data.size
        // Capacity grows by 1.4, for example 20 to 28. A zero-length array restarts at 20, because
        // 0 × 1.4 stays 0.
        if (typeCount == size) {
            if (size == 0) {
                data = ByteArray(20)
            } else {
                data = data.copyOf((size * 1.4).toInt())
            }
            types = data
        }
        data[typeCount++] = type
    }

    private fun addIndex(index: Int) {
        var data: IntArray = indices
        val size = data.size
        // Same growth as addType, kept separately because this array holds ints.
        if (intCount == size) {
            if (size == 0) {
                data = IntArray(20)
            } else {
                data = data.copyOf((size * 1.4).toInt())
            }
            indices = data
        }
        data[intCount++] = index
    }

    companion object {
        @JvmStatic
        fun getObject(bundle: PerfEventBundle, index: Int, @AnnotationType type: Int): Any? {
            // The type is checked first, so an entry of another kind fails with a clear message
            // instead of a bad cast at the caller.
            bundle.checkType(index, type)
            return bundle.values.get(bundle.indices[index])
        }

        @JvmStatic
        fun addArrayEntry(
            bundle: PerfEventBundle,
            values: AbstractCollection<*>,
            keys: AbstractCollection<*>,
            type: Byte
        ): Int {
            // Shared tail of the array puts. It records the type and the slot of the last appended
            // value, and returns the new entry index.
            bundle.addType(type)
            bundle.addIndex(values.size - 1)
            return keys.size - 1
        }

        @JvmStatic
        fun addKey(bundle: PerfEventBundle, key: String?): ArrayList<String?> {
            // Both cached lists are dropped, because a new entry changes both of them.
            bundle.cachedKeys = null
            bundle.cachedTypes = null
            bundle.keys.add(key)
            return bundle.keys
        }

        @JvmStatic
        fun addKeyAndValue(
            bundle: PerfEventBundle,
            value: Any,
            key: String?
        ): ArrayList<String?> {
            // The array puts' counterpart of addKey, with the same cache reset and key append.
            bundle.cachedKeys = null
            bundle.cachedTypes = null
            bundle.keys.add(key)
            return bundle.keys
        }
    }

    private fun addLong(value: Long): Int {
        var data: LongArray = longs
        val size = data.size
        // A full array grows by 1.4, for example 15 to 21. The returned slot is the one just
        // written.
        if (longCount == size) {
            data = data.copyOf((size * 1.4).toInt())
            longs = data
        }
        val index: Int = longCount
        longCount = index + 1
        data[index] = value
        return index
    }
}
