/*
 * Receives the outcome of a permission request as a boolean.
 */
package jalrorix.sdk;

public interface DyPermissionGrantedCallback {
    void action(boolean granted);
}
