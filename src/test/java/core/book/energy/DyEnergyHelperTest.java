package core.book.energy;

import static org.junit.Assert.assertEquals;

import com.jalrorix.commonlib.model.EnergyInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import diyi.book.bean.PagesDTO;

/** Energy earned at a page's credit points counts against the day's limit. */
@RunWith(RobolectricTestRunner.class)
public class DyEnergyHelperTest {

    private static PagesDTO.ControlInfoBean audioCredit(String id) {
        PagesDTO.ControlInfoBean control = new PagesDTO.ControlInfoBean();
        control.control_type = "音频播放";
        control.control_detail = new HashMap<>();
        control.control_detail.put("关联交互点id", id);
        control.control_detail.put("交互点id", id);
        control.control_detail.put("单次学分", "10");
        control.control_detail.put("任务学分", "20");
        return control;
    }

    /** The first award already counts towards the limit, so a second one past the limit adds nothing. */
    @Test
    public void nothingIsAwardedPastTheDailyLimit() {
        DyEnergyHelper helper = new DyEnergyHelper(RuntimeEnvironment.getApplication(), "b1");
        EnergyInfo info = helper.getEnergyInfo();
        info.today_energies_max = 10;
        info.today_get_on_limit_energy = 0;
        info.today_get_energy = 0;
        info.behavior_white_list = new ArrayList<>();
        helper.addEnergy(audioCredit("1"), 10, 101, 1);
        helper.addEnergy(audioCredit("2"), 10, 101, 1);
        assertEquals(10, info.today_get_on_limit_energy);
        assertEquals(10, info.today_get_energy);
    }
}
