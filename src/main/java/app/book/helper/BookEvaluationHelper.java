/*
 * Stores read-along evaluation records (EvaluationInfo) and study evaluation records
 * (EvaluationStudyInfo) in a local greenDAO database for the current user, and marks controls on a
 * page as done with their score. An upload runs on its own thread through the controller's view
 * model. FollowEvalReportListener then passes the server reply to EvaluationSaveCallback, which
 * saves the record with status 1 or 2. The sync methods merge server records with the current
 * page's local rows, save them, and then set isDone and digitalScore on the matching control_info
 * entries. The class also links score and follow controls to each other and records finished
 * tracks per page.
 */
package app.book.helper;

import android.content.Context;
import android.text.TextUtils;

import com.brirafen.tools.utils.CommonLogger;
import com.jalrorix.greendao.DaoManager;
import com.jalrorix.greendao.entity.DyBookStatusInfo;
import com.jalrorix.greendao.entity.EvaluationInfo;
import com.jalrorix.greendao.entity.EvaluationStudyInfo;
import com.jalrorix.util.Utils;

import core.book.callback.UploadCallback;

import diyi.book.bean.PagesDTO;
import diyi.book.callback.ListCallback;
import diyi.book.controller.DyBaseClickReadController;
import diyi.book.greendao.gen.DyBookStatusInfoDao;
import diyi.book.greendao.gen.EvaluationInfoDao;
import diyi.book.greendao.gen.EvaluationStudyInfoDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import jalrorix.booksdk.event.NewClickRefreshEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 评测相关：跟读评测、学习评价数据的本地存储与上报
 */
public final class BookEvaluationHelper {
  /**
   * Gives access to the current page, the view model and the position. The constructor copies
   * bookId and context from it once.
   */
  public DyBaseClickReadController controller;
  public String bookId;
  Context context;

  public BookEvaluationHelper(DyBaseClickReadController controller) {
    this.controller = controller;
    bookId = controller.getBookId();
    context = controller.getContext();
  }



  /**
   * 本地处理跟读数据入库
   */
  public static void saveEvaluation(EvaluationInfo info, int upload) {
    // Callers in this file pass 1 for uploaded or synced records and 2 for records whose upload
    // failed.
    info.setUser_id(Utils.getUserId());
    info.setStatus(upload);
    info.setBookid(info.getBookid());
    upsertEvaluation(info);
  }
  /**
   * Matches on track_ids and the current user. The lookup expects at most one such row.
   */
  private static void upsertEvaluation(EvaluationInfo info) {
    EvaluationInfo exist = getEvaluationInfoDao().queryBuilder()
        .where(EvaluationInfoDao.Properties.Track_ids.eq(info.getTrack_ids()),
            EvaluationInfoDao.Properties.User_id.eq(Utils.getUserId())).build().unique();

    // Copying the new values onto the found row keeps that row's key, so insertOrReplace
    // overwrites it instead of adding a second row for the same track_ids.
    if (exist != null) {
      exist.setBookid(info.getBookid());
      exist.setPage_id(info.getPage_id());
      exist.setStatus(info.getStatus());
      exist.setEval_timestamp(info.getEval_timestamp());
      exist.setEval_info(info.getEval_info());
      exist.setFollow_control_id(info.getFollow_control_id());
      exist.setScore_control_id(info.getScore_control_id());
      exist.setTrack_id(info.getTrack_id());
      exist.setTrack_ids(info.getTrack_ids());
      exist.setTotal_score(info.getTotal_score());
      exist.setUser_id(info.getUser_id());
      info = exist;
    }
    getEvaluationInfoDao().insertOrReplace(info);
  }



  /**
   * 跟读评测数据在子线程上报
   */
  public final void uploadEvaluation(final EvaluationInfo info) {
    info.getEval_info();
    AtomicBoolean isShowing = new AtomicBoolean(false);
    // Returns at once. The outcome is saved later by the callbacks on whatever thread the view
    // model reports on.
    new Thread(() -> uploadEvalReport(info)).start();
  }
  /**
   * Sends a body of "bookid" plus a one-element "data" list. The same map goes to the listener so
   * it can be logged if the server drops the record for an expired timestamp.
   */
  private void uploadEvalReport(final EvaluationInfo evaluationInfo){
    CommonLogger.INSTANCE.commonLogger("评测 uploadAudio2Oss execute");
    HashMap<String, Object> data = new HashMap<>();
    ArrayList<EvaluationInfo> info = new ArrayList<>();
    info.add(evaluationInfo);
    data.put("bookid", evaluationInfo.getBookid());
    data.put("data", info);

    UploadCallback callback = new EvaluationSaveCallback(this, evaluationInfo);
    controller.getWisdomComponentVm().followEvalReportVM(data, new FollowEvalReportListener(this, callback, data));
  }

  /**
   * 跟读评测数据同步
   */
  public final void syncEvaluations(ListCallback<EvaluationInfo> callback, List<EvaluationInfo> syncInfos) {
    // When a callback is given, the server list is handed over unchanged, which needs it to be an
    // ArrayList. Nothing is stored and no control is marked in that case.
    if (callback != null) {
      callback.success((ArrayList<EvaluationInfo>) syncInfos);
      return;
    }
    // Only rows for the current page and user take part in the merge.
    String pageId = String.valueOf(controller.getCurrentPage().id);
    List<EvaluationInfo> localInfos = getEvaluationInfoDao().queryBuilder()
        .where(EvaluationInfoDao.Properties.Page_id.eq(pageId),
            EvaluationInfoDao.Properties.User_id.eq(Utils.getUserId())).build().list();
    List<EvaluationInfo> totalInfos = new ArrayList<>();

    // Records are merged and deduplicated only when both sides have entries.
    if (localInfos != null && localInfos.size() > 0 && syncInfos != null && syncInfos.size() > 0) {
      totalInfos.addAll(localInfos);
      totalInfos.addAll(syncInfos);
      //相同track_ids只保留评测时间较新的一条
      for (int i = totalInfos.size() - 1; i > 0; i--) {
        EvaluationInfo current = totalInfos.get(i);
        for (int j = i - 1; j >= 0; j--) {
          EvaluationInfo other = totalInfos.get(j);
          if (TextUtils.equals(current.track_ids, other.track_ids)) {
            if (current.getEval_timestamp() >= other.getEval_timestamp()) {
              totalInfos.remove(other);
            } else {
              totalInfos.remove(current);
            }
          }
        }
      }
      // Status 2 is kept so that failed uploads stay marked. Every other merged record is saved as
      // 1.
      for (EvaluationInfo evaluationInfo : totalInfos) {
        if (evaluationInfo.status == 2) {
          saveEvaluation(evaluationInfo, 2);
        } else {
          saveEvaluation(evaluationInfo, 1);
        }
      }
    } else {
      // In this branch at most one side has entries. Server records are saved as 1, and totalInfos
      // ends as whichever list is non-empty, or stays empty.
      if (syncInfos != null && syncInfos.size() > 0) {
        totalInfos = syncInfos;
        for (EvaluationInfo evaluationInfo : totalInfos) {
          saveEvaluation(evaluationInfo, 1);
        }
      }
      if (localInfos != null && localInfos.size() > 0) {
        totalInfos = localInfos;
      }
    }
    // Each control whose id equals a record's score_control_id is marked done with that record's
    // total score. The first match wins.
    PagesDTO data = controller.getCurrentPage();
    if (data.hasControllInfo()) {
      for (PagesDTO.ControlInfoBean controlInfoBean : data.control_info) {
        String controlId = controlInfoBean.control_id + "";
        for (EvaluationInfo evaluationInfo : totalInfos) {
          if (TextUtils.equals(controlId, evaluationInfo.getScore_control_id())) {
            controlInfoBean.isDone = true;
            controlInfoBean.digitalScore = evaluationInfo.getTotal_score();
            break;
          }
        }
      }
    }
  }

  /**
   * 学习评价数据同步
   */
  public final void syncStudyEvaluations(List<EvaluationStudyInfo> syncInfos) {
    // The control id depends on the content type. Question-bank and micro-lesson practice use the
    // linked control id, and every other type uses the record's own control id. Each eval_info
    // must contain these keys and "单元ID", or getAsString fails on a null element.
    if (syncInfos != null && syncInfos.size() > 0) {
      //根据内容类型选取作为control_id的交互点id
      for (EvaluationStudyInfo info : syncInfos) {
        if (TextUtils.equals(info.getEval_info().get("内容类型").getAsString(), "题库练习") || TextUtils.equals(info.getEval_info().get("内容类型").getAsString(), "微课练习")) {
          info.setControl_id(info.getEval_info().get("关联交互点id").getAsInt());
          info.content_id = info.getEval_info().get("单元ID").getAsInt();
        } else {
          info.setControl_id(info.getEval_info().get("交互点id").getAsInt());
          info.content_id = info.getEval_info().get("单元ID").getAsInt();
        }
      }
    }
    // Local rows are filtered by page and by Nb_user_id for the current user.
    String pageId = String.valueOf(controller.getCurrentPage().id);
    List<EvaluationStudyInfo> localInfos = getEvaluationStudyInfoDao().queryBuilder()
        .where(EvaluationStudyInfoDao.Properties.Page_id.eq(pageId),
            EvaluationStudyInfoDao.Properties.Nb_user_id.eq(Utils.getUserId())).build().list();
    List<EvaluationStudyInfo> totalInfos = new ArrayList<>();

    // No deduplication happens here. saveStudyEvaluation upserts by control id, and local rows are
    // saved before server rows, so for a shared control id the server values end up stored.
    if (localInfos != null && localInfos.size() > 0 && syncInfos != null && syncInfos.size() > 0) {
      totalInfos.addAll(localInfos);
      totalInfos.addAll(syncInfos);
      for (EvaluationStudyInfo studyInfo : totalInfos) {
        saveStudyEvaluation(studyInfo);
      }
    } else {
      if (syncInfos != null && syncInfos.size() > 0) {
        totalInfos = syncInfos;
        for (EvaluationStudyInfo studyInfo : totalInfos) {
          saveStudyEvaluation(studyInfo);
        }
      }
      if (localInfos != null && localInfos.size() > 0) {
        totalInfos = localInfos;
      }
    }
    // Marks controls by comparing control_id with each record's control id as text. The first
    // match supplies the score.
    PagesDTO data = controller.getCurrentPage();
    if (data.hasControllInfo()) {
      for (PagesDTO.ControlInfoBean controlInfoBean : data.control_info) {
        String controlId = controlInfoBean.control_id + "";
        for (EvaluationStudyInfo sync : totalInfos) {
          if (TextUtils.equals(controlId, sync.getControl_id() + "")) {
            controlInfoBean.isDone = true;
            controlInfoBean.digitalScore = sync.getTotal_score();
            break;
          }
        }
      }
    }
  }


  /**
   * 页面评测状态：按本地已存的跟读评测与学习评价，标记该页交互点已完成并带上成绩
   */
  public final void recordEvaluationStatus(PagesDTO page, String bookId) {
    // Returns without change when there is no page or the page has no controls.
    if (page == null || !page.hasControllInfo()) {
      return;
    }
    String userId = Utils.getUserId();
    // Unlike the sync methods, these queries also filter by the given bookId.
    List<EvaluationInfo> evalInfos = getEvaluationInfoDao().queryBuilder()
        .where(EvaluationInfoDao.Properties.Page_id.eq(page.id),
            EvaluationInfoDao.Properties.Bookid.eq(bookId),
            EvaluationInfoDao.Properties.User_id.eq(userId)).build().list();
    List<EvaluationStudyInfo> studyInfos = getEvaluationStudyInfoDao().queryBuilder()
        .where(EvaluationStudyInfoDao.Properties.Page_id.eq(page.id),
            EvaluationStudyInfoDao.Properties.Bookid.eq(bookId),
            EvaluationStudyInfoDao.Properties.Nb_user_id.eq(userId)).build().list();
    for (PagesDTO.ControlInfoBean controlInfoBean : page.control_info) {
      String controlId = controlInfoBean.control_id + "";
      for (EvaluationInfo info : evalInfos) {
        if (TextUtils.equals(controlId, info.getScore_control_id())) {
          controlInfoBean.isDone = true;
          controlInfoBean.digitalScore = info.getTotal_score();
          break;
        }
      }
      // Study records are checked after read-along records. When both match a control, the study
      // record's score is the one left in digitalScore.
      for (EvaluationStudyInfo info : studyInfos) {
        if (TextUtils.equals(controlId, info.getControl_id() + "")) {
          controlInfoBean.isDone = true;
          controlInfoBean.digitalScore = info.getTotal_score();
          break;
        }
      }
    }
  }

  /**
   * Upserts by control id and current user. Unlike saveEvaluation, the user id is taken from info
   * and not stamped here.
   */
  public static void saveStudyEvaluation(EvaluationStudyInfo info) {
    EvaluationStudyInfo exist = getEvaluationStudyInfoDao().queryBuilder()
        .where(EvaluationStudyInfoDao.Properties.Control_id.eq(info.getControl_id()),
            EvaluationStudyInfoDao.Properties.Nb_user_id.eq(Utils.getUserId())).build().unique();

    // The found row receives info's fields, including its id, and is then written in place of
    // info.
    if (exist != null) {
      exist.setId(info.getId());
      exist.setNb_user_id(info.getNb_user_id());
      exist.setBookid(info.getBookid());
      exist.setPage_id(info.getPage_id());
      exist.setEval_timestamp(info.getEval_timestamp());
      exist.setTotal_score(info.getTotal_score());
      exist.setRemark(info.getRemark());
      exist.setCreate_time(info.getCreate_time());
      exist.setUpdate_time(info.getUpdate_time());
      exist.setEval_info(info.getEval_info());
      info = exist;
    }
    getEvaluationStudyInfoDao().insertOrReplace(info);
  }

  private static EvaluationStudyInfoDao getEvaluationStudyInfoDao() {
    return DaoManager.getInstance().getDao(EvaluationStudyInfoDao.class);
  }

  /**
   * 关联朗读评价与朗读评测交互点的id
   */
  public final void resolveControlLinks(PagesDTO.ControlInfoBean infoBean) {
    // A null control type makes the string switch throw. Types other than the two below leave
    // infoBean unchanged.
    String controltype = infoBean.getDetail("控制类型");
    PagesDTO data = controller.getCurrentPage();
    switch (controltype) {
      // For a score control, its own id is the score id and its linked id is the follow id.
      // track_ids comes from the "对象ID" of the control whose id equals that follow id.
      case "朗读评价":
        infoBean.score_control_id = infoBean.getDetail("交互点id");
        String followId = infoBean.getDetail("关联交互点id");
        infoBean.follow_control_id = followId;
        for (PagesDTO.ControlInfoBean scoreInfo : data.control_info) {//找trackid
          String controlid = scoreInfo.getDetail("交互点id");
          if (controlid.equals(followId)) {
            infoBean.track_ids = scoreInfo.getDetail("对象ID");
            break;
          }
        }
        break;
      // For a follow control, its own id and "对象ID" are used directly. The score id is taken from
      // the first control that links back to it.
      case "朗读评测":
        String followId2 = infoBean.getDetail("交互点id");
        infoBean.follow_control_id = followId2;
        infoBean.track_ids = infoBean.getDetail("对象ID");
        for (PagesDTO.ControlInfoBean scoreInfo : data.control_info) {
          String controlid2 = scoreInfo.getDetail("关联交互点id");
          if (!TextUtils.isEmpty(controlid2) && controlid2.equals(followId2)) {
            infoBean.score_control_id = scoreInfo.getDetail("交互点id");
            break;
          }
        }
        break;
    }
  }




  public static EvaluationInfoDao getEvaluationInfoDao() {
    return DaoManager.getInstance().getDao(EvaluationInfoDao.class);
  }

  public static DyBookStatusInfoDao getBookStatusDao() {
    return DaoManager.getInstance().getDao(DyBookStatusInfoDao.class);
  }

  /**
   * The track is flagged in memory even when there is no controller or page to store it under.
   */
  public final void markTrackFinished(PagesDTO.TrackInfoBean trackInfoBean) {
    trackInfoBean.isFinish = true;
    if (controller == null) {
      return;
    }
    if(controller.getCurrentPage()==null){
      return;
    }
    // Keeps one status row per page, book and user, whose trackClick list holds the finished track
    // ids as text.
    DyBookStatusInfo unique = getBookStatusDao().queryBuilder()
        .where(DyBookStatusInfoDao.Properties.Page_id.eq(controller.getCurrentPage().id),
            DyBookStatusInfoDao.Properties.Bookid.eq(bookId),
            DyBookStatusInfoDao.Properties.Userid.eq(Utils.getUserId()))
        .build().unique();
    // A missing row, or a row without a list, is replaced by a new entity holding just this track
    // id.
    if (unique == null || unique.trackClick == null) {
      unique = new DyBookStatusInfo();
      if (unique.trackClick == null) {
        unique.trackClick = new ArrayList<>();
      }
      unique.trackClick.add(trackInfoBean.track_id + "");
      unique.bookid = bookId;
      unique.page_id = controller.getCurrentPage().id + "";
      unique.userid = Utils.getUserId();
    } else {
      // Ids are appended without checking for repeats, so the same track can appear more than
      // once.
      unique.trackClick.add(trackInfoBean.track_id + "");
    }
    // The refresh event for the current position is posted before the row is written.
    EventBus.getDefault().post(new NewClickRefreshEvent(controller.getCurrentPosition(), "show_track_finish", null));
    getBookStatusDao().insertOrReplace(unique);
  }

}
