/*
 * Gives every abstract title operation except setBgShadowShowing a body that only logs entry
 * through CommonLogger.functionEnter with the class and method name. A subclass then overrides
 * just the calls it uses, and the rest stay harmless logged no-ops. getExperienceIconRect returns
 * a new empty RectF, so callers get zero bounds unless a subclass overrides it. playUrgeLottie
 * keeps its inherited empty body.
 */
package diyi.book.componnet

import android.content.Context
import android.graphics.RectF
import com.brirafen.tools.utils.CommonLogger

/**
 * Stays abstract because setBgShadowShowing has no body here; DyTitleMaterialsComponent supplies
 * one that toggles its shadow view.
 */
abstract class DyTitleBaseComponentSimple(context: Context) : DyTitleBaseComponent(context) {

    override fun dismissExperience() {
        CommonLogger.functionEnter("DyTitleBaseComponentSimple", "dismissExperience")
    }

    override fun showTitleComponent(show: Boolean) {
        // The show flag is never read; like every stub here, the call is only logged.
        CommonLogger.functionEnter("DyTitleBaseComponentSimple", "showTitleComponent")
    }

    override fun hideEnergyStudy() {
        CommonLogger.functionEnter("DyTitleBaseComponentSimple", "hideEnergyStudy")
    }

    override fun showEnergyStudy() {
        CommonLogger.functionEnter("DyTitleBaseComponentSimple", "showEnergyStudy")
    }

    override fun experienceOut() {
        CommonLogger.functionEnter("DyTitleBaseComponentSimple", "experienceOut")
    }

    override fun experienceHiding() {
        CommonLogger.functionEnter("DyTitleBaseComponentSimple", "experienceHiding")
    }

    override fun getExperienceIconRect(): RectF {
        CommonLogger.functionEnter("DyTitleBaseComponentSimple", "getExperienceIconRect")
        // A new RectF has all four edges at 0, so code that measures or animates toward the icon
        // gets a zero-size rect at the origin.
        return RectF()
    }

    override fun showExperience(initExperienceComponent: Boolean) {
        CommonLogger.functionEnter("DyTitleBaseComponentSimple", "showExperience")
    }

    override fun showExperienceIcon() {
        CommonLogger.functionEnter("DyTitleBaseComponentSimple", "showExperienceIcon")
    }

    override fun hideExperience() {
        CommonLogger.functionEnter("DyTitleBaseComponentSimple", "hideExperience")
    }

    override fun initAnimation(isstartanimation: Boolean) {
        // Neither the flag nor any view is used here; DyTitleMaterialsComponent overrides this to
        // fade its root in.
        CommonLogger.functionEnter("DyTitleBaseComponentSimple", "initAnimation")
    }

    override fun startBookAnimation() {
        CommonLogger.functionEnter("DyTitleBaseComponentSimple", "startBookAnimation")
    }

    override fun setShowAnswer(showAnswer: Boolean) {
        CommonLogger.functionEnter("DyTitleBaseComponentSimple", "setShowAnswer")
    }

    override fun changeStudyCampLottie(lottieResource: Pair<String, String>) {
        CommonLogger.functionEnter("DyTitleBaseComponentSimple", "changeStudyCampLottie")
    }

    override fun showTaskLottie() {
        CommonLogger.functionEnter("DyTitleBaseComponentSimple", "showTaskLottie")
    }

    override fun hideTaskLottie() {
        CommonLogger.functionEnter("DyTitleBaseComponentSimple", "hideTaskLottie")
    }
}
