/*
 * Shows the energy rule screen on the ComponentCoinRuleBinding layout. initData finds the views
 * and reads an EnergyInfo passed as the "data" intent extra. From it, initData fills a check-in
 * progress view, duration and energy texts, a daily upper-limit line and a RecyclerView of rule
 * entries. A posted task caps the list height once the view has been laid out. The confirm text
 * closes the activity, which fades out on finish.
 */
package diyi.book;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brirafen.common.base.BaseBindingActivity;
import com.brirafen.common.vm.BaseViewModel;
import com.brirafen.tools.utils.Android8Utils;
import com.jalrorix.commonlib.model.EnergyInfo;
import com.jalrorix.commonlib.view.CheckInView;
import com.jalrorix.commonlib.view.MaxHeightRecyclerView;
import com.jalrorix.tools.ActivityTools;
import com.jalrorix.util.Utils;

import diyi.book.adapter.EnergyRuleAdapter;
import diyi.book.databinding.ComponentCoinRuleBinding;

/**
 * @Description: 显示能量规则界面
 */
public class EnergyRuleActivity extends BaseBindingActivity<ComponentCoinRuleBinding, BaseViewModel> {
    private MaxHeightRecyclerView recyclerView;
    private CheckInView checkInView;
    private TextView durationText;
    private TextView energyText;
    private TextView sureText;
    private TextView upperLimitText;
    /**
     * Null when the "data" extra is missing, in which case only the confirm click listener is set
     * up.
     */
    private EnergyInfo energyInfo;
    private EnergyRuleAdapter energyRuleAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation workaround runs only on API 26 and only for translucent or floating
        // windows, before ActivityTools.beforeCreate and super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && Android8Utils.INSTANCE.isTranslucentOrFloating(this)) {
            Android8Utils.INSTANCE.fixOrientation(this);
        }
        ActivityTools.beforeCreate(this);
        super.onCreate(savedInstanceState);
    }


    /**
     * Caps the list at 260 dp, converted to pixels for the current screen density.
     */
    private void limitRecyclerHeight() {
        recyclerView.setMaxHeight(Utils.dpToPx(this, 260.0F));
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, with an enter animation of 0 (none) and R.anim.fade_out as
        // the exit animation.
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public void initData(Bundle bundle) {
        // Each ID must exist in the inflated layout, otherwise findViewById returns null and the
        // calls below throw.
        recyclerView = findViewById(R.id.mRecycleView);
        checkInView = findViewById(R.id.check_in_view);
        durationText = findViewById(R.id.tv_duration);
        energyText = findViewById(R.id.tv_energy);
        sureText = findViewById(R.id.suretv);
        upperLimitText = findViewById(R.id.shangxian_tv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        energyInfo = (EnergyInfo) getIntent().getSerializableExtra("data");
        if (energyInfo != null) {
            upperLimitText.setText("* 每日单本书能量上限" + energyInfo.today_energies_max + "g");
            checkInView.initProgress(energyInfo.today_get_energy, energyInfo.today_energies_max, energyInfo.getTodayStudyTime(), energyInfo.getTotalStudyTime(), true);
            // Once today's minutes reach the total, only today's minutes are shown, for example
            // "30分钟". Otherwise both values go into the format string in the order today then
            // total, for example 12 and 30.
            if (energyInfo.getTodayStudyTime() >= energyInfo.getTotalStudyTime()) {
                durationText.setText(energyInfo.getTodayStudyTime() + "分钟");
            } else {
                durationText.setText(String.format(getString(R.string.energy_rule_time_tip_key), energyInfo.getTodayStudyTime(), energyInfo.getTotalStudyTime()));
            }
            // Same rule for energy: 50 of a 50 maximum shows "50g", while 20 of 50 fills the
            // energy tip format with 20 and 50.
            if (energyInfo.today_get_energy >= energyInfo.today_energies_max) {
                energyText.setText(energyInfo.today_get_energy + "g");
            } else {
                energyText.setText(String.format(getString(R.string.energy_rule_energy_tip_key), energyInfo.today_get_energy, energyInfo.today_energies_max));
            }
            energyRuleAdapter = new EnergyRuleAdapter(energyInfo.energy_show_list);
            recyclerView.setAdapter(energyRuleAdapter);
            // post queues the height cap on the view's message queue, so it runs after initData
            // has returned and not during it.
            recyclerView.post(EnergyRuleActivity.this::limitRecyclerHeight);
        }
        // Registered whether or not energyInfo was present, so the screen can always be closed.
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
