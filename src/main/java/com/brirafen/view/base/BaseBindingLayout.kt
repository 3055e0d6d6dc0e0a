/*
 * Base frame layout that inflates its view binding during construction, optionally hands styled
 * attributes to a subclass hook, then calls initData; the type argument VB picks the binding
 * class.
 */
package com.brirafen.view.base

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.jalrorix.commonlib.view.parseAttrs
import com.brirafen.tools.utils.ViewBindingUtil

abstract class BaseBindingLayout<VB : ViewBinding> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    protected val TAG = this::class.java.simpleName

    private var _binding: VB? = null
    /**
     * Non-null accessor for _binding, which is assigned in init, so it is usable from initData
     * onward.
     */
    val binding: VB
        get() = _binding!!

    init {
        val layoutInflater = LayoutInflater.from(context)
        _binding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater, this, true)
        // The hook runs only when a subclass returns attribute ids and the view was built with
        // attrs.
        attrId()?.let {
            attrs?.parseAttrs(context, it) {
                obtainStyledAttributes(this)
            }
        }
        // Called inside the base constructor, before the subclass's own property initializers have
        // run, so initData must not rely on them.
        initData()
    }

    open fun attrId(): IntArray? = null

    open fun obtainStyledAttributes(typedArray: TypedArray) {}

    abstract fun initData()

}
