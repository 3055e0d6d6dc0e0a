/*
 * Builds the full-screen chat input bar: a text field, a send button that emits the text through
 * HtSdk under "chat:send", and an emoji popup whose ExpressionView edits the field through
 * insertExpression and deleteExpression. Send results fan out through sendCallback to every
 * MessageListener in a static weak set that all instances share and that registerListener fills;
 * failures show an error. The constructor must run initViews before bindListeners, because
 * bindListeners attaches to views and the popup that initViews creates. Keyboard and popup state
 * are pushed to BasicHtActivity.setKeyboardShown, and setInputState gates both buttons through
 * inputEnabled.
 */
package com.sybelio.zalrerex.library.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.utils.ScreenUtils;
import com.sybelio.zalrerex.library.R;
import com.sybelio.zalrerex.library.activity.BasicHtActivity;
import com.sybelio.zalrerex.library.c.ExpressionItem;
import com.sybelio.zalrerex.library.d.InputBar;
import com.sybelio.zalrerex.library.d.InputBarListener;
import com.sybelio.zalrerex.library.e.MessageListener;
import com.sybelio.zalrerex.library.h.EmojiUtils;
import com.sybelio.zalrerex.library.h.ErrorNotifier;
import com.sybelio.zalrerex.library.h.ScreenModeManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class FullScreenInputBarView extends LinearLayout implements InputBar {

    /**
     * Shared by all instances. Listeners are held weakly, so a closed screen's listener drops out.
     */
    private static Set<MessageListener> registeredListeners = Collections.newSetFromMap(new WeakHashMap<MessageListener, Boolean>());
    LinearLayout expressionContainer;
    private EditText inputField;
    private ImageView sendButton;
    private ImageView expressionButton;
    private ImageView tipIcon;
    private InputMethodManager inputMethodManager;
    private PopupWindow expressionPopup;
    /**
     * Passed through ScreenUtils.dip2px both when the popup is created and when its vertical
     * offset is computed in toggleExpressionPopup.
     */
    private int popupHeight = 60; //单位dp
    /**
     * Set true by the key-down callback in landscape and false on key-up; ORed with the popup's
     * state when keyboard visibility is reported.
     */
    private boolean expressionShowing = false;
    /**
     * Time of the last popup dismissal, read by the emoji button's 100 ms guard.
     */
    private long lastDismissTime = 0;
    private boolean inputEnabled = true; //是否可以输入

    private InputBarListener inputBarListener;
    private Callback sendCallback = new Callback() {
        @Override
        public void success(Object o) {
            if (registeredListeners != null) {
                for (MessageListener listener : registeredListeners) {
                    // o is passed through unchanged; FullScreenChatListView casts it to
                    // JSONObject.
                    listener.onMessage(o);
                }
            }
        }

        @Override
        public void failed(String o) {
            if (!TextUtils.isEmpty(o)) {
                // Empty or null failure text is not shown.
                ErrorNotifier.show(getContext(), o);
            }
        }
    };

    public FullScreenInputBarView(Context context) {
        this(context, null);
    }

    public FullScreenInputBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenInputBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: bindListeners uses sendButton, expressionButton, inputField and
        // expressionPopup, and initViews creates all of them.
        initViews();
        bindListeners();
    }

    public void setInputBarListener(InputBarListener inputBarListener) {
        this.inputBarListener = inputBarListener;
    }

    private void initViews() {
        View rootView = View.inflate(getContext(), R.layout.ht_layout_fullscreen_edt, null);
        inputField = (EditText) rootView.findViewById(R.id.et_fullScreen_input);
        sendButton = (ImageView) rootView.findViewById(R.id.iv_send_fullScreen);
        expressionButton = (ImageView) rootView.findViewById(R.id.iv_expression_fullScreen);
        tipIcon = (ImageView) rootView.findViewById(R.id.ht_input_tip_icon);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The layout is inflated without a parent, so its size comes from these params: full width
        // and its own height.
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        initExpressionPopup();
    }

    public void initExpressionPopup() {
        View layout = View.inflate(getContext(), R.layout.ht_popup_expression_layout, null);
        expressionContainer = (LinearLayout) layout.findViewById(R.id.ll_expression_view_ipad);
        ExpressionView expressionView = new ExpressionView(getContext(), 11);
        // Lets the emoji view call back into insertExpression and deleteExpression on this bar.
        expressionView.setInputBar(this);
        expressionContainer.addView(expressionView);

        //初始化表情Popup
        expressionPopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(getContext(), popupHeight));
        // With a background set and outside touch enabled, a touch outside the popup dismisses it,
        // and that includes a tap on the emoji button itself.
        expressionPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        expressionPopup.setOutsideTouchable(true);
    }

    private void bindListeners() {
        expressionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!inputEnabled) return;
                // A tap on the button while the popup is open first dismisses it as an outside
                // touch and then arrives here; within 100 ms of that dismissal the toggle is
                // skipped, so the popup stays closed instead of reopening.
                if (System.currentTimeMillis() - lastDismissTime > 100) { //避免popup刚关闭立即显示
                    toggleExpressionPopup();
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!inputEnabled) return;
                // Surrounding whitespace is trimmed, so a blank field sends nothing.
                String msg = inputField.getText().toString().trim();
                sendMessage(msg);
            }
        });

        DeleteKeyListener deleteKeyListener = new DeleteKeyListener(inputField);
        deleteKeyListener.setCallback(new DeleteKeyListener.InputKeyCallback() {

            @Override
            public void onKeyDown(int keyCode) {
                // Key-down reports the input as shown only in landscape; key-up below reports it
                // hidden in every orientation.
                if (ScreenModeManager.getInstance(getContext()).isLandscape()) {
                    if (inputBarListener != null) {
                        inputBarListener.onInputShown();
                    }
                    BasicHtActivity.setKeyboardShown(true);
                    expressionShowing = true;
                }
            }

            @Override
            public void onKeyUp() {
                if (inputBarListener != null) {
                    inputBarListener.onInputHidden();
                }
                BasicHtActivity.setKeyboardShown(false);
                expressionShowing = false;
            }
        });

        //存储表情弹窗关闭时间
        expressionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lastDismissTime = System.currentTimeMillis();
            }
        });
    }

    public void hideInput() {
        // Also clears the typed text, so any unsent draft is discarded.
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        BasicHtActivity.setKeyboardShown(false);
        inputField.setText("");
    }

    /**
     * 设置输入框状态
     *
     * @param state
     *            0, 正常 1, 禁言
     */
    public void setInputState(int state) {
        // Only 0 enables input, and any other value leaves inputEnabled false. Values other than 1
        // still take the else branch below, so e.g. state 2 shows the normal hint and the send
        // button while both click handlers stay inactive.
        this.inputEnabled = (state == 0);
        if (state == 1) {
            inputField.setHint(getResources().getString(R.string.shutUp_input_tip));
            inputField.setEnabled(false);
            sendButton.setVisibility(View.INVISIBLE);
            // Lowers the opacity of the whole bar, not only the field, to mark the muted state.
            setAlpha(0.5f);
        }else {
            inputField.setHint(getResources().getString(R.string.i_want_to_chat));
            inputField.setEnabled(true);
            sendButton.setVisibility(View.VISIBLE);
            setAlpha(1);
        }
    }

    /**
     * 发送消息
     */
    public void sendMessage(String msg) {
        // Null or empty text is ignored. This public method does not check inputEnabled; only the
        // click handlers do.
        if (!TextUtils.isEmpty(msg)) {
            HtSdk.getInstance().emit("chat:send", msg, sendCallback);
            // The field is cleared and the keyboard hidden whether the send succeeds or fails; the
            // outcome only reaches sendCallback.
            inputField.setText("");
            inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        }
    }

    private void toggleExpressionPopup() {
        if (!expressionPopup.isShowing()) {
            // showAsDropDown places the popup's top at the bar's bottom plus this offset.
            // Subtracting the bar height and the popup height puts the popup directly above the
            // bar; e.g. a 100 px bar and a 120 px popup give an offset of -220.
            expressionPopup.showAsDropDown(this, 0, -getHeight() - ScreenUtils.dip2px(getContext(), popupHeight));
        } else {
            expressionPopup.dismiss();
        }
        // Read after the toggle, so the flag reflects the new popup state or a keyboard opened in
        // landscape.
        BasicHtActivity.setKeyboardShown(expressionPopup.isShowing() || expressionShowing);
    }

    public String getInputText() {
        return inputField.getText().toString();
    }

    public void setInputText(String text) {
        inputField.setText(EmojiUtils.parseEmoji(getContext(), text, "mipmap"));
        // The caret goes to the raw string's length, and text must not be null because
        // text.length() is called on it.
        inputField.setSelection(text.length());
    }

    @Override
    public void insertExpression(ExpressionItem expressionItem) {
        if (expressionItem == null) return;
        String preText = inputField.getText().toString();
        // Appends at the end whatever the caret position, then re-runs EmojiUtils.parseEmoji over
        // the whole string and moves the caret to its end.
        String newText = preText + expressionItem.text;
        inputField.setText(EmojiUtils.parseEmoji(getContext(), newText, "mipmap"));
        inputField.setSelection(newText.length());
    }

    @Override
    public void deleteExpression() {
        String preText = inputField.getText().toString();
        if (!TextUtils.isEmpty(preText)) {
            int selectionStart = inputField.getSelectionStart();
            // emojiLength gives how many characters before the caret to remove; e.g. caret 10 and
            // length 8 delete indexes 2 to 10 and leave the caret at 2.
            int emojiLength = EmojiUtils.emojiLength(getContext(), preText, selectionStart);
            String deletedText = inputField.getText()
                    .delete(selectionStart - emojiLength, selectionStart)
                    .toString();
            // delete edits the field's Editable in place; the result is then re-parsed and set
            // again.
            inputField.setText(EmojiUtils.parseEmoji(getContext(), deletedText, "mipmap"));
            inputField.setSelection(selectionStart - emojiLength);
        }
    }

    /**
     * Null is ignored, and the set drops a repeat registration of the same listener.
     */
    public static void registerListener(MessageListener listener) {
        if (listener != null) {
            registeredListeners.add(listener);
        }
    }

}
