/*
 * Declares what a book page's title component must offer on top of DyBaseComponent: showing,
 * hiding and animating the experience views, energy study, task Lottie, the background shadow and
 * the title, plus the experience icon bounds.
 */
package diyi.book.componnet

import android.content.Context
import android.graphics.RectF

abstract class DyTitleBaseComponent(context: Context) : DyBaseComponent(context) {

    /**
     * The default body does nothing and never calls callback, so a caller waiting on it needs a
     * subclass that overrides this.
     */
    open fun playUrgeLottie(url: String, callback: () -> Unit){

    }

    abstract fun changeStudyCampLottie(lottieResource: Pair<String, String>)

    abstract fun hideEnergyStudy()

    abstract fun showEnergyStudy()

    abstract fun experienceOut()

    abstract fun experienceHiding()

    abstract fun setBgShadowShowing(showing: Boolean)

    abstract fun dismissExperience()

    abstract fun getExperienceIconRect(): RectF

    abstract fun showTitleComponent(show: Boolean)

    abstract fun showExperience(initExperienceComponent: Boolean)

    abstract fun showExperienceIcon()

    abstract fun hideExperience()

    abstract fun initAnimation(isstartanimation: Boolean)

    abstract fun startBookAnimation()

    abstract fun setShowAnswer(showAnswer: Boolean)

    abstract fun showTaskLottie()

    abstract fun hideTaskLottie()
}
