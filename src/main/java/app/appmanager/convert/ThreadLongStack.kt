/*
 * Creates a LongStack with 20 zeroed slots and top set to -1.
 */
package app.appmanager.convert

class ThreadLongStack {
    val stack: LongStack = LongStack().apply {
        values = LongArray(20)
        top = -1
    }
}
