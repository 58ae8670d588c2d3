/*
 * Callback pair used to deliver responses and to signal that the session closed.
 */
package horizon.platform.service.provider.binding;

public interface ISessionCallback {

    void onMessage(Response response);

    void onSessionClosed();
}
