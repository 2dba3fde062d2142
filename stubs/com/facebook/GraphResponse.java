// Stand-in for the Facebook Android SDK (core): the Graph API response, handed to callbacks only.
package com.facebook;

/**
 * Has no members, unlike the Facebook SDK's, which carries the JSON answer and any error.
 */
public class GraphResponse {
}
