/*
 * Shows one medal category per list row: bindClassify sets the row title and gives the row's grid
 * a new MedalGridAdapter built from that category's medals and its classify value. Each grid cell
 * shows the medal's icon, name, "new" tag, progress toward its target and a like animation.
 * Tapping the animation sends a like or unlike request and plays or resets the animation, then 1.5
 * seconds later flips the medal's like flag, moves the shared like count by one and refreshes the
 * outer MultiTypeAdapter. Tapping the cell opens PersonalMedalActivity. Before any like tap,
 * bindData must have supplied the user bean and the adapter, and setImageBaseUrl should run before
 * cells render, because every icon URL starts with that prefix.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.PersonalMedalActivity;
import com.Vellavio.mobile.homework.primary.api.MedalCancelApiParameter;
import com.Vellavio.mobile.homework.primary.api.StudentMetalResponse;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.bean.MedalClassifiesBean;
import com.Vellavio.mobile.homework.primary.bean.UserMedalBean;
import com.Vellavio.mobile.homework.primary.view.ScrollDisableGridView;
import com.airbnb.lottie.LottieAnimationView;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class MedalClassifyBinder extends ItemViewBinder {

    /**
     * Set each time a row view is inflated in createClassifyHolder. MedalGridAdapter uses it to
     * inflate cells, load images, build intents and start the activity, so no cell can render
     * before at least one row holder exists.
     */
    private Context context;
    /**
     * Sent as the "ownerSid" extra when a medal cell opens the detail screen.
     */
    private String ownerSid;
    /**
     * Filled by bindData. The like handler reads and writes its like count and then refreshes the
     * adapter, so both must be set before a like tap.
     */
    private UserMedalBean userMedal;
    private MultiTypeAdapter adapter;
    /**
     * Prefix joined by plain string concatenation with each medal's image path to build the icon
     * URL.
     */
    private String imageBaseUrl;
    /**
     * There is one flag on the binder, and every grid adapter it creates shares it. While a like
     * is pending for its 1.5 seconds, taps on the like animation of any medal in any category are
     * ignored.
     */
    private boolean likeInProgress = false;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindClassify((BaseRecyclerViewHolder) holder, (MedalClassifiesBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createClassifyHolder(inflater, parent);
    }

    public MedalClassifyBinder(String sid) {
        this.ownerSid = sid;
    }

    protected BaseRecyclerViewHolder createClassifyHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.user_medal_list_layout, parent, false);
        context = view.getContext();
        return new BaseRecyclerViewHolder(view);
    }

    /**
     * A new adapter is built on every bind, so a recycled row never keeps the previous category's
     * medals. The classify value becomes the adapter's subject, which goes into statistics events
     * and the detail-screen extra.
     */
    protected void bindClassify(BaseRecyclerViewHolder holder, MedalClassifiesBean medalClassifiesBean) {
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        ScrollDisableGridView gridView = (ScrollDisableGridView) holder.getView(R.id.grid_view);
        tvTitle.setText(medalClassifiesBean.getClassifyName());
        List<MedalClassifiesBean.MedalsBean> medals = medalClassifiesBean.getMedals();
        MedalGridAdapter medalGridAdapter = new MedalGridAdapter(medals,medalClassifiesBean.getClassify());
        gridView.setAdapter(medalGridAdapter);
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    public void bindData(UserMedalBean userMedal, MultiTypeAdapter adapter) {
        this.userMedal = userMedal;
        this.adapter = adapter;
    }

    /**
     * An empty id returns without sending anything. isLiked is the state before the toggle. The
     * click handler does not wait for this request, because both callbacks do nothing.
     */
    public void sendMedalLike(String medalResultId, boolean isLiked) {
        if (Utils.isStringEmpty(medalResultId)) {
            return;
        }
        MedalCancelApiParameter medalCancelApiParameter = new MedalCancelApiParameter(medalResultId, isLiked);
        RequestDispatcher.dispatchRequest(medalCancelApiParameter, new ApiRequestListener() {

            @Override
            public void onSuccess(ApiResponseData response) {
                // the result is not used further
                if (response instanceof StudentMetalResponse) {
                }
            }

            @Override
            public void onError(int errorCode, String messaage) {

            }
        });
    }


    /**
     * Grid adapter for one category. It keeps that category's medal list and subject and builds
     * each cell's views and click handlers.
     */
    public class MedalGridAdapter extends BaseAdapter {
        private List<MedalClassifiesBean.MedalsBean> medals;
        private String subject;
        public MedalGridAdapter(List<MedalClassifiesBean.MedalsBean> medals,String subject) {
            this.medals = medals;
            this.subject=subject;
        }

        @Override
        public int getCount() {
            // A null medal list gives an empty grid instead of throwing.
            return medals == null ? 0 : medals.size();
        }

        @Override
        public Object getItem(int position) {
            return getMedal(position);
        }

        /**
         * Returns null for a null list or an out-of-range position instead of throwing, so getItem
         * is safe to call with any index.
         */
        public MedalClassifiesBean.MedalsBean getMedal(int pos) {
            if (medals == null || pos < 0 || pos >= medals.size()) {
                return null;
            }
            return medals.get(pos);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Holder pattern: a new cell is inflated once and its subviews are stored in its tag.
            // A recycled convertView gets its holder back from the tag, so findViewById is not
            // repeated.
            MedalGridViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.user_medal_student_grid_item_layout, null, false);
                holder = new MedalGridViewHolder();
                holder.infoView = (TextView) convertView.findViewById(R.id.tv_info);
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_user_icon);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
                holder.tagView = (ImageView) convertView.findViewById(R.id.iv_tag);
                holder.lottieView = (LottieAnimationView) convertView.findViewById(R.id.user_medal_lottie);
                convertView.setTag(holder);
            } else {
                holder = (MedalGridViewHolder) convertView.getTag();
            }

            final MedalClassifiesBean.MedalsBean medal = medals.get(position);
            // Placeholder and error both show the default medal icon, so a failed or slow load
            // still shows a medal shape.
            String imgUrl = medal.getImgUrl();
            ImageLoader.with(context).url(imageBaseUrl + imgUrl)
                    .placeHolder(R.drawable.user_medal_icon)
                    .error(R.drawable.user_medal_icon)
                    .into(holder.iconView);
            holder.infoView.setText(medal.getMedalName());
            holder.tagView.setVisibility(medal.isIsNew() ? View.VISIBLE : View.GONE);

            // The cast to float keeps the fraction from becoming zero under integer division. For
            // example, progress 3 of target 4 gives 3/4f = 0.75, times 100 = 75. A zero target
            // shows an empty bar instead of dividing.
            int progressNumber = medal.getProgressNumber();
            int targetNum = medal.getTargetNum();
            if (Utils.isStringEquals(medal.getMedelLevel(), "GOLD")) {
                //只要是金色的，进度条100%
                holder.progressBar.setProgress(100);
            } else {
                //没有达到金色的，进度条计算百分比
                if (targetNum == 0) {
                    holder.progressBar.setProgress(0);
                } else {
                    holder.progressBar.setProgress((int) (progressNumber / (float) targetNum * 100));
                }
            }

            // liked is captured when the cell is bound. The click handler keeps that snapshot, so
            // the next tap only sees the new state after the cell is rebound through
            // notifyDataSetChanged.
            final LottieAnimationView lottieAnimationView = holder.lottieView;
            final boolean liked = medal.isIsLike();
            if (liked) {
                lottieAnimationView.setProgress(100);
            } else {
                lottieAnimationView.setProgress(0);
            }
            lottieAnimationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A medal the user has not obtained shows a toast and returns before the
                    // pending flag is set, so no request is sent.
                    boolean obtain = medal.isObtain();
                    if (!obtain) {
                        YQZYToast.getCustomToast("对方未获得该勋章").show();
                        return;
                    }
                    if(likeInProgress){
                        return;
                    }
                    likeInProgress=true;
                    // The statistics event carries the medal level, subject and name, plus an
                    // action label that differs for an unlike and a like.
                    StudentStatisticsManager.onEventInfo("m_iI0EZWyWPK", "o_aJa1lPRaZI",medal.getMedelLevel(),subject,medal.getMedalName(),liked?"取消":"点赞");
                    sendMedalLike(medal.getMedalResultId(), liked);
                    // The count is read at tap time, so the value written after the delay is that
                    // snapshot plus or minus one.
                    final int likeNum = userMedal.getLikeNum();
                    // Unliking resets the animation at once. Liking plays it during the delay
                    // before the refresh.
                    if (liked) {
                        lottieAnimationView.setProgress(0);
                    } else {
                        lottieAnimationView.playAnimation();
                    }
                    // The Handler is created inside onClick, which runs on the main thread, so the
                    // Runnable runs there too. After 1500 ms it flips the like flag and changes
                    // the count, for example 10 becomes 11 on a like or 9 on an unlike. It then
                    // refreshes the list and clears the pending flag.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            medal.setIsLike(!liked);
                            if (liked) {
                                userMedal.setLikeNum(likeNum - 1);
                            } else {
                                userMedal.setLikeNum(likeNum + 1);
                            }
                            adapter.notifyDataSetChanged();
                            likeInProgress=false;
                        }
                    }, 1500);
                }
            });

            // Tapping the cell outside the like animation logs the same event without an action
            // label, then opens the detail screen with the owner, medal id and subject.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StudentStatisticsManager.onEventInfo("m_iI0EZWyWPK", "o_aJa1lPRaZI",medal.getMedelLevel(),subject,medal.getMedalName());
                    Intent intent = new Intent(context, PersonalMedalActivity.class);
                    intent.putExtra("ownerSid", ownerSid);
                    intent.putExtra("medalId", medal.getMedalId());
                    intent.putExtra("subject", subject);
                    context.startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Stores a cell's subviews so a recycled cell can be rebound without looking them up again.
     */
    private class MedalGridViewHolder {
        public ImageView iconView;
        public TextView infoView;
        public ProgressBar progressBar;
        public ImageView tagView;
        public LottieAnimationView lottieView;
    }

}
