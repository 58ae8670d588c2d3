package dalmelio.supplement.hzplatformsvcplugin;

import dalmelio.annotation.SupplementApi;

@SupplementApi
public class Response {
    public long id;
    public Status status;
    public String data;

    public horizon.platform.service.aidl.Response toAidl() {
        horizon.platform.service.aidl.Response proxy = new horizon.platform.service.aidl.Response();
        proxy.id = this.id;
        // status must be set; a Response from the no-arg constructor has null status, and this
        // line then throws NullPointerException.
        proxy.status = this.status.toAidl();
        proxy.data = this.data;
        return proxy;
    }

    public Response(long id, Status status, String data) {
        this.id = id;
        this.status = status;
        this.data = data;
    }

    public Response() {
    }
}
