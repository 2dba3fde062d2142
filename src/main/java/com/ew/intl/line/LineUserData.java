/*
 * Carries the LINE profile and credential from a successful login in LineManager to its callback.
 */
package com.ew.intl.line;

import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

public class LineUserData {

    private LineProfile profile;
    private LineCredential credential;

    public LineUserData(LineProfile profile, LineCredential credential) {
        this.profile = profile;
        this.credential = credential;
    }

    public LineProfile getProfile() {
        return profile;
    }

    public LineCredential getCredential() {
        return credential;
    }

    @Override
    public String toString() {
        return "LineUserData{" +
                "profile=" + profile +
                ", credential=" + credential +
                '}';
    }
}
