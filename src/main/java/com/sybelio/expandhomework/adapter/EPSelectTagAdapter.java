/*
 * Lists tags and highlights the one at a stored index, showing a check mark only when that tag has
 * no children. The adapter never changes the index on a tap. Taps are passed to
 * OnTagClickListener, and the highlight only moves when setTags is called again. The listener must
 * be set through setClickListener before any row is tapped.
 */
package com.sybelio.expandhomework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sybelio.expandhomework.R;
import com.sybelio.expandhomework.bean.EPTagBean;

import java.util.ArrayList;
import java.util.List;

public class EPSelectTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<EPTagBean> tags = new ArrayList<>();
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until setTags
     * supplies another index; an index outside the list highlights nothing.
     */
    private int selectedPosition = 0;
    private OnTagClickListener clickListener;

    public interface OnTagClickListener {
        /**
         * For a tag with children, isSelected is always true. For a leaf, it is false only when
         * the tapped leaf is already the selected one.
         */
        void onTagClick(EPTagBean tag, boolean isSelected, int position);
    }

    public EPSelectTagAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list empties the held list and keeps the previous selectedPosition. A
     * non-empty list replaces both the list reference and the index. Either way every row is
     * redrawn.
     */
    public void setTags(List<EPTagBean> tags, int selectedPosition) {
        if(tags == null || tags.size() == 0) {
            this.tags.clear();
        } else {
            this.tags = tags;
            this.selectedPosition = selectedPosition;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ep_item_knowledge_tag_select, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;

        EPTagBean tag = tags.get(position);
        viewHolder.tagNameText.setText(tag.getName());

        // Both branches set a color because a recycled view keeps whatever color it had last.
        if(selectedPosition == position) {
            viewHolder.tagNameText.setTextColor(0xff2384ff);
        } else {
            viewHolder.tagNameText.setTextColor(0xff171717);
        }

        // INVISIBLE rather than GONE keeps the icon's space, so row layout does not shift as the
        // selection moves.
        if(selectedPosition == position && !tag.getHasChildren()) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
        }

        viewHolder.itemView.setOnClickListener(view -> {
            onTagItemClick(tag, position, view);
        });
    }

    /**
     * Example: with selectedPosition 2, tapping a leaf at 2 reports false, tapping a leaf at 5
     * reports true, and tapping a tag with children at 2 reports true.
     */
    private void onTagItemClick(EPTagBean tag, int position, View view) {

        if (tag.getHasChildren()) {
            clickListener.onTagClick(tag, true, position);
        } else {
            clickListener.onTagClick(tag, selectedPosition != position, position);
        }

    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView tagNameText;
        ImageView checkBox;

        public MyViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.mCheckBtn);
            tagNameText = itemView.findViewById(R.id.mTagName);
            this.itemView = itemView.findViewById(R.id.mItemView);
        }
    }

    public void setClickListener(OnTagClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
