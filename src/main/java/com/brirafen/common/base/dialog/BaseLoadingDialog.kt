/*
 * Holds a builder for a loading dialog built on BaseDialog.Builder and typed to
 * BaseLoadingDialogBinding.
 */
package com.brirafen.common.base.dialog

import android.view.View
import diyi.book.databinding.BaseLoadingDialogBinding

class BaseLoadingDialog {

    class BaseLoadingDialogBuilder protected constructor() :
        BaseDialog.Builder<BaseLoadingDialogBuilder, BaseLoadingDialogBinding>(null) {

        /**
         * Click handler that dismisses through the builder, printing and dropping any exception
         * from that call.
         */
        private class DismissClickListener(val builder: BaseLoadingDialogBuilder) :
            (View) -> Unit {
            override fun invoke(v: View) {
                try {
                    builder.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
