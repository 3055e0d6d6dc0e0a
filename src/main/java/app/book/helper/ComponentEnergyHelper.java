/*
 * Adds energy to a click-read control when a magic session ends. onMagicQuit shrinks a screenshot
 * toward the control, while the energy amount arrives separately through setObjIdAndAddEnergy.
 * Either may come first, so pendingQuit and updateObjId record that, and onQuitEnd runs once both
 * are present. The update raises the control's TrackEnergy entries on the current page, capped at
 * total for normal controls, and requests an adapter redraw. For non-highlight controls it also
 * passes the amount to the controller's energy helper, sometimes after a Bezier ball animation.
 */
package app.book.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirafen.tools.extension.ViewExtensionKt;
import com.brirafen.tools.utils.CommonLogger;
import com.brirafen.tools.utils.HandlerUtils;
import com.brirafen.tools.utils.Logger;
import com.jalrorix.tools.GlideUtil;
import com.jalrorix.util.BitmapUtils;
import com.jalrorix.util.Utils;

import diyi.book.bean.PagesDTO;
import diyi.book.controller.DyMagicClickReadController;
import diyi.book.event.DyStudyEvent;
import diyi.book.views.DyComponentClickReadActivity;

import java.io.File;
import java.util.List;

import jalrorix.booksdk.SoundEffectPlayer;
import jalrorix.booksdk.event.NewClickEnergyRefreshEvent;
import jalrorix.booksdk.event.NewClickRefreshEvent;
import jalrorix.booksdk.view.BezierView;

import org.greenrobot.eventbus.EventBus;

/**
 * 组件点读获取和显示能量相关的逻辑
 */

public final class ComponentEnergyHelper {
    //未显示的能量球
    public int pendingEnergy;
    /**
     * Set when the shrink animation ends before an object id is known; setObjIdAndAddEnergy then
     * calls onQuitEnd itself.
     */
    private boolean pendingQuit;
    //需要更新的点读魔法
    private String updateObjId;
    /**
     * controller is read from activity.mController once, at construction, and is not refreshed
     * afterwards.
     */
    DyComponentClickReadActivity activity;
    DyMagicClickReadController controller;
    private ImageShrinkHelper quitHelper;

    public ComponentEnergyHelper(DyComponentClickReadActivity activity) {
        this.activity = activity;
        controller = activity.mController;
        quitHelper = new ImageShrinkHelper();
    }

    public final void setObjIdAndAddEnergy(String objId, int energy) {
        updateObjId = objId;
        // Amounts add up across calls until an update resets pendingEnergy to 0, e.g. 3 then 2
        // gives 5.
        pendingEnergy += energy;
        // Completes a shrink animation that already ended while the id was still null.
        if (pendingQuit) {
            onQuitEnd();
        }
    }

    /**
     * 结束播放魔法时调用：截屏并执行收缩动画，动画结束后更新能量。
     */
    public final void onMagicQuit() {
        String userQuitTrackLabel = "";
        // All quit handling needs a currently clicked control; with none, nothing happens and
        // onQuitEnd is never reached from here.
        PagesDTO.ControlInfoBean controlInfo = controller.getCurrentClickControlInfo();
        if (controlInfo != null) {
            userQuitTrackLabel = controlInfo.getDetail("");
            if (controller.isCubeCamp() && TextUtils.equals(userQuitTrackLabel, "")) {
                CommonLogger.INSTANCE.ifExecute("DyBookEnergyAnimHelper", "onActivityResult", "");
                // The score is read only when the delayed task runs, 1500 ms later, not at quit
                // time.
                HandlerUtils.postDelayed(() -> {
                    String qualityScore = controlInfo.getDetail("");
                    //更新能量数据
                    controller.getEnergyHelper().handlePostEnergyBehind(ViewExtensionKt.toSafeInt(controller.getCurrentPage().sectionId), controller.getCurrentPage().id
                            , "practice", ViewExtensionKt.toSafeInt(qualityScore)
                            , controller.getStudyCampTaskHelper().getPracticeEnergy());
                }, 1500L);

            }
            findControlInfo("", controlInfo.getDetail(""));
            ImageShrinkHelper quitHelper = this.quitHelper;
            Activity hostActivity = activity;
            ComponentEnergyHelper helper = this;
            // This listener is the only route from the shrink animation back to onQuitEnd.
            ImageShrinkHelper.QuitListener listener = () -> helper.onQuitEnd();
            if (controlInfo == null) {
                if (listener != null) {
                    listener.onQuitEnd();
                }
                return;
            }

            // An existing file is reused, so the capture below is taken only when the file is
            // absent.
            File file = new File(hostActivity.getCacheDir(), "_game_magic_quit.png");
            if (!file.exists()) {
                Rect rect = new Rect();
                hostActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int top = rect.top; //获取状态栏高度
                // On notched full-screen devices the visible frame's top is replaced by the status
                // bar height.
                if (Utils.hasNotch(hostActivity) && Utils.isFullScreen(hostActivity)) {
                    top = Utils.getStatusBarHeight(hostActivity);
                }
                View decorView = hostActivity.getWindow().getDecorView();
                // RGB_565 has no alpha channel, so the canvas is filled white before the decor
                // view draws over it.
                Bitmap viewBmp = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(viewBmp);
                canvas.drawColor(Color.WHITE);
                decorView.draw(canvas);
                // Crops off the top strip, e.g. a 2400-pixel-high view with top 80 yields a
                // 2320-pixel bitmap starting at y 80.
                viewBmp = Bitmap.createBitmap(viewBmp, 0, top, hostActivity.getWindow().getDecorView().getWidth(),
                        hostActivity.getWindow().getDecorView().getHeight() - top);
                BitmapUtils.saveBitmap(viewBmp, 85, new File(hostActivity.getCacheDir(), "_game_magic_quit.png"));
            }
            if (file.exists() && controlInfo != null) {
                ViewGroup root = hostActivity.findViewById(android.R.id.content);
                ImageView iv = new ImageView(hostActivity);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                root.addView(iv);
                GlideUtil.loadWithPlaceholder(hostActivity, file, null, null, true, 2, iv);
                Utils.hideSystemBars(hostActivity);
                // The target is the centre of trackRect shifted by globalRect, e.g. trackRect left
                // 100 and width 40 with globalRect left 20 give quitX 140.
                int quitX = (int) (controlInfo.trackRect.left + controlInfo.globalRect.left + controlInfo.trackRect.width() / 2f);
                int quitY = (int) (controlInfo.trackRect.top + controlInfo.globalRect.top + controlInfo.trackRect.height() / 2f);
                // Posted to the ImageView's queue, so it runs after this method returns and the
                // view is already attached to the content root.
                iv.post(new ShrinkRunnable(quitHelper, iv, root, listener, quitY, quitX));
            }
        }
    }

    private void onQuitEnd() {
        String objId = updateObjId;
        // The energy result has not arrived yet: remember the finished quit and wait for
        // setObjIdAndAddEnergy.
        if (objId == null) {
            Logger.w("ComponentEnergyHelper----onActivityResult2------>", "onQuitEnd ,updateEnergyControlObjId is null");
            pendingQuit = true;
            return;
        }

        pendingQuit = false;
        //找到当前需要 增加能量的 控件信息
        PagesDTO.ControlInfoBean findControlObjBean = findControlInfo("", objId);
        if (findControlObjBean != null) {
            String currentStatus = findControlObjBean.getDetail("");
            if (currentStatus.contains("")) {
                String relObjId = updateObjId;
                int addEnergy = pendingEnergy;
                Logger.d("ComponentEnergyHelper----", "doUpdateMagicEnergy rel_object_id : " + relObjId + "--addEnergy : " + addEnergy);
                // Same update as doUpdateMagicEnergy, except that highlighted controls are raised
                // without a cap and no ball animation is played.
                if (!TextUtils.isEmpty(relObjId) && controller.getNewBook() != null) {
                    int currentPosition = controller.getCurrentPosition();
                    PagesDTO currentPage = controller.getCurrentPage();
                    PagesDTO.ControlInfoBean controlBean = findControlByObjId(relObjId);
                    // Energy entries are stored per page position, so only the entries of the page
                    // currently shown are touched.
                    List<PagesDTO.TrackEnergy> energies = currentPage.energyMap.get(currentPosition);
                    boolean needUpdate = false;
                    if (controlBean != null && energies != null) {
                        int controlId = controlBean.control_id;
                        boolean isHighLight = controlBean.getDetail("").contains("");
                        for (PagesDTO.TrackEnergy energy : energies) {
                            if (isHighLight) {
                                // 高光能量不受上限限制，直接累加
                                if (energy.controlId != controlId) {
                                    energy.update = false;
                                    continue;
                                }
                                energy.current += addEnergy;
                                energy.update = true;
                            } else {
                                // Normal entries are skipped when they belong to another control
                                // or already exceed total; otherwise current is raised and
                                // clamped, e.g. total 10, current 7: adding 5 gives 10, adding 2
                                // gives 9.
                                if (energy.controlId != controlId || energy.total < energy.current) {
                                    energy.update = false;
                                    continue;
                                }
                                if (energy.total - energy.current <= addEnergy) {
                                    energy.current = energy.total;
                                } else {
                                    energy.current += addEnergy;
                                }
                                energy.update = true;
                            }
                            needUpdate = true;
                        }
                        if (needUpdate && !TextUtils.isEmpty(controlBean.getDetail(""))) {
                            // The redraw waits until the main view finishes drawing; the payload
                            // tells the adapter which kind of energy change to show at that
                            // position.
                            activity.requestMainViewDrawEnd(new DyComponentClickReadActivity.MainViewDrawCallback() {
                                @Override
                                public final void onDrawEnd() {
                                    activity.adapter.notifyItemChanged(currentPosition, isHighLight ? "energy_type_2" : "energy_type_1");
                                }
                            });
                            // Highlight energy stays on the control and is not passed to the
                            // energy helper's count.
                            if (!isHighLight) {
                                controller.getEnergyHelper().updateEnergy(addEnergy);
                            }
                            pendingEnergy = 0;
                        } else {
                            pendingEnergy = 0;
                        }
                        if (controlBean.getDetail("").contains("")) {
                            // Posts a refresh_study_score event carrying the control to EventBus
                            // subscribers.
                            EventBus.getDefault().post(new NewClickRefreshEvent(controller.getCurrentPosition(), "refresh_study_score",
                                    new DyStudyEvent.DyStudyEventStatus(controlBean)));
                        }
                    }
                    // Clearing both ends this quit cycle; the next energy result starts a new one.
                    updateObjId = null;
                    pendingQuit = false;
                    Logger.d("ComponentEnergyHelper--------->", "doUpdateMagicEnergy needUpdate : " + needUpdate);
                }
                return;
            }
            // Other controls go through doUpdateMagicEnergy with isHightLight true, which there
            // only selects the redraw payload.
            doUpdateMagicEnergy(updateObjId, pendingEnergy, true);
        }
    }

    private PagesDTO.ControlInfoBean findControlByObjId(String objId) {
        return findControlInfo("", objId);
    }

    private PagesDTO.ControlInfoBean findControlInfo(String key, String value) {
        // Linear scan of the current page's controls that returns the first one whose detail for
        // key equals value and whose other details pass the checks below; null when the page has
        // no control list or nothing matches.
        List<PagesDTO.ControlInfoBean> list = controller.getCurrentPage().control_info;
        if (list == null) {
            return null;
        }

        PagesDTO.ControlInfoBean bean = null;
        for (PagesDTO.ControlInfoBean b : list) {
            if (TextUtils.equals(b.getDetail(key), value) && !TextUtils.isEmpty(b.getDetail(""))) {
                if (!b.getDetail("").contains("")
                        && !b.getDetail("").contains("")
                        && !b.getDetail("").contains("")) {
                    continue;
                }
                bean = b;
                break;
            }
        }
        return bean;
    }

    /**
     * 更新增加能量
     */
    public final void doUpdateMagicEnergy(String rel_obj_id, int addEnergy, boolean isHightLight) {
        boolean needUpdate = false;
        PagesDTO.ControlInfoBean pageControlObjr = null;  //找到当前需要 增加能量的 控件信息
        Logger.d("ComponentEnergyHelper----", "doUpdateMagicEnergy rel_object_id : " + rel_obj_id + "--addEnergy : " + addEnergy);
        // These early returns leave updateObjId and pendingEnergy unchanged.
        if (TextUtils.isEmpty(rel_obj_id)) return;
        if (addEnergy == 0) return;
        if (controller.getNewBook() == null) return;
        //判断能量数据是否是是高光 还是普通增加
        int currentPosition = controller.getCurrentPosition();
        PagesDTO currentPage = controller.getCurrentPage();
        pageControlObjr = findControlByObjId(rel_obj_id);
        List<PagesDTO.TrackEnergy> energies = currentPage.energyMap.get(currentPosition);
        if (pageControlObjr != null && energies != null) {
            int controlId = pageControlObjr.control_id;
            for (PagesDTO.TrackEnergy energy : energies) {
                // Same capped rule as the normal branch in onQuitEnd: entries of other controls,
                // or entries already above total, only get update = false.
                if (energy.controlId == controlId && energy.total >= energy.current) {
                    if (energy.total - energy.current <= addEnergy) {
                        energy.current = energy.total;
                    } else {
                        energy.current += addEnergy;
                    }
                    energy.update = true;
                    needUpdate = true;
                } else {
                    energy.update = false;
                }
            }

            if (needUpdate && !TextUtils.isEmpty(pageControlObjr.getDetail(""))) {
                boolean isHighLight = pageControlObjr.getDetail("").contains("");
                int finalCurrentPosition = currentPosition;
                activity.requestMainViewDrawEnd(new DyComponentClickReadActivity.MainViewDrawCallback() {
                    @Override
                    public final void onDrawEnd() {
                        // Non-highlight controls use energy_type_1; highlighted ones use
                        // energy_type_2 when isHightLight is true and energy_type_4 otherwise.
                        activity.adapter.notifyItemChanged(finalCurrentPosition, isHighLight ? (isHightLight ? "energy_type_2" : "energy_type_4") : "energy_type_1");
                    }
                });
                if (!isHighLight) {
                    // In focus mode, or while the energy ball is hidden, the amount goes straight
                    // to the energy helper with no animation and the method returns here.
                    if (controller.getEnergyHelper().isFocusModel() || !controller.energyBallShown) {
                        pendingEnergy = 0;
                        controller.getEnergyHelper().updateEnergy(addEnergy);
                        return;
                    }
                    //显示能量球动画
                    BezierView view = new BezierView(activity);
                    // A full-screen BezierView overlay carries the ball; the energy helper is
                    // updated only when its animation ends, with the addEnergy value captured
                    // here.
                    activity.rootView.addView(view, new ViewGroup.LayoutParams(-1, -1));
                    PagesDTO.ControlInfoBean finalPageControlObjr = pageControlObjr;
                    view.setCallback(new BezierView.Callback() {
                        @Override
                        public final void onAnimStart() {
                        }

                        @Override
                        public final void onAnimEnd() {
                            controller.getEnergyHelper().updateEnergy(addEnergy);
                            pendingEnergy = 0;
                        }
                    });
                    SoundEffectPlayer.getInstance().play("");
                    controller.onStudyStopped();
                    // The flight starts 500 ms after the sound, going from the control's centre
                    // toward controller.getEnergyRectF().
                    view.postDelayed(() -> showEnergyAnim(finalPageControlObjr, view), 500L);
                } else {
                    pendingEnergy = 0;
                }
            } else {
                pendingEnergy = 0;
            }
        }
        updateObjId = null;
        pendingQuit = false;
        Logger.d("ComponentEnergyHelper--------->", "doUpdateMagicEnergy needUpdate : " + needUpdate);
    }

    private void showEnergyAnim(PagesDTO.ControlInfoBean pageControlObjr, BezierView view) {
        view.showAnim((int) pageControlObjr.trackRect.centerX() + pageControlObjr.globalRect.left,
                (int) pageControlObjr.trackRect.centerY() + pageControlObjr.globalRect.top, controller.getEnergyRectF());
        // onAnimEnd uses the amount captured in doUpdateMagicEnergy, so clearing pendingEnergy
        // before the flight ends does not change what is added.
        pendingEnergy = 0;
    }

    // 更新 魔法数据
    public final void onEnergyRefresh(NewClickEnergyRefreshEvent event) {
        // Adds event.currentEnergy to each entry of the matching control with no cap, flags those
        // entries and unflags the rest; no redraw is requested, and nothing changes when no
        // control or energy list is found.
        String rel_obj_id = event.rel_obj_id;
        int currentEnergy = event.currentEnergy;
        PagesDTO.ControlInfoBean pageControlObjr = null;
        PagesDTO currentPage = controller.getCurrentPage();
        pageControlObjr = findControlInfo("", rel_obj_id);//找到当前需要 增加能量的 控件信息
        int currentPosition = controller.getCurrentPosition();
        List<PagesDTO.TrackEnergy> energies = currentPage.energyMap.get(currentPosition);
        if (pageControlObjr != null && energies != null) {
            int controlId = pageControlObjr.control_id;
            for (PagesDTO.TrackEnergy energy : energies) {
                if (energy.controlId == controlId) {
                    energy.current += currentEnergy;
                    energy.update = true;
                } else {
                    energy.update = false;
                }
            }
        }
    }
}
