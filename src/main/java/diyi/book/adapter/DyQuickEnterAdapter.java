/*
 * Binds QuickEnterBean entries to rows that show a title, an optional unit label and an icon
 * chosen by status, and passes the tapped bean to a QuickEnterListener. Each row's look comes from
 * the bean's status and isSelect flag, and only the last row shows the spacer line.
 */
package diyi.book.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import diyi.book.R;
import diyi.book.bean.QuickEnterBean;
import diyi.book.callback.QuickEnterListener;

import java.util.List;

public class DyQuickEnterAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and read on every bind and count; it is not modified here.
     */
    private List<QuickEnterBean> items;
    QuickEnterListener itemClickListener;

    public DyQuickEnterAdapter(List<QuickEnterBean> items, QuickEnterListener quickEnterListener) {
        this.items = items;
        this.itemClickListener = quickEnterListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DyQuickEnterViewHolder viewHolder = (DyQuickEnterViewHolder) holder;
        // Only the final row shows the spacer; with 5 items, that is position 4 alone.
        viewHolder.spaceLine.setVisibility(position == items.size() - 1?View.VISIBLE:View.GONE);
        QuickEnterBean bean = items.get(position);

        // A null or empty unit hides the unit badge entirely.
        if (TextUtils.isEmpty(bean.unit)) {
            viewHolder.unitLayout.setVisibility(View.GONE);
        } else {
            viewHolder.unitLayout.setVisibility(View.VISIBLE);
            viewHolder.unitText.setText(bean.unit);
        }
        viewHolder.titleText.setText(bean.title);
        // Reset before the status branches, because a recycled row may still carry the hidden icon
        // and visible label left by a status-3 bean.
        viewHolder.icon.setVisibility(View.VISIBLE);
        viewHolder.noOpenText.setVisibility(View.GONE);
        // For status 1, a selected row gets the blue title and blue arrow, and any other row gets
        // the dark title and plain arrow.
        if (bean.status == 1) {
            if (bean.isSelect) {
                viewHolder.titleText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.color_00b9ff));
                viewHolder.icon.setImageResource(R.drawable.icon_word_comp_right_arrow_blue);
            } else {
                viewHolder.titleText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.color_1f2b42));
                viewHolder.icon.setImageResource(R.drawable.icon_word_comp_right_arrow);

            }
        } else if (bean.status == 2) {
            // Status 2 keeps the dark title but swaps the arrow for the lock drawable.
            viewHolder.titleText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.color_1f2b42));
            viewHolder.icon.setImageResource(R.drawable.icon_dir_lock);

        } else if (bean.status == 3) {
            // Status 3 greys the title, hides the icon and shows the not-open label in its place.
            viewHolder.titleText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.color_b5b7bc));
            viewHolder.icon.setVisibility(View.GONE);
            viewHolder.noOpenText.setVisibility(View.VISIBLE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are reported for status 2 and 3 rows too; the listener decides what to do
                // with them.
                if (itemClickListener != null) {
                    itemClickListener.onQuickEnterSelected(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dy_word_list_item_layout, parent, false);
        return new DyQuickEnterViewHolder(view);
    }

    /**
     * Looks up all six row views once per inflated layout, so binds skip repeated findViewById
     * calls.
     */
    public static class DyQuickEnterViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout unitLayout;
        private TextView titleText;
        private TextView unitText;
        private TextView noOpenText;
        private ImageView icon;
        private View spaceLine;

        public DyQuickEnterViewHolder(@NonNull View itemView) {
            super(itemView);
            unitLayout = itemView.findViewById(R.id.unit_layout);
            titleText = itemView.findViewById(R.id.item_tv);
            unitText = itemView.findViewById(R.id.unitTv);
            noOpenText = itemView.findViewById(R.id.item_noopen);
            icon = itemView.findViewById(R.id.item_image);
            spaceLine = itemView.findViewById(R.id.spaceline);
        }
    }
}
