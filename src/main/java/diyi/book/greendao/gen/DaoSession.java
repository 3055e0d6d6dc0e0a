/*
 * Builds one greenDAO session over a database. For each of 33 entity classes it takes the
 * generated DaoConfig from the passed map, clones it, sets up an identity scope of the requested
 * type, wraps the copy in that entity's DAO and registers the DAO under the entity class with the
 * base session. The constructor runs in three fixed passes: configs first, then DAOs, then
 * registration, because each DAO reads its config and registration needs the finished DAO. The
 * cloned configs are state shared by the DAOs and clear(), which empties their identity scopes.
 * The getters hand out the same DAO instances for the life of the session.
 */
package diyi.book.greendao.gen;

import com.jalrorix.greendao.entity.AlertAllNumber;
import com.jalrorix.greendao.entity.AlertTodayNumber;
import com.jalrorix.greendao.entity.AudioInfo;
import com.jalrorix.greendao.entity.AudioReadingInfo;
import com.jalrorix.greendao.entity.BehaviorRecordEntity;
import com.jalrorix.greendao.entity.BookAlertInfo;
import com.jalrorix.greendao.entity.BookDrainageInfo;
import com.jalrorix.greendao.entity.BookListItem;
import com.jalrorix.greendao.entity.BookPageRecord;
import com.jalrorix.greendao.entity.BookReadProgress;
import com.jalrorix.greendao.entity.CacheEntity;
import com.jalrorix.greendao.entity.ClickReadEvaluationInfo;
import com.jalrorix.greendao.entity.CurrentUserProfile;
import com.jalrorix.greendao.entity.DigitalBookStatusInfo;
import com.jalrorix.greendao.entity.DyBookStatusInfo;
import com.jalrorix.greendao.entity.EvaluationInfo;
import com.jalrorix.greendao.entity.EvaluationStudyInfo;
import com.jalrorix.greendao.entity.ListenBookProgressInfo;
import com.jalrorix.greendao.entity.MPEvaluationInfo;
import com.jalrorix.greendao.entity.OrderEntity;
import com.jalrorix.greendao.entity.PlayHistoryBean;
import com.jalrorix.greendao.entity.PracticeReportInfo;
import com.jalrorix.greendao.entity.PushTag;
import com.jalrorix.greendao.entity.ReadDialogEntiy;
import com.jalrorix.greendao.entity.ReadFinishRecodeEntity;
import com.jalrorix.greendao.entity.ReadRecodeEntity;
import com.jalrorix.greendao.entity.ReadTimeEntity;
import com.jalrorix.greendao.entity.ReadbookPageEntity;
import com.jalrorix.greendao.entity.ReciteEvaluationInfo;
import com.jalrorix.greendao.entity.ReciteInfo;
import com.jalrorix.greendao.entity.RecordUserBookList;
import com.jalrorix.greendao.entity.SearchHistory;
import com.jalrorix.greendao.entity.SubDownloadTaskInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One DAO per entity class, each built once in the constructor and fixed for the life of the
     * session. The 33 DAO fields pair one to one with the 33 config fields below, the 33
     * registerDao calls and the 33 getters.
     */
    private final AlertAllNumberDao alertAllNumberDao;

    private final AlertTodayNumberDao alertTodayNumberDao;

    private final AudioInfoDao audioInfoDao;

    private final AudioReadingInfoDao audioReadingInfoDao;

    private final BehaviorRecordEntityDao behaviorRecordEntityDao;

    private final BookAlertInfoDao bookAlertInfoDao;

    private final BookDrainageInfoDao bookDrainageInfoDao;

    private final BookListItemDao bookListItemDao;

    private final BookPageRecordDao bookPageRecordDao;

    private final BookReadProgressDao bookReadProgressDao;

    private final CacheEntityDao cacheEntityDao;

    private final ClickReadEvaluationInfoDao clickReadEvaluationInfoDao;

    private final CurrentUserProfileDao currentUserProfileDao;

    private final DigitalBookStatusInfoDao digitalBookStatusInfoDao;

    private final DyBookStatusInfoDao dyBookStatusInfoDao;

    private final EvaluationInfoDao evaluationInfoDao;

    private final EvaluationStudyInfoDao evaluationStudyInfoDao;

    private final ListenBookProgressInfoDao listenBookProgressInfoDao;

    private final MPEvaluationInfoDao mPEvaluationInfoDao;

    private final OrderEntityDao orderEntityDao;

    private final PlayHistoryBeanDao playHistoryBeanDao;

    private final PracticeReportInfoDao practiceReportInfoDao;

    private final PushTagDao pushTagDao;

    private final ReadDialogEntiyDao readDialogEntiyDao;

    private final ReadFinishRecodeEntityDao readFinishRecodeEntityDao;

    private final ReadRecodeEntityDao readRecodeEntityDao;

    private final ReadTimeEntityDao readTimeEntityDao;

    private final ReadbookPageEntityDao readbookPageEntityDao;

    private final ReciteEvaluationInfoDao reciteEvaluationInfoDao;

    private final ReciteInfoDao reciteInfoDao;

    private final RecordUserBookListDao recordUserBookListDao;

    private final SearchHistoryDao searchHistoryDao;

    private final SubDownloadTaskInfoDao subDownloadTaskInfoDao;

    /**
     * Per-session copies of the DaoConfig entries from the constructor's map. Each copy holds the
     * identity scope its DAO uses, which is why clear() works on these configs and not on the
     * DAOs.
     */
    private final DaoConfig alertAllNumberDaoConfig;
    private final DaoConfig alertTodayNumberDaoConfig;
    private final DaoConfig audioInfoDaoConfig;
    private final DaoConfig audioReadingInfoDaoConfig;
    private final DaoConfig behaviorRecordEntityDaoConfig;
    private final DaoConfig bookAlertInfoDaoConfig;
    private final DaoConfig bookDrainageInfoDaoConfig;
    private final DaoConfig bookListItemDaoConfig;
    private final DaoConfig bookPageRecordDaoConfig;
    private final DaoConfig bookReadProgressDaoConfig;
    private final DaoConfig cacheEntityDaoConfig;
    private final DaoConfig clickReadEvaluationInfoDaoConfig;
    private final DaoConfig currentUserProfileDaoConfig;
    private final DaoConfig digitalBookStatusInfoDaoConfig;
    private final DaoConfig dyBookStatusInfoDaoConfig;
    private final DaoConfig evaluationInfoDaoConfig;
    private final DaoConfig evaluationStudyInfoDaoConfig;
    private final DaoConfig listenBookProgressInfoDaoConfig;
    private final DaoConfig mPEvaluationInfoDaoConfig;
    private final DaoConfig orderEntityDaoConfig;
    private final DaoConfig playHistoryBeanDaoConfig;
    private final DaoConfig practiceReportInfoDaoConfig;
    private final DaoConfig pushTagDaoConfig;
    private final DaoConfig readDialogEntiyDaoConfig;
    private final DaoConfig readFinishRecodeEntityDaoConfig;
    private final DaoConfig readRecodeEntityDaoConfig;
    private final DaoConfig readTimeEntityDaoConfig;
    private final DaoConfig readbookPageEntityDaoConfig;
    private final DaoConfig reciteEvaluationInfoDaoConfig;
    private final DaoConfig reciteInfoDaoConfig;
    private final DaoConfig recordUserBookListDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig subDownloadTaskInfoDaoConfig;

    /**
     * Expects daoConfigMap to hold an entry keyed by every DAO class named below. db goes to the
     * base session, and type decides what identity scope each cloned config receives. The map's
     * own configs are only read and cloned, never changed here.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Java requires the super call first. The base session keeps db for the DAOs and for its
        // own generic operations.
        super(db);

        // Cloning gives this session its own config, so the identity scope set up on the next line
        // is not shared with other sessions built from the same map. If the map has no entry for
        // AlertAllNumberDao.class, get returns null and the clone call throws
        // NullPointerException, so construction fails before any DAO exists.
        alertAllNumberDaoConfig = daoConfigMap.get(AlertAllNumberDao.class).clone();
        // Installs the identity scope chosen by type on the cloned config. Every entity below
        // repeats this clone-then-init pair, and a DAO must never be built on a config that
        // skipped the init step.
        alertAllNumberDaoConfig.initIdentityScope(type);

        alertTodayNumberDaoConfig = daoConfigMap.get(AlertTodayNumberDao.class).clone();
        alertTodayNumberDaoConfig.initIdentityScope(type);

        audioInfoDaoConfig = daoConfigMap.get(AudioInfoDao.class).clone();
        audioInfoDaoConfig.initIdentityScope(type);

        audioReadingInfoDaoConfig = daoConfigMap.get(AudioReadingInfoDao.class).clone();
        audioReadingInfoDaoConfig.initIdentityScope(type);

        behaviorRecordEntityDaoConfig = daoConfigMap.get(BehaviorRecordEntityDao.class).clone();
        behaviorRecordEntityDaoConfig.initIdentityScope(type);

        bookAlertInfoDaoConfig = daoConfigMap.get(BookAlertInfoDao.class).clone();
        bookAlertInfoDaoConfig.initIdentityScope(type);

        bookDrainageInfoDaoConfig = daoConfigMap.get(BookDrainageInfoDao.class).clone();
        bookDrainageInfoDaoConfig.initIdentityScope(type);

        bookListItemDaoConfig = daoConfigMap.get(BookListItemDao.class).clone();
        bookListItemDaoConfig.initIdentityScope(type);

        bookPageRecordDaoConfig = daoConfigMap.get(BookPageRecordDao.class).clone();
        bookPageRecordDaoConfig.initIdentityScope(type);

        bookReadProgressDaoConfig = daoConfigMap.get(BookReadProgressDao.class).clone();
        bookReadProgressDaoConfig.initIdentityScope(type);

        cacheEntityDaoConfig = daoConfigMap.get(CacheEntityDao.class).clone();
        cacheEntityDaoConfig.initIdentityScope(type);

        clickReadEvaluationInfoDaoConfig = daoConfigMap.get(ClickReadEvaluationInfoDao.class).clone();
        clickReadEvaluationInfoDaoConfig.initIdentityScope(type);

        currentUserProfileDaoConfig = daoConfigMap.get(CurrentUserProfileDao.class).clone();
        currentUserProfileDaoConfig.initIdentityScope(type);

        digitalBookStatusInfoDaoConfig = daoConfigMap.get(DigitalBookStatusInfoDao.class).clone();
        digitalBookStatusInfoDaoConfig.initIdentityScope(type);

        dyBookStatusInfoDaoConfig = daoConfigMap.get(DyBookStatusInfoDao.class).clone();
        dyBookStatusInfoDaoConfig.initIdentityScope(type);

        // Same pattern as above: each clone is independent, so clearing or initializing one
        // entity's scope has no effect on the others.
        evaluationInfoDaoConfig = daoConfigMap.get(EvaluationInfoDao.class).clone();
        evaluationInfoDaoConfig.initIdentityScope(type);

        evaluationStudyInfoDaoConfig = daoConfigMap.get(EvaluationStudyInfoDao.class).clone();
        evaluationStudyInfoDaoConfig.initIdentityScope(type);

        listenBookProgressInfoDaoConfig = daoConfigMap.get(ListenBookProgressInfoDao.class).clone();
        listenBookProgressInfoDaoConfig.initIdentityScope(type);

        mPEvaluationInfoDaoConfig = daoConfigMap.get(MPEvaluationInfoDao.class).clone();
        mPEvaluationInfoDaoConfig.initIdentityScope(type);

        orderEntityDaoConfig = daoConfigMap.get(OrderEntityDao.class).clone();
        orderEntityDaoConfig.initIdentityScope(type);

        playHistoryBeanDaoConfig = daoConfigMap.get(PlayHistoryBeanDao.class).clone();
        playHistoryBeanDaoConfig.initIdentityScope(type);

        practiceReportInfoDaoConfig = daoConfigMap.get(PracticeReportInfoDao.class).clone();
        practiceReportInfoDaoConfig.initIdentityScope(type);

        pushTagDaoConfig = daoConfigMap.get(PushTagDao.class).clone();
        pushTagDaoConfig.initIdentityScope(type);

        readDialogEntiyDaoConfig = daoConfigMap.get(ReadDialogEntiyDao.class).clone();
        readDialogEntiyDaoConfig.initIdentityScope(type);

        readFinishRecodeEntityDaoConfig = daoConfigMap.get(ReadFinishRecodeEntityDao.class).clone();
        readFinishRecodeEntityDaoConfig.initIdentityScope(type);

        readRecodeEntityDaoConfig = daoConfigMap.get(ReadRecodeEntityDao.class).clone();
        readRecodeEntityDaoConfig.initIdentityScope(type);

        readTimeEntityDaoConfig = daoConfigMap.get(ReadTimeEntityDao.class).clone();
        readTimeEntityDaoConfig.initIdentityScope(type);

        readbookPageEntityDaoConfig = daoConfigMap.get(ReadbookPageEntityDao.class).clone();
        readbookPageEntityDaoConfig.initIdentityScope(type);

        reciteEvaluationInfoDaoConfig = daoConfigMap.get(ReciteEvaluationInfoDao.class).clone();
        reciteEvaluationInfoDaoConfig.initIdentityScope(type);

        reciteInfoDaoConfig = daoConfigMap.get(ReciteInfoDao.class).clone();
        reciteInfoDaoConfig.initIdentityScope(type);

        recordUserBookListDaoConfig = daoConfigMap.get(RecordUserBookListDao.class).clone();
        recordUserBookListDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        // Last of the 33 config pairs. Adding an entity takes a matching clone and
        // initIdentityScope pair here, plus a config field, a DAO field, a construction line, a
        // registerDao call, a clearIdentityScope call in clear() and a getter.
        subDownloadTaskInfoDaoConfig = daoConfigMap.get(SubDownloadTaskInfoDao.class).clone();
        subDownloadTaskInfoDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config is ready, and each one receives this session so
        // it is tied to it. Because the fields are final, the compiler rejects any read of a DAO
        // field before its assignment. That keeps the registration block below from passing an
        // unassigned DAO.
        alertAllNumberDao = new AlertAllNumberDao(alertAllNumberDaoConfig, this);
        alertTodayNumberDao = new AlertTodayNumberDao(alertTodayNumberDaoConfig, this);
        audioInfoDao = new AudioInfoDao(audioInfoDaoConfig, this);
        audioReadingInfoDao = new AudioReadingInfoDao(audioReadingInfoDaoConfig, this);
        behaviorRecordEntityDao = new BehaviorRecordEntityDao(behaviorRecordEntityDaoConfig, this);
        bookAlertInfoDao = new BookAlertInfoDao(bookAlertInfoDaoConfig, this);
        bookDrainageInfoDao = new BookDrainageInfoDao(bookDrainageInfoDaoConfig, this);
        bookListItemDao = new BookListItemDao(bookListItemDaoConfig, this);
        bookPageRecordDao = new BookPageRecordDao(bookPageRecordDaoConfig, this);
        bookReadProgressDao = new BookReadProgressDao(bookReadProgressDaoConfig, this);
        cacheEntityDao = new CacheEntityDao(cacheEntityDaoConfig, this);
        clickReadEvaluationInfoDao = new ClickReadEvaluationInfoDao(clickReadEvaluationInfoDaoConfig, this);
        currentUserProfileDao = new CurrentUserProfileDao(currentUserProfileDaoConfig, this);
        digitalBookStatusInfoDao = new DigitalBookStatusInfoDao(digitalBookStatusInfoDaoConfig, this);
        dyBookStatusInfoDao = new DyBookStatusInfoDao(dyBookStatusInfoDaoConfig, this);
        evaluationInfoDao = new EvaluationInfoDao(evaluationInfoDaoConfig, this);
        evaluationStudyInfoDao = new EvaluationStudyInfoDao(evaluationStudyInfoDaoConfig, this);
        listenBookProgressInfoDao = new ListenBookProgressInfoDao(listenBookProgressInfoDaoConfig, this);
        mPEvaluationInfoDao = new MPEvaluationInfoDao(mPEvaluationInfoDaoConfig, this);
        orderEntityDao = new OrderEntityDao(orderEntityDaoConfig, this);
        playHistoryBeanDao = new PlayHistoryBeanDao(playHistoryBeanDaoConfig, this);
        practiceReportInfoDao = new PracticeReportInfoDao(practiceReportInfoDaoConfig, this);
        pushTagDao = new PushTagDao(pushTagDaoConfig, this);
        readDialogEntiyDao = new ReadDialogEntiyDao(readDialogEntiyDaoConfig, this);
        readFinishRecodeEntityDao = new ReadFinishRecodeEntityDao(readFinishRecodeEntityDaoConfig, this);
        readRecodeEntityDao = new ReadRecodeEntityDao(readRecodeEntityDaoConfig, this);
        readTimeEntityDao = new ReadTimeEntityDao(readTimeEntityDaoConfig, this);
        readbookPageEntityDao = new ReadbookPageEntityDao(readbookPageEntityDaoConfig, this);
        reciteEvaluationInfoDao = new ReciteEvaluationInfoDao(reciteEvaluationInfoDaoConfig, this);
        reciteInfoDao = new ReciteInfoDao(reciteInfoDaoConfig, this);
        recordUserBookListDao = new RecordUserBookListDao(recordUserBookListDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        subDownloadTaskInfoDao = new SubDownloadTaskInfoDao(subDownloadTaskInfoDaoConfig, this);

        // Registration maps each entity class to its DAO inside the base session, so generic
        // session calls that take an entity or an entity class find the right DAO. For example,
        // inserting a BookListItem through the session looks up BookListItem.class, finds
        // bookListItemDao registered in this block, and delegates to it. An entity class left out
        // of this block has no DAO for those generic calls, and they fail for it.
        registerDao(AlertAllNumber.class, alertAllNumberDao);
        registerDao(AlertTodayNumber.class, alertTodayNumberDao);
        registerDao(AudioInfo.class, audioInfoDao);
        registerDao(AudioReadingInfo.class, audioReadingInfoDao);
        registerDao(BehaviorRecordEntity.class, behaviorRecordEntityDao);
        registerDao(BookAlertInfo.class, bookAlertInfoDao);
        registerDao(BookDrainageInfo.class, bookDrainageInfoDao);
        registerDao(BookListItem.class, bookListItemDao);
        registerDao(BookPageRecord.class, bookPageRecordDao);
        registerDao(BookReadProgress.class, bookReadProgressDao);
        registerDao(CacheEntity.class, cacheEntityDao);
        registerDao(ClickReadEvaluationInfo.class, clickReadEvaluationInfoDao);
        registerDao(CurrentUserProfile.class, currentUserProfileDao);
        registerDao(DigitalBookStatusInfo.class, digitalBookStatusInfoDao);
        registerDao(DyBookStatusInfo.class, dyBookStatusInfoDao);
        registerDao(EvaluationInfo.class, evaluationInfoDao);
        registerDao(EvaluationStudyInfo.class, evaluationStudyInfoDao);
        registerDao(ListenBookProgressInfo.class, listenBookProgressInfoDao);
        registerDao(MPEvaluationInfo.class, mPEvaluationInfoDao);
        registerDao(OrderEntity.class, orderEntityDao);
        registerDao(PlayHistoryBean.class, playHistoryBeanDao);
        registerDao(PracticeReportInfo.class, practiceReportInfoDao);
        registerDao(PushTag.class, pushTagDao);
        registerDao(ReadDialogEntiy.class, readDialogEntiyDao);
        registerDao(ReadFinishRecodeEntity.class, readFinishRecodeEntityDao);
        registerDao(ReadRecodeEntity.class, readRecodeEntityDao);
        registerDao(ReadTimeEntity.class, readTimeEntityDao);
        registerDao(ReadbookPageEntity.class, readbookPageEntityDao);
        registerDao(ReciteEvaluationInfo.class, reciteEvaluationInfoDao);
        registerDao(ReciteInfo.class, reciteInfoDao);
        registerDao(RecordUserBookList.class, recordUserBookListDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        // Registration is the final step, so the session is complete only once this last call
        // returns.
        registerDao(SubDownloadTaskInfo.class, subDownloadTaskInfoDao);
    }
    
    /**
     * Empties the identity scope of all 33 cloned configs, dropping the entity instances cached
     * for this session. Later loads then build objects from the database again. Rows in the
     * database are not touched. This matters mainly when type asked for a session scope, because
     * only then do repeated loads hand back cached objects that this call discards.
     */
    public void clear() {
        // Order does not matter here; each config's scope is independent of the others.
        alertAllNumberDaoConfig.clearIdentityScope();
        alertTodayNumberDaoConfig.clearIdentityScope();
        audioInfoDaoConfig.clearIdentityScope();
        audioReadingInfoDaoConfig.clearIdentityScope();
        behaviorRecordEntityDaoConfig.clearIdentityScope();
        bookAlertInfoDaoConfig.clearIdentityScope();
        bookDrainageInfoDaoConfig.clearIdentityScope();
        bookListItemDaoConfig.clearIdentityScope();
        bookPageRecordDaoConfig.clearIdentityScope();
        bookReadProgressDaoConfig.clearIdentityScope();
        cacheEntityDaoConfig.clearIdentityScope();
        clickReadEvaluationInfoDaoConfig.clearIdentityScope();
        currentUserProfileDaoConfig.clearIdentityScope();
        digitalBookStatusInfoDaoConfig.clearIdentityScope();
        dyBookStatusInfoDaoConfig.clearIdentityScope();
        evaluationInfoDaoConfig.clearIdentityScope();
        evaluationStudyInfoDaoConfig.clearIdentityScope();
        listenBookProgressInfoDaoConfig.clearIdentityScope();
        mPEvaluationInfoDaoConfig.clearIdentityScope();
        orderEntityDaoConfig.clearIdentityScope();
        playHistoryBeanDaoConfig.clearIdentityScope();
        practiceReportInfoDaoConfig.clearIdentityScope();
        pushTagDaoConfig.clearIdentityScope();
        readDialogEntiyDaoConfig.clearIdentityScope();
        readFinishRecodeEntityDaoConfig.clearIdentityScope();
        readRecodeEntityDaoConfig.clearIdentityScope();
        readTimeEntityDaoConfig.clearIdentityScope();
        readbookPageEntityDaoConfig.clearIdentityScope();
        reciteEvaluationInfoDaoConfig.clearIdentityScope();
        reciteInfoDaoConfig.clearIdentityScope();
        recordUserBookListDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
        subDownloadTaskInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor, the same instance on every call. It works through
     * this session's cloned config, so anything cached in its identity scope stays until clear()
     * runs.
     */
    public AlertAllNumberDao getAlertAllNumberDao() {
        return alertAllNumberDao;
    }

    public AlertTodayNumberDao getAlertTodayNumberDao() {
        return alertTodayNumberDao;
    }

    public AudioInfoDao getAudioInfoDao() {
        return audioInfoDao;
    }

    public AudioReadingInfoDao getAudioReadingInfoDao() {
        return audioReadingInfoDao;
    }

    public BehaviorRecordEntityDao getBehaviorRecordEntityDao() {
        return behaviorRecordEntityDao;
    }

    public BookAlertInfoDao getBookAlertInfoDao() {
        return bookAlertInfoDao;
    }

    public BookDrainageInfoDao getBookDrainageInfoDao() {
        return bookDrainageInfoDao;
    }

    public BookListItemDao getBookListItemDao() {
        return bookListItemDao;
    }

    public BookPageRecordDao getBookPageRecordDao() {
        return bookPageRecordDao;
    }

    public BookReadProgressDao getBookReadProgressDao() {
        return bookReadProgressDao;
    }

    public CacheEntityDao getCacheEntityDao() {
        return cacheEntityDao;
    }

    public ClickReadEvaluationInfoDao getClickReadEvaluationInfoDao() {
        return clickReadEvaluationInfoDao;
    }

    /**
     * Like every getter here, this one does no lookup in the registration map. It reads the final
     * field directly, so it cannot fail after construction.
     */
    public CurrentUserProfileDao getCurrentUserProfileDao() {
        return currentUserProfileDao;
    }

    public DigitalBookStatusInfoDao getDigitalBookStatusInfoDao() {
        return digitalBookStatusInfoDao;
    }

    public DyBookStatusInfoDao getDyBookStatusInfoDao() {
        return dyBookStatusInfoDao;
    }

    public EvaluationInfoDao getEvaluationInfoDao() {
        return evaluationInfoDao;
    }

    public EvaluationStudyInfoDao getEvaluationStudyInfoDao() {
        return evaluationStudyInfoDao;
    }

    public ListenBookProgressInfoDao getListenBookProgressInfoDao() {
        return listenBookProgressInfoDao;
    }

    /**
     * The field is named mPEvaluationInfoDao, while the getter keeps the capital M of the entity
     * name; both refer to the one instance built in the constructor.
     */
    public MPEvaluationInfoDao getMPEvaluationInfoDao() {
        return mPEvaluationInfoDao;
    }

    public OrderEntityDao getOrderEntityDao() {
        return orderEntityDao;
    }

    public PlayHistoryBeanDao getPlayHistoryBeanDao() {
        return playHistoryBeanDao;
    }

    public PracticeReportInfoDao getPracticeReportInfoDao() {
        return practiceReportInfoDao;
    }

    public PushTagDao getPushTagDao() {
        return pushTagDao;
    }

    public ReadDialogEntiyDao getReadDialogEntiyDao() {
        return readDialogEntiyDao;
    }

    public ReadFinishRecodeEntityDao getReadFinishRecodeEntityDao() {
        return readFinishRecodeEntityDao;
    }

    public ReadRecodeEntityDao getReadRecodeEntityDao() {
        return readRecodeEntityDao;
    }

    public ReadTimeEntityDao getReadTimeEntityDao() {
        return readTimeEntityDao;
    }

    /**
     * The ReadbookPageEntity DAO is distinct from the BookPageRecord DAO above; each has its own
     * config and identity scope.
     */
    public ReadbookPageEntityDao getReadbookPageEntityDao() {
        return readbookPageEntityDao;
    }

    public ReciteEvaluationInfoDao getReciteEvaluationInfoDao() {
        return reciteEvaluationInfoDao;
    }

    public ReciteInfoDao getReciteInfoDao() {
        return reciteInfoDao;
    }

    public RecordUserBookListDao getRecordUserBookListDao() {
        return recordUserBookListDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    /**
     * Last getter. Like the others it never returns null once construction has finished, because
     * the constructor assigns every DAO field before it returns.
     */
    public SubDownloadTaskInfoDao getSubDownloadTaskInfoDao() {
        return subDownloadTaskInfoDao;
    }

}
