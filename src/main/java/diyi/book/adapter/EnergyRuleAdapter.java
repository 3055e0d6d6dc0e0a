/*
 * Shows energy rule entries in a RecyclerView, one row per list item: onCreateViewHolder inflates
 * coin_item_layout into an EnergyRuleHolder, and onBindViewHolder fills its two text views from
 * the item at that position. The list reference given to the constructor is kept as is and read on
 * each bind.
 */
package diyi.book.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorix.commonlib.model.EnergyInfo;

import diyi.book.R;

import java.util.List;

public class EnergyRuleAdapter extends RecyclerView.Adapter {

    List<EnergyInfo.EnergyShowItem> items;

    public EnergyRuleAdapter(List<EnergyInfo.EnergyShowItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView never asks to bind a position.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EnergyRuleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.coin_item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates EnergyRuleHolder instances.
        EnergyRuleHolder energyRuleHolder = (EnergyRuleHolder) holder;
        if (items != null) {
            EnergyInfo.EnergyShowItem showItem = items.get(position);
            energyRuleHolder.titleView.setText(showItem.title);
            // The energy value gets a "g" suffix, so a value of 20 shows as "20g".
            energyRuleHolder.energyView.setText(showItem.energy + "g");
        }
    }

    /**
     * Keeps the row's two text views, found once when the row is created, so binding does not
     * search the layout again.
     */
    public static class EnergyRuleHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView energyView;

        public EnergyRuleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.name);
            energyView = itemView.findViewById(R.id.energy);
        }
    }
}
