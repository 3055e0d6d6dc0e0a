/*
 * Lists assistant workbooks in an AdapterView, showing each book's cover, title and a selected
 * mark. getView inflates and configures a row only when no recycled view is given, then binds the
 * book that getBook returns. setBooks replaces the list reference and addBooks appends to the
 * current list. Neither calls notifyDataSetChanged, so the caller must do that.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.AssistantBook;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SetWorkBookListAdapter extends BaseAdapter {
    private Context context;

    /**
     * Starts empty so getCount and addBooks work before setBooks is called.
     */
    private List<AssistantBook> books = new ArrayList<AssistantBook>();

    public SetWorkBookListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return getBook(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns null for any index outside 0..getCount()-1 instead of throwing. getView then returns
     * the row unbound.
     */
    public AssistantBook getBook(int position) {
        if (position >= 0 && position < getCount()) {
            return books.get(position);
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout tweaks below are shared by every row, so they are done once per new view and
        // stay on recycled ones.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.primary_book_list_item, null, false);
            BookItemViewHolder holder = new BookItemViewHolder();
            holder.coverView = (AutoDownloadImgView) convertView
                    .findViewById(R.id.primary_book_icon);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.primary_subject_name);
            holder.bookNameText = (TextView) convertView
                    .findViewById(R.id.primary_book_name);
            holder.bookTypeText = (TextView) convertView
                    .findViewById(R.id.primary_book_type);
            holder.clazzLevelText = (TextView) convertView
                    .findViewById(R.id.primary_clazz_level);
            holder.selectedIcon = (ImageView) convertView
                    .findViewById(R.id.primary_book_selected);
            holder.clazzLevelText.setVisibility(View.GONE);
            holder.bookTypeText.setVisibility(View.GONE);
            holder.bookNameText.setTextSize(18.0F);
            holder.bookNameText.setMaxLines(3);

            // The cast needs primary_book_name to sit directly inside a RelativeLayout in
            // primary_book_list_item, otherwise it throws ClassCastException.
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.bookNameText.getLayoutParams();
            p.addRule(RelativeLayout.CENTER_VERTICAL);

            convertView.findViewById(R.id.primary_line1).setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        }

        BookItemViewHolder holder = (BookItemViewHolder) convertView.getTag();

        AssistantBook book = getBook(position);

        if (book != null) {
            holder.bookNameText.setText(book.getWorkbook_title());
            holder.coverView.setUrl(book.getWorkbook_cover(),
                    R.drawable.testbook_cover);
            // The alias text is shown only when there is no cover URL, where it stands in on the
            // default cover. A null alias becomes an empty string so a recycled row does not keep
            // the old text.
            if (Utils.isStringEmpty(book.getWorkbook_cover())) {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(book.getWorkbook_alias() == null ? ""
                        : book.getWorkbook_alias());
            } else {
                holder.titleText.setVisibility(View.GONE);
            }
            // Visibility is set in both branches because the view may come from a book with the
            // other state.
            if (book.isSelect()) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private class BookItemViewHolder {
        public AutoDownloadImgView coverView;
        public TextView bookNameText;
        public TextView titleText;
        public TextView clazzLevelText;
        public TextView bookTypeText;
        public ImageView selectedIcon;
    }

    public List<AssistantBook> getBooks() {
        return books;
    }

    /**
     * Stores the given list itself, so addBooks later appends into the caller's list.
     */
    public void setBooks(List<AssistantBook> books) {
        this.books = books;
    }

    public void addBooks(List<AssistantBook> newBooks) {
        this.books.addAll(newBooks);
    }
}
