package app.appmanager.convert

/** A request domain (serviceName) that a provider package serves, for versions start to end. */
data class ServiceEntry(
  val packageName: String,
  val serviceName: String,
  val startVersion: Int,
  val endVersion: Int,
)
