/*
 * A static slot that stays null until assigned; the class cannot be instantiated.
 */
package app.appmanager.convert;

/** The logger that LogFacade hands on when it is first loaded. */
public final class LoggerHolder {
    public static Logger logger;

    private LoggerHolder() {
    }
}
