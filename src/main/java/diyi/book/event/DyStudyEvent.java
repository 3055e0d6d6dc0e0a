package diyi.book.event;

import diyi.book.bean.PagesDTO;

/**
 * Study-credit events of the reader.
 */
public class DyStudyEvent {

    /** Carried by a "refresh_study_score" page refresh: the control whose credit changed. */
    public static class DyStudyEventStatus {
        public PagesDTO.ControlInfoBean controlInfoBean;

        public DyStudyEventStatus(PagesDTO.ControlInfoBean controlInfoBean) {
            this.controlInfoBean = controlInfoBean;
        }
    }
}
