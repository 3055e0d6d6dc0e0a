/*
 * Binds one medal category into a RecyclerView item: a title plus a non-scrolling grid in which
 * each cell shows a medal's icon, name, new tag and progress bar. onCreateViewHolder captures the
 * Context and the logged-in user id that the inner grid adapter later reads, so a holder must be
 * created before any bind. Tapping a cell logs a statistics event, clears the medal's new flag and
 * opens ClassMedalActivity or PersonalMedalActivity, depending on the mode set through setMode.
 * Icon URLs are built from the prefix given to setIconBaseUrl.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.ClassMedalActivity;
import com.Vellavio.mobile.homework.primary.activity.PersonalMedalActivity;
import com.Vellavio.mobile.homework.primary.bean.MedalClassifiesBean;
import com.Vellavio.mobile.homework.primary.view.ScrollDisableGridView;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class MedalClassifyAdapter extends ItemViewBinder {
    /**
     * Set in createHolder from the inflated view and shared by every grid adapter this binder
     * creates.
     */
    private Context context;
    private String userId;
    /**
     * A value of 1 sends taps to the class medal screen. Any other value, including the default 0,
     * sends them to the personal one.
     */
    private int mode;
    private String iconBaseUrl;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindClassify((BaseRecyclerViewHolder) holder, (MedalClassifiesBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected BaseRecyclerViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.user_medal_list_layout, parent, false);
        context = view.getContext();
        // Read from shared preferences each time a holder is created, with an empty string when no
        // user id is stored.
        userId = SharedPreferencesManager.getString(
                "shared_preferences_set", "login_user_id", "");
        return new BaseRecyclerViewHolder(view);
    }

    protected void bindClassify(BaseRecyclerViewHolder holder, MedalClassifiesBean data) {
        //适配控件
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        ScrollDisableGridView gridView = (ScrollDisableGridView) holder.getView(R.id.grid_view);
        tvTitle.setText(data.getClassifyName());

        List<MedalClassifiesBean.MedalsBean> medals = data.getMedals();
        // A new grid adapter is built on each bind. It carries the category's classify value as
        // the subject sent with each tap.
        MedalGridAdapter adapter = new MedalGridAdapter(data.getClassify(), medals);
        gridView.setAdapter(adapter);

    }

    public class MedalGridAdapter extends BaseAdapter {
        private List<MedalClassifiesBean.MedalsBean> medals;
        private String subject;

        @Override
        public Object getItem(int position) {
            return getMedal(position);
        }

        public MedalGridAdapter(String subject, List<MedalClassifiesBean.MedalsBean> medals) {
            this.medals = medals;
            this.subject = subject;
        }

        @Override
        public int getCount() {
            // A null medal list counts as empty instead of failing.
            return medals == null ? 0 : medals.size();
        }

        public MedalClassifiesBean.MedalsBean getMedal(int info) {
            if (medals != null && info >= 0 && info < medals.size()) {
                return medals.get(info);
            }
            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MedalItemViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).
                        inflate(R.layout.user_medal_grid_item_layout, null, false);
                holder = new MedalItemViewHolder();
                holder.infoText = (TextView) convertView.findViewById(R.id.tv_info);
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_user_icon);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
                holder.tagView = (ImageView) convertView.findViewById(R.id.iv_tag);
                convertView.setTag(holder);
            } else {
                holder = (MedalItemViewHolder) convertView.getTag();
            }
            //绑定数据
            final MedalClassifiesBean.MedalsBean medal = medals.get(position);
            String medalImageUrl = medal.getImgUrl();
            // The icon URL is the base prefix followed by the medal's image path. The default
            // medal drawable shows while the image loads and if loading fails.
            ImageLoader.with(context).url(iconBaseUrl + medalImageUrl).
                    placeHolder(R.drawable.user_medal_icon).error(R.drawable.user_medal_icon).into(holder.iconView);
            holder.infoText.setText(medal.getMedalName());
            holder.tagView.setVisibility(medal.isIsNew() ? View.VISIBLE : View.GONE);
            //进度条
            int progressNumber = medal.getProgressNumber();
            int targetNum = medal.getTargetNum();
            // A GOLD medal always shows a full bar. Otherwise the bar shows progress over target
            // as a percentage, using float division so the fraction is not truncated: 3 of 4 gives
            // 0.75 × 100 = 75. A zero target shows an empty bar instead of dividing by zero.
            if (Utils.isStringEquals(medal.getMedelLevel(), "GOLD")) {
                holder.progressBar.setProgress(100);
            } else {
                if (targetNum == 0) {
                    holder.progressBar.setProgress(0);
                } else {
                    holder.progressBar.setProgress((int) ((float) progressNumber / targetNum * 100));
                }
            }

            //设置点击事件
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Both branches log the same event group with the level, subject, name and a
                    // "1" or "0" new flag. They differ only in the event name and the screen they
                    // open.
                    if (mode == 1) {
                        StudentStatisticsManager.onEventInfo("m_iI0EZWyWPK",
                                "o_L6ZdLhMwsz",
                                medal.getMedelLevel(), subject, medal.getMedalName(), medal.isIsNew() ? "1" : "0");
                        //班级勋章点击
                        intent = new Intent(context, ClassMedalActivity.class);
                        intent.putExtra("ownerSid", userId);
                        intent.putExtra("medalId", medal.getMedalId());
                        intent.putExtra("subject", subject);
                    } else {
                        StudentStatisticsManager.onEventInfo("m_iI0EZWyWPK",
                                "o_kdI9PGQWPH",
                                medal.getMedelLevel(), subject, medal.getMedalName(), medal.isIsNew() ? "1" : "0");
                        //个人勋章点击
                        intent = new Intent(context, PersonalMedalActivity.class);
                        intent.putExtra("ownerSid", userId);
                        intent.putExtra("medalId", medal.getMedalId());
                        intent.putExtra("subject", subject);
                    }
                    // Clearing the flag on the bean and refreshing the grid hides the new tag
                    // before the next screen opens. A medal that is already seen skips the
                    // refresh.
                    if (medal.isIsNew()) {
                        medal.setIsNew(false);
                        notifyDataSetChanged();
                    }
                    context.startActivity(intent);
                }
            });
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

    }

    private class MedalItemViewHolder {

        public TextView infoText;

        public ImageView iconView;

        public ProgressBar progressBar;

        public ImageView tagView;
    }

    /**
     * The mode is read when a cell is tapped, not at bind time, so a change also applies to taps
     * on cells already shown.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Read at bind time to build each cell's icon URL.
     */
    public void setIconBaseUrl(String baseUrl) {
        this.iconBaseUrl = baseUrl;
    }
}
