/*
 * Holds a reference to one AndroidX Fragment; the constructor does not check it for null.
 */
package com.jalrorix.commonlib.event;

import androidx.fragment.app.Fragment;

public class FloatWindowPauseEvent {

    public Fragment currentFragment;
    public FloatWindowPauseEvent(Fragment fragment){
        this.currentFragment = fragment;
    }
}
