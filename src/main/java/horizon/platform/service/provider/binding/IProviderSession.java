/*
 * Handle through which a provider session is stopped, reporting the resulting status.
 */
package horizon.platform.service.provider.binding;

import common.ResponseStatus;

public interface IProviderSession {
    ResponseStatus stop();
}
