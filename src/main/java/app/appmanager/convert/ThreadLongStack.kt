package app.appmanager.convert

class ThreadLongStack {
    val stack: LongStack

    init {
        val newLongStack = LongStack()
        // Starts with 20 slots and top at -1, which marks an empty stack.
        newLongStack.values = LongArray(20)
        newLongStack.top = -1
        this.stack = newLongStack
    }
}
