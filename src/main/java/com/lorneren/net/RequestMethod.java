/*
 * Downloader sets the connection verb from this; any value but GET is sent as POST.
 */
package com.lorneren.net;

/**
 * HTTP verb of an {@link HttpRequest}. GET never sends the body.
 */
public enum RequestMethod {
    GET,
    POST
}
