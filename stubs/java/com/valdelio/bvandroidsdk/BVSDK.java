// Stand-in for the reviews SDK's entry point: a small working replacement, written from this app's callers.
package com.valdelio.bvandroidsdk;

import android.app.Application;

/**
 * Process-wide configuration read by {@link BazaarRequest}. Each {@link Builder#build()} replaces
 * the current instance (the app builds one on every review post), so the last build wins.
 */
public final class BVSDK {

    private static volatile BVSDK instance;

    private final BazaarEnvironment bazaarEnvironment;

    private BVSDK(Builder builder) {
        this.bazaarEnvironment = builder.bazaarEnvironment;
    }

    /** The last built instance, or null if {@link Builder#build()} has not run yet. */
    public static BVSDK getInstance() {
        return instance;
    }

    public BazaarEnvironment getBazaarEnvironment() {
        return bazaarEnvironment;
    }

    public static final class Builder {
        private BazaarEnvironment bazaarEnvironment = BazaarEnvironment.STAGING;

        /** The stand-in needs neither: each BazaarRequest is given the key it sends. */
        public Builder(Application application, String clientId) {
        }

        public Builder bazaarEnvironment(BazaarEnvironment bazaarEnvironment) {
            this.bazaarEnvironment = bazaarEnvironment;
            return this;
        }

        public Builder apiKeyConversations(String apiKeyConversations) {
            return this;
        }

        /** Builds the configuration and makes it the process-wide instance, replacing any earlier one. */
        public BVSDK build() {
            BVSDK sdk = new BVSDK(this);
            instance = sdk;
            return sdk;
        }
    }
}
