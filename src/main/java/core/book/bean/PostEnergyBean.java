/*
 * The request body for uploading energy: a book id plus a list of NodeEnergy entries. Each entry
 * describes one interaction's energy and credits, along with the page, section, behavior and
 * object kind it came from. The list starts empty, so callers can append entries straight away.
 * Both toString methods build a readable name=value dump.
 */
package core.book.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传能量请求参数
 */
public class PostEnergyBean {
    public String bookid;
    /**
     * Because the list starts empty rather than null, add needs no setup and toString prints []
     * when there are no entries.
     */
    public List<NodeEnergy> node_energies = new ArrayList<>();

    @Override
    public String toString() {
        // String concatenation turns a null bookid into the text null instead of throwing.
        return "PostEnergyBean{" +
                "bookid='" + bookid + '\'' +
                ", node_energies=" + node_energies +
                '}';
    }

    static public class NodeEnergy {
        public String interaction_id;
        public int energy;
        public String generate_time;
        public int once_credit;
        public int accumulated_credit;
        public String obj_kind;/**单点 多点题*/
        public String energy_kind;
        public String page_id;
        public String section_id;
        public String user_behavior;
        //行为id
        public String child_behavior;

        //物品点击或音频播放上传 其他类型的为空字符串
        public String obj_type = "";

        @Override
        public String toString() {
            return "NodeEnergy{" +
                    "interaction_id='" + interaction_id + '\'' +
                    ", energy=" + energy +
                    ", generate_time='" + generate_time + '\'' +
                    ", once_credit=" + once_credit +
                    ", accumulated_credit='" + accumulated_credit + '\'' +
                    ", obj_kind='" + obj_kind + '\'' +
                    ", energy_kind='" + energy_kind + '\'' +
                    ", page_id='" + page_id + '\'' +
                    ", section_id='" + section_id + '\'' +
                    ", user_behavior='" + user_behavior + '\'' +
                    ", obj_type='" + obj_type + '\'' +
                    '}';
        }
    }
}
