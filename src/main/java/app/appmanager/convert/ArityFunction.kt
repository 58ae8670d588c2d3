package app.appmanager.convert

/** Base of function objects that records how many arguments they take. */
abstract class ArityFunction<R>(val arity: Int)
