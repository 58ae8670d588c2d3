/*
 * Declares the hooks a service provider implements: one-off requests, session start and stop, app
 * teardown, and per-session state. Each hook receives a RequestContext or an app uid and session
 * id. Open sessions are held in sessionRegistry, keyed by SessionKey. SessionCallback looks up its
 * session's SessionInfo there when a response arrives or the session closes.
 */
package horizon.platform.service.provider.binding;

import common.ResponseStatus;
import app.appmanager.convert.ThrowHelper;

import java.util.concurrent.ConcurrentHashMap;

public abstract class BasePlatformServiceProvider {
    public static final String TAG = "BasePlatformServiceProvider";

    /**
     * Per-session record tying together the request context, the owning provider and the key.
     * Subclasses supply how the client is notified and how the session is stopped.
     */
    public abstract static class SessionInfo {
        public RequestContext requestContext;
        public BasePlatformServiceProvider provider;
        public SessionKey key;
        public  Object providerState; // opaque reference to the providers object for the session. For managing this object, domain logic  need to override setProviderSessionState and getProviderSessionState

        public SessionInfo(BasePlatformServiceProvider provider, long appUid, RequestContext requestContext){
            throw ThrowHelper.createAndThrow();
        }

        public abstract void notifyClient(Response response);

        public abstract void notifySessionOpened();

        public abstract void notifySessionClosed();

        public abstract void stopSession();
    }


    /**
     * Shared by the provider and every SessionCallback. A ConcurrentHashMap lets callbacks on
     * other threads read it without extra locking.
     */
    public ConcurrentHashMap<SessionKey, SessionInfo> sessionRegistry;

    public BasePlatformServiceProvider() {
        throw ThrowHelper.createAndThrow();
    }

    public abstract Response handleRequest(RequestContext ctx, Request req);

    /**
     * The runtime's ISessionCallback comes with the request so the new session has a channel for
     * responses and closure.
     */
    public abstract Response handleStartSession(RequestContext ctx, Request req, ISessionCallback runtimeCallback);

    public abstract ResponseStatus handleStopSession(long appUid, long sessionId);

    public abstract Response handleMakeRequest(RequestContext ctx, Request req);

    public abstract Response handleMakeSession(RequestContext ctx, Request req, SessionInfo sessionInfo);


    private void stopSession(SessionInfo sessionInfo){
        throw ThrowHelper.createAndThrow();

    }

    public abstract ResponseStatus handleAppTeardown(String appId);


    public abstract void setProviderSessionState(long appUid, long sessionId, Object value);

    public abstract Object getProviderSessionState(long appUid, long sessionId);

    private void handleSessionCleanup(SessionInfo value){
        throw ThrowHelper.createAndThrow();

    }

    /**
     * Pairs an app uid with a session id to name one session in sessionRegistry.
     */
    public static class SessionKey {
        public long appUid;
        public long sessionId;

        public SessionKey(long appUid, long sessionId) {
            this.appUid = appUid;
            this.sessionId = sessionId;
        }
    }
    /**
     * Non-static inner class so that its callbacks can reach the enclosing provider's
     * sessionRegistry; each instance is bound to one session key.
     */
    public class SessionCallback implements ISessionCallback {
        public SessionKey sessionKey;

        public SessionCallback(SessionKey sessionKey) {
            this.sessionKey = sessionKey;
        }

        @Override
        public void onMessage(Response response) {
            // getOrDefault with a null default yields null when the key has no registered session.
            SessionInfo value = sessionRegistry.getOrDefault(sessionKey, null);
            throw ThrowHelper.createAndThrow();
        }

        @Override
        public void onSessionClosed() {
            SessionInfo value = sessionRegistry.getOrDefault(sessionKey,null);
            throw ThrowHelper.createAndThrow();
        }
    }
}
