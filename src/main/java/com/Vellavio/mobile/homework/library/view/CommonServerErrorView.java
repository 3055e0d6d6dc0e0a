/*
 * Provides a server-error banner that is inflated from XML. It can be shown with a message,
 * hidden, closed by its close icon, or tapped to ask a listener to show error details. Child views
 * are looked up in onFinishInflate, so setLayoutShow and clicks rely on inflation having finished
 * and on the layout containing all four ids.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.R;
import com.sybelio.utils.Utils;

/**
 * 服务器错误信息提示View
 */

public class CommonServerErrorView extends LinearLayout implements View.OnClickListener{
    private ImageView     mServerErrorImage;
    private TextView      mServerErrorInfo;
    private LinearLayout  mLayoutView;
    
    private CommonServerErrorActionListener mListener;
    /**
     * Holds the last message passed to setLayoutShow, including when the banner is hidden.
     */
    private String mServermessage = "";
    
    public CommonServerErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate() { 
        super.onFinishInflate();
        // The inflated children are expected to include these ids and the error icon's id.
        mLayoutView = (LinearLayout)findViewById(R.id.student_common_server_error_view);
        mServerErrorInfo = (TextView)findViewById(R.id.student_common_servier_error_info);
        mServerErrorInfo.setOnClickListener(this);
        mServerErrorImage = (ImageView)findViewById(R.id.student_commom_server_error_close_icon);
        findViewById(R.id.student_commom_server_error_icon).setOnClickListener(this);
        mServerErrorImage.setOnClickListener(this);
    }
    
    /*
     * set ErrorLayout Visibility
     * @isShow true, show; false, gone
     */
    public void setLayoutShow(boolean isShow,String message){
        mServermessage = message;
        if(isShow){
            mLayoutView.setVisibility(View.VISIBLE);
            // When Utils.isStringEmpty reports the message as empty, the text shown earlier stays
            // in place.
            if(!Utils.isStringEmpty(mServermessage)){
                mServerErrorInfo.setText(mServermessage);
            }
        }else{
            mLayoutView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close icon only hides the inner layout. The message text and the error icon forward
        // to the listener, and taps on them do nothing while no listener is set.
        if (id == R.id.student_commom_server_error_close_icon) {
            mLayoutView.setVisibility(View.GONE);
        } else if (id == R.id.student_common_servier_error_info
                || id == R.id.student_commom_server_error_icon) {
            if(mListener != null){
                mListener.goShowErrorInfo();
            }
        }
    }   

    public interface CommonServerErrorActionListener{
        /**
         * go show Error Info
         */
        public void goShowErrorInfo();
    }

    /**
     * The listener notified by taps on the message or the error icon; it may be null.
     */
    public CommonServerErrorActionListener getmListener() {
        return mListener;
    }

    public void setmListener(
            CommonServerErrorActionListener mListener) {
        this.mListener = mListener;
    }

}
