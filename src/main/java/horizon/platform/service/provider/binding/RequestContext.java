/*
 * Caller details attached to a request: correlation and request ids, an id, the caller's uid and
 * pid, package name, app id and a user auth token. A getter is provided for each field. Because
 * the fields are public, callers may also set them directly after construction.
 */
package horizon.platform.service.provider.binding;

public class RequestContext {
    public String correlationId;
    public String requestId;
    public String id;
    public long uid;
    public long pid;
    public String packageName;
    public String appId;
    public String userAuthToken;

    public RequestContext(String correlationId, String requestId, String id, long uid, long pid, String packageName, String appId, String userAuthToken){
        this.correlationId = correlationId;
        this.requestId = requestId;
        this.id = id;
        this.uid = uid;
        this.pid  = pid;
        this.packageName = packageName;
        this.appId = appId;
        this.userAuthToken = userAuthToken;
    }

    /**
     * Fills only uid, pid and app id. The ids, package name and auth token stay null.
     */
    public RequestContext(long uid, long pid, String appId){
        this.uid = uid;
        this.pid  = pid;
        this.appId = appId;
    }

    /**
     * Leaves uid and pid at 0 and all strings null until they are assigned.
     */
    public RequestContext(){

    }

    public String getAppId() {
        return appId;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public String getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getPid() {
        return pid;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getUid() {
        return uid;
    }

    public String getUserAuthToken() {
        return userAuthToken;
    }
}
