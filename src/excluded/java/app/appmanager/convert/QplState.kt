/*
 * Holds the listener list, the current EventRouter and an optional ListenerHolder, shared across
 * threads.
 */
package app.appmanager.convert

import java.util.Collections

class QplState {
    val listeners: MutableList<QuickEventListener>
    /**
     * Volatile, so a replacement router is seen by other threads; it starts out inert.
     */
    @Volatile
    var logger: EventRouter = EventRouter()
    var config: ListenerHolder? = null

    constructor() {
        this.listeners = Collections.synchronizedList(ArrayList<QuickEventListener>())
    }

    constructor(listeners: List<QuickEventListener>?) {
        this.listeners = Collections.synchronizedList(ArrayList<QuickEventListener>())
        // A null argument throws NullPointerException here.
        this.listeners.addAll(listeners!!)
    }
}
