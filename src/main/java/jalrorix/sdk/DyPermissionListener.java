/*
 * Host hook for requesting Android permissions for an activity.
 */
package jalrorix.sdk;

import android.app.Activity;

public interface DyPermissionListener {
    void requestPermission(Activity activity, DyPermissionGrantedCallback callback, String... permission);
}
