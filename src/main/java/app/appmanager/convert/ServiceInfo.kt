package app.appmanager.convert

/**
 * One discovered provider service: name is its flattened component name (package/class), entries
 * what it serves.
 */
data class ServiceInfo(val name: String, val entries: List<ServiceEntry>)
