/*
 * Shows a dialog with two option rows and a cancel row, themed by EP_BottomFullScreenDialogStyle.
 * Callers put the two labels in the arguments Bundle under KEY_TOP_CONTENT and KEY_BOTTOM_CONTENT
 * and register an OperationSelectListener. onViewCreated binds the views and applies the labels.
 * onClick passes a top or bottom tap to the listener and then dismisses, while cancel or the root
 * view only dismiss. getArguments() is read with no null check, so arguments must be set before
 * the dialog is shown.
 */
package com.sybelio.expandhomework.fragment;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.sybelio.expandhomework.R;
import com.sybelio.utils.Utils;

/*
 * 底部弹出的操作选择框
 */
public class EPOperationDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String KEY_TOP_CONTENT = "key_top_content";

    public static final String KEY_BOTTOM_CONTENT = "key_bottom_content";

    TextView topView;

    TextView bottomView;

    TextView cancelView;

    View rootView;

    OperationSelectListener selectListener;

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only when it is called before the dialog is built, which is why it
        // sits in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL,
                R.style.EP_BottomFullScreenDialogStyle);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Only on API 19 and below, the window is stretched to the full screen width and given its
        // background from a color resource. Newer versions keep whatever the style sets.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            getDialog().getWindow().setLayout(dm.widthPixels,
                    getDialog().getWindow().getAttributes().height);
            getDialog().getWindow().setBackgroundDrawableResource(R.color.ep_notification_dialog_bg);
        }
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @androidx.annotation.Nullable ViewGroup parent, @androidx.annotation.Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the DialogFragment adds the returned view to its dialog
        // itself.
        return inflater.inflate(R.layout.ep_operation_dialog, parent, false);
    }

    @Override
    public void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

    }

    private void initViews(View view) {
        topView = view.findViewById(R.id.tvTop);
        bottomView = view.findViewById(R.id.tvBottom);
        cancelView = view.findViewById(R.id.tvCancel);
        rootView = view.findViewById(R.id.rootView);

        // An empty or missing label leaves the text that the layout defines.
        Bundle arguments = getArguments();
        String topStr = arguments.getString(KEY_TOP_CONTENT);
        String bottomStr = arguments.getString(KEY_BOTTOM_CONTENT);
        if (!Utils.isStringEmpty(topStr)) {
            topView.setText(topStr);
        }
        if (!Utils.isStringEmpty(bottomStr)) {
            bottomView.setText(bottomStr);
        }

        topView.setOnClickListener(this);
        bottomView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // The root view gets a listener too, so a tap anywhere outside the rows dismisses the
        // dialog.
        rootView.setOnClickListener(this);
    }

    /**
     * The listener may be null or set at any time, because onClick checks it on every tap.
     */
    public void setOperationListener(OperationSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The listener runs before dismiss(), while the fragment is still attached.
        if (view == topView) {
            if (selectListener != null) {
                selectListener.onSelectTop();
            }
            dismiss();
        } else if (view == bottomView) {
            if (selectListener != null) {
                selectListener.onSelectBottom();
            }
            dismiss();
        } else if (view == cancelView) {
            dismiss();
        } else if (view == rootView) {
            dismiss();
        }
    }

    public interface OperationSelectListener {
        void onSelectTop();

        void onSelectBottom();
    }

}
