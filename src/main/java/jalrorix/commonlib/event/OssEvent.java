package jalrorix.commonlib.event;

import java.io.File;

/**
 * One step of an OSS upload: progress (bytes sent of the total) or the result (where the object
 * now lies: domain + "/" + objectKey; for an append, the position the next append starts at).
 */
public class OssEvent {
    public enum OssEventType {
        PROGRESS,
        RESULT
    }

    public OssEventType type;
    public File uploadFile;
    public long current;
    public long total;
    public String objectKey;
    public String domain;
    public long nextPosition;

    /** Progress of the upload. */
    public OssEvent(File uploadFile, long current, long total) {
        this.type = OssEventType.PROGRESS;
        this.uploadFile = uploadFile;
        this.current = current;
        this.total = total;
    }

    /** The upload finished: the object's key and the domain it is served from. */
    public OssEvent(File uploadFile, String objectKey, String domain) {
        this.type = OssEventType.RESULT;
        this.uploadFile = uploadFile;
        this.objectKey = objectKey;
        this.domain = domain;
    }

    /** An append finished: the object's key and the position of the next append. */
    public OssEvent(File uploadFile, String objectKey, long nextPosition) {
        this.type = OssEventType.RESULT;
        this.uploadFile = uploadFile;
        this.objectKey = objectKey;
        this.nextPosition = nextPosition;
    }
}
