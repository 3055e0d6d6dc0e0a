/*
 * Shows a tap-to-enter number box on a book page for an accuracy or energy count, and sends the
 * entered value to the server. The constructor picks the layout from the "内容类型" detail, wires the
 * views, and builds a TongjiEditTagBean that holds the node, page, section and upper limit and is
 * attached as the input's tag. A tap opens the controller's keyboard with this view as the
 * InputListener. onItemClick and delect build the value in stringBuffer, and inputComplete either
 * submits it through netWork or restores the last value. bookid, pageDto, lessonType and
 * controlType are static, so every instance sees the values of the most recently constructed one.
 */
package diyi.book.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.brirafen.common.nonView.AbstractNetJavaListener;
import com.brirafen.lib_net.model.BookApiBaseModel;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.util.NToast;
import com.jalrorix.util.Utils;

import diyi.book.R;
import diyi.book.bean.DYBookBuyType;
import diyi.book.bean.PagesDTO;
import diyi.book.bean.TongjiEditTagBean;
import diyi.book.callback.InputListener;
import diyi.book.controller.DyMagicClickReadController;

import java.util.HashMap;

//统计
public class DyComponentTongJiView extends FrameLayout implements InputListener {
    private static final String TAG = "DyComponentScoreView";

    private TextView inputEdt;
    private String typeString;

    private int maxcount;
    private static String  bookid;
    private static PagesDTO pageDto;
    private static String lessonType = "";
    private static String controlType;
    ConstraintLayout rootView;
    View clickView;
    /**
     * Holds the digits typed since the keyboard opened or since setEditText. Empty means nothing
     * new was entered. inputComplete clears it at the end.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * Built in setBookPageInfo. It stays null if that method throws before creating it.
     */
    private TongjiEditTagBean tongjiEditTagBean;
    private DyMagicClickReadController mController;
    PagesDTO.ControlInfoBean controlInfoBean;
    ImageView bgview;
    private String canfree;
    private ImageView locakIv;

    public DyComponentTongJiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Needs a non-null dto and controller: dto details are read here, and the controller is read
     * in initView. The first value given to layout is always replaced by the if/else. Any content
     * type other than "统计正确率" uses the pad layout.
     */
    public DyComponentTongJiView(Context context, PagesDTO.ControlInfoBean dto, PagesDTO pageDtos, String bookid1, String lessonType1, DyMagicClickReadController controllerIn) {
        this(context, null);
        mController = controllerIn;
        controlInfoBean = dto;
        bookid = bookid1;
        pageDto = pageDtos;
        lessonType = lessonType1;
        controlType = dto.getDetail("控制类型");
        int layout = R.layout.dy_tongji_view;
        String whiteConfig = dto.getDetail("内容类型");
        if (whiteConfig.equals("统计正确率")) {
            layout = R.layout.dy_tongji_view;
        } else {
            layout = R.layout.dy_tongji_pad;
        }
        canfree =dto.getDetail("付费");
        View root = LayoutInflater.from(context).inflate(layout, this, true);
        root.setBackgroundColor(Color.TRANSPARENT);
        initView(root);
        setBookPageInfo(dto, pageDtos);
    }

    public DyComponentTongJiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(View root) {
        inputEdt = (TextView) root.findViewById(R.id.inputedt);
        clickView = root.findViewById(R.id.clickView);
        outView = root.findViewById(R.id.outView);
        bgview = root.findViewById(R.id.bgview);
        rootView = root.findViewById(R.id.rootView);
        locakIv = root.findViewById(R.id.locakIv);
        lottieAnimationView = root.findViewById(R.id.lottie);
        // Sets the hint at 7 sp. A tap clears the hint, and inputComplete resets it to this size.
        setEditTextHintSize(7);
        lottieAnimationView.setVisibility(GONE);
        // Uses the same two-case lock rule as DyComponentDaKaView, based on the "付费" detail and
        // the controller's buy type. The result is decided once, here.
        if ((TextUtils.equals("会员付费", canfree)&&!DYBookBuyType.TYPE_DY_PRO.getValue().equals(mController.getDyBuyEngieType())) ||(TextUtils.equals("跟随课本", canfree)&& DYBookBuyType.TYPE_DY_EXP.getValue().equals(mController.getDyBuyEngieType()))){
            locakIv.setVisibility(VISIBLE);
        }else {
            locakIv.setVisibility(GONE);
        }
        clickView.setOnClickListener((View view) -> {
            // A locked box hands the control to the controller instead of opening the keyboard.
            if (locakIv.getVisibility()==VISIBLE&&controlInfoBean!=null){
                mController.getBookLoadHelper().handleControlInfo(mController.getTitleProComponent(),controlInfoBean);
                return;
            }
            if (mController.getBookLoadHelper().checkVersionLimit(controlInfoBean)){
                return;
            }
            mController.pausePlay();
            if(null == mController) {
                return;
            }
            // Removes the hint and shows the animation while input is active. inputComplete
            // reverses both.
            inputEdt.setHint(null);
            lottieAnimationView.setVisibility(VISIBLE);
            // Passes this view as the InputListener for the keyboard.
            mController.showKeyBoard(DyComponentTongJiView.this);
        });
    }


    ConstraintLayout outView;
    private LottieAnimationView lottieAnimationView;

    /**
     * Overrides View.getRootView to return the inner layout instead of the top of the view
     * hierarchy.
     */
    @Override
    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * Sizes this view to the control's tracked rectangle and scales the inner layout to fit it.
     * The base design is 74 dp wide for accuracy content, 92 dp otherwise, and 25 dp high. The
     * smaller ratio is used so both sides fit. For example, with one px per dp, a 148×75 accuracy
     * rect gives 148/74 = 2 and 75/25 = 3, so the scale is 2.
     */
    public void updateLayout(PagesDTO.ControlInfoBean item, ViewGroup.MarginLayoutParams lp) {
        RectF rectF = item.trackRect;
        float w = rectF.width();
        float h = rectF.height();
        float widthFactor;
        if (item.getDetail("内容类型").equals("统计正确率")){
            widthFactor = (float) Utils.dp2px(getContext(), 74);
        }else {
            widthFactor = (float) Utils.dp2px(getContext(), 92);
        }

        float scalew = w /widthFactor ;
        float scaleh = h /(float) Utils.dp2px(getContext(),25) ;
        float scale = Math.min(scalew, scaleh);
        rootView.setScaleX(scale);
        rootView.setScaleY(scale);
        lp.width = (int) w;
        lp.height = (int) h;
    }

    /**
     * Runs only once per instance: a non-null typeString means it has already succeeded.
     * typeString and maxcount are set only when the matching total detail exists. Otherwise the
     * bean is still built, with a null content kind and a total of 0. A parse error, such as a
     * non-numeric node id, is printed and leaves the tag unset.
     */
    public void setBookPageInfo(PagesDTO.ControlInfoBean inputDto, PagesDTO pageDto) {
        if (typeString != null ){
            return;
        }
        try {
            String whiteConfig = inputDto.getDetail("内容类型");
            if (whiteConfig.equals("统计正确率")) {
                if (inputDto.getDetail("总题数") != null){
                    maxcount = Integer.parseInt(inputDto.getDetail("总题数"));
                    typeString = "统计正确率";
                }
            }else {
                if (whiteConfig.equals("统计能量")) {
                    if (inputDto.getDetail("总能量") != null){
                        maxcount = Integer.parseInt(inputDto.getDetail("总能量"));
                        typeString = "统计能量";
                    }
                }
            }
            tongjiEditTagBean = new TongjiEditTagBean();
            tongjiEditTagBean.node_id = Integer.parseInt(inputDto.getDetail("交互点id"));
            tongjiEditTagBean.bookid = bookid;
            tongjiEditTagBean.page_id = pageDto.id;
            // The section id is parsed only when present; otherwise the bean keeps its default.
            if (pageDto.sectionId != null){
                tongjiEditTagBean.section_id = Integer.parseInt(pageDto.sectionId);
            }
            tongjiEditTagBean.section_name = pageDto.unitSecond;
            tongjiEditTagBean.content_kind = typeString;
            tongjiEditTagBean.total_num = maxcount;
            inputEdt.setTag(tongjiEditTagBean);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Wraps the fixed hint in an absolute size span, so the hint size is set separately from the
     * text size.
     */
    private void setEditTextHintSize(int textHintSize){
        SpannableString ss = new SpannableString("点击输入");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textHintSize, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString spRet = new SpannedString(ss);
        inputEdt.setHint(spRet);
    }

    /**
     * Writes the count into the bean, reports an analytics event, and sends the bean through the
     * controller's view model. The type label comes from the content kind, with "统计能量" getting its
     * own label.
     */
    public void netWork(final int count, TongjiEditTagBean content) {
       content.num = count;

           HashMap<String, Object> map = new HashMap<>();
           map.put("page", "智能练习-统计");
           if (TextUtils.equals("统计能量", content.content_kind)) {
               map.put("type", "能量统计");
           } else {
               map.put("type", "错题统计");
           }
           map.put("button", "完成");
           map.put("data", count);
           EventTracker.report();
           mController.getWisdomComponentVm().sendTongjiDataVm(content, new AbstractNetJavaListener<BookApiBaseModel<Object>>() {
               @Override
               public void onSuccess(BookApiBaseModel<Object> model) {
                   if (model.isSuccess()) {
                       // This is updated only inside the success branch, so a failed send leaves
                       // the previous value for inputComplete to restore.
                       tongjiEditTagBean.laseNum =   "" + count;

                   }
               }
           });
    }

    /**
     * Called when input ends. If digits were typed, the input text is parsed and submitted. If
     * none were typed, the text is set back to the last confirmed value. The buffer is then
     * emptied so the next session starts fresh. For example, typing 1 then 2 shows "12" and
     * submits 12, while opening and closing with no key restores laseNum.
     */
    @Override
    public void inputComplete() {
        if (bookid != null && pageDto != null) {
            HashMap<String, Object> map = EventTracker.newParams();
            map.put("button", "统计");
            map.put("page", lessonType);
            map.put("control_type", controlType);
            map.put("chapter_name", pageDto.unitSecond);
            map.put("book_id", bookid);
            EventTracker.report();
        }
        lottieAnimationView.setVisibility(GONE);
        setEditTextHintSize(7);
        if (!TextUtils.isEmpty(stringBuffer.toString())) {
            // Parses the shown text rather than the buffer. Both hold the same digits, because
            // every append, delete and setEditText writes the buffer into the text.
            netWork(Integer.parseInt(inputEdt.getText().toString()), tongjiEditTagBean);
        } else {
            inputEdt.setText(tongjiEditTagBean.laseNum);
        }
        stringBuffer.setLength(0);
    }

    /**
     * Shows a value supplied from outside and records it as the last value. A negative number
     * updates laseNum but leaves the text and the buffer unchanged. The buffer is seeded with the
     * value, so an immediate inputComplete submits it again.
     */
    public void setEditText(int i) {
        if (tongjiEditTagBean != null){
            tongjiEditTagBean.laseNum = String.valueOf(i);
        }
        if (i >= 0) {
            inputEdt.setText(String.valueOf(i));
            stringBuffer.setLength(0);
            stringBuffer.append(i);
        }
    }

    @Override
    public void delect() {
        if (!TextUtils.isEmpty(stringBuffer.toString())) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            if (!TextUtils.isEmpty(stringBuffer.toString())) {
                String showText = stringBuffer.toString();
                stringBuffer.setLength(0);
                stringBuffer.append(showText);
                inputEdt.setText(stringBuffer.toString());
            } else {
                inputEdt.setText("");
            }
        } else {
            inputEdt.setText("");
        }
    }

    @Override
    public void onItemClick(int i) {
        // The limit applies only once a digit has already been typed, so the first digit is always
        // accepted. For example, with a total of 5, typing 7 is shown, while typing 1 then 6
        // rejects the 6 because 16 > 5.
        int s = Integer.parseInt(stringBuffer.toString() + i);
        if (!TextUtils.isEmpty(stringBuffer.toString()) && s > tongjiEditTagBean.total_num) {
            NToast.show(getContext(), "输入数值过大");
            return;
        }
        stringBuffer.append(i);
        inputEdt.setText(stringBuffer.toString());
    }
}
