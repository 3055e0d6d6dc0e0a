/*
 * Stand-in for the HttpModel network-check library (not served; obfuscated names as the upload
 * code uses them):  the model the checks' results are put in.
 */
package fairy.easy.httpmodel.model;

public class c {
}
