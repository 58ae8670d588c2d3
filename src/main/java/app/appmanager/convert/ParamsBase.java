/*
 * An abstract base that stores an int flags value fixed at construction.
 */
package app.appmanager.convert;

public abstract class ParamsBase {
    public final int flags;

    public ParamsBase(int flags) {
        this.flags = flags;
    }
}
