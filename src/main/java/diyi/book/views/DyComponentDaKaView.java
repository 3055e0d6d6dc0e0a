/*
 * Shows a check-in card on a book page and, when it is tapped, forwards the card's action to the
 * rest of the app. The constructor reads the control's "付费" detail, inflates the layout and wires
 * the views. showDakaStatus later supplies the server model, the page and the book id that the
 * click handler reads. A tap first sends locked cards to the controller's control-info handling
 * and stops on a version limit. Otherwise it pauses playback and, if the model allows, adds book
 * and page fields to the action JSON and posts it as an ActionEvent on the default EventBus.
 */
package diyi.book.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirafen.tools.extension.DensityKt;
import com.google.gson.JsonObject;
import com.jalrorix.commonlib.event.ActionEvent;
import com.jalrorix.commonlib.model.BookgetDakaResponeDataModel;
import com.jalrorix.tools.StringUtils;

import diyi.book.R;
import diyi.book.bean.DYBookBuyType;
import diyi.book.bean.PagesDTO;
import diyi.book.controller.DyMagicClickReadController;

import org.greenrobot.eventbus.EventBus;

//打卡、签到
public class DyComponentDaKaView extends FrameLayout {
    private static final String TAG = "DyComponentScoreView";

    private TextView titletv;
    private ImageView bg_view;
    private ImageView icon_view;
    private TextView titleTvchecked;
    private TextView contentTvchecked;
    /**
     * Server model set by showDakaStatus. It is null until then, so the click handler returns
     * right after pausing playback.
     */
    private BookgetDakaResponeDataModel status;
    private PagesDTO pagesDTO;
    private ConstraintLayout rootView;
    private String bookid;
    /**
     * Compared with status.style. Style 0 makes the card visible, and style 1 still lets a click
     * post with extra fields added. Styles above 1 are ignored on click.
     */
    int SYSTEM_STYLE =0;
    int CUSTOM_STYLE =1;
    DyMagicClickReadController mController;
    private String canfree;
    private ImageView locakIv;
    PagesDTO.ControlInfoBean controlInfoBean;

    public DyComponentDaKaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }
    /**
     * Needs a non-null controller and control bean. The "付费" detail is read here, and initView
     * queries the controller to decide on the lock icon.
     */
    public DyComponentDaKaView(Context context,DyMagicClickReadController mController, PagesDTO.ControlInfoBean controlInfoBean) {
        this(context, null);
        this.mController = mController;
        canfree =controlInfoBean.getDetail("付费");
        this.controlInfoBean = controlInfoBean;
        int layout = R.layout.dy_daka_view;
        View root = LayoutInflater.from(context).inflate(layout, this, true);
        root.setBackgroundColor(Color.TRANSPARENT);
        initView(root);
    }

    public DyComponentDaKaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(View root) {
        rootView = root.findViewById(R.id.rootView);
        titletv = root.findViewById(R.id.titleTv);
        bg_view = root.findViewById(R.id.bg_view);
        icon_view = root.findViewById(R.id.icon_view);
        titleTvchecked = root.findViewById(R.id.titleTvchecked);
        contentTvchecked = root.findViewById(R.id.contentTvchecked);
        locakIv = root.findViewById(R.id.locakIv);

        // The lock icon is shown in two cases: the detail is "会员付费" and the buy type is anything
        // but TYPE_DY_PRO, or the detail is "跟随课本" and the buy type is TYPE_DY_EXP. Its visibility
        // is set once, here, and the click handler reads it later.
        if ((TextUtils.equals("会员付费", canfree)&&!DYBookBuyType.TYPE_DY_PRO.getValue().equals(mController.getDyBuyEngieType())) ||(TextUtils.equals("跟随课本", canfree)&& DYBookBuyType.TYPE_DY_EXP.getValue().equals(mController.getDyBuyEngieType()))){
            locakIv.setVisibility(VISIBLE);
        }else {
            locakIv.setVisibility(GONE);
        }

        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // A locked card only shows the tip, so pausePlay is not reached.
                if (locakIv.getVisibility()==VISIBLE&&controlInfoBean!=null){
                    mController.getBookLoadHelper().handleControlInfo(mController.getTitleProComponent(),controlInfoBean);
                    return;
                }
                // When checkVersionLimit returns true, the tap ends before playback is paused.
                if (mController.getBookLoadHelper().checkVersionLimit(controlInfoBean)){
                    return;
                }
                mController.pausePlay();
                if ( null == status){
                    return;
                }
                // Only styles 0 and 1 go on to post an action.
                if (status.style > 1) {
                    return;
                }
                if (status.action != null){
                    // Gson's getAsJsonObject returns the element itself, so properties added below
                    // change status.action and appear in the posted string. pagesDTO is read here;
                    // showDakaStatus sets it together with status.
                    JsonObject object = status.action.getAsJsonObject();
                    // Fields are added only for type 0 or the custom style, and only while the
                    // action has no bookid. For example, the first tap on a type-0 card adds
                    // bookid, kind, node, page and section fields. A second tap then finds bookid
                    // already present and posts the action unchanged.
                    if ((status.type == 0 || status.style == CUSTOM_STYLE)&& object.get("bookid")==null){
                        object.addProperty("bookid",bookid);
                        object.addProperty("kind",status.kind);
                        object.addProperty("interaction_node_id",status.interaction_node_id);
                        object.addProperty("page_id",pagesDTO.id);
                        object.addProperty("section_id",pagesDTO.chaperId);
                        object.addProperty("section_name",pagesDTO.unit);
                        object.addProperty("section_sub_name",pagesDTO.unitSecond);

                    }
                    if (mController!=null){
                        mController.stopPlayback();
                    }
                    // Posts the whole action as a string, including any fields added above.
                    EventBus.getDefault().post(new ActionEvent(status.action.toString()));
                }

            }
        });
    }

    public void setTitle(String title) {
        titletv.setText(title);
    }

    /**
     * Stores the three arguments for the click handler before drawing, so they are kept even if
     * drawing fails. Style 0 shows the card: type 0 gets the unchecked look with the title only,
     * and any other type gets the checked look with title and content. Any non-zero style hides
     * the root layout. Exceptions, such as one from a null model, are printed and swallowed.
     */
    public void showDakaStatus(BookgetDakaResponeDataModel datamModel, PagesDTO dtoBookItem, String bookInfo) {

        try{
            status = datamModel;
            pagesDTO = dtoBookItem;
            bookid = bookInfo;
            if (datamModel.style == SYSTEM_STYLE) {
                rootView.setVisibility(VISIBLE);
                if (datamModel.type == 0) {
                    // The pad background is chosen when DensityKt.isPad reports a tablet.
                    bg_view.setImageResource(DensityKt.isPad(getContext()) ? R.mipmap.study_book_daka_bg_pad : R.mipmap.study_book_daka_bg);
                    icon_view.setImageResource(R.mipmap.study_book_daka_icom);
                    titletv.setText(datamModel.title);
                    titletv.setVisibility(VISIBLE);
                    titleTvchecked.setVisibility(GONE);
                    contentTvchecked.setVisibility(GONE);
                } else {
                    bg_view.setImageResource(DensityKt.isPad(getContext()) ? R.mipmap.study_book_bg_checked_pad : R.mipmap.study_book_bg_checked);
                    icon_view.setImageResource(R.mipmap.study_book_icon_checked);
                    titletv.setVisibility(GONE);
                    titleTvchecked.setVisibility(VISIBLE);
                    contentTvchecked.setVisibility(VISIBLE);
                    // Concatenating with an empty string makes a null title show as the text
                    // "null" rather than passing null.
                    titleTvchecked.setText(datamModel.title + "");
                    StringUtils.setText(contentTvchecked , datamModel.content);
                }
            } else {
                rootView.setVisibility(GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
