package common

/** A QPL marker: its id and a readable name. */
data class QplEvent(val markerId: Int, val name: String)
