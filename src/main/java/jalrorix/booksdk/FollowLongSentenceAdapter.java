/*
 * Binds a list of FollowReadTrackInfo sentence entries into rows, and each row shows plain
 * sentence text, a running evaluation, a collapsed star score or an expanded word-score panel with
 * recording playback. The state of each row lives in its item's isItemCheck, isEvaluation,
 * isExpand and isPlaying flags. The click handlers change these flags across the whole list and
 * then ask RecyclerView to rebind. onBindViewHolder reads the flags to choose what is visible, and
 * for an item marked isEvaluation it starts an evaluation through evaluationMediator, which must
 * be set before such an item is bound. stopEvaluation and reset share the isStopping flag, so a
 * stop request goes out once per evaluation.
 */
package jalrorix.booksdk;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.core_evaluation.bean.EvalResult;
import com.brirafen.core_evaluation.model.WordBean;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jalrorix.commonlib.view.MaxHeightRecyclerView;
import com.jalrorix.commonlib.view.RecordScoreTextView;
import com.jalrorix.commonlib.view.ScoreTextView;
import com.jalrorix.commonlib.view.StarScoreView;
import com.jalrorix.util.AssetChecker;
import com.jalrorix.util.LogHelper;
import com.jalrorix.util.Utils;

import diyi.book.R;
import diyi.book.controller.DyMagicClickReadController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jalrorix.booksdk.bean.FollowReadTrackInfo;
import jalrorix.booksdk.view.FollowLongEvaluationWidgets;

public class FollowLongSentenceAdapter extends RecyclerView.Adapter{
    /**
     * Passed as scoreViews to the word adapter of the checked row only, and cleared each time a
     * checked row with scores is bound, so it holds whatever that latest checked row's adapter
     * puts in it.
     */
    public List<ScoreTextView> scoreTextViews = new ArrayList<>();

    /**
     * Callbacks to the host: onItemClick after the selection flags change, onItemPlay after a
     * playback toggle, onStopPlay when an evaluation starts, and onShowHollow plus smoothScroll
     * posted after an evaluating row is bound.
     */
    public interface ItemActionListener {
        void onItemClick(FollowReadTrackInfo info, int position);

        void onItemPlay(FollowReadTrackInfo info);

        void onStopPlay();

        void onShowHollow(View view);

        void smoothScroll(int position);

    }
    ItemActionListener listener;
    /**
     * Items are changed in place by flipping their flags and are never added or removed here; a
     * null list gives zero rows, and reset tolerates it.
     */
    public CopyOnWriteArrayList<FollowReadTrackInfo> trackInfos;
    /**
     * Taken from the title TextView of the first bound row and then set on every later title, so
     * all rows share that font.
     */
    private Typeface typeface;
    /**
     * Used only for click tracking, and only when it is a DyMagicClickReadController.
     */
    private FrameLayout hostView;
    private Context context;
    public FlexboxLayoutManager flexLayoutManager;
    /**
     * Public and assigned from outside; onBindViewHolder calls it with no null check whenever an
     * item is marked isEvaluation.
     */
    public EvaluationMediator evaluationMediator;
    /**
     * Set once a stop has been requested, and cleared when a new evaluation row is bound or reset
     * runs, so repeated stop clicks send only one request.
     */
    private boolean isStopping;

    /**
     * Builds the view's rectangle in screen coordinates from its measured size, or returns null
     * for a null view. For example, a view measured 100x40 at screen (20, 300) gives left 20, top
     * 300, right 120, bottom 340; before measuring, width and height are 0.
     */
    public static RectF getViewRect(View view) {
        if (view == null) {
            return null;
        } else {
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            int[] position = new int[2];
            view.getLocationOnScreen(position);
            RectF rect = new RectF(
                    (float)position[0],
                    (float)position[1],
                    (float)(width + position[0]),
                    (float)(height + position[1])
            );
            return rect;
        }
    }


    /**
     * Caches the views of follow_longsentence_item so each bind reuses them instead of looking
     * them up again.
     */
    final class ItemViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout rootLayout;
        TextView titleText;
        TextView indexText;
        ImageView starImage;
        Group scoreExpandGroup;
        MaxHeightRecyclerView scoreTitleRv;
        MaxHeightRecyclerView longRecycler;
        StarScoreView longScore;
        RecordScoreTextView integrityText,accuracyText,fluencyText;
        Group longGroup;
        ImageView recordVoiceImage;
        TextView recordText;
        TextView againText;
        ImageView recordPlayIcon;
        FollowLongEvaluationWidgets evaluationWidgets;

        ItemViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.rootView);
            titleText = view.findViewById(R.id.title);
            indexText = view.findViewById(R.id.tvIndex);
            starImage = view.findViewById(R.id.tvScore);
            scoreExpandGroup = view.findViewById(R.id.score_expand_group);
            scoreTitleRv = view.findViewById(R.id.score_title_rv);
            longRecycler = view.findViewById(R.id.long_recycler);
            longScore = view.findViewById(R.id.long_score);
            integrityText = view.findViewById(R.id.follow_read_tv_integrity);
            accuracyText = view.findViewById(R.id.follow_read_tv_accuracy);
            fluencyText = view.findViewById(R.id.follow_read_tv_fluency);
            longGroup = view.findViewById(R.id.long_group);
            recordVoiceImage = view.findViewById(R.id.long_record_voice);
            recordText = view.findViewById(R.id.long_record);
            againText = view.findViewById(R.id.long_again);
            recordPlayIcon = view.findViewById(R.id.long_record_play_icon);
            evaluationWidgets = view.findViewById(R.id.follow_new_evaluation);
        }
    }

    public FollowLongSentenceAdapter(CopyOnWriteArrayList<FollowReadTrackInfo> infoList, ItemActionListener listener, FrameLayout hostView) {
        this.trackInfos = infoList;
        this.listener = listener;
        this.hostView = hostView;
    }



    @Override
    public int getItemCount() {
        return trackInfos == null ? 0 : trackInfos.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept from the parent so it is available outside the bind.
        context = parent.getContext();
        View viewItem  = LayoutInflater.from(context).inflate(R.layout.follow_longsentence_item
                , parent, false);
        ItemViewHolder holder = new ItemViewHolder(viewItem);
        return holder;
    }

    /**
     * Together with playingPosition, records which row's voice animation was started, so a later
     * bind of that same row with isPlaying cleared can stop it.
     */
    private AnimationDrawable playAnimation;
    private int playingPosition;

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder)holder;
        final Context context = holder.itemView.getContext();
        // Holders are kept out of the recycled pool, so a row's animations, countdown and
        // listeners are never carried over to a different position.
        holder.setIsRecyclable(false);
        final FollowReadTrackInfo info = trackInfos.get(position);
        // Position is zero-based, so the third of seven rows shows "3/7".
        itemHolder.indexText.setText(String.format("%d/%d", position + 1, getItemCount()));
        if(typeface == null){
            typeface = itemHolder.titleText.getTypeface();
        }
        String trackInfoText = info.trackInfoBean.track_evaluation;
        itemHolder.titleText.setTypeface(typeface);
        itemHolder.titleText.setText(trackInfoText);
        int bgCheck,bg;
        if (Utils.isPad(context)) {
            bgCheck = R.drawable.long_sentence_index_bg_check_pad;
            bg = R.drawable.long_sentence_index_bg_pad;
        } else {
            bgCheck = R.drawable.long_sentence_index_bg_check;
            bg = R.drawable.long_sentence_index_bg;
        }
        // Checked rows get the highlighted index and row backgrounds; tablet-sized screens use the
        // pad variants of the index drawables.
        itemHolder.indexText.setBackgroundResource(info.isItemCheck ? bgCheck : bg);
        itemHolder.rootLayout.setBackgroundResource(info.isItemCheck ? R.drawable.long_sentence_item_bg_check : R.drawable.long_sentence_item_bg);
        // The click handler captures the position as it was at bind time.
        itemHolder.itemView.setOnClickListener(v-> handleItemClick(info,position,context,v));
        // Every bind of a row marked isEvaluation starts a fresh evaluation of its
        // track_evaluation text and a countdown of the mediator's maximum duration, so notifying
        // this row while the flag is set starts the evaluation again. Tapping the progress icon
        // calls stopEvaluation.
        if(info.isEvaluation) {
            itemHolder.evaluationWidgets.setOnEvaluationProgressIconClickListener(this::stopEvaluation);
            itemHolder.titleText.setVisibility(View.VISIBLE);
            itemHolder.longGroup.setVisibility(View.GONE);
            itemHolder.scoreExpandGroup.setVisibility(View.GONE);
            itemHolder.evaluationWidgets.setVisibility(View.VISIBLE);
            itemHolder.evaluationWidgets.showLottieView();
            // Cleared before starting so that a stop for this new evaluation is not mistaken for a
            // repeat request.
            isStopping = false;
            evaluationMediator.startEvaluation(info.trackInfoBean.track_evaluation, 0L, Boolean.FALSE);
            itemHolder.evaluationWidgets.startCountDown(evaluationMediator.getMaxEvaluationDuration());
            if(listener != null){
                listener.onStopPlay();
            }
            // Queued rather than called directly, so the host receives the row view and scroll
            // request only after this bind has returned.
            itemHolder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    listener.onShowHollow(itemHolder.itemView);
                    listener.smoothScroll(position);
                }
            });
        }else{
            itemHolder.evaluationWidgets.setVisibility(View.GONE);
        }
        // the expanded score view is only shown when not evaluating; the collapsed score view is shown either way
        if(info.scoreDetail != null && !(info.isEvaluation && info.isExpand)) {
            // Expanded view: the full word-score list, the three sub-scores, and the recording
            // play and re-evaluate controls.
            if(info.isExpand){
                itemHolder.scoreExpandGroup.setVisibility(View.GONE);
                itemHolder.recordPlayIcon.setImageResource(info.isPlaying ? R.drawable.recite_result_pause : R.drawable.recite_result_play);
                // Starts the frame animation of the voice icon and remembers this row as the one
                // playing.
                if(info.isPlaying){
                    itemHolder.recordVoiceImage.setBackgroundResource(R.drawable.recite_voice_animation);
                    playAnimation = (AnimationDrawable) itemHolder.recordVoiceImage.getBackground();
                    playAnimation.start();
                    playingPosition = position;
                }else{
                    // Only stops the animation if this row is the one that started it; otherwise
                    // another row's animation keeps running.
                    if(playAnimation != null && playingPosition == position){
                        playAnimation.stop();
                        if(itemHolder.recordVoiceImage != null){
                            itemHolder.recordVoiceImage.setBackgroundResource(R.drawable.recite_result_voice);
                        }
                    }

                }
                if(itemHolder.againText != null){
                    itemHolder.againText.setOnClickListener(v-> handleReEvaluate(info,position,context,v));
                }
                if(itemHolder.recordText != null){
                    // With no usable local recording the play button gets the disabled background;
                    // its click is still set, but handlePlayToggle returns early.
                    boolean empty = !isLocalFileValid(info);
                    itemHolder.recordText.setBackgroundResource(empty ? R.drawable.bg_follow_again_disable : R.drawable.bg_follow_again_selector);
                    itemHolder.recordText.setOnClickListener(v-> handlePlayToggle(info,v));
                }
                if(itemHolder.longRecycler != null){
                    itemHolder.titleText.setVisibility(View.GONE);
                    itemHolder.longGroup.setVisibility(View.VISIBLE);
                    // Maximum list size is scaled from a 375x667 reference screen. For example, a
                    // screen height of 1334 gives 300*1334/667 = 600, and a width of 750 gives
                    // 250*750/375 = 500.
                    int screenHeight = Utils.getScreenSize(context)[1];
                    int lHeight = (int) (300.0F * (screenHeight * 1.0F) / 667.0F);
                    itemHolder.longRecycler.setMaxHeight(lHeight);
                    int screenWidth = Utils.getScreenSize(context)[0];
                    int lWidth = (int) (250.0F * (screenWidth * 1.0F) / 375.0F);
                    itemHolder.longRecycler.setMaxWidth(lWidth);
                }
                EvalResult result = new EvalResult();
                result.score = info.score;
                result.integrity = info.integrity;
                result.fluency = info.fluencyOverall;
                result.pron = info.accuracy;
                List<WordBean> list = new ArrayList<>();
                // scoreDetail and wordDetail are parallel lists joined by underscores. For
                // example, "80_95" with "good_morning" gives the words (good, 80) and (morning,
                // 95). A score that is not an integer throws NumberFormatException, and fewer
                // words than scores throws ArrayIndexOutOfBoundsException.
                String[] scores=info.scoreDetail.split("_");
                String[] words=info.wordDetail.split("_");
                for (int i = 0; i < scores.length; i++) {
                    int score=Integer.parseInt(scores[i]);
                    String text=words[i];
                    list.add(i, new WordBean(text,score));
                }
                EvaluationWordAdapter adapter= new EvaluationWordAdapter(list,result);
                // A new layout manager is made on every bind, and the public field then refers to
                // the one of the most recently bound row.
                flexLayoutManager = new FlexboxLayoutManager(context);
                flexLayoutManager.setFlexDirection(FlexDirection.ROW);
                flexLayoutManager.setFlexWrap(FlexWrap.WRAP);
                flexLayoutManager.setJustifyContent(JustifyContent.CENTER);
                if(info.isItemCheck){
                    scoreTextViews.clear();
                    adapter.scoreViews = scoreTextViews;
                }
                itemHolder.longRecycler.setLayoutManager(flexLayoutManager);
                itemHolder.longRecycler.setAdapter(adapter);
                // A finger lift on the inner list is passed on as a click on the whole row.
                // Returning false still lets the list handle the touch itself, for example
                // scrolling.
                itemHolder.longRecycler.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(event.getAction() == MotionEvent.ACTION_UP){
                            itemHolder.itemView.performClick();
                        }
                        return false;
                    }
                });
                if(itemHolder.longScore != null){
                    itemHolder.longScore.setScore((int) result.score);
                }
                // Each sub-score is shown with a percent sign and its type label from resources.
                itemHolder.fluencyText.setRecordScore(result.fluency,"%",context.getResources().getString(R.string.record_score_type_fluency));
                itemHolder.integrityText.setRecordScore(result.integrity,"%",context.getResources().getString(R.string.record_score_type_integrity));
                itemHolder.accuracyText.setRecordScore(result.pron,"%",context.getResources().getString(R.string.record_score_type_pron));
            }else {
                // The score is mapped to one of seven star images in half-star steps; a status
                // with no case here leaves the previous image.
                Utils.STAR_STATUS status = Utils.getStarStatus(info.score);
                switch (status) {
                    case STAR0:
                        itemHolder.starImage.setImageResource(R.drawable.recite_star_zero);
                        break;
                    case STAR05:
                        itemHolder.starImage.setImageResource(R.drawable.recite_star_half);
                        break;
                    case STAR10:
                        itemHolder.starImage.setImageResource(R.drawable.recite_star_one);
                        break;
                    case STAR15:
                        itemHolder.starImage.setImageResource(R.drawable.recite_star_onehalf);
                        break;
                    case STAR20:
                        itemHolder.starImage.setImageResource(R.drawable.recite_star_two);
                        break;
                    case STAR25:
                        itemHolder.starImage.setImageResource(R.drawable.recite_star_twohalf);
                        break;
                    case STAR30:
                        itemHolder.starImage.setImageResource(R.drawable.recite_star_three);
                        break;
                }
                // Same 375x667-based size limits as the expanded list.
                if(itemHolder.scoreTitleRv != null){
                    int screenHeight = Utils.getScreenSize(context)[1];
                    int lHeight = (int) (300.0F * (screenHeight * 1.0F) / 667.0F);
                    itemHolder.scoreTitleRv.setMaxHeight(lHeight);
                    int screenWidth = Utils.getScreenSize(context)[0];
                    int lWidth = (int) (250.0F * (screenWidth * 1.0F) / 375.0F);
                    itemHolder.scoreTitleRv.setMaxWidth(lWidth);
                }
                EvalResult result = new EvalResult();
                result.score = info.score;
                result.integrity = info.integrity;
                result.fluency = info.fluencyOverall;
                result.pron = info.accuracy;
                List<WordBean> list = new ArrayList<>();
                String[] scores=info.scoreDetail.split("_");
                String[] words=info.wordDetail.split("_");
                for (int i = 0; i < scores.length; i++) {
                    int score=Integer.parseInt(scores[i]);
                    String text=words[i];
                    list.add(i, new WordBean(text,score));
                }

                EvaluationWordAdapter adapter= new EvaluationWordAdapter(list,result);
                flexLayoutManager = new FlexboxLayoutManager(context);
                flexLayoutManager.setFlexDirection(FlexDirection.ROW);
                flexLayoutManager.setFlexWrap(FlexWrap.WRAP);
                flexLayoutManager.setJustifyContent(JustifyContent.CENTER);
                if(info.isItemCheck){
                    scoreTextViews.clear();
                    adapter.scoreViews = scoreTextViews;
                }
                itemHolder.scoreTitleRv.setLayoutManager(flexLayoutManager);
                itemHolder.scoreTitleRv.setAdapter(adapter);
                itemHolder.scoreTitleRv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(event.getAction() == MotionEvent.ACTION_UP){
                            itemHolder.itemView.performClick();
                        }
                        return false;
                    }
                });
                // Shows only the collapsed score group, and hides the title, expanded panel and
                // evaluation widgets.
                itemHolder.scoreExpandGroup.setVisibility(View.VISIBLE);
                itemHolder.titleText.setVisibility(View.GONE);
                itemHolder.longGroup.setVisibility(View.GONE);
                itemHolder.evaluationWidgets.setVisibility(View.GONE);
            }
        }else{
            // Reached when there are no scores yet, or when the item is both evaluating and
            // expanded; the plain sentence text is shown.
            itemHolder.scoreExpandGroup.setVisibility(View.GONE);
            itemHolder.titleText.setVisibility(View.VISIBLE);
            itemHolder.longGroup.setVisibility(View.GONE);
        }

    }

    /**
     * Marks the tapped item checked and evaluating and stops its playback. Every other item is
     * cleared and rebound, then the listener is told, and the tapped row is rebound, which starts
     * the evaluation in onBindViewHolder. isExpand stays set, so the rebind shows the title with
     * the evaluation widgets instead of the scores.
     */
    private void handleReEvaluate(FollowReadTrackInfo info, int position, Context context, View v) {
        if(Utils.isFastClick()) {
            return;
        }
        if(this.listener != null) {
            if(info != null) {
                // Items are matched by track_id, so the tapped item is found by id rather than by
                // list position.
                for(FollowReadTrackInfo trackInfo: trackInfos) {
                    if (trackInfo.trackInfoBean.track_id == info.trackInfoBean.track_id) {
                        info.isItemCheck = true;
                        info.isEvaluation = true;
                        info.isPlaying = false;
                    } else {
                        info.isPlaying = false;
                        trackInfo.isItemCheck = false;
                        trackInfo.isPlaying = false;
                        trackInfo.isEvaluation = false;
                        notifyItemChanged(trackInfos.indexOf(trackInfo));
                    }
                }
                this.listener.onItemClick(info, position);
                notifyItemChanged(trackInfos.indexOf(info));
                if(hostView  != null && hostView instanceof DyMagicClickReadController){
                    // The tracking value joins the main track id and longIndex with an underscore,
                    // for example "12_3".
                    ClickTracker.getInstance()
                            .trackClick(context,((DyMagicClickReadController)hostView).getBookId(),
                                    "智能拆分长句再次评测",info.mainTrackInfo.track_id+"_"+info.longIndex);
                }
            }
        }
    }

    /**
     * Has no fast-click guard, and returns early when the item has no valid local recording. It
     * flips isPlaying on the tapped item, clears playback and selection on all the others, tells
     * the listener, and rebinds every row so the icons and animation follow the flags.
     */
    private void handlePlayToggle(FollowReadTrackInfo info, View v) {
        if(this.listener != null) {
            if(info != null) {
                if(!isLocalFileValid(info)){
                    return;
                }
                for(FollowReadTrackInfo trackInfo: trackInfos) {
                    if (trackInfo.trackInfoBean.track_id == info.trackInfoBean.track_id) {
                        info.isPlaying = !info.isPlaying;
                        info.isItemCheck = true;
                    } else {
                        trackInfo.isPlaying = false;
                        trackInfo.isItemCheck = false;
                    }
                }
                this.listener.onItemPlay(info);
                this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Taps are ignored on a fast click, on a checked item that already has scores, and on an item
     * that is already evaluating. A tap on an item with no scores starts an evaluation; a tap on
     * an item with scores expands it. Other items lose their selection and evaluation marks, and
     * lose playback only when the tapped item has no scores.
     */
    private void handleItemClick(FollowReadTrackInfo info, int position, Context context, View v) {
        if(Utils.isFastClick()) {
            return;
        }
        if (!(info.scoreDetail == null)) {
            if (info.isItemCheck) {
                return;
            }
        }
        if(this.listener != null) {
            if(info != null) {
                if(!info.isEvaluation){
                    for(FollowReadTrackInfo trackInfo: trackInfos) {
                        if (trackInfo.trackInfoBean.track_id == info.trackInfoBean.track_id) {
                            info.isItemCheck = true;
                            if( info.scoreDetail == null) {
                                info.isEvaluation = true;
                                info.isPlaying = false;
                            }else {
                                info.isExpand = true;
                            }
                        } else {
                            trackInfo.isItemCheck = false;
                            if( info.scoreDetail == null) {
                                trackInfo.isPlaying = false;
                            }
                            trackInfo.isEvaluation = false;
                            notifyItemChanged(trackInfos.indexOf(trackInfo));
                        }
                    }
                    this.listener.onItemClick(info, position);
                    // An evaluating row asks for its own scroll from the runnable posted in
                    // onBindViewHolder, so the scroll is requested here only for an expand.
                    if(!info.isEvaluation){
                        this.listener.smoothScroll(position);
                    }
                    notifyItemChanged(trackInfos.indexOf(info));
                    // Tracking fires only when the tap started an evaluation.
                    if(hostView  != null &&info.isEvaluation && hostView instanceof DyMagicClickReadController){
                        ClickTracker.getInstance()
                                .trackClick(context,((DyMagicClickReadController)hostView ).getBookId(),
                                        "智能拆分长句评测",info.mainTrackInfo.track_id+"_"+info.longIndex);
                    }
                }
            }
        }
    }

    private static boolean isLocalFileValid(FollowReadTrackInfo info) {
        if(info == null) {
            return true;
        }
        if(info.localPath == null || TextUtils.isEmpty(info.localPath)) {
            return false;
        }
        File file = new File(info.localPath.replace("file:///", ""));
        if(!file.exists() || AssetChecker.isInvalidFile(file)) {
            return false;
        }
        return true;
    }

    /**
     * Clears every item's evaluating and playing marks, so the next rebind starts no evaluation,
     * and stops an evaluation that is running.
     */
    public final void reset() {
        boolean evaluating = false;
        if (trackInfos != null) {
            for (FollowReadTrackInfo info : trackInfos) {
                evaluating |= info.isEvaluation;
                info.isEvaluation = false;
                info.isPlaying = false;
            }
        }
        // A stop is sent only if some item was still marked as evaluating before its flags were
        // cleared.
        if (evaluating) {
            stopEvaluation();
        }
        // Cleared so that a later evaluation can be stopped again.
        isStopping = false;
    }

    /**
     * Sends the stop and cancels the timeout once; later calls only log until isStopping is
     * cleared by a new evaluation bind or by reset. Does nothing when no mediator has been set.
     */
    public final void stopEvaluation() {
        LogHelper.logMessage("FollowLongSentenceAdapter", 3, "stopEvaluation");
        if(evaluationMediator != null) {
            if(!isStopping) {
                evaluationMediator.stopEvaluation();
                evaluationMediator.cancelEvaluationTimeOut();
                isStopping = true;
                return;
            } else {
                LogHelper.logMessage("FollowLongSentenceAdapter", 3, "evaluationStopping,please waiting!");
            }
        }
    }
}
