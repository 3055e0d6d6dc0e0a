/*
 * Fragment that shows a permission title and explanation and fades a tip view in and out.
 * newInstance stores a string array under "title_content", and onViewCreated reads index 0 as the
 * title and index 1 as the content before fading the tip from 0 to 1 over 300 ms. The update
 * listener keeps alpha in step, so tipGone can cancel the fade-in and fade out from the current
 * value without a jump.
 */
package com.jalrorix.tools

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import diyi.book.R

class PermissionFragment: Fragment() {
    private var alphaAnim: ObjectAnimator? = null
    /**
     * Latest animated alpha of the tip; it stays 0 until the fade-in runs.
     */
    private var alpha: Float = 0.0f
    private var tip: View? = null

    companion object PermissionFragmentFactory {
        const val EXTRA_TITLE_CONTENT = "title_content"

        fun newInstance(tip: Array<String>) : PermissionFragment {
            val bundle = Bundle()
            bundle.putStringArray("title_content", tip)
            val permissionFragment = PermissionFragment()
            permissionFragment.arguments = bundle
            return permissionFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_permission, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val titleContent = arguments?.getStringArray("title_content")
        view.findViewById<TextView>(R.id.title).text = titleContent?.get(0)?:""
        view.findViewById<TextView>(R.id.content).text = titleContent?.get(1)?:""
        tip = view.findViewById<View>(R.id.tip)

        alphaAnim = ObjectAnimator.ofFloat(tip, View.ALPHA, 0.0f, 1.0f)
        alphaAnim?.duration = 300
        alphaAnim?.addUpdateListener {
            alpha = it.animatedValue as Float
        }
        alphaAnim?.start()
    }

    fun tipGone() {
        alphaAnim?.cancel()
        // Starting at the recorded alpha means a fade-in stopped at 0.4 fades from 0.4 to 0 over
        // 300 ms.
        alphaAnim = ObjectAnimator.ofFloat(tip, View.ALPHA, alpha, 0.0f)
        alphaAnim?.duration = 300
        alphaAnim?.start()
    }
}
