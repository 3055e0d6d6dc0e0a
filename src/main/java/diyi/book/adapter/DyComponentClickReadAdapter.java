/*
 * Binds book pages into the reader pager and manages what each page item lays over its image. bind
 * asks the controller's resource loader for the page's task and shows its progress until the task
 * reaches state 2. It then decodes the image on a new thread, and back on the main thread shows
 * it, builds the control overlays and fires the one-shot load listener. Overlay frames are placed
 * from each control's mapped rectangle, and placement runs again on every layout change. Attached
 * holders are registered on EventBus and react to NewClickRefreshEvent by event name, while string
 * payloads of notifyItemChanged refresh timers, check-ins and energy badges without a full bind.
 * The static set of bound holders lets the static helpers reach every page now shown.
 */
package diyi.book.adapter;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.tools.utils.Logger;
import com.jalrorix.commonlib.model.BindPracticeFeedbackInfo;
import com.jalrorix.commonlib.model.BookgetDakaResponeDataModel;

import core.book.event.DyFollowReadEvent;
import core.book.view.DyComponentScoreView;

import diyi.book.R;
import diyi.book.bean.PagesDTO;
import diyi.book.controller.DyMagicClickReadController;
import diyi.book.event.DyReciteReadEvent;
import diyi.book.event.DyStudyEvent;
import diyi.book.views.DyComponentClickReadActivity;
import diyi.book.views.DyComponentClickReadView;
import diyi.book.views.DyComponentDaKaView;
import diyi.book.views.DyComponentTongJiView;
import diyi.book.views.DyComponentjiShiView;
import diyi.book.views.DyRepeatShadowView;
import diyi.book.views.GuaKaParentFrameLayoutView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import app.book.helper.BookPageImageLoader;
import app.book.helper.ClickReadResourceLoader;

import jalrorix.booksdk.event.NewClickRefreshEvent;
import jalrorix.booksdk.sdk.BookFileManager;
import jalrorix.booksdk.view.ScoreGroup;
import jalrorix.booksdk.view.VideoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pager adapter of the reader: one item per book page (dy_click_new_layout_book_page_item_component).
 * A holder shows its page once the page's resources are loaded, lays the page's overlays
 * (check-in, timer, count and score controls, page videos and micro-lesson videos) over the
 * image, and takes the NewClickRefreshEvent refreshes posted for its position (-1 reaches all).
 */
public class DyComponentClickReadAdapter extends RecyclerView.Adapter<DyComponentClickReadAdapter.ClickReadHolder> {

    private static final String TAG = "NewClickReadAdapter";

    /** Holders now bound to a page; stopAnswerAnimations walks them. */
    private static final Set<ClickReadHolder> boundHolders = Collections.newSetFromMap(new WeakHashMap<>());

    public interface LoadListener {
        /** The page at this adapter position has its image shown. */
        void onSuccess(int position);
    }

    /**
     * Pages in pager order; adapter positions index into this list, and setData replaces its
     * contents.
     */
    public final List<PagesDTO> displayPages = new ArrayList<>();
    /** The pager's selected position, set by the activity on each page change. */
    public int currentPosition;
    /** Called once, by the next holder whose page finishes loading; then cleared. */
    public LoadListener loadListener;
    /** True after the first page item has been laid out. */
    public boolean layoutReady;

    final DyComponentClickReadActivity activity;
    /**
     * Shared by every holder, which takes the resource loader, the current page, speed, energy and
     * micro-lesson helpers from it.
     */
    final DyMagicClickReadController controller;
    String bookId;

    public DyComponentClickReadAdapter(DyComponentClickReadActivity activity, DyMagicClickReadController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    public void setData(List<PagesDTO> pages, String bookId) {
        // bookId is stored before notifying, so the holders rebound by notifyDataSetChanged load
        // files of the new book.
        this.bookId = bookId;
        displayPages.clear();
        if (pages != null) {
            displayPages.addAll(pages);
        }
        notifyDataSetChanged();
    }

    /** Stops the answer reveal on every page shown, when answer mode is left. */
    public static void stopAnswerAnimations() {
        // Iterates a copy so the set can change during the loop without a
        // ConcurrentModificationException.
        for (ClickReadHolder holder : new ArrayList<>(boundHolders)) {
            holder.pageView.startAnswerAnswer(false);
        }
    }

    /** True while a video plays on a page now shown. */
    public static boolean isVideoPlaying() {
        // videoViews holds at most one player per holder, because playVideo stops the others
        // before adding its own.
        for (ClickReadHolder holder : new ArrayList<>(boundHolders)) {
            for (VideoView videoView : holder.videoViews.values()) {
                if (videoView.isPlaying()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return displayPages.size();
    }

    @NonNull
    @Override
    public ClickReadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dy_click_new_layout_book_page_item_component, parent, false);
        return new ClickReadHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ClickReadHolder holder, int position) {
        holder.bind(displayPages.get(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull ClickReadHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads apply only while the holder still shows the same page object. Otherwise, or
        // with no payloads, the full bind runs; non-String payloads are ignored.
        if (payloads.isEmpty() || holder.page != displayPages.get(position)) {
            onBindViewHolder(holder, position);
            return;
        }
        for (Object payload : payloads) {
            if (payload instanceof String) {
                holder.onPayload((String) payload);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ClickReadHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The check avoids registering twice. EventBus rejects a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(holder)) {
            // The subscription is sticky, so a newly registered holder at once receives the last
            // NewClickRefreshEvent posted.
            EventBus.getDefault().register(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ClickReadHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Detached items get no more events, and their page videos are stopped and removed.
        EventBus.getDefault().unregister(holder);
        holder.stopVideos();
    }

    @Override
    public void onViewRecycled(@NonNull ClickReadHolder holder) {
        super.onViewRecycled(holder);
        boundHolders.remove(holder);
        holder.stopVideos();
        // A null page marks the holder as unbound. onRefreshEvent then ignores events, a pending
        // decode for the old page is dropped, and the next bind clears the old overlays.
        holder.page = null;
    }

    /**
     * One page item. The maps of the base class hold the frames laid over the page: magicFrames
     * the micro-lesson video frames and clickReadFrames the check-in, timer, count and score
     * frames, each keyed by control id with its control in the matching info map.
     */
    public static class ClickReadHolder extends DyBaseMagicClickReadVH {
        final DyComponentClickReadAdapter adapter;
        /**
         * Passed to the page view as both controller and callback, so taps on the page reach the
         * controller.
         */
        public final DyMagicClickReadController controller;
        public final DyComponentClickReadView pageView;
        public final FrameLayout scoreLayout;
        /** Holds the energy progress badges and the energy animations of the page's controls. */
        public final FrameLayout energyLayout;
        public final FrameLayout audioLayout;
        final FrameLayout dakaLayout;
        final FrameLayout jishiLayout;
        final FrameLayout tongjiLayout;
        final LinearLayout loadingLayout;
        final ProgressBar loadingProgress;
        final TextView loadingText;
        final LinearLayout errorLayout;
        final TextView errorText;
        final TextView pageNumView;
        final DyRepeatShadowView repeatShadow;
        final GuaKaParentFrameLayoutView guaguakaLayout;
        /** Page videos being played on this page, by URL. */
        public final Map<String, PagesDTO.VideoInfoBean> videoInfos = new HashMap<>();
        /**
         * Player views by video URL; the keys always match videoInfos, since both maps are written
         * and cleared together.
         */
        final Map<String, VideoView> videoViews = new HashMap<>();
        /**
         * Score views by control id string, filled by addOverlays for the three evaluation types;
         * showDigitalScore looks them up.
         */
        final Map<String, DyComponentScoreView> scoreViews = new HashMap<>();
        /**
         * Energy badges by control id, created on demand by refreshEnergy.
         */
        final Map<Integer, TextView> energyViews = new HashMap<>();
        /**
         * Tracks chosen for repeat play: the start track alone after repeat_begin_track, then the
         * whole span after repeat_end_track.
         */
        final List<PagesDTO.TrackInfoBean> repeatRange = new ArrayList<>();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * The page shown, compared by reference to detect a page change; null once the holder is
         * recycled.
         */
        PagesDTO page;
        /**
         * Adapter position given to bind; used as the key into page.energyMap and passed to the
         * load listener.
         */
        int position = -1;
        /**
         * True once this page's bitmap is in the page view, so binding the same page again only
         * refreshes the overlays.
         */
        boolean imageShown;

        ClickReadHolder(@NonNull View itemView, DyComponentClickReadAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            this.controller = adapter.controller;
            pageView = itemView.findViewById(R.id.item);
            scoreLayout = itemView.findViewById(R.id.score_layout);
            energyLayout = itemView.findViewById(R.id.energy_progress_layout);
            audioLayout = itemView.findViewById(R.id.audioLayout);
            dakaLayout = itemView.findViewById(R.id.daka_layout);
            jishiLayout = itemView.findViewById(R.id.jishi_layout);
            tongjiLayout = itemView.findViewById(R.id.tongji_layout);
            loadingLayout = itemView.findViewById(R.id.click_res_progress);
            loadingProgress = itemView.findViewById(R.id.click_res_loading_progress);
            loadingText = itemView.findViewById(R.id.click_res_loading_text);
            errorLayout = itemView.findViewById(R.id.error_layout);
            errorText = itemView.findViewById(R.id.error_layout_txt);
            pageNumView = itemView.findViewById(R.id.pageNumView);
            repeatShadow = itemView.findViewById(R.id.repeatShadow);
            guaguakaLayout = itemView.findViewById(R.id.guaguakaLayout);
            pageView.setController(controller);
            pageView.setCallback(controller);
            // Retry clears imageShown so bind decodes the image again instead of only rebuilding
            // overlays.
            itemView.findViewById(R.id.error_layout_btn).setOnClickListener(v -> {
                if (page != null) {
                    imageShown = false;
                    bind(page, position);
                }
            });
            // Any layout pass of the item marks the adapter ready and places the overlays again,
            // since the page view's size or offset may have changed.
            itemView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
                adapter.layoutReady = true;
                layoutOverlays();
            });
            // The page view's own layout changes, such as a new size after the image is set, also
            // place the overlays again.
            pageView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> layoutOverlays());
        }

        void bind(PagesDTO page, int position) {
            // A different page object drops every overlay of the previous page and forces a fresh
            // decode; the same object keeps them.
            if (this.page != page) {
                clearOverlays();
                imageShown = false;
            }
            this.page = page;
            this.position = position;
            boundHolders.add(this);
            pageView.setBookPage(controller, page);
            pageView.setConfigs(controller.isProOrProExpEngine());
            guaguakaLayout.setMController(controller);
            guaguakaLayout.setAnswerInfo(page.answer_info);
            pageNumView.setText(page.pageNo > 0 ? String.valueOf(page.pageNo) : "");
            repeatShadow.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            ClickReadResourceLoader loader = controller.getResourceLoader();
            // The resource loader owns the download state. A page with no task is queued and then
            // looked up again.
            ClickReadResourceLoader.ResourceTask task = loader.findTask(page);
            if (task == null) {
                loader.addPage(page, adapter.bookId);
                task = loader.findTask(page);
            }
            // Any state other than 2 shows the task's progress and returns. Nothing here checks
            // the task again, so the image appears only on a later bind; if no task exists even
            // after addPage, decoding goes ahead.
            if (task != null && task.state != 2) {
                showLoading(task.progress);
                return;
            }
            if (!imageShown) {
                // Shows 100% while the decode runs, because the resources are already in place.
                showLoading(100);
                loadImage(page, position);
            } else {
                addOverlays();
            }
        }

        private void showLoading(int progress) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.VISIBLE);
            loadingProgress.setProgress(progress);
            loadingText.setText("加载中 " + progress + "%");
        }

        /** Decodes the page image off the main thread and shows it, then lays the overlays. */
        private void loadImage(final PagesDTO page, final int position) {
            // bookId is read now, on the main thread, so the decode uses the book set at bind
            // time.
            final String bookId = adapter.bookId;
            new Thread(() -> {
                final Bitmap bitmap = BookPageImageLoader.decodeBitmap(null, page, bookId);
                mainHandler.post(() -> {
                    // The holder may have been rebound or recycled during the decode; a result for
                    // a page it no longer shows is dropped.
                    if (this.page != page) {
                        return;
                    }
                    // A null bitmap swaps the loading view for the error view, whose retry button
                    // binds again.
                    if (bitmap == null) {
                        loadingLayout.setVisibility(View.GONE);
                        errorText.setText("页面加载失败，请重试");
                        errorLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    loadingLayout.setVisibility(View.GONE);
                    pageView.setOri(page.oriWidth, page.oriHeight);
                    pageView.setImageBitmap(bitmap);
                    // OCR runs only for the controller's current page, not for other pages the
                    // pager has bound.
                    if (page == controller.getCurrentPage()) {
                        DyMagicClickReadController.runImageOcr(controller, bitmap);
                    }
                    imageShown = true;
                    addOverlays();
                    // The listener is cleared before the call, so it fires once, for whichever
                    // holder finishes first.
                    LoadListener listener = adapter.loadListener;
                    if (listener != null) {
                        adapter.loadListener = null;
                        listener.onSuccess(position);
                    }
                });
            }, "page-image-" + page.id).start();
        }

        /**
         * Emptying the maps as well makes addOverlays build fresh frames for the next page.
         */
        private void clearOverlays() {
            stopVideos();
            releaseWkFrames();
            dakaLayout.removeAllViews();
            jishiLayout.removeAllViews();
            tongjiLayout.removeAllViews();
            scoreLayout.removeAllViews();
            energyLayout.removeAllViews();
            clickReadFrames.clear();
            clickReadControlInfos.clear();
            scoreViews.clear();
            energyViews.clear();
            repeatRange.clear();
        }

        /** Builds the control overlays of the page once; their places follow the page's matrix. */
        private void addOverlays() {
            // Frames are built only while none exist. With no page, no control_info or frames
            // already built, only their state and places are refreshed.
            if (page == null || page.control_info == null || !clickReadFrames.isEmpty()) {
                updateOverlays();
                return;
            }
            for (PagesDTO.ControlInfoBean control : page.control_info) {
                String type = control.getDetail("控制类型");
                // Controls without a 控制类型 detail are skipped, and so are unknown types through the
                // final else, whose frame is never added anywhere.
                if (TextUtils.isEmpty(type)) {
                    continue;
                }
                // Maps key controls by their id as a string, so control 42 is "42".
                String key = String.valueOf(control.control_id);
                FrameLayout frame = new FrameLayout(itemView.getContext());
                if (type.equals("主观打卡")) {
                    frame.addView(new DyComponentDaKaView(itemView.getContext(), controller, control));
                    dakaLayout.addView(frame);
                } else if (type.equals("计时器")) {
                    frame.addView(new DyComponentjiShiView(itemView.getContext(), control.control_id, adapter.bookId, page, type,
                            controller.getBookLesson(), controller, control.getDetail("样式"), control.getDetail("付费"), control));
                    jishiLayout.addView(frame);
                } else if (type.equals("练习统计")) {
                    frame.addView(new DyComponentTongJiView(itemView.getContext(), control, page, adapter.bookId, controller.getBookLesson(), controller));
                    tongjiLayout.addView(frame);
                } else if (type.equals("朗读评测评价") || type.equals("遮罩背诵评价") || type.equals("练习评价")) {
                    DyComponentScoreView scoreView = new DyComponentScoreView(itemView.getContext());
                    scoreView.init(control);
                    frame.addView(scoreView);
                    scoreLayout.addView(frame);
                    scoreViews.put(key, scoreView);
                } else {
                    continue;
                }
                clickReadFrames.put(key, frame);
                clickReadControlInfos.put(key, control);
            }
            updateOverlays();
        }

        /** Refreshes the overlays from the page's stored statuses. */
        private void updateOverlays() {
            if (page == null) {
                return;
            }
            // Check-in statuses are keyed by page.pagePosition. A view matches a status when the
            // model's interaction_node_id, as text, equals the control's 交互点id detail.
            List<BookgetDakaResponeDataModel> dakaList = page.dakaStatusMap.get(page.pagePosition);
            for (Map.Entry<String, FrameLayout> entry : clickReadFrames.entrySet()) {
                PagesDTO.ControlInfoBean control = clickReadControlInfos.get(entry.getKey());
                View child = entry.getValue().getChildCount() > 0 ? entry.getValue().getChildAt(0) : null;
                if (child instanceof DyComponentDaKaView) {
                    // Without a matching status, the check-in view shows only the control's 标题.
                    BookgetDakaResponeDataModel status = null;
                    if (dakaList != null) {
                        for (BookgetDakaResponeDataModel model : dakaList) {
                            if (String.valueOf(model.interaction_node_id).equals(control.getDetail("交互点id"))) {
                                status = model;
                                break;
                            }
                        }
                    }
                    if (status != null) {
                        ((DyComponentDaKaView) child).showDakaStatus(status, page, adapter.bookId);
                    } else {
                        ((DyComponentDaKaView) child).setTitle(control.getDetail("标题"));
                    }
                } else if (child instanceof DyComponentjiShiView) {
                    // A timer is updated only when jishiMap holds a time for its control;
                    // otherwise it keeps what it shows.
                    Integer time = page.jishiMap.get(control.control_id);
                    if (time != null) {
                        ((DyComponentjiShiView) child).setTime(time);
                    }
                } else if (child instanceof DyComponentTongJiView) {
                    ((DyComponentTongJiView) child).setBookPageInfo(control, page);
                }
            }
            // Energy and placement run last, so new badges and changed views land in place.
            refreshEnergy();
            layoutOverlays();
        }

        /** Places every overlay frame on its control's rectangle in view pixels. */
        void layoutOverlays() {
            // Places control frames, then micro-lesson frames, page videos and energy badges, each
            // from its own info map.
            for (Map.Entry<String, FrameLayout> entry : clickReadFrames.entrySet()) {
                place(entry.getValue(), clickReadControlInfos.get(entry.getKey()));
            }
            for (Map.Entry<String, FrameLayout> entry : magicFrames.entrySet()) {
                place(entry.getValue(), magicControlInfos.get(entry.getKey()));
            }
            for (Map.Entry<String, VideoView> entry : videoViews.entrySet()) {
                PagesDTO.VideoInfoBean video = videoInfos.get(entry.getKey());
                if (video != null) {
                    placeRect(entry.getValue(), video.trackRect, video.video_left, video.video_top, video.video_right, video.video_bottom);
                }
            }
            for (Map.Entry<Integer, TextView> entry : energyViews.entrySet()) {
                // Badges hold no control, so each is matched back to page.control_info by id; a
                // badge whose control is gone keeps its last place.
                PagesDTO.ControlInfoBean control = findControl(entry.getKey());
                if (control != null) {
                    place(entry.getValue(), control);
                }
            }
        }

        private void place(View view, PagesDTO.ControlInfoBean control) {
            if (control != null) {
                placeRect(view, control.trackRect, control.control_left, control.control_top, control.control_right, control.control_bottom);
            }
        }

        /**
         * Uses the rectangle the page view mapped on its last draw; before the first draw the
         * relative bounds are spread over the page view.
         */
        private void placeRect(View view, RectF mapped, float left, float top, float right, float bottom) {
            RectF rect = mapped;
            // The fallback treats the bounds as fractions of the page view: 0.1 to 0.5 on a
            // 1000x800 view gives (100,80)-(500,400). A page view with no size yet leaves the view
            // where it is.
            if (rect == null || rect.isEmpty()) {
                int w = pageView.getWidth();
                int h = pageView.getHeight();
                if (w == 0 || h == 0) {
                    return;
                }
                rect = new RectF(left * w, top * h, right * w, bottom * h);
            }
            // Existing FrameLayout params are reused; any other params are replaced by fresh ones.
            FrameLayout.LayoutParams lp = view.getLayoutParams() instanceof FrameLayout.LayoutParams
                    ? (FrameLayout.LayoutParams) view.getLayoutParams()
                    : new FrameLayout.LayoutParams(0, 0);
            // At least 1 pixel each way, so a tiny or rounded-away rectangle still gives the view
            // a size.
            int width = Math.max(1, Math.round(rect.width()));
            int height = Math.max(1, Math.round(rect.height()));
            // The rectangle is in page-view coordinates; adding the page view's left and top moves
            // it into its parent's.
            int x = Math.round(rect.left) + pageView.getLeft();
            int y = Math.round(rect.top) + pageView.getTop();
            // Params are set only when something changed. setLayoutParams requests a layout, and
            // the layout-change listeners that call this would otherwise loop.
            if (lp.width != width || lp.height != height || lp.leftMargin != x || lp.topMargin != y) {
                lp.width = width;
                lp.height = height;
                lp.leftMargin = x;
                lp.topMargin = y;
                view.setLayoutParams(lp);
            }
        }

        private PagesDTO.ControlInfoBean findControl(int controlId) {
            if (page != null && page.control_info != null) {
                for (PagesDTO.ControlInfoBean control : page.control_info) {
                    if (control.control_id == controlId) {
                        return control;
                    }
                }
            }
            return null;
        }

        /** Shows the energy collected so far on each credit control of the page, as "current/total". */
        private void refreshEnergy() {
            if (page == null) {
                return;
            }
            // Energy lists are keyed by adapter position, unlike check-ins, which use
            // pagePosition. A page with no list keeps its badges as they are.
            List<PagesDTO.TrackEnergy> energies = page.energyMap.get(position);
            if (energies == null) {
                return;
            }
            for (PagesDTO.TrackEnergy energy : energies) {
                TextView view = energyViews.get(energy.controlId);
                if (view == null) {
                    view = new TextView(itemView.getContext());
                    view.setTextSize(10);
                    view.setTextColor(0xffffffff);
                    view.setBackgroundColor(0x99000000);
                    // New badges start at 0x0 and get their size from place below.
                    energyLayout.addView(view, new FrameLayout.LayoutParams(0, 0));
                    energyViews.put(energy.controlId, view);
                }
                // Current is capped at total: 7 of 5 shows "5/5", and 3 of 5 shows "3/5".
                view.setText(Math.min(energy.current, energy.total) + "/" + energy.total);
                place(view, findControl(energy.controlId));
            }
        }

        /** Payloads of notifyItemChanged from the activity and the energy helper. */
        void onPayload(String payload) {
            // update_jishi and update_daka refresh statuses, energy_type_show and energy_type_hide
            // toggle the whole badge layer, and any other energy_type_ payload refreshes the
            // badges and redraws the page.
            switch (payload) {
                case "update_jishi":
                case "update_daka":
                    updateOverlays();
                    break;
                case "energy_type_show":
                    energyLayout.setVisibility(View.VISIBLE);
                    break;
                case "energy_type_hide":
                    energyLayout.setVisibility(View.GONE);
                    break;
                default:
                    if (payload.startsWith("energy_type_")) {
                        refreshEnergy();
                        pageView.forceInvalidate();
                    }
                    break;
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void onRefreshEvent(NewClickRefreshEvent event) {
            // Unbound holders ignore events; an event without a name is ignored too.
            if (page == null || event == null || event.event == null) {
                return;
            }
            // Position -1 reaches every attached holder; any other value reaches only the holder
            // at that adapter position.
            if (event.position != -1 && event.position != getBindingAdapterPosition()) {
                return;
            }
            Object obj = event.obj;
            switch (event.event) {
                case "practice_feedback_dialog_close":
                    if (obj instanceof BindPracticeFeedbackInfo) {
                        pageView.handlePracticeState(((BindPracticeFeedbackInfo) obj).getAnalysis_id(), ((BindPracticeFeedbackInfo) obj).is_correct());
                    } // and redrawn, as below
                case "invalidate":
                    pageView.forceInvalidate();
                    break;
                case "collection_wrong":
                    // The payload is cast to Long here, so this event is expected to carry a Long.
                    pageView.collectionedStep1((Long) obj);
                    pageView.forceInvalidate();
                    break;
                case "show_track_finish":
                    pageView.showTrackFinish();
                    break;
                case "refresh_update_guaguaka":
                    guaguakaLayout.setAnswerInfo(page.answer_info);
                    guaguakaLayout.invalidate();
                    pageView.forceInvalidate();
                    break;
                case "start_track_anim":
                    if (obj instanceof PagesDTO.TrackInfoBean) {
                        pageView.startClickAnim((PagesDTO.TrackInfoBean) obj);
                    }
                    break;
                case "stop_track_anim":
                    pageView.stopClickAnim(false);
                    break;
                case "start_answer_anim":
                    pageView.startAnswerAnswer(true);
                    break;
                case "stop_answer_anim":
                    pageView.startAnswerAnswer(false);
                    break;
                case "anim_click_area":
                    pageView.startRectTipsAnim();
                    break;
                case "cancel_anim_click_area":
                    pageView.hideRectTipsAnim();
                    break;
                case "show_click_area":
                    pageView.setShowTips(true);
                    break;
                case "hide_click_area":
                    pageView.setShowTips(false);
                    break;
                case "enable_zoom":
                    pageView.setEnableZoom(true);
                    break;
                case "disable_zoom":
                    pageView.setEnableZoom(false);
                    // Turning zoom off also returns the page to its minimum scale.
                    pageView.setScale(pageView.getMinimumScale());
                    break;
                case "reset_scale":
                    pageView.setScale(pageView.getMinimumScale());
                    // Returns the page to its minimum scale.
                    break;
                case "setReadViewConfigs":
                    pageView.setConfigs(controller.isProOrProExpEngine());
                    break;
                case "set_speed":
                    if (obj instanceof Float) {
                        for (VideoView video : videoViews.values()) {
                            video.setSpeed((Float) obj);
                        }
                    }
                    break;
                case "show_repeat_shadow":
                    // While the range is chosen every track stays open to taps; a chosen range
                    // alone stays open once both ends are set.
                    repeatShadow.setVisibility(View.VISIBLE);
                    repeatShadow.update(repeatRange.size() > 1 ? new ArrayList<>(repeatRange) : pageTracks(), pageView.bmpScale);
                    break;
                case "hide_repeat_shadow":
                    repeatShadow.setVisibility(View.GONE);
                    break;
                case "repeat_begin_track":
                    // A new start discards any earlier range; the start is kept alone until
                    // repeat_end_track fills in the span.
                    repeatRange.clear();
                    if (obj instanceof PagesDTO.TrackInfoBean) {
                        repeatRange.add((PagesDTO.TrackInfoBean) obj);
                    }
                    pageView.forceInvalidate();
                    break;
                case "repeat_end_track":
                    if (obj instanceof PagesDTO.TrackInfoBean) {
                        markRepeatRange((PagesDTO.TrackInfoBean) obj);
                    }
                    // Right after the range is filled, the shadow shows only the chosen tracks.
                    repeatShadow.update(new ArrayList<>(repeatRange), pageView.bmpScale);
                    break;
                case "exit_repeat":
                    repeatRange.clear();
                    // Leaving repeat mode clears the chosen range and the shadow before hiding it.
                    repeatShadow.update(null, pageView.bmpScale);
                    repeatShadow.setVisibility(View.GONE);
                    break;
                case "show_recite":
                    if (obj instanceof DyReciteReadEvent.ReciteEventStatus) {
                        DyReciteReadEvent.ReciteEventStatus status = (DyReciteReadEvent.ReciteEventStatus) obj;
                        pageView.setShowRecite(status.showing, status.updateTrack, getBindingAdapterPosition(), status.updateTrackList);
                    }
                    break;
                case "show_follow":
                    if (obj instanceof DyFollowReadEvent.FollowEventStatus) {
                        DyFollowReadEvent.FollowEventStatus status = (DyFollowReadEvent.FollowEventStatus) obj;
                        pageView.setShowFollowRead(status.showing, status.updateTrack, getBindingAdapterPosition(), status.updateTrackList);
                    }
                    break;
                case "show_digital_follow":
                    if (obj instanceof DyFollowReadEvent.DigitalEventStatus) {
                        pageView.setShowFollowRead(((DyFollowReadEvent.DigitalEventStatus) obj).controlInfoBean);
                    }
                    break;
                case "refresh_digital_score":
                    if (obj instanceof DyFollowReadEvent.DigitalEventStatus) {
                        showDigitalScore(((DyFollowReadEvent.DigitalEventStatus) obj).controlInfoBean);
                    }
                    break;
                case "refresh_study_score":
                    if (obj instanceof DyStudyEvent.DyStudyEventStatus) {
                        // Only the payload type is checked; its fields are not read, and the
                        // badges are refreshed.
                        refreshEnergy();
                    }
                    break;
                case "play_video_track":
                    if (obj instanceof PagesDTO.VideoInfoBean) {
                        playVideo((PagesDTO.VideoInfoBean) obj);
                    }
                    break;
                case "stop_video_track":
                    stopVideos();
                    break;
                case "play_wk_video":
                    if (obj instanceof PagesDTO.ControlInfoBean) {
                        playWkVideo((PagesDTO.ControlInfoBean) obj);
                    }
                    break;
                case "pause_wk_video":
                    // Micro-lesson playback lives in the controller's wk helper; the holder only
                    // forwards pause and finish to it.
                    if (controller.getWkHelper() != null && controller.getWkHelper().mVideoFragment != null) {
                        controller.getWkHelper().mVideoFragment.setPlaying(false);
                    }
                    break;
                case "completed_wk_video":
                    if (controller.getWkHelper() != null) {
                        controller.getWkHelper().showFinishImg(true);
                    }
                    break;
                case "stop_wk_video":
                    releaseWkFrames();
                    break;
                case "refresh_view_layout":
                    layoutOverlays();
                    break;
                case "pageChanged":
                    // A page change stops the click animation and redraws the page.
                    pageView.stopClickAnim(true);
                    pageView.forceInvalidate();
                    break;
                case "reset":
                    pageView.stopClickAnim(true);
                    // Reset also clears the page view's current track and stops page videos.
                    pageView.cleanCurrentTrack();
                    stopVideos();
                    break;
                default:
                    break;
            }
        }

        private List<PagesDTO.TrackInfoBean> pageTracks() {
            // Returns a copy, so the caller's list does not share storage with page.track_info.
            return page.track_info == null ? new ArrayList<>() : new ArrayList<>(page.track_info);
        }

        /** Fills the repeat range with the page's tracks from the chosen start up to this end. */
        private void markRepeatRange(PagesDTO.TrackInfoBean end) {
            // With tracks A,B,C,D, start C and end A give from 2 and to 0, so the range is A,B,C.
            // A start or end not on the page falls back to the first or last track, and a page
            // without track_info keeps only the end.
            PagesDTO.TrackInfoBean start = repeatRange.isEmpty() ? null : repeatRange.get(0);
            repeatRange.clear();
            if (page.track_info == null) {
                repeatRange.add(end);
                return;
            }
            int from = start == null ? -1 : page.track_info.indexOf(start);
            int to = page.track_info.indexOf(end);
            if (from == -1) {
                from = 0;
            }
            if (to == -1) {
                to = page.track_info.size() - 1;
            }
            for (int i = Math.min(from, to); i <= Math.max(from, to); i++) {
                repeatRange.add(page.track_info.get(i));
            }
        }

        /** Updates the stars of a score control and sends its energy flight toward the energy ball. */
        private void showDigitalScore(PagesDTO.ControlInfoBean control) {
            if (control == null) {
                return;
            }
            // A control with no score view only gets a redraw of the page.
            DyComponentScoreView scoreView = scoreViews.get(String.valueOf(control.control_id));
            if (scoreView == null) {
                pageView.forceInvalidate();
                return;
            }
            ScoreGroup scoreGroup = new ScoreGroup(itemView.getContext());
            // A full-size ScoreGroup is added for the star animation and passed to the callback
            // along with this holder.
            scoreLayout.addView(scoreGroup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            RectF target = controller.getEnergyRectF();
            // Without an energy rectangle the flight aims at (0,0).
            float targetX = target != null ? target.centerX() : 0f;
            float targetY = target != null ? target.centerY() : 0f;
            // Whether energy can be used is asked for this holder's current adapter position.
            scoreView.updateStarAnimation(control, scoreGroup, controller.canUseEnergy(getBindingAdapterPosition()), targetX, targetY,
                    new ScoreResultCallback(this, scoreGroup));
        }

        /** Plays a page video over its rectangle, from the downloaded file when there is one. */
        private void playVideo(PagesDTO.VideoInfoBean video) {
            if (TextUtils.isEmpty(video.video_url)) {
                return;
            }
            // Only one page video plays per holder: starting one stops and removes any other.
            stopVideos();
            VideoView videoView = new VideoView(itemView.getContext());
            // Keyed by URL, so layoutOverlays and onVideoEnded reach the video through the same
            // key.
            videoInfos.put(video.video_url, video);
            videoViews.put(video.video_url, videoView);
            audioLayout.addView(videoView, new FrameLayout.LayoutParams(0, 0));
            placeRect(videoView, video.trackRect, video.video_left, video.video_top, video.video_right, video.video_bottom);
            videoView.setOnStateChangeListener(new VideoPlayerListener(this, videoView));
            videoView.setSpeed(controller.getSpeed());
            // A cached file for this book and URL is played when it exists; otherwise playback
            // uses the URL itself.
            File file = BookFileManager.getInstance().getCachedFile(adapter.bookId, video.video_url);
            if (file != null && file.exists()) {
                videoView.play(file.getAbsolutePath());
            } else {
                videoView.play(video.video_url);
            }
            if (video.relatedTracks != null && !video.relatedTracks.isEmpty()) {
                // Videos with related tracks post a seek to the view's queue, so it runs after
                // this method returns.
                videoView.post(new VideoSeekRunnable(this, video));
            }
        }

        /** Called by the player listener when a page video ends: its view is taken down. */
        public void onVideoEnded(PagesDTO.VideoInfoBean video) {
            // Removing by URL keeps both maps in step. A video already stopped is no longer in
            // them, and then only the controller is told.
            VideoView videoView = videoViews.remove(video.video_url);
            videoInfos.remove(video.video_url);
            if (videoView != null) {
                videoView.release();
                audioLayout.removeView(videoView);
            }
            controller.onVideoEnded(video);
        }

        void stopVideos() {
            for (VideoView videoView : videoViews.values()) {
                // Each player is stopped, released and removed from the layout before the maps are
                // cleared.
                videoView.stop();
                videoView.release();
                audioLayout.removeView(videoView);
            }
            videoViews.clear();
            videoInfos.clear();
        }

        /** Hosts a micro-lesson video in a frame over its control; the wk helper plays it there. */
        private void playWkVideo(PagesDTO.ControlInfoBean control) {
            if (controller.getWkHelper() == null) {
                return;
            }
            String key = String.valueOf(control.control_id);
            // The frame for a control is reused across plays and placed again on each play.
            FrameLayout frame = magicFrames.get(key);
            if (frame == null) {
                frame = new FrameLayout(itemView.getContext());
                // Gives the frame a unique view id, since fragment containers are addressed by id.
                frame.setId(View.generateViewId());
                audioLayout.addView(frame, new FrameLayout.LayoutParams(0, 0));
                magicFrames.put(key, frame);
                magicControlInfos.put(key, control);
            }
            place(frame, control);
            // The last flag is true when the book is purchased, that is, when isNotPurchased is
            // false.
            controller.getWkHelper().initVideoFragment(control, frame, false, !controller.isNotPurchased());
        }

        private void releaseWkFrames() {
            // With no frames there is nothing to release, so the helper's video fragment is left
            // alone.
            if (magicFrames.isEmpty()) {
                return;
            }
            if (controller.getWkHelper() != null) {
                controller.getWkHelper().releaseVideoFragment();
            }
            for (FrameLayout frame : magicFrames.values()) {
                audioLayout.removeView(frame);
            }
            magicFrames.clear();
            magicControlInfos.clear();
        }
    }
}
