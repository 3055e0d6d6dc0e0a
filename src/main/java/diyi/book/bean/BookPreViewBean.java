/*
 * Carries the pages of a book preview. The nested control info describes one control on a page:
 * its four edges, its id, a string map of details, the object it relates to and a version limit.
 */
package diyi.book.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookPreViewBean implements Serializable {
    /**
     * Starts as an empty list rather than null, so a fresh instance can be iterated or appended to
     * without a check.
     */
    public List<PagesDTO> dybookPages = new ArrayList<>();

    public static class BookPreViewControllInfo implements Serializable{
        public HashMap<String, String> control_detail;
        public float control_left;
        public float control_right;
        public float control_top;
        public float control_bottom;
        public int control_id;
        public String rel_object_id;
        public PagesDTO.VerLimBean app_ver_limit;
        public String rel_object_type;

        @Override
        public String toString() {
            return "BookPreViewControllInfo{" +
                    "control_detail=" + control_detail +
                    ", control_left=" + control_left +
                    ", control_right=" + control_right +
                    ", control_top=" + control_top +
                    ", control_bottom=" + control_bottom +
                    ", control_id=" + control_id +
                    ", rel_object_id='" + rel_object_id + '\'' +
                    ", app_ver_limit=" + app_ver_limit +
                    ", rel_object_type='" + rel_object_type + '\'' +
                    '}';
        }
    }
}
