/*
 * Shows a grid of emoji images from DyEmojiModel entries and reports the tapped position and model
 * to an EmojiSelectListener. Nothing shows until setData supplies the list and the listener, after
 * which every cell is redrawn.
 */
package diyi.book.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorix.commonlib.model.DyEmojiModel;

import diyi.book.R;
import diyi.book.callback.EmojiSelectListener;

import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter {
    List<DyEmojiModel> emojis;
    EmojiSelectListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EmoJiHolder emoJiHolder = (EmoJiHolder) holder;
        // Each model resolves its own drawable id against the view's context, and ContextCompat
        // then loads that drawable.
        int resId = emojis.get(position).getDrawableResId(emoJiHolder.emojiImage.getContext());
        emoJiHolder.emojiImage.setImageDrawable(
                ContextCompat.getDrawable(emoJiHolder.emojiImage.getContext(), resId)
        );
        // The position is captured at bind time and handed to onItemClicked on tap.
        emoJiHolder.itemView.setOnClickListener(view -> onItemClicked(position, view));


    }

    public final void setData(List<DyEmojiModel> emojiModelList, EmojiSelectListener emojiSelectListener) {
        emojis = emojiModelList;
        new StringBuilder().append(emojis.size());
        for (int i = 0; i < emojis.size(); i++) {
        }
        listener = emojiSelectListener;
        this.notifyDataSetChanged();
    }


    private void onItemClicked(int position, View view) {
        if (listener != null) {
            // With no listener, taps do nothing; otherwise the listener gets both the index and
            // the model at that index.
            listener.onEmojiItemSelect(position, emojis.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Before the first setData the list is null, so the grid reports zero items rather than
        // failing.
        if (emojis == null) {
            return 0;
        }
        return emojis.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        EmoJiHolder holder = new EmoJiHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tools_emoji_item_layout, parent, false));
        return holder;
    }

    public class EmoJiHolder extends RecyclerView.ViewHolder {
        ImageView emojiImage;

        public EmoJiHolder(@NonNull View itemView) {
            super(itemView);
            emojiImage = itemView.findViewById(R.id.iv_expression);
        }
    }
}
