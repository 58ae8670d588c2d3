/*
 * Client-side hooks for session open, each incoming response, and close.
 */
package horizon.platform.service.provider.binding;

public interface IClientSession {
    void onSessionOpened(IProviderSession session);

    void onMessage(Response response);

    void onSessionClosed();
}
