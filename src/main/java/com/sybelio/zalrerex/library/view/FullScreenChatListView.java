/*
 * Shows the chat history in full-screen mode as a list that a toggle button can hide, and appends
 * new entries as they arrive. The views and the adapter are wired in onFinishInflate, so the
 * methods that touch the adapter only work after inflation. setMessages fills the backing list and
 * registers this view with both input bars, after which sent-message results reach onMessage.
 * Flower gifts arrive as JSON through onFlowerMessage, and ready entities arrive through
 * onChatEntity. A VisibilityListener, if set, hears each toggle.
 */
package com.sybelio.zalrerex.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.HtBaseMessageEntity;
import com.sybelio.zalrerex.library.R;
import com.sybelio.zalrerex.library.adapter.ChatFullScreenAdapter;
import com.sybelio.zalrerex.library.e.ChatEntityListener;
import com.sybelio.zalrerex.library.e.MessageListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FullScreenChatListView extends LinearLayout implements View.OnClickListener, MessageListener, ChatEntityListener {

    private ListView chatList;
    private ImageView hideListButton;
    /**
     * Backing list handed to the adapter in onFinishInflate; setMessages refills this same object
     * instead of replacing it.
     */
    private ArrayList<HtBaseMessageEntity> messages = new ArrayList<>();
    private ChatFullScreenAdapter adapter;
    private VisibilityListener visibilityListener;
    private Context context;

    public FullScreenChatListView(Context context) {
        super(context);
        this.context = context;
    }

    public FullScreenChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FullScreenChatListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById needs the children inflated from XML, which is why lookup and adapter setup
        // wait for onFinishInflate rather than running in the constructors.
        hideListButton = (ImageView) findViewById(R.id.ht_hide_list_btn);
        chatList = (ListView) findViewById(R.id.ht_chat_list);
        hideListButton.setOnClickListener(this);
        adapter = new ChatFullScreenAdapter(context, messages);
        chatList.setAdapter(adapter);
    }

    public void setMessages(ArrayList<HtBaseMessageEntity> messages) {
        if (messages != null) {
            this.messages.clear();
            this.messages.addAll(messages);
        }

        // Registration happens on every call, even when messages is null; the full-screen bar's
        // set keeps one entry per listener.
        InputBarView.registerListener(this);
        FullScreenInputBarView.registerListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ht_hide_list_btn) {
            if (visibilityListener != null) {
                // The listener is told the state the list is about to switch to, computed from
                // isShown before the toggle below, so a list that is currently shown reports
                // false.
                visibilityListener.onVisibilityChanged(!chatList.isShown());
            }
            if (chatList.isShown()) {
                hideListButton.setImageResource(R.drawable.ht_fullscreen_show_list_btn);
                chatList.setVisibility(View.GONE);
            } else {
                hideListButton.setImageResource(R.drawable.ht_fullscreen_hide_list_btn);
                chatList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onMessage(Object message) {
        if (message != null) {
            // The payload must be a JSONObject; any other type makes this cast throw.
            addChatEntity(ChatEntity.onExplainChatMessage((JSONObject) message));
        }
    }

    @Override
    public void onFlowerMessage(String text) {
        try {
            JSONObject chatData = new JSONObject(text);
            // optInt yields 0 for a missing or non-numeric amount, so such payloads add nothing;
            // e.g. amount 3 builds "[flower][flower][flower]" as the message text.
            int amount = chatData.optInt("amount");
            if (amount > 0) {
                String flowerText = "";
                for (int i = 0; i < amount; i++) {
                    flowerText += "[flower]";
                }
                ChatEntity entity = new ChatEntity();
                entity.setAvatar(chatData.optString("avatar"));
                entity.setNickname(chatData.optString("nickname"));
                entity.setXid(chatData.optInt("xid"));
                entity.setRole(chatData.optString("role"));
                entity.setTime(chatData.optString("sendtime"));
                entity.setMsg(flowerText);
                entity.setAvatar(chatData.optString("avatar"));
                addChatEntity(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChatEntity(HtBaseMessageEntity entity) {
        if (entity != null) {
            // Unlike addChatEntity, this path does not scroll the list to the new entry.
            adapter.addMessage(entity);
        }
    }

    public void addChatEntity(ChatEntity entity) {
        // The adapter is only created in onFinishInflate, so calling this before inflation throws
        // here.
        adapter.addMessage(entity);
        if (chatList != null) {
            // Scrolls to the last row: with 5 entries the selection is index 4.
            chatList.setSelection(adapter.getCount() - 1);
        }
    }

    public boolean isChatListShown() {
        // isShown is true only when the list and every ancestor are visible and attached to a
        // window, so it can be false even while the list itself is VISIBLE.
        return chatList.isShown();
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
