/*
 * Retained fragment that launches EasyPhotosActivity for a result and hands the picked photos, or
 * a cancel, to the ResultCallback given to start(). It is obtained through FragmentHolders, so the
 * result arrives at the shared instance that stored the callback.
 */
package core.easyPhotos.utils.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import core.easyPhotos.callback.ResultCallback;
import core.easyPhotos.callback.ResultState;
import core.easyPhotos.ui.EasyPhotosActivity;

import java.util.ArrayList;

public class HolderFragment extends Fragment {
    private ResultCallback resultCallback;
    private ResultState resultState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps resultCallback across configuration changes, because the
        // fragment object is not recreated with its activity.
        setRetainInstance(true);
    }

    public final void start(@NonNull ResultCallback callback) {
        // The callback has to be stored before launching, because onActivityResult reads it when
        // the picker returns with request code 0x44.
        this.resultCallback = callback;
        EasyPhotosActivity.start(this, 0x44);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 0x44:
                    if (resultCallback != null) {
                        ArrayList resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                        boolean selectedOriginal = data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                        resultCallback.onResult(resultPhotos, selectedOriginal);
                    }
                    break;
                case 0x55:
                    if (resultState != null) {
                        data.getParcelableExtra("keyOfEasyPhotosResult");
                    }
                    break;
            }
        } else if (Activity.RESULT_CANCELED == resultCode && requestCode == 0x44) {
            if (resultCallback != null) {
                resultCallback.onCancel();
            }
        }
    }
}
