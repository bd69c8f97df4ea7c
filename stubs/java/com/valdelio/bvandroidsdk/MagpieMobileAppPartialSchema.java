// Stand-in for the reviews SDK's mobile-app analytics fields: a small working replacement, written from this app's callers.
package com.valdelio.bvandroidsdk;

import java.util.Map;

/**
 * The app-identifying keys every analytics event carries. Only the committed
 * {@code ImpressionSchema} names this type; nothing in the app builds one.
 */
class MagpieMobileAppPartialSchema implements BvAnalyticsSchema.PartialSchema {

    private final String clientId;
    private final String appPackage;
    private final String appVersion;
    private final String appBuild;

    MagpieMobileAppPartialSchema(String clientId, String appPackage, String appVersion, String appBuild) {
        this.clientId = clientId;
        this.appPackage = appPackage;
        this.appVersion = appVersion;
        this.appBuild = appBuild;
    }

    @Override
    public void addToDataMap(Map<String, Object> dataMap) {
        dataMap.put("client", clientId);
        dataMap.put("appPackage", appPackage);
        dataMap.put("appVersion", appVersion);
        dataMap.put("appBuild", appBuild);
        dataMap.put("platform", "android");
    }
}
