package common;

/** Base of the generated injector modules. */
public abstract class AbstractInjectorModule {
}
