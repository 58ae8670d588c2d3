/*
 * Plain in-process request holding the same fields as the parcelable request message: id, domain,
 * version, name, data and correlation id. Its constructors fill any subset, and its getters return
 * the public fields unchanged.
 */
package horizon.platform.service.provider.binding;

public class Request {
    public long id;
    public String domain;
    public int version;
    public String name;
    public String data;
    public String correlationId;

    public Request(long id, String domain, int version, String name, String data, String correlationId) {
        this.id = id;
        this.domain = domain;
        this.version = version;
        this.name = name;
        this.data = data;
        this.correlationId = correlationId;
    }

    /**
     * Shorthand for requests without a correlation id, which is left null.
     */
    public Request(long id, String domain, int version, String name, String data) {
        this(id, domain, version, name, data, null);
    }

    /**
     * Leaves every field at its Java default: 0 for id and version, null for the strings.
     */
    public Request() {
    }



    public String getCorrelationId() {
        return correlationId;
    }

    public String getData() {
        return data;
    }

    public String getDomain() {
        return domain;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }
}
