/*
 * Shows a list of textbooks, one row per BookItem, with subject, book name, grade, term and a
 * colour theme. setBooks replaces the list wholesale. getBook returns null for any out-of-range
 * position, and getView skips binding when it gets null.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.BookItem;
import com.Vellavio.mobile.homework.primary.util.HomeworkPrimaryUtil;
import com.sybelio.library.views.AutoDownloadImgView;

import java.util.ArrayList;
import java.util.List;

public class BookListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount is 0 before setBooks. setBooks stores the reference it is given,
     * which must not be null because getCount calls size on it.
     */
    private List<BookItem> books = new ArrayList<BookItem>();
    private String filterKey = "";

    public BookListAdapter(Context context, String filterKey) {
        this.context = context;
        this.filterKey = filterKey;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    /**
     * Bounds-checked lookup. For a 3-book list, positions 0 to 2 return a book, and -1 or 3 return
     * null.
     */
    public BookItem getBook(int position) {
        if (position >= 0 && position < getCount()) {
            return books.get(position);
        }
        return null;
    }

    @Override
    public Object getItem(int position) {
        return getBook(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated row builds its holder, sets the level text size to 14 and shows
        // the divider line. Recycled rows keep those settings and their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.primary_book_list_item, null, false);
            BookItemViewHolder viewHolder = new BookItemViewHolder();
            viewHolder.bookIcon = (AutoDownloadImgView) convertView.findViewById(R.id.primary_book_icon);
            viewHolder.subjectName = (TextView) convertView.findViewById(R.id.primary_subject_name);
            viewHolder.bookName = (TextView) convertView.findViewById(R.id.primary_book_name);
            viewHolder.typeText = (TextView) convertView.findViewById(R.id.primary_book_type);
            viewHolder.levelText = (TextView) convertView.findViewById(R.id.primary_clazz_level);
            viewHolder.levelText.setTextSize(14.0F);
            convertView.findViewById(R.id.primary_line).setVisibility(View.VISIBLE);
            convertView.setTag(viewHolder);
        }

        BookItemViewHolder holder = (BookItemViewHolder) convertView.getTag();
        BookItem book = getBook(position);
        // The grade label, term label, icon drawable and subject colour all come from
        // HomeworkPrimaryUtil, mapped from the book's raw level, term and colour values. The term
        // label is wrapped as "( name )".
        if (book != null) {
            holder.subjectName.setText(book.getView_content());
            holder.bookName.setText(book.getCname());
            holder.levelText.setText(HomeworkPrimaryUtil.getGradeName(book.getClass_level()));
            holder.typeText.setText("( " + HomeworkPrimaryUtil.getSemesterName(book.getTerm()) + " )");
            holder.bookIcon.setImageResource(HomeworkPrimaryUtil.getThemeDrawableRes(book.getColor()));
            holder.subjectName.setTextColor(HomeworkPrimaryUtil.getThemeColor(book.getColor()));
        }
        return convertView;
    }

    public List<BookItem> getBooks() {
        return books;
    }

    /**
     * This does not call notifyDataSetChanged, so the list redraws only when the caller asks.
     */
    public void setBooks(List<BookItem> books) {
        this.books = books;
    }

    private class BookItemViewHolder {
        public AutoDownloadImgView bookIcon;
        public TextView subjectName;
        public TextView bookName;
        public TextView typeText;
        public TextView levelText;

    }
}
