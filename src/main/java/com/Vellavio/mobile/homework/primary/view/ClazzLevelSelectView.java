/*
 * Shows a fixed list of six school grade names in a ListView and marks one row as selected with a
 * check icon and the activated state. onFinishInflate looks up the views and installs the adapter,
 * so the view must be inflated from a layout before show, hide or setSelected are called.
 * Selection is pushed in from outside through setSelected. A row tap only forwards the row
 * position to OnSettingClickListener and does not move the check mark.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.utils.Utils;

public class ClazzLevelSelectView extends RelativeLayout implements AdapterView.OnItemClickListener {


    public static final String LEVEL_NAMES[] =  {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};

    private View rootView;
    private ListView listView;

    private LevelAdapter levelAdapter;

    private OnSettingClickListener settingClickListener;

    public ClazzLevelSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClazzLevelSelectView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        rootView = findViewById(R.id.primary_root_view);
        listView = (ListView) findViewById(R.id.primary_simple_list_view);
        levelAdapter = new LevelAdapter(LEVEL_NAMES);
        listView.setAdapter(levelAdapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Visibility is applied to the inner root view found by id, not to this layout itself.
     */
    public void show() {
        rootView.setVisibility(VISIBLE);
    }

    public void hide() {
        rootView.setVisibility(GONE);
    }

    /**
     * Takes a 1-based grade: setSelected(3) checks row index 2, the third name. setSelected(0)
     * gives -1, which matches no row, so nothing is checked.
     */
    public void setSelected(int position) {
        levelAdapter.setSelectedIndex(position - 1);
        levelAdapter.notifyDataSetChanged();
    }

    public void setOnSettingClickListener(OnSettingClickListener settingListener) {
        settingClickListener = settingListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position passed on is the 0-based row, one less than the value setSelected expects
        // for the same grade.
        if (settingClickListener != null)
            settingClickListener.onSettingClick(position);
    }

    public interface OnSettingClickListener {
        void onSettingClick(int position);
    }

    private class LevelViewHolder {
        public View itemRoot;
        public ImageView checkIcon;
        public TextView titleText;


    }

    private class LevelAdapter extends BaseAdapter {

        private String[] levels;

        /**
         * Row 0 shows as checked until setSelected is called.
         */
        private int selectedIndex = 0;

        public LevelAdapter(String[] levels) {
            this.levels = levels;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        @Override
        public int getCount() {
            return levels.length;
        }

        @Override
        public Object getItem(int position) {
            return getLevel(position);
        }

        /**
         * Returns null for positions outside the array instead of throwing.
         */
        public String getLevel(int position) {
            String level = null;
            if (position >= 0 && position < getCount()) {
                level = levels[position];
            }
            return level;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LevelViewHolder holder;
            // Recycled rows carry their holder in the view tag, so the three findViewById lookups
            // run only once per row view.
            if (convertView == null) {
                holder = new LevelViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.primary_clazz_level_selector_item, null, false);
                holder.titleText = (TextView) convertView.findViewById(R.id.primary_selector_type);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.primary_selector_img);
                holder.itemRoot = convertView.findViewById(R.id.primary_item_view);
                convertView.setTag(holder);
            } else {
                holder = (LevelViewHolder) convertView.getTag();
            }

            String level = getLevel(position);
            if (!Utils.isStringEmpty(level)) {
                holder.titleText.setText(level);
            }

            // Both branches set the state for every row, because recycled views keep the previous
            // row's activated state and icon visibility.
            if (position == selectedIndex) {
                holder.itemRoot.setActivated(true);
                holder.checkIcon.setVisibility(VISIBLE);
            } else {
                holder.itemRoot.setActivated(false);
                holder.checkIcon.setVisibility(GONE);
            }

            return convertView;
        }
    }
}
