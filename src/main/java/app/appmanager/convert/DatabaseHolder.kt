package app.appmanager.convert

/** Holds the factory of a database, so it is opened only when first used. */
class DatabaseHolder<T>(val factory: ValueSupplier<T>)
