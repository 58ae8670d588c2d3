/*
 * Plain response holder; toAidl copies id, status and data into a new AIDL Response.
 */
package dalmelio.supplement.hzplatformsvcplugin;

import dalmelio.annotation.SupplementApi;

@SupplementApi
public class Response {
    public long id;
    public Status status;
    public String data;

    public horizon.platform.service.aidl.Response toAidl() {
        horizon.platform.service.aidl.Response aidl = new horizon.platform.service.aidl.Response();
        aidl.id = this.id;
        // Dereferences status, so it must be set, which the no-argument constructor does not do.
        aidl.status = this.status.toAidl();
        aidl.data = this.data;
        return aidl;
    }

    public Response(long id, Status status, String data) {
        this.id = id;
        this.status = status;
        this.data = data;
    }

    public Response() {
    }
}
