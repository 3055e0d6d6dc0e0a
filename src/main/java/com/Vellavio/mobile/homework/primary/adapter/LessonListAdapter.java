/*
 * Feeds a ListView with rows for the lessons of one textbook. Each row shows the lesson's name and
 * toggles two divider lines by its position. Tapping a row opens TextListenListActivity with the
 * lesson's id and name and the textbook id given to the constructor. The list starts empty and is
 * replaced wholesale through setLessons, and getView reads it through getLesson, which checks the
 * position's bounds.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.activity.clazz.TextListenListActivity;
import com.Vellavio.mobile.homework.primary.bean.TextListenLesson;
import com.Vellavio.mobile.homework.primary.fragment.classes.LastTextBookListFragment;

import java.util.ArrayList;
import java.util.List;

public class LessonListAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so that getCount returns 0 until setLessons is called.
     */
    private List<TextListenLesson> lessons = new ArrayList<TextListenLesson>();
    private Context context;
    /**
     * Held only to be passed on as the "text_book_id" extra when a row is tapped.
     */
    private String textBookId = "";

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */

    @Override
    public Object getItem(int position) {
        return getLesson(position);
    }

    public LessonListAdapter(Context context, String textBookId) {
        this.context = context;
        this.textBookId = textBookId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */

    @Override
    public int getCount() {
        return lessons.size();
    }

    /**
     * Returns null for any index outside 0 to getCount()-1, for example -1 or getCount() itself,
     * instead of throwing.
     */
    public TextListenLesson getLesson(int info) {
        if (info >= 0 && info < getCount()) {
            return lessons.get(info);
        }

        return null;
    }

    private class ViewHolder {

        public TextView nameText;
        
        public View unitLine;
        
        private View unitLine2;

        private TextView nameLabel;

        private ImageView arrowIcon;

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a fresh row is inflated and has its child views looked up. Recycled rows reuse the
        // ViewHolder stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.primary_listen_book_item, null, false);

            ViewHolder holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.primary_item_text_name);
            holder.unitLine = convertView.findViewById(R.id.primary_line_unit);
            holder.unitLine2 = convertView.findViewById(R.id.primary_line_unit_2);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.primary_item_arrow);
            holder.nameLabel = (TextView) convertView.findViewById(R.id.primary_item_text_name);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        final TextListenLesson lesson = getLesson(position);

        if (null != lesson) {
            holder.nameText.setText(lesson.getLesson_cname());
            // Both branches set the visibility because a recycled row keeps the state of its
            // previous position. The top line shows only on row 0 and the bottom line hides only
            // on the last row. With three lessons, row 0 shows both lines, row 1 only the bottom
            // one and row 2 neither.
            if(position==0){
                holder.unitLine.setVisibility(View.VISIBLE);
            }else{
                holder.unitLine.setVisibility(View.GONE);
            }
            
            if(position==(getCount()-1)){
                holder.unitLine2.setVisibility(View.GONE);
            }else{
                holder.unitLine2.setVisibility(View.VISIBLE);
            }
        }

        // A new listener is set on every bind, so a tap uses the lesson at this position and not
        // the one the recycled row was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent listenList = new Intent(context, TextListenListActivity.class);
                listenList.putExtra("key_class_name", LastTextBookListFragment.class);
                listenList.putExtra("catalog_id", lesson.getLesson_id());
                listenList.putExtra("text_book_id", textBookId);
                listenList.putExtra("key_title_name", lesson.getLesson_cname());
                context.startActivity(listenList);
            }
        });
        return convertView;
    }

    public List<TextListenLesson> getLessons() {
        return lessons;
    }

    /**
     * Stores the reference it is given and does not call notifyDataSetChanged, so the caller must
     * do that for the list to redraw.
     */
    public void setLessons(List<TextListenLesson> lessons) {
        this.lessons = lessons;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id is not stable when the list changes.
        return position;
    }

}
