/*
 * Returns the UI-less HolderFragment kept in the given FragmentManager under one fixed tag, and
 * creates and adds it only when the lookup finds none, so repeated calls share one instance.
 */
package core.easyPhotos.utils.result;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

public final class FragmentHolders {

    @NonNull
    public static HolderFragment getOrCreateFragment(@NonNull FragmentManager fragmentManager) {
        HolderFragment holder = findFragment(fragmentManager);
        if (holder == null) {
            holder = new HolderFragment();
            fragmentManager.beginTransaction().add(holder, "com.huantansheng.easyphotos")
                    .commitAllowingStateLoss();
            //立即执行
            fragmentManager.executePendingTransactions();
        }
        return holder;
    }

    private static HolderFragment findFragment(@NonNull FragmentManager fragmentManager) {
        return (HolderFragment) fragmentManager.findFragmentByTag("com.huantansheng.easyphotos");
    }
}
