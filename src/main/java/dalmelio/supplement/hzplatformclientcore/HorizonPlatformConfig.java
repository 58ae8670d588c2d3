package dalmelio.supplement.hzplatformclientcore;

import dalmelio.annotation.SupplementApi;

/***
 * SDK config
 */
@SupplementApi
public interface HorizonPlatformConfig {

    /***
     * app id
     *
     * @return the app id
     */
    String getAppId();

    /***
     * app config
     *
     * @return the app config
     */
    String buildAppConfig();

}
