/*
 * Carries an energy update tagged with one of the event-type strings declared here. The update is
 * either a single object with its current value and an animation flag, or a map of string keys to
 * integer values. Which constructor was used determines which fields hold real data.
 */
package jalrorix.booksdk.event;

import java.util.HashMap;

//刷新会员能量值
public class NewClickEnergyRefreshEvent {
    public static String EVENT_SINGLE_REFRESH_ENERGY = "event_single_refresh_energy";//书的能量值不足提示
    public static String EVENT_PAGE_ENERGY = "event_page_energy";//按钮消耗能量值
    public static String EVENT_SINGLE_CONTROL_ENERGY = "event_single_control_energy";//按钮刷新能量值
    public static String EVENT_SINGLE_CONTROL_ENERGY_SHOW = "event_single_control_energy_show";//按钮显示能量值
    public static String EVENT_SINGLE_CONTROL_ENERGY_HIDE = "event_single_control_energy_hide";//按钮隐藏能量值
    public String eventType;
    public String rel_obj_id;
    public int currentEnergy;
    public boolean isShowAnimation;

    /**
     * Starts as an empty map, so the single-object form never leaves it null; the map form
     * replaces it with the caller's map.
     */
    public HashMap<String, Integer> energyMap = new HashMap<>();

    /**
     * Single-object form: energyMap stays empty.
     */
    public NewClickEnergyRefreshEvent(String eventType, String rel_obj_id, int currentEnergy, boolean isShowAnimation) {
        this.eventType = eventType;
        this.rel_obj_id = rel_obj_id;
        this.currentEnergy = currentEnergy;
        this.isShowAnimation = isShowAnimation;
    }

    /**
     * Map form: rel_obj_id stays null, currentEnergy stays 0 and isShowAnimation stays false.
     */
    public NewClickEnergyRefreshEvent(String eventType, HashMap<String, Integer> energyMap) {
        this.eventType = eventType;
        this.energyMap = energyMap;
    }
}
