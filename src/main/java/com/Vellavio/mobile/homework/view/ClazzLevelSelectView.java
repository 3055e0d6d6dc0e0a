/*
 * Selection list of six grade names with a single checked row. onFinishInflate binds the ListView
 * to a LevelAdapter, setSelectedLevel marks a row, and item taps are forwarded to the listener.
 * Levels come in as 1-based values but go out as 0-based list positions, so callers must convert
 * between the two.
 */
package com.Vellavio.mobile.homework.view;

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

import com.Vellavio.mobile.homework.R;
import com.sybelio.util.DisplayUtil;

public class ClazzLevelSelectView extends RelativeLayout implements AdapterView.OnItemClickListener {
    /**
     * Index 0 is the first grade, and list positions match these indexes.
     */
    public static final String[] LEVEL_NAMES = new String[]{
        "一年级", "二年级", "三年级", "四年级", "五年级", "六年级"
    };
    
    private View rootView;
    private ListView listView;
    private LevelAdapter adapter;
    private OnLevelSelectListener listener;
    
    public ClazzLevelSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ClazzLevelSelectView(Context context) {
        super(context);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rootView = findViewById(R.id.root_view);
        listView = (ListView) findViewById(R.id.simple_list_view);
        adapter = new LevelAdapter(LEVEL_NAMES);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }
    
    /**
     * Visibility is toggled on the inner root view, not on this layout itself.
     */
    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }
    public void hide() {
        rootView.setVisibility(View.GONE);
    }
    
    /**
     * level is 1-based: level 3 checks position 2, while level 0 gives -1, which matches no row,
     * so nothing is checked.
     */
    public void setSelectedLevel(int level) {
        adapter.setSelectedPosition(level - 1);
        adapter.notifyDataSetChanged();
    }
    
    public void setOnLevelSelectListener(OnLevelSelectListener l) {
        listener = l;
    }
    
    public interface OnLevelSelectListener {
        public void onLevelSelected(int position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(listener != null) {
            listener.onLevelSelected(position);
        }
    }
    
private class LevelAdapter extends BaseAdapter {
        
        private String[] levels;  
        /**
         * Starts at 0, so the first row shows as checked until setSelectedPosition is called.
         */
        private int selectedPosition = 0;
        
        public LevelAdapter(String[] levels) {
            this.levels = levels;
        }
        
        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }
        
        public int getCount() {
            return levels.length;
        }

        /**
         * Out-of-range positions return null instead of throwing.
         */
        public String getLevelName(int position) {
            if(position >= 0 && position < getCount()) {
                return levels[position];
            }
            return null;
        }
        
        public Object getItem(int position) {
            return getLevelName(position);
        }

        /**
         * Every row reports id 0.
         */
        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated only when none is supplied, and its child
            // views are cached in a ViewHolder tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.clazz_level_selector_item, null, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.selector_type);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.selector_img);
                holder.itemView = convertView.findViewById(R.id.item_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            String level = getLevelName(position);
            // Text is set only when DisplayUtil.isEmpty reports the name as non-empty.
            if (!DisplayUtil.isEmpty(level)) {
                holder.nameView.setText(level);
            }
            // Both branches set the activated state and the icon, so a recycled row never keeps
            // the check from its earlier position.
            if (position == selectedPosition) {
                holder.itemView.setActivated(true);
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setActivated(false);
                holder.checkIcon.setVisibility(View.GONE);
            }
            
            return convertView;
        }
        
    }
    
    private class ViewHolder {
        public View itemView;
        public TextView nameView;
        public ImageView checkIcon;
    }
}
