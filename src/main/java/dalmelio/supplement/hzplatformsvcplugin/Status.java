package dalmelio.supplement.hzplatformsvcplugin;

import dalmelio.annotation.SupplementApi;

@SupplementApi
public class Status {
    public int code;
    public String message;

    public horizon.platform.service.aidl.Status toAidl() {
        horizon.platform.service.aidl.Status proxy = new horizon.platform.service.aidl.Status();
        proxy.code = this.code;
        proxy.message = this.message;
        return proxy;
    }

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public Status() {
    }
}
