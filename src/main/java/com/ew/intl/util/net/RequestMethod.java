/*
 * The three HTTP methods a request can be configured with.
 */
package com.ew.intl.util.net;

/**
 * HTTP method of a RequestConfig.
 */
public enum RequestMethod {
    GET,
    POST,
    PUT
}
