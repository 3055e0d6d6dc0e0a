package com.Vellavio.mobile.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.primary.bean.AssistantBook;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Workbooks to pick from, page after page: each row shows the title, the alias and a tick when
 * the book is selected. Taps are the list's item clicks; the screen toggles the selection.
 */
public class AssistantBookAdapter extends BaseAdapter {

    private final Context context;
    private List<AssistantBook> data = new ArrayList<AssistantBook>();

    public AssistantBookAdapter(Context context) {
        this.context = context;
    }

    public List<AssistantBook> getData() {
        return data;
    }

    /** Replaces the rows; null leaves the list empty. */
    public void setData(List<AssistantBook> list) {
        data = new ArrayList<AssistantBook>();
        if (list != null) {
            data.addAll(list);
        }
    }

    /** Appends a further page. */
    public void addData(List<AssistantBook> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    /** The book at position, or null outside the rows (e.g. the load-more footer). */
    public AssistantBook getBook(int position) {
        if (position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return getBook(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.primary_assistant_book_item, parent, false);
        }
        AssistantBook book = data.get(position);
        TextView nameText = (TextView) convertView.findViewById(R.id.primary_assisant_book_name);
        TextView subNameText = (TextView) convertView.findViewById(R.id.primary_assisant_book_sub_name);
        ImageView selectIcon = (ImageView) convertView.findViewById(R.id.primary_book_sele);
        nameText.setText(book.getWorkbook_title());
        if (Utils.isStringEmpty(book.getWorkbook_alias())) {
            subNameText.setVisibility(View.GONE);
        } else {
            subNameText.setVisibility(View.VISIBLE);
            subNameText.setText(book.getWorkbook_alias());
        }
        selectIcon.setImageResource(book.isSelect() ? R.drawable.primary_editbook_choose
            : R.drawable.primary_editbook_choose_empty);
        return convertView;
    }
}
