/*
 * An abstract base that stores an int id fixed at construction.
 */
package app.appmanager.convert;

public abstract class WorkerBase {
    public final int id;

    public WorkerBase(int id) {
        this.id = id;
    }
}
