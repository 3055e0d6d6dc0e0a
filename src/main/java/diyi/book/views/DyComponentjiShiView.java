/*
 * Shows a timer button on a book page and, when it is tapped, posts a command JSON on the default
 * EventBus asking for a timer page to open. The constructor stores the node, page, book and style
 * values and inflates the layout. initView scales the inner layout once its height is known and
 * wires the click. setTime stores the seconds that both the label and the next click's command
 * carry.
 */
package diyi.book.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalrorix.commonlib.event.ActionEvent;
import com.jalrorix.tools.EventTracker;

import diyi.book.R;
import diyi.book.bean.DYBookBuyType;
import diyi.book.bean.JishiReqBean;
import diyi.book.bean.PagesDTO;
import diyi.book.controller.DyMagicClickReadController;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

//计时器
public class DyComponentjiShiView extends FrameLayout {
    private static final String TAG = "DyComponentScoreView";
    private TextView timetv;
    int time;
    private PagesDTO dto;
    private String lessonType;
    private String controlType;
    private ImageView img_base;
    private ConstraintLayout pview;
    private String bookid;
    private int controllId;
    private String mStyle;
    private ImageView imgClock;
    private DyMagicClickReadController mController;
    PagesDTO.ControlInfoBean controlInfoBean;
    private String canfree;
    private ImageView locakIv;
    /**
     * Needs a non-null controller, which initView reads to decide on the lock icon. The cannotMove
     * argument is stored as canfree and is the value the lock rule compares.
     */
    public DyComponentjiShiView(Context context, int controllIds, String bookid, PagesDTO dto, String controlType, String lesson_type, DyMagicClickReadController controller, String style, String cannotMove, PagesDTO.ControlInfoBean dtos) {
        this(context, null);
        controlInfoBean = dtos;
        mController = controller;
        this.bookid = bookid;
        this.dto = dto;
        this.controllId  = controllIds;
        this.controlType = controlType;
        this.lessonType = lesson_type;
        this.mStyle = style;
        canfree =cannotMove;
        int layout = R.layout.dy_jishi_view;
        View root = LayoutInflater.from(context).inflate(layout, this, true);
        root.setBackgroundColor(Color.TRANSPARENT);
        initView(root);
    }

    public DyComponentjiShiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DyComponentjiShiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }


    private void initView(View root) {
        pview = root.findViewById(R.id.pview);
        // Waits for a layout pass in which both heights are non-zero. It then scales the inner
        // layout by the larger height divided by the smaller and removes itself, so scaling
        // happens once. For example, root 60 px with inner 40 px gives 1.5, and root 40 with inner
        // 60 also gives 1.5, so the inner layout is never shrunk.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w1 = root.getHeight();
                int w2 = pview.getHeight();
                if (w1 != 0 && w2 != 0) {
                    float scale;
                    if (w1 > w2) {
                        scale = 1.0f * w1 / w2;
                    } else {
                        scale = 1.0f * w2 / w1;
                    }
                    pview.setScaleX(scale);
                    pview.setScaleY(scale);
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        timetv = root.findViewById(R.id.timetv);
        imgClock = root.findViewById(R.id.img_clock);
        img_base = root.findViewById(R.id.img_tongji_icon);
        locakIv = root.findViewById(R.id.locakIv);
        // Shows the lock icon for "会员付费" without TYPE_DY_PRO, or for "跟随课本" with TYPE_DY_EXP. The
        // click handler reads its visibility.
        if ((TextUtils.equals("会员付费", canfree)&&!DYBookBuyType.TYPE_DY_PRO.getValue().equals(mController.getDyBuyEngieType())) ||(TextUtils.equals("跟随课本", canfree)&& DYBookBuyType.TYPE_DY_EXP.getValue().equals(mController.getDyBuyEngieType()))){
            locakIv.setVisibility(VISIBLE);
        }else {
            locakIv.setVisibility(GONE);
        }

        // The handler body is queued with root.post, so it runs in a later turn of the UI message
        // queue rather than inside the click callback.
        root.setOnClickListener((View view) -> root.post(() -> {
            if (locakIv.getVisibility()==VISIBLE&&controlInfoBean!=null){
                mController.getBookLoadHelper().handleControlInfo(mController.getTitleProComponent(),controlInfoBean);
                return;
            }
            if (mController.getBookLoadHelper().checkVersionLimit(controlInfoBean)){
                return;
            }
            mController.pausePlay();
            // The card's screen position is sent as xposition and yposition, together with this
            // view's width and height.
            int[] locations = new int[2];
            root.getLocationOnScreen(locations);
            JishiReqBean update = new JishiReqBean();
            update.node_id = controllId;
            update.bookid = bookid;
            update.page_id = dto.id;
            // The section id is parsed only when present. A non-numeric value throws inside the
            // posted runnable.
            if (dto.sectionId != null){
                update.section_id = Integer.parseInt(dto.sectionId);
            }
            update.section_name = dto.unitSecond;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("command", "open_timer_page");
            // Carries the value last given to setTime, or 0 if it was never called.
            jsonObject.addProperty("time", time);
            jsonObject.addProperty("contro_id", controllId);
            jsonObject.addProperty("xposition", locations[0]);
            jsonObject.addProperty("yposition", locations[1]);
            jsonObject.addProperty("w_size", getWidth());
            jsonObject.addProperty("h_size", getHeight());
            // The request bean is sent as a nested JSON string, not as an object.
            jsonObject.addProperty("default_gson", new Gson().toJson(update));
            jsonObject.addProperty("style", mStyle);
            EventBus.getDefault().post(new ActionEvent(jsonObject.toString()));
            if (mController!=null){
                mController.stopPlayback();
            }
            if (dto != null) {
                HashMap<String, Object> map = EventTracker.newParams();
                map.put("button", "计时器");
                map.put("page", lessonType);
                map.put("control_type", controlType);
                map.put("chapter_name", dto.unitSecond);
                map.put("book_id", bookid);
                EventTracker.report();
            }
        }));
    }


    /**
     * Zero hides the label and shows the idle icons. Any other value shows the label as mm:ss with
     * the checked base chosen by style "1" or any other style. For example, 125 gives 2 minutes
     * and 125 - 120 = 5 seconds, shown as "02:05". 3600 shows "60:00", because minutes are not
     * carried into hours.
     */
    public void setTime(int time) {
        this.time = time;
        if (time == 0){
            timetv.setVisibility(GONE);
            img_base.setImageResource(R.mipmap.img_clock_base);
            imgClock.setImageResource(R.mipmap.img_tongji_clock);
        }else {
            timetv.setVisibility(VISIBLE);
            if (TextUtils.equals(mStyle, "1")){
                img_base.setImageResource(R.mipmap.img_clock_base_checcked);
            }else {
                img_base.setImageResource(R.mipmap.read_img_clock_base_checcked);
            }
            imgClock.setImageResource(R.mipmap.img_tongji_clock_check);

            long minutes = TimeUnit.SECONDS.toMinutes(time);
            long seconds = time - TimeUnit.MINUTES.toSeconds(minutes);
            String m = minutes < 10 ? "0" + minutes : minutes + "";
            String s = seconds < 10 ? "0" + seconds : seconds + "";
            timetv.setText(m
                    + ":" + s);
        }
    }
}
