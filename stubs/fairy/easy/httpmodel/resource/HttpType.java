/*
 * Stand-in for the HttpModel network-check library (not served; obfuscated names as the upload
 * code uses them):  the kinds of check.
 */
package fairy.easy.httpmodel.resource;

public enum HttpType {
    NET, PING, TRACE_ROUTE
}
