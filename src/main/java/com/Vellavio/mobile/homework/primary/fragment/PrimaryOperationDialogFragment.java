/*
 * Shows a bottom dialog with two choice areas, an optional hint, and cancel. The left, right and
 * hint texts come from the argument Bundle under the three public keys. Tapping a choice reports
 * it through ButtonClickListener and then closes the dialog; cancel or the backdrop only closes
 * it. Arguments must be set before the view is created, and the listener must be set before the
 * first tap, or choices close the dialog without being reported.
 */
package com.Vellavio.mobile.homework.primary.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.utils.Utils;

public class PrimaryOperationDialogFragment extends DialogFragment implements View.OnClickListener{


    TextView leftText;
    TextView rightText;
    TextView cancelText;
    TextView hintText;
    View categoryLayout;
    View cameraLayout;
    View rootView;

    public static final String LEFT_CONTENT_KEY="key_left_content";
    public static final String RIGHT_CONTENT_KEY="key_right_content";
    public static final String HINT_CONTENT_KEY="key_hint_content";
    ButtonClickListener clickListener;


    public interface ButtonClickListener {
        void onLeftClick();
        void onRightClick();
    }

    public void setClickListener(ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, so all data
     * travels in arguments, not constructor parameters.
     */
    public PrimaryOperationDialogFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it must be in place before the framework builds the
        // dialog window.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomFullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.primary_operation_dialog, container,false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View v){
        leftText=(TextView)v.findViewById(R.id.tvLeft);
        rightText=(TextView)v.findViewById(R.id.tvRight);
        cancelText =(TextView)v.findViewById(R.id.tvCancel);
        categoryLayout=v.findViewById(R.id.categoryLayout);
        cameraLayout=v.findViewById(R.id.cameraLayout);
        rootView=v.findViewById(R.id.rootView);
        hintText=(TextView)v.findViewById(R.id.tvHint);
        // getArguments() is used without a null check, so a dialog shown without arguments fails
        // here.
        Bundle bundle=getArguments();
        String leftStr=bundle.getString(LEFT_CONTENT_KEY);
        String rightStr=bundle.getString(RIGHT_CONTENT_KEY);
        String hintStr=bundle.getString(HINT_CONTENT_KEY);
        // An empty or missing left or right text leaves the text from the layout in place.
        if(!Utils.isStringEmpty(leftStr)){
            leftText.setText(leftStr);
        }
        if(!Utils.isStringEmpty(rightStr)){
            rightText.setText(rightStr);
        }
        // The hint row takes up no space unless a hint is given.
        if(!Utils.isStringEmpty(hintStr)){
            hintText.setText(hintStr);
            hintText.setVisibility(View.VISIBLE);
        }else{
            hintText.setVisibility(View.GONE);
        }

        categoryLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity with the fields found in initViews. A missing listener
        // still lets a choice close the dialog.
        if(view==categoryLayout){
            if(clickListener!=null){
                clickListener.onLeftClick();
            }
            dismiss();
        }else if(view==cameraLayout){
            if(clickListener!=null){
                clickListener.onRightClick();
            }
            dismiss();
        }else if(view==cancelText){
            dismiss();
        }else if(view==rootView){
            dismiss();
        }

    }

}
