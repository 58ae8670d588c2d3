/*
 * Holds one client's identity data; every field is fixed except userAuthToken, which can be
 * replaced after construction.
 */
package horizon.platform.service

import app.appmanager.convert.ClientContextBase

public data class HzClientContext(
    val id: String,
    val uid: Int,
    val pid: Int,
    val appId: String,
    val packageName: String?,
    var userAuthToken: String?,
    val appSessionCorrelationId: String? = null,
) : ClientContextBase()
