// Stand-in for Firebase Authentication: a sign-in provider (Apple here) and what it asks for.
package com.google.firebase.auth;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OAuthProvider {
    private final String description;

    private OAuthProvider(String description) {
        this.description = description;
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    @Override
    public String toString() {
        return description;
    }

    public static class Builder {
        private final String providerId;
        private List<String> scopes;
        private final Map<String, String> customParameters = new HashMap<>();

        private Builder(String providerId) {
            this.providerId = providerId;
        }

        public Builder setScopes(List<String> scopes) {
            this.scopes = scopes;
            return this;
        }

        public Builder addCustomParameter(String key, String value) {
            customParameters.put(key, value);
            return this;
        }

        /**
         * Keeps only a text of the provider id, scopes and parameters, which toString returns.
         */
        public OAuthProvider build() {
            return new OAuthProvider(providerId + " " + scopes + " " + customParameters);
        }
    }
}
