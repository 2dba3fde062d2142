// Stand-in for the Facebook Android SDK (share): the type of a share's result.
package com.facebook.share;

public interface Sharer {
    /**
     * No post id here, unlike the Facebook SDK's Sharer.Result.
     */
    final class Result {
        @Override
        public String toString() {
            return "Sharer.Result";
        }
    }
}
