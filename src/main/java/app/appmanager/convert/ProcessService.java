/*
 * A singleton whose private constructor leaves INSTANCE as the only instance.
 */
package app.appmanager.convert;

/** The process's one shared service instance. */
public final class ProcessService {
    public static final ProcessService INSTANCE = new ProcessService();

    private ProcessService() {
    }
}
