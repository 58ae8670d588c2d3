/*
 * Converts a PackageInfo from the app manager's aidl package into the app's own AppInfo, along
 * with its nested AppSettingInfo, PackageExtrasInfo and Q4bInfoWrapper. Plain fields are copied
 * across by name. Integer code fields are turned into TelemetryEventType, RecordingType or
 * UserMode constants through when blocks, and codes that are not listed drop to a default
 * constant. NullPointerExceptions are caught at three levels. A failure inside the settings block
 * or the extras block clears only that nested object, and a failure anywhere else makes the whole
 * call return null.
 */
package app.appmanager.convert

import android.util.Log
import com.meta.libraries.appmanager.aidl.PackageInfo

/**
 * The converter holds no fields, so one call never depends on an earlier one, and callers can
 * share the single instance below.
 */
class AppManagerConverter {
    companion object {
        @JvmField
        val instance = AppManagerConverter()

        /**
         * This tag is shared by all three NullPointerException handlers, so their log lines cannot
         * be told apart by tag alone.
         */
        private const val TAG = "AppManagerConverter"
    }

    /**
     * The suppression is needed because the next line declares a local with the same name as the
     * parameter, which hides the nullable parameter for the rest of the method.
     */
    @Suppress("NAME_SHADOWING")
    fun convert(appManagerAppInfo: PackageInfo?): AppInfo? {
        // A null input returns null at once and logs nothing. After this line the name refers to a
        // non-null value, so the field reads below need no safe calls on the top-level object.
        val appManagerAppInfo = appManagerAppInfo ?: return null

        // This outer try covers the top-level field reads and the AppInfo construction. The nested
        // blocks for settings and extras catch their own NullPointerExceptions, so those never
        // reach this handler.
        return try {
            // Arguments are evaluated in the order they are written. An exception in any of them
            // stops the constructor from running at all, so no partly filled AppInfo is ever
            // returned.
            AppInfo(
                componentName = appManagerAppInfo.componentName,
                displayName = appManagerAppInfo.displayName,
                packageName = appManagerAppInfo.packageName,
                showShowUndecorated = appManagerAppInfo.showShowUndecorated,
                appFlag = appManagerAppInfo.appFlag,
                appTypeFlag = appManagerAppInfo.appTypeFlag,
                launchVisibility = appManagerAppInfo.appIsLaunchable,
                infoLevel = when (appManagerAppInfo.infoLevel) {
                    // Codes 1 to 3 map to the constant with the same number. Zero, negatives and
                    // anything above 3 all fall to VALUE_0. For example, an infoLevel of 7 becomes
                    // VALUE_0, and after conversion it cannot be told apart from 0.
                    1 -> TelemetryEventType.VALUE_1
                    2 -> TelemetryEventType.VALUE_2
                    3 -> TelemetryEventType.VALUE_3
                    else -> TelemetryEventType.VALUE_0
                },
                verificationStatus = when (appManagerAppInfo.verificationStatus) {
                    // verificationStatus accepts codes 1 to 14. A code of 15 falls to VALUE_0.
                    1 -> TelemetryEventType.VALUE_1
                    2 -> TelemetryEventType.VALUE_2
                    3 -> TelemetryEventType.VALUE_3
                    4 -> TelemetryEventType.VALUE_4
                    5 -> TelemetryEventType.VALUE_5
                    6 -> TelemetryEventType.VALUE_6
                    7 -> TelemetryEventType.VALUE_7
                    8 -> TelemetryEventType.VALUE_8
                    9 -> TelemetryEventType.VALUE_9
                    10 -> TelemetryEventType.VALUE_10
                    11 -> TelemetryEventType.VALUE_11
                    12 -> TelemetryEventType.VALUE_12
                    13 -> TelemetryEventType.VALUE_13
                    14 -> TelemetryEventType.VALUE_14
                    else -> TelemetryEventType.VALUE_0
                },
                installState = when (appManagerAppInfo.installState) {
                    // installState stops at 13. Unlike verificationStatus above, a code of 14 here
                    // becomes VALUE_0.
                    1 -> TelemetryEventType.VALUE_1
                    2 -> TelemetryEventType.VALUE_2
                    3 -> TelemetryEventType.VALUE_3
                    4 -> TelemetryEventType.VALUE_4
                    5 -> TelemetryEventType.VALUE_5
                    6 -> TelemetryEventType.VALUE_6
                    7 -> TelemetryEventType.VALUE_7
                    8 -> TelemetryEventType.VALUE_8
                    9 -> TelemetryEventType.VALUE_9
                    10 -> TelemetryEventType.VALUE_10
                    11 -> TelemetryEventType.VALUE_11
                    12 -> TelemetryEventType.VALUE_12
                    13 -> TelemetryEventType.VALUE_13
                    else -> TelemetryEventType.VALUE_0
                },
                appSettingInfo = appManagerAppInfo.appSetting?.let { appSetting ->
                    try {
                        // A null appSetting skips this block and leaves appSettingInfo null. If a
                        // NullPointerException is thrown while building the object, only
                        // appSettingInfo becomes null, and the surrounding AppInfo is still built.
                        AppSettingInfo(
                            receiveAtMostAppGraphVersionCode = appSetting.receiveAtMostAppGraphVersionCode,
                            receiveAtLeastAppGraphVersionCode = appSetting.receiveAtLeastAppGraphVersionCode,
                            apkDownloadTimestampMillis = appSetting.apkDownloadTimestampMillis,
                            newCriticalPackageVersion = appSetting.newCriticalPackageVersion,
                            oldCriticalPackageVersion = appSetting.oldCriticalPackageVersion,
                            escrowCriticalPackageVersion = appSetting.escrowCriticalPackageVersion,
                            isCritical = appSetting.isCritical,
                            preloaderDownloadApkTimestamp = appSetting.preloaderDownloadApkTimestamp,
                            apkInstallToReceiveDiffMillis = appSetting.apkInstallToReceiveDiffMillis,
                            lastReceiveApkTimestampMillis = appSetting.lastReceiveApkTimestampMillis,
                            useDigicertCertificate = appSetting.useDigicertCertificate,
                            useQuicRangedFetch = appSetting.useQuicRangedFetch,
                            allowKeepAlive = appSetting.allowKeepAlive,
                            updateOverception = appSetting.updateOverception,
                            keepAliveMaxConnections = appSetting.keepAliveMaxConnections,
                            keepAliveFetchRetryIntervalInMillis = appSetting.keepAliveFetchRetryIntervalInMillis,
                            downloadUrl = appSetting.downloadUrl,
                            fallbackUrl = appSetting.fallbackUrl,
                            proxyHost = appSetting.proxyHost,
                            userAgent = appSetting.userAgent,
                            lastInstallTimestampMillis = appSetting.lastInstallTimestampMillis,
                            allowMultipleApkDownloads = appSetting.allowMultipleApkDownloads,
                            updateType = when (appSetting.updateType) {
                                // updateType recognises only code 1. Every other value, including
                                // 2, becomes VALUE_0.
                                1 -> TelemetryEventType.VALUE_1
                                else -> TelemetryEventType.VALUE_0
                            },
                            criticalPackageName = appSetting.criticalPackageName,
                            completeCurrentOnDrop = appSetting.completeCurrentOnDrop,
                            lastReceivedCurrentAppGraphVersionCode = appSetting.lastReceivedCurrentAppGraphVersionCode,
                            disableProxyAuthentication = appSetting.disableProxyAuthentication,
                            allowBackgroundCompression = appSetting.allowBackgroundCompression
                        )
                    } catch (exception: NullPointerException) {
                        // The exception is logged twice over: once as text inside the message and
                        // once as the throwable, which carries the stack trace. The lambda then
                        // yields null for appSettingInfo.
                        Log.e(TAG, "Encountered NPE, returning null.\n" + exception, exception)
                        null
                    }
                },
                packageExtrasInfo = appManagerAppInfo.packageExtras?.let { packageExtras ->
                    try {
                        // This block is guarded the same way as the settings block. A null
                        // packageExtras leaves packageExtrasInfo null, and a NullPointerException
                        // here clears only this field.
                        PackageExtrasInfo(
                            packageName = packageExtras.packageName,
                            peersAtLeastVersionCode = packageExtras.peersAtLeastVersionCode,
                            currentVersionCode = packageExtras.currentVersionCode,
                            assetPackSequenceNumber = packageExtras.assetPackSequenceNumber,
                            packageType = when (packageExtras.packageType) {
                                // packageType maps codes 1 to 5, and anything else becomes
                                // VALUE_0.
                                1 -> TelemetryEventType.VALUE_1
                                2 -> TelemetryEventType.VALUE_2
                                3 -> TelemetryEventType.VALUE_3
                                4 -> TelemetryEventType.VALUE_4
                                5 -> TelemetryEventType.VALUE_5
                                else -> TelemetryEventType.VALUE_0
                            },
                            peersAtMostVersionCode = packageExtras.peersAtMostVersionCode,
                            oldCriticalPackageVersion = packageExtras.oldCriticalPackageVersion,
                            newCriticalPackageVersion = packageExtras.newCriticalPackageVersion,
                            splitNames = packageExtras.splitNames,
                            e2EncryptionVersion = packageExtras.e2EncryptionVersion,
                            moduleNames = packageExtras.moduleNames,
                            e2ePublicKey = packageExtras.e2ePublicKey,
                            sourceName = packageExtras.sourceName,
                            verificationMetricsTimedMillis = packageExtras.verificationMetricsTimedMillis,
                            downloadUri = packageExtras.downloadUri,
                            checksum = packageExtras.checksum,
                            downloadType = when (packageExtras.downloadType) {
                                // downloadType also maps codes 1 to 5. A code of 6 becomes
                                // VALUE_0.
                                1 -> TelemetryEventType.VALUE_1
                                2 -> TelemetryEventType.VALUE_2
                                3 -> TelemetryEventType.VALUE_3
                                4 -> TelemetryEventType.VALUE_4
                                5 -> TelemetryEventType.VALUE_5
                                else -> TelemetryEventType.VALUE_0
                            },
                            verificationMetricsStatus = when (packageExtras.verificationMetricsStatus) {
                                // verificationMetricsStatus accepts codes 1 to 3, and anything
                                // else becomes VALUE_0.
                                1 -> TelemetryEventType.VALUE_1
                                2 -> TelemetryEventType.VALUE_2
                                3 -> TelemetryEventType.VALUE_3
                                else -> TelemetryEventType.VALUE_0
                            },
                            apkInstallType = when (packageExtras.apkInstallType) {
                                // apkInstallType accepts codes 1 to 3, and anything else becomes
                                // VALUE_0.
                                1 -> TelemetryEventType.VALUE_1
                                2 -> TelemetryEventType.VALUE_2
                                3 -> TelemetryEventType.VALUE_3
                                else -> TelemetryEventType.VALUE_0
                            },
                            failureType = when (packageExtras.failureType) {
                                // failureType has the widest range in this method, mapping codes 1
                                // to 34 one to one. A code of 35 or 0 becomes VALUE_0.
                                1 -> TelemetryEventType.VALUE_1
                                2 -> TelemetryEventType.VALUE_2
                                3 -> TelemetryEventType.VALUE_3
                                4 -> TelemetryEventType.VALUE_4
                                5 -> TelemetryEventType.VALUE_5
                                6 -> TelemetryEventType.VALUE_6
                                7 -> TelemetryEventType.VALUE_7
                                8 -> TelemetryEventType.VALUE_8
                                9 -> TelemetryEventType.VALUE_9
                                10 -> TelemetryEventType.VALUE_10
                                11 -> TelemetryEventType.VALUE_11
                                12 -> TelemetryEventType.VALUE_12
                                13 -> TelemetryEventType.VALUE_13
                                14 -> TelemetryEventType.VALUE_14
                                15 -> TelemetryEventType.VALUE_15
                                16 -> TelemetryEventType.VALUE_16
                                17 -> TelemetryEventType.VALUE_17
                                18 -> TelemetryEventType.VALUE_18
                                19 -> TelemetryEventType.VALUE_19
                                20 -> TelemetryEventType.VALUE_20
                                21 -> TelemetryEventType.VALUE_21
                                22 -> TelemetryEventType.VALUE_22
                                23 -> TelemetryEventType.VALUE_23
                                24 -> TelemetryEventType.VALUE_24
                                25 -> TelemetryEventType.VALUE_25
                                26 -> TelemetryEventType.VALUE_26
                                27 -> TelemetryEventType.VALUE_27
                                28 -> TelemetryEventType.VALUE_28
                                29 -> TelemetryEventType.VALUE_29
                                30 -> TelemetryEventType.VALUE_30
                                31 -> TelemetryEventType.VALUE_31
                                32 -> TelemetryEventType.VALUE_32
                                33 -> TelemetryEventType.VALUE_33
                                34 -> TelemetryEventType.VALUE_34
                                else -> TelemetryEventType.VALUE_0
                            },
                            installSourceStage = when (packageExtras.installSourceStage) {
                                // installSourceStage maps only codes 1 and 2. A code of 3 becomes
                                // VALUE_0.
                                1 -> TelemetryEventType.VALUE_1
                                2 -> TelemetryEventType.VALUE_2
                                else -> TelemetryEventType.VALUE_0
                            },
                            supportedRecordingTypes = packageExtras.supportedRecordingTypes
                                ?.map {
                                    // Each element is mapped on its own, so the list keeps its
                                    // length, order and duplicates. For example, [2, 9, 2] becomes
                                    // [SCREENRECORDING, UNSET_OR_UNRECOGNIZED_ENUM_VALUE,
                                    // SCREENRECORDING]. The safe call keeps a null list as null,
                                    // unlike receiveShardIds further down, which turns null into
                                    // an empty list.
                                    when (it) {
                                        1 -> {
                                            RecordingType.LIVESTREAMING
                                        }
                                        2 -> {
                                            RecordingType.SCREENRECORDING
                                        }
                                        3 -> {
                                            RecordingType.VRCASTING
                                        }
                                        else -> {
                                            RecordingType.UNSET_OR_UNRECOGNIZED_ENUM_VALUE
                                        }
                                    }
                                },
                            requirements = when (packageExtras.requirements) {
                                // requirements maps codes 1 to 6, and anything else becomes
                                // VALUE_0.
                                1 -> TelemetryEventType.VALUE_1
                                2 -> TelemetryEventType.VALUE_2
                                3 -> TelemetryEventType.VALUE_3
                                4 -> TelemetryEventType.VALUE_4
                                5 -> TelemetryEventType.VALUE_5
                                6 -> TelemetryEventType.VALUE_6
                                else -> TelemetryEventType.VALUE_0
                            },
                            supportedUserModes = packageExtras.supportedUserModes?.map {
                                // User modes are mapped element by element, like recording types.
                                // For example, [4, 1] becomes [SINGLE_USER, CO_EX], and a code of
                                // 0 becomes UNSET_OR_UNRECOGNIZED_ENUM_VALUE.
                                when (it) {
                                    1 -> UserMode.CO_EX
                                    2 -> UserMode.CO_OP
                                    3 -> UserMode.MULTI_USER
                                    4 -> UserMode.SINGLE_USER
                                    else -> UserMode.UNSET_OR_UNRECOGNIZED_ENUM_VALUE
                                }
                            },
                            mediaEncryptionHandleType = when (packageExtras.mediaEncryptionHandleType) {
                                // mediaEncryptionHandleType maps codes 1 to 5, and anything else
                                // becomes VALUE_0.
                                1 -> TelemetryEventType.VALUE_1
                                2 -> TelemetryEventType.VALUE_2
                                3 -> TelemetryEventType.VALUE_3
                                4 -> TelemetryEventType.VALUE_4
                                5 -> TelemetryEventType.VALUE_5
                                else -> TelemetryEventType.VALUE_0
                            },
                            results = when (packageExtras.results) {
                                // results maps only codes 1 and 2. A code of 3 becomes VALUE_0.
                                1 -> TelemetryEventType.VALUE_1
                                2 -> TelemetryEventType.VALUE_2
                                else -> TelemetryEventType.VALUE_0
                            },
                            useQuicRangedFetch = packageExtras.useQuicRangedFetch,
                            defaultWebStoreSource = packageExtras.defaultWebStoreSource,
                            deliveryMode = when (packageExtras.deliveryMode) {
                                // deliveryMode maps codes 1 to 5, and anything else becomes
                                // VALUE_0.
                                1 -> TelemetryEventType.VALUE_1
                                2 -> TelemetryEventType.VALUE_2
                                3 -> TelemetryEventType.VALUE_3
                                4 -> TelemetryEventType.VALUE_4
                                5 -> TelemetryEventType.VALUE_5
                                else -> TelemetryEventType.VALUE_0
                            },
                            metadata = packageExtras.metadata,
                            sessionId = packageExtras.sessionId,
                            q4bInfo = packageExtras.q4bInfo?.let { q4bInfo ->
                                Q4bInfoWrapper(
                                    when (q4bInfo.authPresentationMode) {
                                        // This mapping differs from the others. Code 0 is listed
                                        // explicitly, and the fallback is VALUE_6, not VALUE_0. So
                                        // 6 reaches VALUE_6 only through else, and codes such as 8
                                        // or -1 also become VALUE_6. A null q4bInfo leaves the
                                        // wrapper null.
                                        0 -> TelemetryEventType.VALUE_0
                                        1 -> TelemetryEventType.VALUE_1
                                        2 -> TelemetryEventType.VALUE_2
                                        3 -> TelemetryEventType.VALUE_3
                                        4 -> TelemetryEventType.VALUE_4
                                        5 -> TelemetryEventType.VALUE_5
                                        7 -> TelemetryEventType.VALUE_7
                                        else -> TelemetryEventType.VALUE_6
                                    }
                                )
                            },
                            receiveShardIds = packageExtras.receiveShardIds ?: emptyList(),
                            includeAllMediaEncryptionHandleInfo = packageExtras.includeAllMediaEncryptionHandleInfo
                        )
                    } catch (exception: NullPointerException) {
                        // A NullPointerException from any extras field, including the q4b wrapper,
                        // is handled here. It sets only packageExtrasInfo to null, and the AppInfo
                        // is still returned.
                        Log.e(TAG, "Encountered NPE, returning null.\n" + exception, exception)
                        null
                    }
                }
            )
        } catch (e: NullPointerException) {
            // This handler catches only NullPointerException. Any other exception type thrown
            // while converting propagates to the caller. When this handler runs, the whole AppInfo
            // is lost, not just one field.
            Log.e(TAG, "Encountered NPE, returning null.\n" + e, e)
            null
        }
    }
}
