// Stand-in for the LINE SDK: what the login asks for.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;

import java.util.List;

public class LineAuthenticationParams {
    private final List<Scope> scopes;
    private final BotPrompt botPrompt;

    private LineAuthenticationParams(List<Scope> scopes, BotPrompt botPrompt) {
        this.scopes = scopes;
        this.botPrompt = botPrompt;
    }

    @Override
    public String toString() {
        return "LineAuthenticationParams{scopes=" + scopes + ", botPrompt=" + botPrompt + "}";
    }

    public enum BotPrompt {
        /**
         * Only normal here; the LINE SDK also offers aggressive.
         */
        normal
    }

    public static class Builder {
        private List<Scope> scopes;
        private BotPrompt botPrompt;

        public Builder scopes(List<Scope> scopes) {
            this.scopes = scopes;
            return this;
        }

        public Builder botPrompt(BotPrompt botPrompt) {
            this.botPrompt = botPrompt;
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams(scopes, botPrompt);
        }
    }
}
