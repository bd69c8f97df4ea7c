// Stand-in for the reviews SDK's entry point: a small working replacement, written from this app's callers.
package com.valdelio.bvandroidsdk;

import android.app.Application;

/**
 * Process-wide configuration read by {@link BazaarRequest}. Each {@link Builder#build()} replaces
 * the current instance (the app builds one on every review post), so the last build wins.
 */
public final class BVSDK {

    private static volatile BVSDK instance;

    private final Application application;
    private final String clientId;
    private final BazaarEnvironment bazaarEnvironment;
    private final String apiKeyConversations;

    private BVSDK(Builder builder) {
        this.application = builder.application;
        this.clientId = builder.clientId;
        this.bazaarEnvironment = builder.bazaarEnvironment;
        this.apiKeyConversations = builder.apiKeyConversations;
    }

    /** The last built instance, or null if {@link Builder#build()} has not run yet. */
    public static BVSDK getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public String getClientId() {
        return clientId;
    }

    public BazaarEnvironment getBazaarEnvironment() {
        return bazaarEnvironment;
    }

    public String getApiKeyConversations() {
        return apiKeyConversations;
    }

    public static final class Builder {
        private final Application application;
        private final String clientId;
        private BazaarEnvironment bazaarEnvironment = BazaarEnvironment.STAGING;
        private String apiKeyConversations;

        public Builder(Application application, String clientId) {
            if (application == null) {
                throw new IllegalArgumentException("application must not be null");
            }
            if (clientId == null || clientId.isEmpty()) {
                throw new IllegalArgumentException("clientId must not be empty");
            }
            this.application = application;
            this.clientId = clientId;
        }

        public Builder bazaarEnvironment(BazaarEnvironment bazaarEnvironment) {
            if (bazaarEnvironment != null) {
                this.bazaarEnvironment = bazaarEnvironment;
            }
            return this;
        }

        public Builder apiKeyConversations(String apiKeyConversations) {
            this.apiKeyConversations = apiKeyConversations;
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
