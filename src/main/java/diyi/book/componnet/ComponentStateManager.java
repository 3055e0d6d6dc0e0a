/*
 * Derives click-read menu state and guide geometry from the controller's current page and book
 * page list. refreshTabStates reads the current page's track information and enables or disables
 * the magic menu tabs from it. The page lookups scan control, track, video, answer and print data
 * within the controller's getMaxExpPage limit and return a page index or -1. The rectangle helpers
 * turn track rectangles or measured views into screen coordinates and return null when the source
 * is missing. Tab names the user has experienced are stored per book id as a Gson JSON list in
 * preferences, and the write runs on an io thread.
 */
package diyi.book.componnet;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirafen.tools.utils.Logger;
import com.melvonix.listenbook.floatView.ListenBookFloatViewController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrorix.util.AppPrefs;
import com.jalrorix.util.Utils;

import diyi.book.bean.AbsTrack;
import diyi.book.bean.PagesDTO;
import diyi.book.controller.DyBaseClickReadController;
import app.book.helper.ClickReadResourceLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import jalrorix.booksdk.view.ClickReadTabView;

public  final class   ComponentStateManager {
    /**
     * Assigned from outside after construction; refreshTabStates, resetTabs and resetAllTabs check
     * it for null and do nothing while it is unset.
     */
    public DyMagicMenuComponent magicMenuComponent;
    /**
     * Read only on the non-cube path of getAnswerTabRect and getPrintTabRect, which return null
     * while it is unset.
     */
    public DyMenuBaseComponent menuComponent;
    /**
     * Assigned from outside; getContainerRect returns null until it is set.
     */
    ConstraintLayout containerLayout;
    /**
     * Dereferenced without a null check everywhere except recordExperience, so it must be non-null
     * for the other methods.
     */
    DyBaseClickReadController clickReadController;
    private Context mContext;
    /**
     * Written and read only in refreshTabStates: true when the current page has a non-empty
     * track_info list.
     */
    private boolean hasTrackInfo=false;
    /**
     * Keeps the controller and context only; the menu components and container must be assigned
     * separately before the tab and rect methods can act.
     */
    public ComponentStateManager(DyBaseClickReadController mReadController,Context context){
        this.clickReadController=mReadController;
        this.mContext=context;
    }

   /**
    * The repeat and even-read tabs use the cached hasTrackInfo flag, while follow and recite test
    * the size of getTrackInfoList, which is non-zero under the same condition. A null current page
    * disables all four tabs.
    */
   public final void refreshTabStates() {
       PagesDTO page = this.clickReadController.getCurrentPage();
       this.hasTrackInfo = page != null && page.track_info != null && !page.track_info.isEmpty();
       if (this.magicMenuComponent != null) {
           ClickReadTabView recite = this.magicMenuComponent.getTabRepeat();
           if (recite != null) {
               boolean enabled = this.hasTrackInfo;
               // Each tab receives the same flag through both enableReverted and enabled.
               recite.enableReverted(enabled);
               recite.enabled(enabled);
           }
       }

       if (this.magicMenuComponent != null) {
           ClickReadTabView recite = this.magicMenuComponent.getTabFollow();
           if (recite != null) {
               boolean enabled = getTrackInfoList(clickReadController.getCurrentPage()).size() > 0;
               recite.enableReverted(enabled);
               recite.enabled(enabled);
           }
       }

       if (this.magicMenuComponent != null) {
           ClickReadTabView recite = this.magicMenuComponent.getTabEvenRead();
           // The even-read tab is updated only when there is no track info or its default
           // background is showing. For example, with track info present and defaultBgShowing()
           // false, the tab is skipped and keeps its current state.
           if (recite != null && (!this.hasTrackInfo || recite.defaultBgShowing())) {
               boolean enabled = this.hasTrackInfo;
               recite.enableReverted(enabled);
               recite.enabled(enabled);
           }
       }

       if (this.magicMenuComponent != null) {
           ClickReadTabView recite = this.magicMenuComponent.getTabRecite();
           if (recite != null) {
               boolean enabled = getTrackInfoList(clickReadController.getCurrentPage()).size() > 0;
               recite.enableReverted(enabled);
               recite.enabled(enabled);
           }
       }
   }

    /**
     * Resets only the even-read tab; resetAllTabs calls this first and then resets the other three
     * tabs.
     */
    public final void resetTabs(){
        if (this.magicMenuComponent != null) {
            ClickReadTabView recite = this.magicMenuComponent.getTabEvenRead();
            if (recite != null) {
                recite.reset();
            }

        }
    }

    public final void saveExperience(String tabName) {
        // Returns at once; recordExperience runs on the io scheduler, and the subscription is
        // neither stored nor disposed here. The stream only completes, so the onNext consumer is
        // never called.
        Observable.create((ObservableOnSubscribe<Void>)(emitter)->recordExperience( tabName, emitter)
     ).subscribeOn(Schedulers.io()).subscribe(result -> ignoreResult(result)).isDisposed();
    }

    /**
     * True only when the resource loader has a task for the current page and its state equals 2; a
     * missing page or task gives false.
     */
    public final boolean hasDownloadedResource() {
        PagesDTO page = this.clickReadController.getCurrentPage();
        if (page != null) {
            ClickReadResourceLoader.ResourceTask mTask = this.clickReadController.getResourceLoader().findTask(page);
            if (mTask != null && mTask.state == 2) {
                return true;
            }
        }

        return false;
    }



    /**
     * Reads the JSON list stored under the book id in the "book_experience_list" preferences. It
     * returns null when there is no entry, since Gson maps a null string to null, and also when
     * parsing throws, because the exception is caught and printed.
     */
    public final List<String> getExperienceList() {
        List<String> result = null;

        try {
            SharedPreferences sharedPreferences = AppPrefs.getInstance(this.mContext).getPrefs("book_experience_list");
            String json = sharedPreferences.getString(this.clickReadController.getBookId(), null);
            result = (List<String>)(new Gson()).fromJson(json, (new TypeToken< List<String>>() {
            }).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // Adds the tab to the book's experienced list; once every guide entry is experienced, the list stops showing.
    private void recordExperience(String tabName, ObservableEmitter<Void> emitter) throws Exception {
        // Stays 0 unless the book info, its proguide_info and the guide list are all present.
        int size = 0;
        if (this.clickReadController != null && this.clickReadController.getMagicBookInfo() != null && this.clickReadController.getMagicBookInfo().proguide_info != null && this.clickReadController.getMagicBookInfo().proguide_info.list != null) {
            size = this.clickReadController.getMagicBookInfo().proguide_info.list.size();
            List<String> experienceList = this.getExperienceList();
            if (experienceList == null) {
                experienceList = new ArrayList<>();
            }

            // Duplicates are skipped, so the stored list holds each tab name at most once, and
            // preferences are written only when a new name is added.
            if (!experienceList.contains(tabName)) {
                experienceList.add(tabName);
                SharedPreferences sharedPreferences = AppPrefs.getInstance(this.mContext).getPrefs("book_experience_list");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String json = (new Gson()).toJson(experienceList);
                editor.putString(this.clickReadController.getBookId(), json);
                // apply writes asynchronously, but the preferences object already holds the new
                // value in memory, so the next getExperienceList read sees it.
                editor.apply();
            }

            // Runs even when the tab was already recorded. For example, with 3 guide entries and
            // ["a","b"] stored, recording "c" makes the size 3, so false is written under the book
            // id in "show_experience_list".
            if (experienceList.size() == size) {
                SharedPreferences showSharedPreferences = AppPrefs.getInstance(this.mContext).getPrefs("show_experience_list");
                SharedPreferences.Editor editor2 = showSharedPreferences.edit();
                editor2.putBoolean(this.clickReadController.getBookId(), false);
                editor2.apply();
            }

            // Both branches complete the emitter without emitting, which ends the stream started
            // by saveExperience.
            emitter.onComplete();
        } else {
            // When guide info is missing, it logs and completes without touching preferences.
            Logger.d("ComponentStateManager", "数据为空，不再保存清单数据");
            emitter.onComplete();
        }
    }

    /**
     * Returns the first control on the current page whose detail for a fixed key passes a contains
     * test, unlike the equals tests below. It gives null when control_info is null, and
     * getCurrentPage must not return null.
     */
    public final AbsTrack findBlankControlTrack() {
        List<PagesDTO.ControlInfoBean> tracks = this.clickReadController.getCurrentPage().control_info;
        if (tracks == null) {
            return null;
        }
        for (PagesDTO.ControlInfoBean track : tracks) {
            if (track != null && track.getDetail("") != null && track.getDetail("").contains("")) {
                return track;
            }
        }
        return null;
    }

    /**
     * Returns the first control on the current page whose detail equals controlDetail, skipping
     * null entries. It gives null when nothing matches or control_info is null.
     */
    public final AbsTrack findControlTrack(String controlDetail) {
        List<PagesDTO.ControlInfoBean> tracks = this.clickReadController.getCurrentPage().control_info;
        if (tracks == null) {
            return null;
        }
        for (PagesDTO.ControlInfoBean track : tracks) {
            if (track != null && track.getDetail("") != null && track.getDetail("").equals(controlDetail)) {
                return track;
            }
        }
        return null;
    }

    /**
     * Same scan as findControlTrack with a fixed tag; getRepeatRect uses the result.
     */
    public final AbsTrack getRepeatTrack() {
        List<PagesDTO.ControlInfoBean> tracks = this.clickReadController.getCurrentPage().control_info;
        if (tracks == null) {
            return null;
        }
        for (PagesDTO.ControlInfoBean track : tracks) {
            if (track != null && track.getDetail("") != null && track.getDetail("").equals("")) {
                return track;
            }
        }
        return null;
    }

    /**
     * Same scan as findControlTrack with a fixed tag; getFollowRect uses the result.
     */
    public final AbsTrack getFollowTrack() {
        List<PagesDTO.ControlInfoBean> tracks = this.clickReadController.getCurrentPage().control_info;
        if (tracks == null) {
            return null;
        }
        for (PagesDTO.ControlInfoBean track : tracks) {
            if (track != null && track.getDetail("") != null && track.getDetail("").equals("")) {
                return track;
            }
        }
        return null;
    }

    /**
     * Same scan as findControlTrack with a fixed tag; getReciteRect uses the result.
     */
    public final AbsTrack getReciteTrack() {
        List<PagesDTO.ControlInfoBean> tracks = this.clickReadController.getCurrentPage().control_info;
        if (tracks == null) {
            return null;
        }
        for (PagesDTO.ControlInfoBean track : tracks) {
            if (track != null && track.getDetail("") != null && track.getDetail("").equals("")) {
                return track;
            }
        }
        return null;
    }

    /**
     * Same scan as findControlTrack with a fixed tag.
     */
    public final AbsTrack getEvenReadTrack() {
        List<PagesDTO.ControlInfoBean> tracks = this.clickReadController.getCurrentPage().control_info;
        if (tracks == null) {
            return null;
        }
        for (PagesDTO.ControlInfoBean track : tracks) {
            if (track != null && track.getDetail("") != null && track.getDetail("").equals("")) {
                return track;
            }
        }
        return null;
    }

    // A 590 x 370 area centred on the screen and lifted by 150.
    public final RectF getReadingAreaRect() {
        int[] screenSize = Utils.getScreenSize(this.mContext);
        int width = screenSize[0];
        int height = screenSize[1];
        RectF rectF = new RectF();
        // On a 1080 x 1920 screen: left = (1080 - 590) / 2 = 245, top = (1920 - 370) / 2 - 150 =
        // 625, right = 835, bottom = 995.
        rectF.left = 1.0F * (float)(width - 590) / 2.0F;
        rectF.top = 1.0F * (float)(height - 370) / 2.0F - (float)150;
        rectF.right = rectF.left + (float)590;
        rectF.bottom = rectF.top + (float)370;
        return rectF;
    }

    /**
     * Copies the track's rectangle and shifts only top and bottom by globalRect.top, leaving left
     * and right as they are. For example, a track spanning 100..200 with globalRect.top 50 becomes
     * 150..250. It returns null when the track or either rectangle is missing.
     */
    private RectF getControlRect(String controlDetail) {
        RectF rect = new RectF();
        AbsTrack controlTrack = this.findControlTrack(controlDetail);
        if (( null != controlTrack) && controlTrack.trackRect != null && controlTrack.globalRect != null) {
            rect.set(controlTrack.trackRect);
            rect.top = (float)controlTrack.globalRect.top + rect.top;
            rect.bottom = (float)controlTrack.globalRect.top + rect.bottom;
            return rect;
        } else {
            return null;
        }
    }

    /**
     * Same vertical translation as getControlRect, applied to the track found by getRepeatTrack;
     * null when the track or either rectangle is missing.
     */
    public final RectF getRepeatRect() {
        RectF rectF = new RectF();
         AbsTrack repeatTrack = getRepeatTrack();
        if (repeatTrack!=null && repeatTrack.trackRect != null && repeatTrack.globalRect != null) {
            rectF.set(repeatTrack.trackRect);
            rectF.top += (float)repeatTrack.globalRect.top;
            rectF.bottom += (float)repeatTrack.globalRect.top;
            return rectF;
        } else {
            return null;
        }
    }

    /**
     * Same vertical translation, applied to the track from getFollowTrack.
     */
    public final RectF getFollowRect() {
        RectF rectF = new RectF();
        AbsTrack followTrack = getFollowTrack();
        if (followTrack!=null &&followTrack.trackRect != null && followTrack.globalRect != null) {
            rectF.set(followTrack.trackRect);
            rectF.top += (float)followTrack.globalRect.top;
            rectF.bottom += (float)followTrack.globalRect.top;
            return rectF;
        } else {
            return null;
        }
    }

    /**
     * Same vertical translation, applied to the track from getReciteTrack.
     */
    public final RectF getReciteRect() {
        RectF rectF = new RectF();
       AbsTrack reciteTrack=getReciteTrack();
        if ( reciteTrack!=null &&reciteTrack.trackRect != null && reciteTrack.globalRect != null) {
            rectF.set(reciteTrack.trackRect);
            rectF.top += (float)reciteTrack.globalRect.top;
            rectF.bottom += (float)reciteTrack.globalRect.top;
            return rectF;
        } else {
            return null;
        }
    }

    /**
     * Tests the same three-part null condition that the rect helpers check inline.
     */
    static boolean isTrackValid(AbsTrack track) {
        return track != null && track.trackRect != null && track.globalRect != null;
    }

    /**
     * Scans the first getMaxExpPage pages and returns the index of the first page that has a
     * control whose control_detail value for a fixed key equals a fixed literal. Any exception
     * during the scan, such as an index past the page list or a null map, is caught and yields -1.
     */
    public final int findFirstEmptyControlPage() {
        List<PagesDTO> pages = this.clickReadController.getBookPageList();

        try {
            int maxExpPage = this.clickReadController.getMaxExpPage();

            for(int i = 0; i < maxExpPage; ++i) {
                PagesDTO page = pages.get(i);
                if (page.hasControllInfo()) {
                    for (PagesDTO.ControlInfoBean control : page.control_info) {
                        if (TextUtils.equals("", control.control_detail.get(""))) {
                            return i;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Runs the same scan and the same exception handling as findFirstEmptyControlPage.
     */
    public final int findFirstEmptyControlPageIndex() {
        List<PagesDTO> pages = this.clickReadController.getBookPageList();

        try {
            int maxExpPage = this.clickReadController.getMaxExpPage();

            for(int i = 0; i < maxExpPage; ++i) {
                PagesDTO page = pages.get(i);
                if (page.hasControllInfo()) {
                    for (PagesDTO.ControlInfoBean control : page.control_info) {
                        if (TextUtils.equals("", control.control_detail.get(""))) {
                            return i;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }


    /**
     * Unlike the lookups with a try block, this one expects getMaxExpPage to be no larger than the
     * page list, since pages.get would otherwise throw. It returns the first video of the first
     * page that has video info, or null.
     */
    public final PagesDTO.VideoInfoBean getFirstVideoInfo() {
        List<PagesDTO> pages = this.clickReadController.getBookPageList();
        int maxExpPage = this.clickReadController.getMaxExpPage();

        for(int i = 0; i < maxExpPage; ++i) {
            PagesDTO page = pages.get(i);
            if (page.hasVideoInfoBean()) {
                return page.video_info.get(0);
            }
        }

        return null;
    }

    /**
     * Returns the index of the first page with a click track within the getMaxExpPage limit, or
     * -1. Like getFirstVideoInfo, it assumes that limit fits the page list.
     */
    public final int findFirstClickTrackPage() {
        List<PagesDTO> pages = this.clickReadController.getBookPageList();
        int maxExpPage=clickReadController.getMaxExpPage();
        for(int i = 0; i <maxExpPage; ++i) {
            PagesDTO page = pages.get(i);
            if (page.hasClickTrack()) {
                return i;
            }
        }
        return -1;

    }


    /**
     * Returns the index of the first page with a non-empty track_info list within the
     * getMaxExpPage limit, or -1.
     */
    public final int findFirstTrackPage() {
        List<PagesDTO> pages = this.clickReadController.getBookPageList();
        int maxExpPage=clickReadController.getMaxExpPage();
        for(int i = 0; i <maxExpPage; ++i) {
            PagesDTO page = pages.get(i);
            if(page.track_info!=null && !page.track_info.isEmpty()) {
               return i;
            }
        }
        return -1;
    }

    public final int findFirstListenIconPage() {
        List<PagesDTO> pages = this.clickReadController.getBookPageList();
        // Bounded by the smaller of the limit and the page count, so a limit beyond the list
        // cannot throw here.
        int min = Math.min(this.clickReadController.getMaxExpPage(), pages.size());

        for(int i = 0; i < min; ++i) {
            PagesDTO page = pages.get(i);
            if (page.showListenBookIcon) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Cube camp and read books find the page through the control tag lookup instead. Other books
     * return -1 unless the book supports answers, and otherwise give the first page with analysis
     * info.
     */
    public final int findFirstAnalysisPage() {
        if (this.clickReadController.isCubeCampOrRead()) {
            return this.findControlPageIndex("");
        }
        if (!this.clickReadController.getNewBook().isSupportAnswer) {
            return -1;
        }
        List<PagesDTO> pages = this.clickReadController.getBookPageList();
        for (int i = 0; i < this.clickReadController.getMaxExpPage(); ++i) {
            if (pages.get(i).hasAnalysisInfo()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Cube camp and read books use the control tag lookup. Otherwise it needs the book's
     * isSupportPrint flag and returns the first page marked support_print, or -1.
     */
    public final int findFirstPrintPage() {
        if (this.clickReadController.isCubeCampOrRead()) {
            return this.findControlPageIndex("");
        }
        if (!this.clickReadController.getNewBook().isSupportPrint) {
            return -1;
        }
        List<PagesDTO> pages = this.clickReadController.getBookPageList();
        int maxExpPage = this.clickReadController.getMaxExpPage();
        for (int i = 0; i < maxExpPage; ++i) {
            if (pages.get(i).support_print) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Cube camp and read books use the control tag lookup. Otherwise a page matches on either an
     * answer track or analysis info, so analysis-only pages count as answer pages.
     */
    public final int findFirstAnswerPage() {
        if (this.clickReadController.isCubeCampOrRead()) {
            return this.findControlPageIndex("");
        }
        if (!this.clickReadController.getNewBook().isSupportAnswer) {
            return -1;
        }
        List<PagesDTO> pages = this.clickReadController.getBookPageList();
        int maxExpPage = this.clickReadController.getMaxExpPage();
        for (int i = 0; i < maxExpPage; ++i) {
            if (pages.get(i).hasAnswerTrank() || pages.get(i).hasAnalysisInfo()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the index of the first page within the limit that has a control whose detail equals
     * conTag, or -1.
     */
    final int findControlPageIndex(String conTag) {
        List<PagesDTO> pages = this.clickReadController.getBookPageList();
        int maxExpPage = this.clickReadController.getMaxExpPage();

        // Clamps to the page count. For example, with maxExpPage 10 and 6 pages, only indices 0 to
        // 5 are scanned.
        int count = maxExpPage > pages.size() ? pages.size() : maxExpPage;

        for(int k = 0; k < count; ++k) {
            List<PagesDTO.ControlInfoBean> list = pages.get(k).control_info;
            if (list != null && list.size() > 0) {
                for(int i = 0; i < list.size(); ++i) {
                    PagesDTO.ControlInfoBean control = list.get(i);
                    if (control != null && control.getDetail("") != null
                            && control.getDetail("").equals(conTag)) {
                        return k;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Always returns a new list: an empty one when the page or its track_info is null, which lets
     * refreshTabStates call size() without null checks.
     */
    private static  List<PagesDTO.TrackInfoBean> getTrackInfoList(PagesDTO p) {
        List<PagesDTO.TrackInfoBean> mTracks=new ArrayList<PagesDTO.TrackInfoBean>();
        if(p!=null) {
            List<PagesDTO.TrackInfoBean> trackInfoBeans = p.track_info;
            if(trackInfoBeans!=null) {
                for (PagesDTO.TrackInfoBean e : trackInfoBeans) {
                    mTracks.add(e);
                }
            }
        }
        return  mTracks;
    }

    /**
     * For non-cube books, it builds screen coordinates from the answer tab's image view position
     * and measured size. For example, location (40, 1700) with a 96 x 96 view gives (40, 1700,
     * 136, 1796). Before layout, the measured size is 0. Cube books use the track rectangle from
     * getControlRect, which can be null.
     */
    public final RectF getAnswerTabRect() {
        RectF rect;
        if (!this.clickReadController.isCubeCampOrRead() && !this.clickReadController.isCubeMagic()) {
            DyMenuBaseComponent menu = this.menuComponent;
            if (menu == null) {
                return  null;
            }

            ClickReadTabView tabAnswer = menu.getTabAnswer();
            if (tabAnswer == null) {
                return null;
            }
            View imageView = tabAnswer.getImageView();
            int width = imageView.getMeasuredWidth();
            int height = imageView.getMeasuredHeight();
            int[] location = new int[2];
            imageView.getLocationOnScreen(location);
            rect = new RectF((float) location[0], (float)location[1], (float)(location[0] + width), (float)(location[1] + height));
        } else {
            rect = getControlRect("");
        }

        return rect;
    }

    /**
     * Same construction as getAnswerTabRect, using the tab from getTabDayin.
     */
    public final RectF getPrintTabRect() {
        RectF rect;
        if (!this.clickReadController.isCubeCampOrRead() && !this.clickReadController.isCubeMagic()) {
            DyMenuBaseComponent menu = this.menuComponent;
            if (menu == null) {
                return null;
            }

            ClickReadTabView tabPrint = menu.getTabDayin();
            if (tabPrint == null) {
                return null;
            }
            View imageView = tabPrint.getImageView();
            int width = imageView.getMeasuredWidth();
            int height = imageView.getMeasuredHeight();
            int[] location = new int[2];
            imageView.getLocationOnScreen(location);
            rect = new RectF((float) location[0], (float)location[1], (float)(location[0] + width), (float)(location[1] + height));
        } else {
            rect = getControlRect("");
        }

        return rect;
    }



    /**
     * Screen bounds of the container from getLocationOnScreen and the measured size, or null while
     * the container is unset.
     */
    public final RectF getContainerRect() {
        ConstraintLayout container = this.containerLayout;
        if (container == null) {
            return null;
        }

        int width = container.getMeasuredWidth();
        int height = this.containerLayout.getMeasuredHeight();
        int[] location = new int[2];
        this.containerLayout.getLocationOnScreen(location);
        return new RectF((float) location[0], (float)location[1], (float)(location[0] + width), (float)(location[1] + height));
    }

    /**
     * Static because it reads only the floating view controller's singleton. It returns the drag
     * view's screen bounds, or null when the float view or its drag view is absent.
     */
    public static RectF getFloatViewRect() {
        if (ListenBookFloatViewController.getInstance().getFloatView() != null && ListenBookFloatViewController.getInstance().getFloatView().getFloatDragView() != null) {
            View dragView = ListenBookFloatViewController.getInstance().getFloatView().getFloatDragView();

            int width = dragView.getMeasuredWidth();
            int height = dragView.getMeasuredHeight();
            int[] location = new int[2];
            dragView.getLocationOnScreen(location);
            return new RectF((float) location[0], (float)location[1], (float)(location[0] + width), (float)(location[1] + height));
        }

        return null;
    }


    /**
     * Resets the even-read tab through resetTabs, then resets the repeat, follow and recite tabs.
     * Nothing is reset while the magic menu is unset.
     */
    public final void resetAllTabs() {
        if (this.magicMenuComponent != null) {
            this.resetTabs();
            ClickReadTabView tab = this.magicMenuComponent.getTabRepeat();
            if (tab != null) {
                tab.reset();
            }

            tab = this.magicMenuComponent.getTabFollow();
            if (tab != null) {
                tab.reset();
            }

            tab = this.magicMenuComponent.getTabRecite();
            if (tab != null) {
                tab.reset();
            }
        }

    }

    /**
     * No-op onNext consumer used by saveExperience; the stream it is attached to never emits an
     * item.
     */
    private static void ignoreResult(Void result) throws Exception {
    }

}
