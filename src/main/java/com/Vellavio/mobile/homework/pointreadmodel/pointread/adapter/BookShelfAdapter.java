/*
 * Builds one vertical tile per book, cover above name, creating each tile anew and ignoring
 * convertView. The add tile is the book whose isAddIcon flag is set. In edit mode it is hidden,
 * and every other tile removes its book on tap. setBooks and setEditMode only store their values,
 * so the caller must call notifyDataSetChanged for the grid to redraw.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadBook;
import com.sybelio.library.views.AutoDownloadImgView;

import java.util.ArrayList;
import java.util.List;

/**
 * The books on the parent's point-read shelf: cover and name each, the add tile last. In edit
 * mode a tap takes a book off the shelf.
 */
public class BookShelfAdapter extends BaseAdapter {

    /** The screen that holds the shelf. */
    public interface BookShelfAdapterListener {
    }

    private final Context context;
    /**
     * Never null: setBooks turns null into an empty list.
     */
    private List<ParentPointReadBook> books = new ArrayList<ParentPointReadBook>();
    private BookShelfAdapterListener listener;
    private boolean editMode;

    public BookShelfAdapter(Context context) {
        this.context = context;
    }

    public void setListener(BookShelfAdapterListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Keeps the caller's list itself, not a copy, so removals in edit mode also change that list.
     */
    public void setBooks(List<ParentPointReadBook> books) {
        this.books = books != null ? books : new ArrayList<ParentPointReadBook>();
    }

    /**
     * A position outside 0..size-1 gives null rather than throwing; getItem relies on this.
     */
    public ParentPointReadBook getBook(int position) {
        return position >= 0 && position < books.size() ? books.get(position) : null;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Unlike getBook, this indexes the list directly; the grid only asks for positions below
        // getCount.
        final ParentPointReadBook book = books.get(position);
        LinearLayout tile = new LinearLayout(context);
        tile.setOrientation(LinearLayout.VERTICAL);
        tile.setGravity(Gravity.CENTER_HORIZONTAL);
        // Sizes are in dp: at density 2 the cover is 160 by 220 pixels.
        float density = context.getResources().getDisplayMetrics().density;
        AutoDownloadImgView cover = new AutoDownloadImgView(context);
        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        tile.addView(cover, new LinearLayout.LayoutParams((int) (80 * density), (int) (110 * density)));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        tile.addView(name);
        if (book.isAddIcon) {
            cover.setImageResource(android.R.drawable.ic_input_add);
            // INVISIBLE keeps the add tile's cell in the layout while edit mode hides it.
            tile.setVisibility(editMode ? View.INVISIBLE : View.VISIBLE);
        } else {
            // A null or empty cover URL leaves the cover blank.
            if (book.cover_url != null && book.cover_url.length() > 0) {
                cover.loadImage(book.cover_url);
            }
            name.setText(book.getBook_cname());
            // Outside edit mode the tile gets no click listener from the adapter.
            if (editMode) {
                tile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes this tile's book from the shared list and redraws, so the grid
                        // shrinks by one straight away.
                        books.remove(book);
                        notifyDataSetChanged();
                    }
                });
            }
        }
        return tile;
    }
}
