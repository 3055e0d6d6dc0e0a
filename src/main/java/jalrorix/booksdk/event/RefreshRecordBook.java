package jalrorix.booksdk.event;

/**
 * 当书本播放结束后发送这个事件让RecordPage更新书单机状态
 */
public class RefreshRecordBook {
}
