/*
 * Backs a list of workbooks where a tap either opens the book's listening list or, in edit mode,
 * ticks the book. setBooks stores the given list as the displayed one and splits it into
 * typedBooks (type 1 or 3) and otherBooks. setEditMode rebuilds the displayed list from those two
 * lists, dropping the typed ones while editing so only the others can be ticked. Each tick is kept
 * both in the book's own selection flag and in selectedBooks, and every tick change is reported to
 * the Handler. setBooks must run before setEditMode, because edit mode restores the list from the
 * split lists.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.activity.clazz.TextListenListActivity;
import com.Vellavio.mobile.homework.primary.bean.AssistantBook;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AssistantBookAdapter extends BaseAdapter {

    /**
     * Displayed list. After setBooks it is the caller's own list, so setEditMode and removeBooks
     * change that list in place.
     */
    private List<AssistantBook> books = new ArrayList<AssistantBook>();
    /**
     * Holds books of type 1 or 3, filled by setBooks. They are hidden in edit mode and put back
     * first when edit mode ends.
     */
    private List<AssistantBook> typedBooks = new ArrayList<AssistantBook>();
    /**
     * Holds every other book, filled by setBooks. Outside edit mode these show after the typed
     * books, and removeBooks keeps this list in step.
     */
    private List<AssistantBook> otherBooks = new ArrayList<AssistantBook>();
    /**
     * Holds the books ticked in edit mode. Its size is what the Handler messages report, and
     * setEditMode clears it on every switch.
     */
    private List<AssistantBook> selectedBooks = new ArrayList<AssistantBook>();

    /**
     * When true, rows show a tick icon and a tap toggles selection instead of opening the book.
     */
    private boolean editMode = false;
    private Context context = null;
    /**
     * Receives one message after every tap in edit mode; the click listener shows its codes.
     */
    private Handler handler;

    public AssistantBookAdapter(Context context, Handler handler) {
        this.context = context;
        this.editMode = false;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        if (books == null) {
            return 0;
        } else {
            return books.size();
        }
    }

    /**
     * Returns null for every position; getView reads books straight from getBooks instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With a null or empty list, the recycled view (which may be null) is returned unchanged.
        if (getBooks() == null || getBooks().size() == 0) {
            return convertView;
        }

        View itemView;
        AssistantBookViewHolder holder;
        // A fresh row inflates the layout and caches its child views in a holder on the tag, and a
        // recycled row reuses that holder. Because of this, every view property below is set on
        // both branches of its condition, so a reused row keeps no state from its previous book.
        if (convertView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.primary_assistant_book_item, null);
            holder = new AssistantBookViewHolder();
            holder.icon = (ImageView) itemView.findViewById(R.id.primary_teacher_assisant_icon);
            holder.tagIcon = (ImageView) itemView.findViewById(R.id.primary_teacher_assisant_icon_tip);
            holder.nameText = (TextView) itemView.findViewById(R.id.primary_assisant_book_name);
            holder.subNameText = (TextView) itemView.findViewById(R.id.primary_assisant_book_sub_name);
            holder.selectIcon = (ImageView) itemView.findViewById(R.id.primary_book_sele);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (AssistantBookViewHolder) itemView.getTag();
        }
        final AssistantBook book = getBooks().get(position);

        if (book != null) {
            // The alias line is GONE (it takes no space) when the alias is empty, and the title
            // line follows the same rule.
            if (Utils.isStringEmpty(book.getWorkbook_alias())) {
                holder.subNameText.setVisibility(View.GONE);
            } else {
                holder.subNameText.setVisibility(View.VISIBLE);
                holder.subNameText.setText(book.getWorkbook_alias());
            }

            if (Utils.isStringEmpty(book.getWorkbook_title())) {
                holder.nameText.setVisibility(View.GONE);
            } else {
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(book.getWorkbook_title());
            }

            // Picks the tag colour by type: 1 gives red, 3 gives blue, and any other value, such
            // as 0 or 2, gives green. Types 1 and 3 are also the ones setBooks puts in typedBooks.
            if (book.getType() == 1) {
                holder.tagIcon.setImageResource(R.drawable.primary_bookcover_tag_red);
            } else if (book.getType() == 3) {
                holder.tagIcon.setImageResource(R.drawable.primary_bookcover_tag_blue);
            } else {
                holder.tagIcon.setImageResource(R.drawable.primary_bookcover_tag_green);
            }

            // Outside edit mode the tick icon is gone. Inside edit mode it shows the filled or
            // empty tick from the book's own flag, so the state survives view recycling.
            if (editMode) {
                if (book.isSele()) {
                    holder.selectIcon.setImageResource(R.drawable.primary_editbook_choose);
                } else {
                    holder.selectIcon.setImageResource(R.drawable.primary_editbook_choose_empty);
                }

                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }

            final AssistantBookViewHolder viewHolder = holder;
            // Each bind sets a new listener that captures this row's position and book, replacing
            // the recycled row's old one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap flips the book's flag and adds it to or removes it from selectedBooks,
                    // with contains checks to prevent duplicates. notifyDataSetChanged then
                    // redraws every row so the icons follow the flags. For example, with two books
                    // already ticked, tapping a third makes selectedBooks hold 3 and sends what 1
                    // with arg1 3.
                    if (editMode) {
                        if (book.isSele()) {
                            viewHolder.selectIcon.setVisibility(View.VISIBLE);
                            books.get(position).setSele(false);
                            if (selectedBooks.contains(book)) {
                                selectedBooks.remove(book);
                            }

                            book.setSele(false);
                        } else {
                            viewHolder.selectIcon.setVisibility(View.VISIBLE);
                            books.get(position).setSele(true);
                            if (!selectedBooks.contains(book)) {
                                selectedBooks.add(book);
                            }

                            book.setSele(true);
                        }

                        notifyDataSetChanged();
                        // what 1 carries the selected count, 0 means nothing is selected
                        if (selectedBooks.size() > 0) {
                            Message msg = handler.obtainMessage();
                            msg.what = 1;
                            msg.arg1 = selectedBooks.size();
                            msg.sendToTarget();
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    } else {
                        // Outside edit mode, the tap opens TextListenListActivity with the book's
                        // title and id as extras.
                        Intent intent = new Intent(context, TextListenListActivity.class);
                        intent.putExtra("key_title_name", book.getWorkbook_title());
                        intent.putExtra("text_book_id", book.getWorkbook_id());
                        context.startActivity(intent);
                    }
                }
            });
        }

        return itemView;
    }

    public List<AssistantBook> getBooks() {
        return books;
    }

    /**
     * Rebuilds both split lists from scratch, so repeated calls do not duplicate entries. The list
     * and its elements must be non-null, because each element's getType is read. For example,
     * types [2,1,0,3] give typedBooks [1,3] and otherBooks [2,0].
     */
    public void setBooks(List<AssistantBook> books) {
        this.typedBooks.clear();
        this.otherBooks.clear();
        this.books = books;
        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).getType() == 1 || books.get(i).getType() == 3) {
                typedBooks.add(books.get(i));
            } else {
                otherBooks.add(books.get(i));
            }
        }
    }

    /**
     * Entering edit mode removes the typed books from the displayed list, and leaving it rebuilds
     * the list as all typed books followed by all others. For example, [2,1,0,3] shows as [2,0]
     * while editing and as [1,3,2,0] afterwards. Every shown book is then unticked and
     * selectedBooks emptied, so each switch starts with nothing selected.
     */
    public void setEditMode(boolean isEditMode) {
        this.editMode = isEditMode;
        if (isEditMode) {
            books.removeAll(typedBooks);
        } else {
            books.clear();
            books.addAll(typedBooks);
            books.addAll(otherBooks);
        }

        for (int i = 0; i < books.size(); i++) {
            books.get(i).setSele(false);
        }
        selectedBooks.clear();

        notifyDataSetChanged();
    }

    public List<AssistantBook> getTypedBooks() {
        return typedBooks;
    }

    /**
     * Replaces the list that leaving edit mode restores first. setBooks later clears whatever list
     * is set here.
     */
    public void setTypedBooks(List<AssistantBook> typedBooks) {
        this.typedBooks = typedBooks;
    }

    public List<AssistantBook> getOtherBooks() {
        return otherBooks;
    }

    public void setOtherBooks(List<AssistantBook> otherBooks) {
        this.otherBooks = otherBooks;
    }

    public List<AssistantBook> getSelectedBooks() {
        return selectedBooks;
    }

    public void setSelectedBooks(List<AssistantBook> selectedBooks) {
        this.selectedBooks = selectedBooks;
    }

    /**
     * Removes the books only when every given book is still displayed; otherwise nothing is
     * removed, but the view still refreshes. The books are also dropped from otherBooks so leaving
     * edit mode does not bring them back. selectedBooks is left as it is.
     */
    public void removeBooks(List<AssistantBook> selBooks) {
        if (this.books.containsAll(selBooks)) {
            this.books.removeAll(selBooks);
            this.otherBooks.removeAll(selBooks);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the child views of one row, looked up once and stored on the row's tag.
     */
    public class AssistantBookViewHolder {
        ImageView icon;
        ImageView tagIcon;
        TextView nameText;
        TextView subNameText;
        ImageView selectIcon;
    }
}
