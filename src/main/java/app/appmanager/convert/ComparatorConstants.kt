/*
 * Exposes the shared NullsLastComparator instance, which orders nulls after non-null values.
 */
package app.appmanager.convert

interface ComparatorConstants {
    companion object {
        val NULLS_LAST: NullsLastComparator = NullsLastComparator.NULLS_LAST
    }
}
