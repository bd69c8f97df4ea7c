// Stand-in for the reviews SDK's environment switch: a small working replacement, written from this app's callers.
package com.valdelio.bvandroidsdk;

/**
 * Which deployment of the reviews service requests go to. The hosts are the ones this app's own
 * WebAPI uses for the same service.
 */
public enum BazaarEnvironment {
    STAGING("http://stg.api.valdelio.com"),
    PRODUCTION("http://api.valdelio.com");

    private final String baseUrl;

    BazaarEnvironment(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Scheme and host, without a trailing slash. */
    public String getBaseUrl() {
        return baseUrl;
    }
}
