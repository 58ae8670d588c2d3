package app.appmanager.convert

import java.util.Comparator

class NullsLastComparator constructor() : Comparator<Any?> {

    constructor(unused: Int) : this() {
    }

    override fun compare(obj1: Any?, obj2: Any?): Int {
        // A null orders after any non-null; every other pair compares as 0.
        return if (obj1 == null && obj2 != null) 1 else if (obj1 != null && obj2 == null) -1 else 0
    }

    companion object {
        val NULLS_LAST: NullsLastComparator = NullsLastComparator(0)
    }
}
