/*
 * Energy panel variant that inflates its own rule layout when the base class has not supplied one,
 * then binds every base-class field from that panel. These fields are the today and total texts
 * with a progress bar for click, duration, follow and recite, the three energy source texts, the
 * hint icons and the hint groups. The hint button closes the panel. mathBookHidden is only read in
 * initView, so it has to be set before then. On pads the rule layout is widened.
 */
package diyi.book.componnet;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.brirafen.tools.extension.DensityKt;
import com.jalrorix.util.Utils;

import diyi.book.R;

public final class ClickEnergyComponent extends EnergyComponent {
    public boolean mathBookHidden;
    public ConstraintLayout ruleLayout;
    private View ballGroupBgView;

    @Override
    public final int getLayoutId() {
        return R.layout.dy_click_new_component_energy_pro;
    }

    @Override
    public final void initView(View view) {
        super.initView(view);
        this.ballGroupBgView = view.findViewById(R.id.ball_group_bg_view);
        // super.initView may already have set energyPanel; inflation happens only when it has not.
        // The panel is inflated with no parent, so it has no root layout params until it is added
        // somewhere.
        if (energyPanel == null) {
            energyPanel = LayoutInflater.from(mContext).inflate(R.layout.dy_layout_new_click_rulelayout_pro, null, false);
        }
        // The lookups below assume the panel layout contains each id; a missing id leaves that
        // field null.
        dismissArea = energyPanel.findViewById(R.id.ruleBg);
        todayTotalEnergyText = (TextView) energyPanel.findViewById(R.id.rule_title);
        clickEnergyText = (TextView) energyPanel.findViewById(R.id.click_study_today);
        clickEnergyMaxText = (TextView) energyPanel.findViewById(R.id.click_study_total);
        clickEnergyProgress = (ProgressBar) energyPanel.findViewById(R.id.progress_click);

        durationEnergyText = (TextView) energyPanel.findViewById(R.id.study_time_today);
        durationEnergyMaxText = (TextView) energyPanel.findViewById(R.id.study_time_total);
        durationProgress = (ProgressBar) energyPanel.findViewById(R.id.progress_time);
        ruleLayout = (ConstraintLayout) energyPanel.findViewById(R.id.rule_layout);

        repeatEnergyText = (TextView) energyPanel.findViewById(R.id.follow_today);
        repeatEnergyMaxText = (TextView) energyPanel.findViewById(R.id.follow_total);
        repeatProgress = (ProgressBar) energyPanel.findViewById(R.id.progress_follow);

        reciteEnergyText = (TextView) energyPanel.findViewById(R.id.recite_today);
        reciteEnergyMaxText = (TextView) energyPanel.findViewById(R.id.recite_total);
        reciteProgress = (ProgressBar) energyPanel.findViewById(R.id.progress_recite);

        classEnergyText = (TextView) energyPanel.findViewById(R.id.energy1);
        pkEnergyText = (TextView) energyPanel.findViewById(R.id.energy2);
        lessonEnergyText = (TextView) energyPanel.findViewById(R.id.energy3);

        hintIconOne = energyPanel.findViewById(R.id.line1);
        hintIconTwo = energyPanel.findViewById(R.id.line2);

        hintText = (TextView) energyPanel.findViewById(R.id.click_rule_button);

        hintGroupThree = (Group) energyPanel.findViewById(R.id.zhouzhoulian_group);
        hintGroupTwo = (Group) energyPanel.findViewById(R.id.ketang_group);
        hintGroupPk = (Group) energyPanel.findViewById(R.id.chuangguan_group);

        // The hint button closes the panel by calling showEnergyPanel(false).
        hintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEnergyPanel(false);
            }
        });
        // Checked only here, so setting mathBookHidden after initView does not hide the second
        // math group.
        if(mathBookHidden) {
            energyPanel.findViewById(R.id.math_book_group2).setVisibility(View.GONE);
        }
        if (DensityKt.isPad(mContext)) {
            // Pads get a fixed 465dp width for the rule layout; phones keep the width from the
            // layout file.
            ruleLayout.getLayoutParams().width = Utils.dp2px(mContext, 465.0F);
        }
    }
}
