/*
 * Plain request holder with public fields; fromAidl copies each field of the AIDL Request into a
 * new instance.
 */
package dalmelio.supplement.hzplatformsvcplugin;

import dalmelio.annotation.SupplementApi;

@SupplementApi
public class Request {
    public long id;
    public String domain;
    public String name;
    public int version;
    public String data;
    public String correlationId;

    public static dalmelio.supplement.hzplatformsvcplugin.Request fromAidl(horizon.platform.service.aidl.Request aidl) {
        return new dalmelio.supplement.hzplatformsvcplugin.Request(aidl.id, aidl.domain, aidl.version, aidl.name, aidl.data, aidl.correlationId);
    }

    /**
     * Leaves correlationId null.
     */
    public Request(long id, String domain, int version, String name, String data) {
        this(id, domain, version, name, data, null);
    }

    /**
     * Arguments run id, domain, version, name, data, correlationId, unlike the field order, so
     * fromAidl passes version before name.
     */
    public Request(long id, String domain, int version, String name, String data, String correlationId) {
        this.id = id;
        this.domain = domain;
        this.name = name;
        this.version = version;
        this.data = data;
        this.correlationId = correlationId;
    }

    public Request() {
    }
}
