/*
 * A mutable status with public code and message. toAidl copies both into a new AIDL Status, so
 * reassigning them here later does not change that copy.
 */
package dalmelio.supplement.hzplatformsvcplugin;

import dalmelio.annotation.SupplementApi;

@SupplementApi
public class Status {
    public int code;
    public String message;

    public horizon.platform.service.aidl.Status toAidl() {
        horizon.platform.service.aidl.Status aidl = new horizon.platform.service.aidl.Status();
        aidl.code = this.code;
        aidl.message = this.message;
        return aidl;
    }

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Leaves code at 0 and message null, the Java defaults.
     */
    public Status() {
    }
}
