/*
 * The server's reply to the energy upload: error, retcode and message strings plus a Data block.
 * Data lists the successful entries with their energy limit and totals, and gives the failures as
 * integers.
 */
package core.book.bean;

import java.util.List;

public class PostEnergyRespones {

    public Data data;

    public String error;
    public String retcode;
    public String message;

    static public class Data {
        public List<successRes> success_list;
        public List<Integer> fail_list;
    }

    static public class successRes {
        public String interaction_id;
        public int energy_total_limit;
        public int current_energy_earned;
        public int user_area_total_energy;
        public String generate_time;

    }

}
