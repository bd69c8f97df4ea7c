// Stand-in for the reviews SDK's API version type: a small working replacement, written from this app's callers.
package com.valdelio.bvandroidsdk.types;

/**
 * Version of the reviews API a request speaks. {@link #getVersionName()} is the value sent in
 * the {@code ApiVersion} form field.
 */
public enum ApiVersion {
    FIVE_FOUR("5.4");

    private final String versionName;

    ApiVersion(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }
}
