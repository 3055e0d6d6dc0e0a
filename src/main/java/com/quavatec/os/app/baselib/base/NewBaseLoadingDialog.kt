/*
 * Shows a dialog that fills the screen and has a transparent status bar, with
 * R.style.NewBaseLoadingDialog as its default theme. onCreate sets the window flags and the status
 * bar colour. On API 24 and above it also uses reflection to clear the DecorView's
 * semi-transparent status bar tint. onStart then stretches the window to match its parent in both
 * directions.
 */
package com.quavatec.os.app.baselib.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import diyi.book.R

class NewBaseLoadingDialog @JvmOverloads constructor(context: Context, themeResId: Int=R.style.NewBaseLoadingDialog) : Dialog(context,themeResId) {

    override fun onStart() {
        super.onStart()
        //set width and height to full
        val window: Window? = window
        val attributes: WindowManager.LayoutParams? = window?.attributes
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // The attributes are assigned back so the window applies the changed width and height.
        window?.attributes = attributes
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //set status bar color
        val window: Window? = window
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window?.statusBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                // This lookup fails where the internal class or field does not exist. The catch
                // below logs the error, and the dialog keeps the default tint.
                val decorViewClazz = Class.forName("com.android.internal.policy.DecorView")
                val field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor")
                field.setAccessible(true)
                field.setInt(window?.decorView, Color.TRANSPARENT) //改为透明

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    companion object
}
