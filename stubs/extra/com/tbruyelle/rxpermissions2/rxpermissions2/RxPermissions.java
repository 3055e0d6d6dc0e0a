/*
 * Stand-in for the repackaged RxPermissions library (repackaged copy not served): request asks for
 * the permissions and emits once whether all were granted. The asking goes through the
 * permission stand-in MixPermission.
 */
package extra.com.tbruyelle.rxpermissions2.rxpermissions2;

import androidx.fragment.app.FragmentActivity;

import com.cloud.permission.library.Action;
import com.cloud.permission.library.MixPermission;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * This stub does not reject an empty permission list, unlike RxPermissions, which throws
     * IllegalArgumentException when request gets no permission; here the empty list is passed on
     * to MixPermission.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                MixPermission.with(activity).runtime().permission(permissions)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                emitter.onNext(true);
                                emitter.onComplete();
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                emitter.onNext(false);
                                emitter.onComplete();
                            }
                        })
                        .start();
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
