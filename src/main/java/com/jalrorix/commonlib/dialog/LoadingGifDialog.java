/*
 * Holds a loading dialog built on BaseNiceDialog that shows an animated GIF from a drawable and
 * passes cancel events to an optional listener.
 */
package com.jalrorix.commonlib.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;

import com.jalrorix.tools.GlideUtil;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

import diyi.book.R;

public final class LoadingGifDialog {

    public static class LoadingDialog extends BaseNiceDialog {

        private DialogInterface.OnCancelListener cancelListener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            if (args == null) {
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // Set in onStart because the Dialog object exists by then; with no listener,
            // cancelling just closes the dialog.
            if (cancelListener != null) {
                getDialog().setOnCancelListener(cancelListener);
            }
        }

        @Override
        public int intLayoutId() {
            return R.layout.dy_dialog_simple_gif_loading;
        }

        @Override
        public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
            ImageView imageView = (ImageView) holder.getView(R.id.loading_anim);
            // Loads the loading_anim drawable as a GIF into the layout's image view each time the
            // view is built.
            GlideUtil.loadGif(getContext(), R.drawable.loading_anim, imageView);
        }
    }
}
