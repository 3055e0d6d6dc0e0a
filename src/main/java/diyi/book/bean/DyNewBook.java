/*
 * Turns a book response into the page, section, shortcut, listen-book and answer structures the
 * reader uses. prepareData drives everything: it resets the earlier results, filters pages by
 * version, builds the section list, gives each section a page range, then fills the shortcut
 * lists, follow-up links and energy flags. After that it builds listen-book entries, merges in
 * progress saved by ListenBookDao, and relinks video, track and answer data page by page.
 * prepareDataStateInit and prepareDataBookType read the engine info separately to set the purchase
 * flags and the book type.
 */
package diyi.book.bean;

import android.text.TextUtils;

import com.brirafen.tools.utils.CommonLogger;
import com.brirafen.tools.utils.StringUtil;
import com.melvonix.listenbook.ListenBookController;
import com.melvonix.listenbook.dao.ListenBookDao;
import com.jalrorix.greendao.entity.ListenBookProgressInfo;

import diyi.book.controller.DyBaseClickReadController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import jalrorix.booksdk.bean.BookInitializeBean;
import jalrorix.booksdk.bean.BookOpenEngineBean;

/**
 * Holds a parsed book response together with the indexes built from it; one instance is filled
 * again on each prepareData call.
 */
public class DyNewBook {
    /**
     * Purchase-engine values that prepareDataStateInit compares against the engine info to set the
     * isPay and isMember flags.
     */
    public static final String DY_BUY_ENGINE_DY_BASE = DYBookBuyType.TYPE_DY_BASE.getValue();
    public static final String DY_BUY_ENGINE_DY_EXP = DYBookBuyType.TYPE_DY_EXP.getValue();
    public static final String DY_BUY_ENGINE_DY_PRO = DYBookBuyType.TYPE_DY_PRO.getValue();


    /**
     * The response counts as successful only when this equals "SUCC"; any other value stops
     * prepareData just after it has cleared its earlier results.
     */
    public String retcode;
    public String message;
    public String error;
    public EBook data;
    /**
     * Pages kept after version filtering. Each page's pagePosition is its index in this list, not
     * its index in data.pages.
     */
    public List<PagesDTO> dybookPages;
    /**
     * Maps the analysis id of a non-follow-up analysis entry to the analysis ids of the follow-up
     * entries that point to it; filled by findFollowUpData.
     */
    public Map<Long, List<Long>> bookFollowUpMap;
    /**
     * Sections whose start page id is 0 or whose start page was kept, in the order of
     * data.sections.
     */
    public List<SectionsDto> dyBookSections;
    /**
     * Page id to kept page. prepareData uses it to check whether a section's start page survived
     * filtering and to find that page's position.
     */
    public HashMap<Integer, PagesDTO> map = new HashMap<>();
    /**
     * Page id to that page's trial flag; passed to ListenBookController when listen-book is
     * enabled.
     */
    public HashMap<Integer, Boolean> listenMap = new HashMap<>();
    // pageId-topicId
    public HashMap<String, Integer> sectionTaskMap = new HashMap<>();


    /**
     * Number of kept pages, set after version filtering.
     */
    public int totalNum;
    public String bookid;
    public int printMode;

    /**
     * Set only by prepareDataStateInit. An engine value it does not recognise leaves isPay and
     * isMember unchanged.
     */
    private boolean isMember = false;
    private boolean isPay = false;
    private boolean isFree = false;
    private boolean hasFullVersion;

    /**
     * Set to true when any kept page supports printing (isSupportPrint) or has answer or analysis
     * data (isSupportAnswer).
     */
    public boolean isSupportPrint = false;
    public boolean isSupportAnswer = false;
    /**
     * True when any page in a valid section range reports the matching energy kind; reset and
     * recomputed by prepareEnergyData.
     */
    public boolean hasEnergyPKEnergy;
    public boolean hasEnergyMagicClass;
    public boolean hasEnergySyncWeekExecise;
    public boolean hasQuick;

    /**
     * Shortcut entries, at most one per section for each category, filled by switchQuickData in
     * section order.
     */
    public List<QuickEnterBean> xiaoketangQuickList = new ArrayList<>();
    public List<QuickEnterBean> zhouzhoulianQuickList = new ArrayList<>();
    public List<QuickEnterBean> kousuanQuickList = new ArrayList<>();
    public List<QuickEnterBean> yuedusikaoQuickList = new ArrayList<>();
    public List<QuickEnterBean> xiaoshishenshoulianQuickList = new ArrayList<>();
    public List<QuickEnterBean> cihuibiaoQuickList = new ArrayList<>();
    /**
     * Unit label most recently written into each shortcut list. switchQuickData uses it so that
     * only the first entry of a run with the same unit carries the unit text.
     */
    private String xiaketangUnit = "", zhouzhoulianUnit = "", kousuanUnit = "",
            yuedusikaoUnit = "", xiaoshishenshouUnit = "", cihuibiaoUnit = "";

    //代表点读的几种类型
    private BookType bookType = BookType.BOOK_MAGIC;
    /**
     * Set from the engine type by prepareDataBookType, including for engines that return early
     * from it.
     */
    private boolean isReadEnergType = false;//是否为Cube阅读版本

    //************************听书数据
    public List<ListenBookInfo> dyListenBookSectionsList;
    //听书框架数据源
    public List<ListenBookInfo> dyListenBookControlList;

    /**
     * Index, within data.sections, of the first kept section whose startPageId is 0, or -1 if
     * there is none. The section just before it is treated as running to the last page.
     */
    public int idIsZeroPos = -1;
    /**
     * Compares with TextUtils.equals, so a null retcode gives false without throwing.
     */
    public boolean isSuccess() {
        return TextUtils.equals(retcode, "SUCC");
    }


    /**
     * Returns the flag stored by the most recent prepareData call.
     */
    public boolean isFullVersion() {
        return hasFullVersion;
    }

    /**
     * Id of the first page that gets isCampPageBan; it must be set before prepareData runs, and
     * every later page is marked as well.
     */
    public int banPageId = 0;

    /**
     * Set to true when any page has an answer point of kind 1, 2 or 3. prepareData does not reset
     * it to false.
     */
    public boolean showMoreComponentClearRedoBtn = false;
    // 是否需要展示听书播放按钮
    public boolean showPlayButton = true;

    /**
     * The order of steps matters: setQuickData gives each page its chaperId, and
     * dataControlBookListenRelate and dataAnalysisShowListenBookIcon later look sections up by
     * that chaperId. When data is missing or has no pages, the listen-book step still runs on
     * empty lists. When retcode is not "SUCC", the method returns right after clearing.
     */
    public void prepareData(DyBaseClickReadController clickReadController, boolean hasFullVersion, boolean isExp, boolean isListenBookEnabled) {
        this.hasFullVersion = hasFullVersion;
        Map<Integer, SectionsDto> binarySearchMap = new HashMap<>();
        // On the first call the lists are created. On later calls they are cleared in place, so
        // callers that still hold the old lists see them emptied.
        if (dybookPages == null) {
            dybookPages = new ArrayList<>();
            dyBookSections = new ArrayList<>();
            dyListenBookSectionsList = new ArrayList<>();
            dyListenBookControlList = new ArrayList<>();
            bookFollowUpMap = new HashMap<>();
        } else {
            idIsZeroPos = -1;
            dybookPages.clear();
            dyBookSections.clear();
            dyListenBookSectionsList.clear();
            dyListenBookControlList.clear();
            xiaoketangQuickList.clear();
            zhouzhoulianQuickList.clear();
            kousuanQuickList.clear();
            yuedusikaoQuickList.clear();
            xiaoshishenshoulianQuickList.clear();
            cihuibiaoQuickList.clear();
            bookFollowUpMap.clear();
            map.clear();
            listenMap.clear();

            isSupportPrint = false;
            isSupportAnswer = false;
            xiaketangUnit = "";
            zhouzhoulianUnit = "";
            kousuanUnit = "";
            yuedusikaoUnit = "";
            xiaoshishenshouUnit = "";
            cihuibiaoUnit = "";
        }


        // Returning here leaves every list empty and skips the listen-book block entirely,
        // ListenBookDao included.
        if (!isSuccess()) {
            return;
        }
        if (data != null) {//业务数据存在
            printMode = data.printMode;
            // printMode is already copied at this point, but a book with no pages returns before
            // totalNum and any section data are set.
            if (data.pages == null || data.pages.size() == 0) {
                return;
            }
            //区分是不是试听
            int expPagepos = -1;
            int banPagePos = -1;
            int size = data.pages.size();
            // Finds the position of the trial end page and of the banned page in a single pass,
            // and stops as soon as both have been seen.
            for (int j = 0; j < size; j++) {
                if (data.pages.get(j).id == data.exp_end_page_id) {
                    expPagepos = j;
                }
                if(data.pages.get(j).id == banPageId){
                    banPagePos = j;
                }

                if (expPagepos != -1 && banPagePos != -1) {
                    break;
                }
            }

            for (int i = 0; i < data.pages.size(); i++) {
                data.pages.get(i).contentId = data.content_id + "";
                // If exp_end_page_id sits at position 2, pages 0 to 2 get isExp true and pages 3
                // onward get false. If it is not found, every page counts as trial.
                data.pages.get(i).isExp = !(expPagepos != -1 && i > expPagepos);
                // If banPageId is found at position 5, pages 5 onward get isCampPageBan true. If
                // it is not found, no page is banned.
                data.pages.get(i).isCampPageBan = !(banPagePos == -1 || i < banPagePos);
                final PagesDTO pagesDTO;
                // Without the full version, only pages whose version is 0 are kept, so positions
                // and totalNum count only those pages.
                if (hasFullVersion) {
                    pagesDTO = data.pages.get(i);
                } else {
                    if (data.pages.get(i).version == 0) {
                        pagesDTO = data.pages.get(i);
                    } else {
                        pagesDTO = null;
                    }
                }
                if (pagesDTO != null) {
                    pagesDTO.initQuickFlag();
                    // Uses the current list size before adding, so kept pages get the positions 0,
                    // 1, 2 and so on with no gaps.
                    pagesDTO.pagePosition = dybookPages.size();
                    map.put(pagesDTO.id, pagesDTO);
                    if (!isSupportPrint) {
                        isSupportPrint = pagesDTO.support_print;
                    }
                    if (!isSupportAnswer) {
                        isSupportAnswer = pagesDTO.hasAnswerTrank() || pagesDTO.hasAnalysisInfo();
                    }
                    pagesDTO.set6to1InterfaceApply();
                    dybookPages.add(pagesDTO);
                }
            }
            totalNum = dybookPages.size();

            //走马灯目录
            if (data.sections == null || data.sections.size() == 0) {
            } else {
                for (int i = 0; i < data.sections.size(); i++) {
                    // A section is kept when its start page id is 0 or its start page was kept.
                    // Sections whose start page was filtered out vanish from the list, the
                    // listen-book data and the shortcuts.
                    if (data.sections.get(i).startPageId == 0 || map.get(data.sections.get(i).startPageId) != null) {

                        if (map.get(data.sections.get(i).startPageId) != null) {
                            // In trial mode, a section is locked when its start page lies beyond
                            // the trial end. Outside trial mode, and for sections with start id 0,
                            // it is never locked.
                            if (isExp) {
                                data.sections.get(i).isLock = !map.get(data.sections.get(i).startPageId).isExp;
                            } else {
                                data.sections.get(i).isLock = false;
                            }
                        } else {
                            data.sections.get(i).isLock = false;
                        }

                        dyBookSections.add(data.sections.get(i));
                        if (data.sections.get(i).startPageId == 0 && idIsZeroPos == -1) {
                            idIsZeroPos = i;
                        }
                    }
                }

            }

            // Receives the unfiltered data.sections, so tasks of sections dropped above are still
            // recorded.
            handleSectionTasks(data.sections, clickReadController);

            //走马灯点读数据源收集
            if (dyBookSections == null || dyBookSections.size() == 0) {
            } else {
                // dto holds the previous section that has a valid start page. Each pass closes
                // dto's range using the current section's start, and then setQuickData runs on the
                // closed section.
                SectionsDto dto = null;
                for (int i = 0; i < dyBookSections.size(); i++) {

                    SectionsDto sectionsTmp = dyBookSections.get(i);
                    // Every kept section is indexed by id, including sections with start id 0,
                    // before the start-page check; later lookups use a page's chaperId as the key.
                    binarySearchMap.put(sectionsTmp.id, sectionsTmp);

                    if (sectionsTmp.startPageId <= 0 || map.get(sectionsTmp.startPageId) == null) {//该目录第一页不存在
                        continue;
                    }

                    sectionsTmp.startPagePosition = map.get(sectionsTmp.startPageId).pagePosition;

                    if (dto == null) {
                        // If the first valid section is also the one marked as last, it runs to
                        // the final page at once and gets its shortcuts here.
                        if (i == (idIsZeroPos == -1 ? dyBookSections.size() - 1 : idIsZeroPos - 1)) {
                            sectionsTmp.endPageId = dybookPages.get(dybookPages.size() - 1).id;
                            sectionsTmp.endPagePosition = dybookPages.size() - 1;
                            setQuickData(sectionsTmp, clickReadController);
                        }
                        dto = sectionsTmp;
                        continue;
                    }

                    //设置上一个目录的结束属性
                    if (dto.startPagePosition < sectionsTmp.startPagePosition) {
                        dto.endPageId = dybookPages.get(sectionsTmp.startPagePosition - 1).id;
                        dto.endPagePosition = sectionsTmp.startPagePosition - 1;
                    } else {
                        dto.endPagePosition = dto.startPagePosition;
                        dto.endPageId = dto.startPageId;
                    }

                    //当前目录结束于书的最后一页
                    if (i == (idIsZeroPos == -1 ? dyBookSections.size() - 1 : idIsZeroPos - 1)) {
                        sectionsTmp.endPageId = dybookPages.get(dybookPages.size() - 1).id;
                        sectionsTmp.endPagePosition = dybookPages.size() - 1;
                        setQuickData(dto, clickReadController);
                        // In a one-page book the previous and the current section cover the same
                        // page. Skipping the second call keeps that page from adding duplicate
                        // shortcut entries.
                        if (dybookPages.size() != 1) {
                            setQuickData(sectionsTmp, clickReadController);
                        }

                    } else {
                        setQuickData(dto, clickReadController);
                    }
                    dto = sectionsTmp;

                    // A final section that is not the marked last one, which happens when a
                    // start-id-0 section follows, gets only its start page as its range.
                    if (i == dyBookSections.size() - 1 && i != (idIsZeroPos == -1 ? dyBookSections.size() - 1 : idIsZeroPos - 1)) {
                        sectionsTmp.endPagePosition = sectionsTmp.startPagePosition;
                        sectionsTmp.endPageId = sectionsTmp.startPageId;
                        setQuickData(sectionsTmp, clickReadController);
                    }

                }
            }

            // Only these two lists get numbered titles; the other shortcut lists keep repeated
            // titles as they are.
            setQuickListRemoveRepat(yuedusikaoQuickList);
            setQuickListRemoveRepat(xiaoshishenshoulianQuickList);

            findFollowUpData(dybookPages);

            prepareEnergyData(dyBookSections, clickReadController);
        }

        // Queried once and used both for section-level matching and for control-level matching
        // further down.
        List<ListenBookProgressInfo> progressInfos = ListenBookDao.INSTANCE.queryListenBookProgress(bookid);

        if(isListenBookEnabled){
            if (dyBookSections != null && dyBookSections.size() > 0) {
                String lastLevel = "";
                for (SectionsDto sectionsDto : dyBookSections) {
                    // Only sections with an mp3Url and a real start page become listen entries.
                    // The last constructor argument is true when level1 differs from the previous
                    // entry's level1, which marks the start of a new group.
                    if (TextUtils.isEmpty(sectionsDto.mp3Url) || sectionsDto.startPageId <= 0) {
                        continue;
                    }
                    ListenBookInfo bookInfo = new ListenBookInfo(sectionsDto.level1, sectionsDto.title, sectionsDto.mp3Url, sectionsDto.id, sectionsDto.startPageId,
                            sectionsDto.duration, "", 0, false, sectionsDto.isLock
                            , 0, false, sectionsDto.page_no, dyBookSections.size(), !Objects.equals(lastLevel, sectionsDto.level1));

                    lastLevel = sectionsDto.level1;
                    dyListenBookSectionsList.add(bookInfo);

                    CommonLogger.INSTANCE.commonLogger("prepareData", "==bookInfo==" + bookInfo);
                }
                CommonLogger.INSTANCE.commonLogger("prepareData", "==mListenBookList.size()==" + dyListenBookSectionsList.size());
            }

            // Progress is matched by section id, and the first matching saved record wins.
            if (dyListenBookSectionsList != null && dyListenBookSectionsList.size() > 0 && progressInfos.size() > 0) {
                for (ListenBookInfo sectionsDto : dyListenBookSectionsList) {
                    for (ListenBookProgressInfo progressInfo : progressInfos) {
                        if (sectionsDto.getSectionId() == progressInfo.selectionId) {
                            sectionsDto.setStudyProgress(progressInfo.progress);
                            sectionsDto.setSeekTime(progressInfo.getPosition());
                            sectionsDto.setListenFinish(progressInfo.isListenFinish);
                            break;
                        }
                    }
                }
            }

            //听书pageId-试听
            Set<Integer> integerPagesDTOEntry = map.keySet();
            PagesDTO pagesDTO;
            for (Integer integer : integerPagesDTOEntry) {
                pagesDTO = map.get(integer);
                if (pagesDTO != null) {
                    listenMap.put(integer, pagesDTO.isExp);
                }
            }
            ListenBookController.INSTANCE.setPagePositionMap(listenMap);
        }

        if (data == null || dybookPages == null || dybookPages.size() == 0) {
            return;
        }
        int dybookPagesSize = dybookPages.size();
        // The maps are created once and reused for every page. dataAnalysisAnswerRelate clears
        // four of them before use, so answers from different pages do not mix.
        HashMap<Long, PagesDTO.AnswerInfoBean> curPageAnswerInfoMap = new HashMap<>();
        HashMap<Long, List<PagesDTO.AnswerInfoBean>> curPageAnswerInfoIntegerListRelateTargetMap = new HashMap<>();
        HashMap<Long, List<PagesDTO.AnswerInfoBean>> curPageAnswerInfoIntegerListRelateWrongMap = new HashMap<>();
        HashMap<Long, List<PagesDTO.AnswerInfoBean>> curPageAnswerInfoIntegerListRelateAllMap = new HashMap<>();
        HashMap<Long, List<PagesDTO.AnswerInfoBean>> curPageAnswerInfoIntegerListRelateCorrectMap = new HashMap<>();
        PagesDTO pagesDTO;

        // Runs for every kept page in order, after the section ranges and the section-level listen
        // list exist, because the calls below depend on both.
        for (int i = 0; i < dybookPagesSize; i++) {
            pagesDTO = dybookPages.get(i);
            //处理视频和音轨的关系
            dataAnalysisVideoInfo(pagesDTO);
            //处理答案和考点的关系
            dataAnalysisAnswerRelate(pagesDTO, curPageAnswerInfoMap, curPageAnswerInfoIntegerListRelateTargetMap,
                    curPageAnswerInfoIntegerListRelateWrongMap,
                    curPageAnswerInfoIntegerListRelateAllMap, curPageAnswerInfoIntegerListRelateCorrectMap);

            //初始化页面内的track_index(track_info中的track_index)
            initTrackIndex(pagesDTO, i);

            //处理控制听书的Track
            dataControlBookListenRelate(clickReadController, pagesDTO, binarySearchMap);

            //对页面判断是否展示听书Icon
            if(isListenBookEnabled){
                dataAnalysisShowListenBookIcon(pagesDTO);
            }
        }

        // Control-level entries are matched to saved progress by audio URL. Progress above 80
        // counts as finished whatever the stored finished flag says.
        if (dyListenBookControlList != null && dyListenBookControlList.size() > 0 && progressInfos.size() > 0) {
            for (ListenBookInfo sectionsDto : dyListenBookControlList) {
                for (ListenBookProgressInfo progressInfo : progressInfos) {
                    if (Objects.equals(sectionsDto.getUrl(), progressInfo.mp3Url)) {
                        sectionsDto.setStudyProgress(progressInfo.progress);
                        sectionsDto.setSeekTime(progressInfo.getPosition());
                        if (progressInfo.progress > 80){
                            sectionsDto.setListenFinish(true);
                        }else {
                            sectionsDto.setListenFinish(progressInfo.isListenFinish);
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * 处理章节任务，记录页面与topic的对应关系
     */
    private void handleSectionTasks(List<SectionsDto> secList, DyBaseClickReadController controller) {
        // Rebuilt from nothing on each call, so page ids from an earlier book do not linger.
        sectionTaskMap.clear();
        List<Integer> sectionIds = new ArrayList<>();
        if (secList != null && !secList.isEmpty()) {
            for (int i = 0; i < secList.size(); i++) {
                SectionsDto sectionsDto = secList.get(i);
                List<LearnSessionInfo> taskList = sectionsDto.section_tasks;
                if (taskList != null && !taskList.isEmpty()) {
                    // A section id is recorded only when the section has at least one task.
                    sectionIds.add(sectionsDto.id);
                    for (int j = 0; j < taskList.size(); j++) {
                        LearnSessionInfo info = taskList.get(j);
                        Integer topicId = info.getTopic_id();
                        String pageIds = info.getTarget_page_ids();
                        if (pageIds != null) {
                            // Page ids are split on commas and kept as strings. When two tasks
                            // name the same page id, the later task's topic id replaces the
                            // earlier one.
                            String[] ids = pageIds.split(",");
                            if (ids != null && ids.length > 0) {
                                for (int k = 0; k < ids.length; k++) {
                                    sectionTaskMap.put(ids[k], topicId);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The map and the id list are handed over even when empty, so the helper also receives the
        // reset state.
        controller.getStudyCampTaskHelper().updateSectionDatabase(sectionTaskMap, sectionIds);
    }

    private void dataControlBookListenRelate(DyBaseClickReadController controller, PagesDTO pagesDTO, Map<Integer, SectionsDto> binarySearchMap) {
        // Builds one listen entry for each control record whose control_id has a track in
        // listenBookTrackInfoBeanRelateMap; records without such a track are skipped.
        if (pagesDTO.hasControlListenBook && pagesDTO.listenBookControlInfo != null && pagesDTO.listenBookControlInfo.size() > 0) {
            List<PagesDTO.ControlInfoBean> controlInfoBeans = pagesDTO.listenBookControlInfo;
            Map<Integer, PagesDTO.TrackInfoBean> listenBookTrackInfoBeanRelateMap = pagesDTO.listenBookTrackInfoBeanRelateMap;
            int size = controlInfoBeans.size();
            String lastLevel1 = "";
            for (int i = 0; i < size; i++) {
                PagesDTO.ControlInfoBean infoBean = controlInfoBeans.get(i);
                if (!listenBookTrackInfoBeanRelateMap.containsKey(infoBean.control_id) || listenBookTrackInfoBeanRelateMap.get(infoBean.control_id) == null) {
                    continue;
                }
                String url = listenBookTrackInfoBeanRelateMap.get(infoBean.control_id).track_url_source;
                // Looks up the page's section through the chaperId that setQuickData assigned. If
                // none is found, the entry falls back to the audio name and to this page as its
                // start.
                SectionsDto sectionsDto = binarySearchMap.get(pagesDTO.chaperId);
                String showName = infoBean.getDetail("付费");
                String dyBuyEngieType;
                // With no controller, the engine type is taken to be the trial type, which makes
                // the trial-based lock rules apply.
                if (controller != null) {
                    dyBuyEngieType = controller.getDyBuyEngieType();
                } else {
                    dyBuyEngieType = DYBookBuyType.TYPE_DY_EXP.getValue();
                }
                //是否锁定听书 -- 1，会员付费 2，跟随课本 3，免费
                boolean freeFlag = (TextUtils.equals("会员付费", showName)
                        && !DYBookBuyType.TYPE_DY_PRO.getValue().equals(dyBuyEngieType))//显示为会员
                        || (TextUtils.equals("跟随课本", showName)
                        && DYBookBuyType.TYPE_DY_EXP.getValue().equals(dyBuyEngieType)//显示为跟随课本
                        && !pagesDTO.isExp)
                        || (TextUtils.equals("免费", showName)
                        && DYBookBuyType.TYPE_DY_EXP.getValue().equals(dyBuyEngieType)//显示为免费
                        && !pagesDTO.isExp);
                String level1 = infoBean.getDetail("audio_name");
                String title = infoBean.getDetail("audio_name");
                int sectionId = -1;

                int startPageId = pagesDTO.id;

                if (sectionsDto != null) {
                    level1 = sectionsDto.level1;
                    title = sectionsDto.title;
                    sectionId = sectionsDto.id;
                    startPageId = sectionsDto.startPageId;
                }

                // The last argument starts a new group whenever level1 differs from the level1 of
                // the previous entry built for this page.
                ListenBookInfo bookInfo = new ListenBookInfo(level1, title, url, sectionId, startPageId, (long) listenBookTrackInfoBeanRelateMap.get(infoBean.control_id).track_duration, "", 0
                        , false, freeFlag, 0, false, pagesDTO.pageNo, dyBookSections.size(),!Objects.equals(lastLevel1, level1));

                bookInfo.setAudioName(infoBean.getDetail("audio_name"));
                bookInfo.setPageId(pagesDTO.id);
                bookInfo.setTrackInfoBean(listenBookTrackInfoBeanRelateMap.get(infoBean.control_id));
                bookInfo.setControlId(infoBean.control_id);
                bookInfo.setControlInfoBean(infoBean);

                if (pagesDTO.listenBookControlInfoEnergyRelateMap.containsKey(infoBean.control_id)) {
                    bookInfo.setControlInfoEnergyBean(pagesDTO.listenBookControlInfoEnergyRelateMap.get(infoBean.control_id));
                }

                dyListenBookControlList.add(bookInfo);
                lastLevel1 = level1;
            }
        }
    }

    /**
     * Runs in two passes. It first collects the analysis ids of all entries that are not
     * follow-ups, then for each one it scans every page for follow-up entries whose follow_up_id
     * matches.
     */
    private void findFollowUpData(List<PagesDTO> dybookPages) {
        if (dybookPages != null) {
            List<Long> followUpIds = new ArrayList<>();
            for (PagesDTO pagesDTO : dybookPages) {
                if (pagesDTO.hasAnalysisInfo()) {
                    for (PagesDTO.AnalysisInfoBean infoBean : pagesDTO.analysis_info) {
                        if (!infoBean.is_follow_up) {
                            followUpIds.add(infoBean.analysis_id);
                        }
                    }
                }

            }

            for (Long followId : followUpIds) {
                List<Long> followUpIdAdd = new ArrayList<>();
                for (PagesDTO pagesDTO : dybookPages) {
                    if (pagesDTO.hasAnalysisInfo()) {
                        for (PagesDTO.AnalysisInfoBean infoBean : pagesDTO.analysis_info) {
                            if (infoBean.is_follow_up && infoBean.follow_up_id == followId) {
                                followUpIdAdd.add(infoBean.analysis_id);
                            }
                        }
                    }
                }

                // If root 5 has follow-ups 8 and 9, the map gets 5 mapped to [8, 9]. Roots without
                // follow-ups get no key.
                if (followUpIdAdd.size() > 0) {
                    bookFollowUpMap.put(followId, followUpIdAdd);
                }
            }

        }


    }

    /**
     * Only turns the icon on, never off. A page gets it when a section-level listen entry shares
     * its chaperId and showPlayButton is true.
     */
    private void dataAnalysisShowListenBookIcon(PagesDTO pagesDTO) {
        int chaperId = pagesDTO.chaperId;
        for (ListenBookInfo listenBookInfo : dyListenBookSectionsList) {
            if (listenBookInfo.getSectionId() == chaperId && showPlayButton) {
                pagesDTO.showListenBookIcon = true;
                break;
            }
        }
    }


    //处理答案和考点的关系
    private void dataAnalysisAnswerRelate(PagesDTO pagesDTO, Map<Long, PagesDTO.AnswerInfoBean> curPageAnswerInfoMap,
                                          Map<Long, List<PagesDTO.AnswerInfoBean>> curPageAnswerInfoIntegerListRelateTargetMap,
                                          Map<Long, List<PagesDTO.AnswerInfoBean>> curPageAnswerInfoIntegerListRelateWrongMap,
                                          Map<Long, List<PagesDTO.AnswerInfoBean>> curPageAnswerInfoIntegerListRelateAllMap,
                                          Map<Long, List<PagesDTO.AnswerInfoBean>> curPageAnswerInfoIntegerListRelateCorrectMap) {
        // Four of the shared maps are emptied here at the start of each page; the correct-answer
        // map is not cleared in this method.
        curPageAnswerInfoMap.clear();
        curPageAnswerInfoIntegerListRelateTargetMap.clear();
        curPageAnswerInfoIntegerListRelateWrongMap.clear();
        curPageAnswerInfoIntegerListRelateAllMap.clear();
        if (pagesDTO.answer_info != null) {
            for (PagesDTO.AnswerInfoBean infoBean : pagesDTO.answer_info) {
                if (infoBean == null) {
                    continue;
                }
                curPageAnswerInfoMap.put(infoBean.answer_id, infoBean);
                // Answers are sorted by kind: 0 is a target, 1 is correct, 2 is wrong and 3 is
                // other. Every non-null answer also goes into the all map under its analysis_id.
                if (infoBean.kind == 0) {//原先的目标点
                    if (infoBean.style == 1) {//原先的目标点里的按钮样式
                        infoBean.localHidden = true;
                    }
                    mapContain(curPageAnswerInfoIntegerListRelateTargetMap, infoBean.analysis_id, infoBean);
                } else if (infoBean.kind == 1) {//正确点
                    mapContain(curPageAnswerInfoIntegerListRelateCorrectMap, infoBean.analysis_id, infoBean);
                    showMoreComponentClearRedoBtn = true;
                } else if (infoBean.kind == 2) {//错误点
                    mapContain(curPageAnswerInfoIntegerListRelateWrongMap, infoBean.analysis_id, infoBean);
                    showMoreComponentClearRedoBtn = true;
                } else if (infoBean.kind == 3) {//其他点
                    showMoreComponentClearRedoBtn = true;
                }
                //有效且需要回答的点都放在这里
                mapContain(curPageAnswerInfoIntegerListRelateAllMap, infoBean.analysis_id, infoBean);
                // Runs for every answer after it has been sorted by kind, and sets localHidden
                // from the result of childHidden().
                infoBean.localHidden = infoBean.childHidden();
            }
        }

        if (pagesDTO.analysis_info != null) {
            for (PagesDTO.AnalysisInfoBean infoBean : pagesDTO.analysis_info) {
                // An analysis with no answer_ids, or with no target answers on this page, gets an
                // empty targetNodes list and is skipped, so its other node lists keep whatever
                // they held before.
                if (infoBean.answer_ids == null || infoBean.answer_ids.isEmpty() || !curPageAnswerInfoIntegerListRelateTargetMap.containsKey(infoBean.analysis_id) || curPageAnswerInfoIntegerListRelateTargetMap.get(infoBean.analysis_id) == null) {
                    infoBean.targetNodes = new ArrayList<>();
                    continue;
                }
                if (curPageAnswerInfoIntegerListRelateTargetMap.containsKey(infoBean.analysis_id) && curPageAnswerInfoIntegerListRelateTargetMap.get(infoBean.analysis_id) != null) {
                    // answerNodes and allNodes are set to the same list object from the all map,
                    // so a change made through one shows through the other.
                    infoBean.targetNodes = curPageAnswerInfoIntegerListRelateTargetMap.get(infoBean.analysis_id);
                } else {
                    infoBean.targetNodes = new ArrayList<>();
                }
                if (curPageAnswerInfoIntegerListRelateAllMap.containsKey(infoBean.analysis_id) && curPageAnswerInfoIntegerListRelateAllMap.get(infoBean.analysis_id) != null) {
                    infoBean.answerNodes = curPageAnswerInfoIntegerListRelateAllMap.get(infoBean.analysis_id);
                } else {
                    infoBean.answerNodes = new ArrayList<>();
                }
                if (curPageAnswerInfoIntegerListRelateAllMap.containsKey(infoBean.analysis_id) && curPageAnswerInfoIntegerListRelateAllMap.get(infoBean.analysis_id) != null) {
                    infoBean.allNodes = curPageAnswerInfoIntegerListRelateAllMap.get(infoBean.analysis_id);
                } else {
                    infoBean.allNodes = new ArrayList<>();
                }

                //关联赋值
                List<PagesDTO.AnswerInfoBean> tmpAnswerInfoBean = curPageAnswerInfoIntegerListRelateTargetMap.get(infoBean.analysis_id);

                // Because mapContain only stores lists it has just added to, the target list is
                // never empty at this point, and the bean's four lists are filled here.
                PagesDTO.AnswerInfoBean bean = new PagesDTO.AnswerInfoBean();
                if (tmpAnswerInfoBean != null && tmpAnswerInfoBean.size() > 0) {
                    bean.targetNodes = tmpAnswerInfoBean;
                    if (curPageAnswerInfoIntegerListRelateCorrectMap.containsKey(infoBean.analysis_id) && curPageAnswerInfoIntegerListRelateCorrectMap.get(infoBean.analysis_id) != null) {
                        bean.correctNodes = curPageAnswerInfoIntegerListRelateCorrectMap.get(infoBean.analysis_id);
                    } else {
                        bean.correctNodes = new ArrayList<>();
                    }
                    if (curPageAnswerInfoIntegerListRelateWrongMap.containsKey(infoBean.analysis_id) && curPageAnswerInfoIntegerListRelateWrongMap.get(infoBean.analysis_id) != null) {
                        bean.wrongNodes = curPageAnswerInfoIntegerListRelateWrongMap.get(infoBean.analysis_id);
                    } else {
                        bean.wrongNodes = new ArrayList<>();
                    }
                    if (curPageAnswerInfoIntegerListRelateAllMap.containsKey(infoBean.analysis_id) && curPageAnswerInfoIntegerListRelateAllMap.get(infoBean.analysis_id) != null) {
                        bean.allNodes = curPageAnswerInfoIntegerListRelateAllMap.get(infoBean.analysis_id);
                    } else {
                        bean.allNodes = new ArrayList<>();
                    }
                }

                // Each answer of this analysis gets a back-reference to it and shares the same
                // list objects, so a change made through any one answer shows in all of them.
                if (curPageAnswerInfoIntegerListRelateAllMap.containsKey(infoBean.analysis_id) && curPageAnswerInfoIntegerListRelateAllMap.get(infoBean.analysis_id) != null) {
                    List<PagesDTO.AnswerInfoBean> list = curPageAnswerInfoIntegerListRelateAllMap.get(infoBean.analysis_id);
                    int listSize = list.size();
                    for (int i = 0; i < listSize; i++) {
                        PagesDTO.AnswerInfoBean answerInfoBean = list.get(i);
                        answerInfoBean.analysisNode = infoBean;
                        answerInfoBean.targetNodes = bean.targetNodes;
                        answerInfoBean.correctNodes = bean.correctNodes;
                        answerInfoBean.wrongNodes = bean.wrongNodes;
                        answerInfoBean.allNodes = bean.allNodes;
                    }
                }
            }
        }

    }

    /**
     * Appends bean to the list stored under key and creates the list on first use; a null map is
     * ignored.
     */
    private void mapContain(Map<Long, List<PagesDTO.AnswerInfoBean>> targetMap, long key, PagesDTO.AnswerInfoBean bean) {
        if (targetMap != null) {
            List<PagesDTO.AnswerInfoBean> beanList;
            if (targetMap.containsKey(key)) {
                beanList = targetMap.get(key);
            } else {
                beanList = new ArrayList<>();
            }
            if (beanList != null)
                beanList.add(bean);
            targetMap.put(key, beanList);
        }
    }

    /**
     * Each video's relatedTracks is rebuilt from nothing. A track whose track_id appears in the
     * video's track_node_ids is added to the list and points back to that video; when several
     * videos match, the last one wins.
     */
    private void dataAnalysisVideoInfo(PagesDTO pagesDTO) {

        if (pagesDTO.video_info != null) {
            for (PagesDTO.VideoInfoBean infoBean : pagesDTO.video_info) {
                infoBean.relatedTracks = new ArrayList<>();
                {
                    if (pagesDTO.track_info != null) {
                        for (PagesDTO.TrackInfoBean trackInfoBean : pagesDTO.track_info) {
                            if (infoBean.track_node_ids.contains(trackInfoBean.track_id + "")) {
                                infoBean.relatedTracks.add(trackInfoBean);
                                trackInfoBean.relatedVideoInfo = infoBean;
                            }
                        }
                    }
                }


            }
        }
    }

    /**
     * track_index is the kept-page position times 10000 plus the track's index within the page, so
     * the third track on page position 3 gets 30002. Values stay distinct while a page has fewer
     * than 10000 tracks.
     */
    private void initTrackIndex(PagesDTO pagesDTO, int j) {
        if (pagesDTO.track_info != null) {
            for (int i = 0; i < pagesDTO.track_info.size(); i++) {
                pagesDTO.track_info.get(i).track_index = j*10000 + i;
            }

        }
    }

    /**
     * Engine EXP means not paid and not a member, BASE means paid but not a member, and PRO means
     * paid and a member. Null input leaves all three flags untouched.
     */
    public void prepareDataStateInit(BookInitializeBean bookInitializeBean) {
        if (bookInitializeBean != null && bookInitializeBean.engine_info != null) {
            isFree = bookInitializeBean.engine_info.isIs_free();
            String dyBuyEngin = bookInitializeBean.engine_info.getDyBuyEngin();
            if (Objects.equals(DY_BUY_ENGINE_DY_EXP, dyBuyEngin)) {
                isPay = false;
                isMember = false;
            } else if (Objects.equals(DY_BUY_ENGINE_DY_BASE, dyBuyEngin)) {//基础版按付费的来判断
                isPay = true;
                isMember = false;
            } else if (Objects.equals(DY_BUY_ENGINE_DY_PRO, dyBuyEngin)) {
                isPay = true;
                isMember = true;
            }
        }
    }

    /**
     * Null input returns before anything changes. Otherwise the type is reset to BOOK_MAGIC first,
     * so the result depends only on this call.
     */
    public void prepareDataBookType(BookInitializeBean bookInitializeBean) {

        BookOpenEngineBean.EngineType engineType;
        if (bookInitializeBean != null && bookInitializeBean.engine_info != null) {
            engineType = bookInitializeBean.engine_info.getEngineType();
        } else {
            return;
        }
        bookType = BookType.BOOK_MAGIC;
        isReadEnergType = BookOpenEngineBean.isCubeReadVersion(engineType);
        {
            // These three engine types decide the book type by themselves, and the book kind is
            // not consulted.
            switch (engineType) {
                case ENGINE_SHUMEI:
                    bookType = BookType.BOOK_SHUMEI;
                    return;
                case ENGINE_CUBE_EBOOK:
                    bookType = BookType.BOOK_CUBE_EBOOK;
                    return;
                case ENGINE_CUBE_LISTEN:
                    bookType = BookType.BOOK_CUBE_LISTEN;
                    return;
            }

            // Reads data.bookKind, so data must be set before this call for any other engine. A
            // non-empty kind that is not recognised becomes BOOK_LESSON, while an empty kind keeps
            // BOOK_MAGIC.
            if (StringUtil.stringIsNotEmpty(data.bookKind)) {
                switch (data.bookKind) {
                    case BookType.LESSON:
                        bookType = BookType.BOOK_LESSON;
                        break;
                    case BookType.READ:
                        bookType = BookType.BOOK_READ;
                        break;
                    case BookType.MAGIC:
                        bookType = BookType.BOOK_MAGIC;
                        break;
                    default:
                        bookType = BookType.BOOK_LESSON;
                        break;
                }
            }
        }
    }


    /**
     * Returns BOOK_MAGIC until prepareDataBookType has run with engine info.
     */
    public BookType getBookType() {
        return bookType;
    }

    public boolean isMember() {
        return isMember;
    }

    //判断是否是付费
    public boolean isPay() {
        return isPay;
    }

    /**
     * @return true 免费数据
     * false 非免费
     */
    public boolean isFree() {
        return isFree;
    }

    /**
     * 判断 bookType 是否为教材
     *
     * @return 如果是教材返回 true
     * 其它返回 false
     */
    public static boolean isMagicBook(BookType bookType) {
        // True only for BOOK_MAGIC. The method is static, so it checks the argument and not this
        // book's type.
        return bookType == BookType.BOOK_MAGIC;
    }

    /**
     * 本地区分书本的类型
     */
    public enum BookType {
        BOOK_SHUMEI("BOOK_shumei", "V3数媒"),
        BOOK_CUBE_LISTEN("BOOK_cube_listen", "有声书"),
        BOOK_CUBE_EBOOK("BOOK_cube_ebook", "电子书"),
        BOOK_MAGIC("book_cube_magic", "教材"),
        BOOK_LESSON("book_cube_lesson", "教辅"),
        BOOK_READ("book_cube_read", "阅读"),
        ;

        private String value;
        private String name;

        private static final String MAGIC = "教材";
        private static final String LESSON = "教辅";
        private static final String READ = "阅读";

        BookType(String value, String name) {
            this.value = value;
            this.name = name;
        }

        /**
         * This constructor leaves name null, so getName returns null for any constant built with
         * it.
         */
        BookType(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }

        public final String getName() {
            return name;
        }
    }

    //能量配置是否需要进行提示（数据配置，组件提示）
    public boolean isEnergyComponentHint() {
        // True when no kept section range reported any of the three energy kinds.
        return !this.hasEnergyMagicClass && !this.hasEnergyPKEnergy && !this.hasEnergySyncWeekExecise;
    }

    //判断能量数据
    private void prepareEnergyData(List<SectionsDto> sections, DyBaseClickReadController clickReadController) {
        hasEnergyPKEnergy = false;
        hasEnergyMagicClass = false;
        hasEnergySyncWeekExecise = false;
        if (sections != null && sections.size() != 0) {
            SectionsDto dto;
            for (int i = 0; i < sections.size(); i++) {
                dto = sections.get(i);
                if (dto.startPageId > 0 && map.get(dto.startPageId) != null) {
                    setEnergyData(dto, clickReadController);
                    if (hasEnergyPKEnergy && this.hasEnergyMagicClass && this.hasEnergySyncWeekExecise) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Scans pages from startPagePosition to endPagePosition inclusive. Each flag only goes from
     * false to true, so one page with a kind is enough. With no controller, no page is examined
     * for flags.
     */
    public void setEnergyData(SectionsDto sectionsTmp, DyBaseClickReadController clickReadController) {
        int startPosition = sectionsTmp.startPagePosition;
        int endPosition = sectionsTmp.endPagePosition;
        PagesDTO pagesDTOTmp;
        for (int i = startPosition; i <= endPosition; i++) {

            pagesDTOTmp = dybookPages.get(i);
            if (clickReadController != null) {
                //初始化页面的能量标识
                boolean fullVersion = isFullVersion();
                pagesDTOTmp.initEnergyFlag(fullVersion);
                //如果存在魔法课则变量就默认为true
                if (!this.hasEnergyMagicClass) {
                    this.hasEnergyMagicClass = pagesDTOTmp.hasEnergyMagicClass;
                }
                //如果存在PK能量则变量就默认为true
                if (!this.hasEnergyPKEnergy) {
                    this.hasEnergyPKEnergy = pagesDTOTmp.hasEnergyPKEnergy;
                }
                //如果存在同步周测则变量就默认为true
                if (!this.hasEnergySyncWeekExecise) {
                    this.hasEnergySyncWeekExecise = pagesDTOTmp.hasEnergySyncWeekExercise;
                }
            }
        }
    }

    /**
     * Splits the list into groups that start at each entry with a new non-empty unit. An entry
     * with an empty or null unit stays in the current group, and each group is then passed to
     * dasa.
     */
    public void setQuickListRemoveRepat(List<QuickEnterBean> quickList) { // 同UNIT的重复TITLE去除，改成使用序号区分
        if (quickList != null && quickList.size() > 0) {
            List<QuickEnterBean> repatQuickList = new ArrayList<>();
            String unit = "-1";
            for (int i = 0; i < quickList.size(); i++) {
                if (quickList.get(i).unit != null) {
                    if (!unit.equals(quickList.get(i).unit) && !quickList.get(i).unit.isEmpty()) {
                        unit = quickList.get(i).unit;
                        if (!repatQuickList.isEmpty()) {
                            dasa(repatQuickList);
                        }
                        repatQuickList.clear();
                    }
                }
                repatQuickList.add(quickList.get(i));
                if (i == quickList.size() - 1) {
                    dasa(repatQuickList);
                }
            }
        }
    }

    // 连续相同的标题后加序号区分
    public void dasa(List<QuickEnterBean> repatQuickList) {
        List<QuickEnterBean> quickEnterBeansSonle = new ArrayList<>();
        String title = "";
        for (int j = 0; j < repatQuickList.size(); j++) {
            if (!title.equals(repatQuickList.get(j).title)) {
                title = repatQuickList.get(j).title;
                if (quickEnterBeansSonle.size() > 1) {
                    for (int k = 0; k < quickEnterBeansSonle.size(); k++) {
                        quickEnterBeansSonle.get(k).title = quickEnterBeansSonle.get(k).title + "(" + (k + 1) + ")";
                    }
                }
                quickEnterBeansSonle.clear();
            }
            quickEnterBeansSonle.add(repatQuickList.get(j));

            if (j == repatQuickList.size() - 1) {
                if (quickEnterBeansSonle.size() > 1) {
                    for (int k = 0; k < quickEnterBeansSonle.size(); k++) {
                        quickEnterBeansSonle.get(k).title = quickEnterBeansSonle.get(k).title + "(" + (k + 1) + ")";
                    }
                }
            }

        }
    }

    /**
     * Pages in the range that have no chaperId yet get this section's unit, title and id, so the
     * first section to cover a page keeps it. For each shortcut kind, only the first qualifying
     * page in the range becomes an entry.
     */
    public void setQuickData(SectionsDto dto, DyBaseClickReadController clickReadController) {
        PagesDTO ketangDto = null;
        PagesDTO zhouzhouDto = null;
        PagesDTO kousuanDto = null;
        PagesDTO xiaoshishenshouDto = null;
        PagesDTO xiaoketangDto = null;
        PagesDTO cihuibiaoDto = null;
        int startPosition = dto.startPagePosition;
        int endPosition = dto.endPagePosition;
        PagesDTO pagesDTOTmp;
        for (int i = startPosition; i <= endPosition; i++) {
            pagesDTOTmp = dybookPages.get(i);
            if (pagesDTOTmp.chaperId == 0) {
                pagesDTOTmp.unit = dto.level1;
                pagesDTOTmp.unitSecond = dto.title;
                pagesDTOTmp.chaperId = dto.id;
                pagesDTOTmp.sectionId = "" + dto.id;
            }
            if (clickReadController != null) {
                if (ketangDto == null && pagesDTOTmp.hasXiaoketang) {
                    ketangDto = pagesDTOTmp;
                }
                if (zhouzhouDto == null && pagesDTOTmp.haszhouzhoulian) {
                    zhouzhouDto = pagesDTOTmp;
                }
                if (kousuanDto == null && pagesDTOTmp.haskousuan) {
                    kousuanDto = pagesDTOTmp;
                }
                if (cihuibiaoDto == null && pagesDTOTmp.hasWordGroup) {
                    cihuibiaoDto = pagesDTOTmp;
                }
                if (xiaoketangDto == null && pagesDTOTmp.hasClickTrack()) {
                    xiaoketangDto = pagesDTOTmp;
                }
                if (xiaoshishenshouDto == null && pagesDTOTmp.hasXiaoShiShengShou) {
                    xiaoshishenshouDto = pagesDTOTmp;
                }
            }

        }
        // The codes pick the lists: 1 goes to xiaoketangQuickList, 2 to zhouzhoulianQuickList, 3
        // to kousuanQuickList, 6 to cihuibiaoQuickList, 4 (the hasClickTrack page) to
        // yuedusikaoQuickList, and 5 to xiaoshishenshoulianQuickList.
        if (ketangDto != null) {
            switchQuickData(1, ketangDto, clickReadController);
        }
        if (zhouzhouDto != null) {
            switchQuickData(2, zhouzhouDto, clickReadController);
        }
        if (kousuanDto != null) {
            switchQuickData(3, kousuanDto, clickReadController);
        }
        if (cihuibiaoDto != null) {
            switchQuickData(6, cihuibiaoDto, clickReadController);
        }
        if (xiaoketangDto != null) {
            switchQuickData(4, xiaoketangDto, clickReadController);
        }
        if (xiaoshishenshouDto != null) {
            switchQuickData(5, xiaoshishenshouDto, clickReadController);
        }
    }

    /**
     * The entry's title is the section title that setQuickData copied onto the page. A unit is
     * written only when it differs from the last unit in that list, so units U1, U1, U2 become U1,
     * blank, U2.
     */
    public void switchQuickData(int i, PagesDTO dto, DyBaseClickReadController clickReadController) {
        QuickEnterBean quickEnterBean = new QuickEnterBean();
        quickEnterBean.pageId = dto.id;
        quickEnterBean.pageIndex = dto.pagePosition;
        quickEnterBean.title = dto.unitSecond;
        quickEnterBean.chaperId = dto.chaperId;
        quickEnterBean.initStatus(clickReadController, dto);
        // Any code outside 1 to 6 builds the entry but adds it to no list.
        if (i == 1) {
            if (!xiaketangUnit.equals(dto.unit)) {
                quickEnterBean.unit = dto.unit;
                xiaketangUnit = dto.unit;
            } else {
                quickEnterBean.unit = "";
            }
            xiaoketangQuickList.add(quickEnterBean);
        } else if (i == 2) {
            if (!zhouzhoulianUnit.equals(dto.unit)) {
                quickEnterBean.unit = dto.unit;
                zhouzhoulianUnit = dto.unit;
            } else {
                quickEnterBean.unit = "";
            }
            zhouzhoulianQuickList.add(quickEnterBean);
        } else if (i == 3) {
            if (!kousuanUnit.equals(dto.unit)) {
                quickEnterBean.unit = dto.unit;
                kousuanUnit = dto.unit;
            } else {
                quickEnterBean.unit = "";
            }
            kousuanQuickList.add(quickEnterBean);
        } else if (i == 4) {// yuedusikao
            if (!yuedusikaoUnit.equals(dto.unit)) {
                quickEnterBean.unit = dto.unit;
                yuedusikaoUnit = dto.unit;
            } else {
                quickEnterBean.unit = "";
            }
            yuedusikaoQuickList.add(quickEnterBean);

        } else if (i == 5) {// xiaoshishenshou
            if (!xiaoshishenshouUnit.equals(dto.unit)) {
                quickEnterBean.unit = dto.unit;
                xiaoshishenshouUnit = dto.unit;
            } else {
                quickEnterBean.unit = "";
            }
            xiaoshishenshoulianQuickList.add(quickEnterBean);
        } else if (i == 6) {// cihuibiao
            if (!cihuibiaoUnit.equals(dto.unit)) {
                quickEnterBean.unit = dto.unit;
                cihuibiaoUnit = dto.unit;
            } else {
                quickEnterBean.unit = "";
            }
            cihuibiaoQuickList.add(quickEnterBean);
        }
    }
}
