// Stand-in for Twitter Kit (core): the version and the session of the signed-in user, kept in
// memory.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static final TwitterCore INSTANCE = new TwitterCore();
    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

    private TwitterCore() {
    }

    public static TwitterCore getInstance() {
        if (!Twitter.isInitialized()) {
            throw new IllegalStateException("Twitter.initialize was not called");
        }
        return INSTANCE;
    }

    public String getVersion() {
        // Fixed text, not Twitter Kit's version number.
        return "stand-in";
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }
}
