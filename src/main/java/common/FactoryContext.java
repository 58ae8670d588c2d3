package common;

/** Handed to generated factory methods by the service locator. */
public final class FactoryContext {
}
