/*
 * Data model for a module upload that adds an OSS event type and current and total progress
 * counts.
 */
package jalrorix.commonlib.model;

import com.jalrorix.util.model.OssUploadBaseModel;

import jalrorix.commonlib.event.OssEvent;

public class OssModuleUploadBaseModel extends OssUploadBaseModel {
    public OssEvent.OssEventType type;
    public long current;
    public long total;

    /**
     * New instances default to the RESULT event type, so a caller reporting progress must set the
     * type itself.
     */
    public OssModuleUploadBaseModel() {
        this.type = OssEvent.OssEventType.RESULT;
    }
}
