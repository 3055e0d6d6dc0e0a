/*
 * Shows message-center entries as text rows; setMessages replaces all rows for a fresh load, and
 * addMessages appends a further page below them. Both redraw the list afterwards.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import android.content.Context;

import com.Vellavio.mobile.homework.middle.bean.MiddleMessagePageData;
import java.util.List;

/**
 * The messages of the message center: title and text. Later pages are added below the first.
 */
public class MessageAdapter extends MiddleTextListAdapter<MiddleMessagePageData.MiddleMessage> {

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getText(MiddleMessagePageData.MiddleMessage item, int position) {
        String title = item.getTitle() == null ? "" : item.getTitle();
        // Title "Hi" with content "Due" gives "Hi\nDue"; null content leaves only the title; a
        // null title with content "Due" gives "\nDue".
        return item.getContent() == null ? title : title + "\n" + item.getContent();
    }

    public MiddleMessagePageData.MiddleMessage getMessage(int position) {
        return getItem(position);
    }

    public void setMessages(List<MiddleMessagePageData.MiddleMessage> messages) {
        setData(messages);
        // setData only swaps the rows, so the redraw is asked for here.
        notifyDataSetChanged();
    }

    public void addMessages(List<MiddleMessagePageData.MiddleMessage> messages) {
        if (messages != null) {
            // Appends without clearing the rows already shown; a null page adds nothing, but the
            // list is still redrawn.
            data.addAll(messages);
        }
        notifyDataSetChanged();
    }
}
