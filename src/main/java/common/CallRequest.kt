package common

/** The event and instance that one logged call runs under. */
data class CallRequest(val eventKey: QplEvent, val instanceKey: String?)
