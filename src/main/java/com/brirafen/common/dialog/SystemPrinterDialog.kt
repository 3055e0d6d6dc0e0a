/*
 * Lets the user pick how to print a PDF: it fetches printer entries from a server and shows them
 * in a bottom dialog, or goes straight to Android's print framework when the list comes back
 * empty. getInfoToSystemPrinter runs the request on an IO thread, handles the reply on the main
 * thread, and then calls showSystemPrinter or systemPrint. In the dialog, tapping a row posts that
 * entry's action to EventBus, and tapping the system print area closes the dialog and calls
 * systemPrint. systemPrint picks a PrintDocumentAdapter by the from tag. Tracking events are
 * reported when the dialog view is built and when system print is tapped.
 */
package com.brirafen.common.dialog

import android.content.Context
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.common.api.ApiHandler
import com.brirafen.common.api.SellPrinterApi
import com.brirafen.common.bean.SystemPrinterInfo
import com.brirafen.common.dialog.adapter.MakePaperPrinterAdapter
import com.brirafen.common.dialog.adapter.PrintFileAdapter
import com.brirafen.lib_net.model.BookApiBaseModel
import com.jalrorix.commonlib.dialog.JalrorixNiceDialog
import com.jalrorix.commonlib.event.ActionEvent
import com.jalrorix.tools.EventTracker
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import diyi.book.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DefaultObserver
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import android.widget.ImageView

/**
 *  说明: 切换系统打印机
 */
object SystemPrinterDialog {

    /**
     * Source tags passed as from; in systemPrint only FROM_WRONG selects MakePaperPrinterAdapter,
     * and every other value, including these two, gets PrintFileAdapter.
     */
    const val FROM_WRONG_SHARE = "from_share_wrong_question"
    const val FROM_WRONG = "from_wrong"
    const val FROM_SMART_EXERCISE = "from_smart_exercise"

    /**
     * 进入系统打印机dialog
     */
    fun showSystemPrinter(context: Context, pdfFilePath: String, from: String, printerDataList: List<SystemPrinterInfo>) {
        // The context is cast to AppCompatActivity to reach its fragment manager, so callers must
        // pass an activity of that type or the cast throws.
        JalrorixNiceDialog.newInstance()
                .setLayoutId(R.layout.system_printer_dialog_layout)
                .setConvertListener(object : ViewConvertListener() {
                    // Runs as the dialog builds its view, so the enter event is reported each time
                    // the view is built.
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        trackEnterEvent()
                        val closePrintDialog = holder.getView<ImageView>(R.id.closePrintDialog)
                        val systemPrint = holder.getView<ConstraintLayout>(R.id.systemPrint)
                        val printerRecycleView = holder.getView<RecyclerView>(R.id.printerRecycleView)
                        printerRecycleView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        // The adapter gets its own mutable copy in the same order, so a clicked
                        // position still indexes the matching entry in printerDataList.
                        val printerAdapter = SystemPrinterAdapter(printerDataList.toMutableList())
                        printerRecycleView.adapter = printerAdapter
                        // Item taps only post an ActionEvent built from the tapped entry's action;
                        // the dialog stays open.
                        printerAdapter.setOnItemClickListener { adapter, view, position ->
                            EventBus.getDefault().post(ActionEvent(printerDataList[position].action.toString()))
                        }
                        // The dialog is dismissed before the print UI opens, and the same path and
                        // from tag are handed on.
                        systemPrint.setOnClickListener {
                            trackEvent("系统打印机")
                            dialog.dismissAllowingStateLoss()
                            systemPrint(context, pdfFilePath, from)
                        }
                        closePrintDialog.setOnClickListener {
                            dialog.dismissAllowingStateLoss()
                        }
                    }
                })
                .setOutCancel(true)
                .setShowBottom(true)
                .setAnimStyle(R.style.SystemDialogEnterExitAnimation)
                .show((context as AppCompatActivity).supportFragmentManager)
    }

    private fun trackEnterEvent() {
        val map = java.util.HashMap<String, String>()
        map["page"] = "打印机弹窗"
        EventTracker.report(map)
    }

    private fun trackEvent(btnName: String) {
        val map = java.util.HashMap<String, String>()
        map["page"] = "打印机弹窗"
        map["button"] = btnName
        EventTracker.report(map)
    }

    fun systemPrint(context: Context, pdfFilePath: String, from: String) {
        val printAdapter: PrintDocumentAdapter
        val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
        // For example, from = FROM_SMART_EXERCISE or FROM_WRONG_SHARE takes the else branch and
        // prints through PrintFileAdapter.
        if (from == FROM_WRONG) {
            printAdapter = MakePaperPrinterAdapter(pdfFilePath)
        } else {
            printAdapter = PrintFileAdapter(pdfFilePath)
        }
        // Passing null attributes lets the system print dialog use its own defaults for paper and
        // layout.
        printManager.print("打印PDF文档", printAdapter, null)
    }

    /**
     * 获取系统打印机
     */
    fun getInfoToSystemPrinter(path: String?, activity: AppCompatActivity) {
        // With a null path nothing is requested and nothing is shown.
        path?.let {
            ApiHandler.getBaseApi(SellPrinterApi::class.java).getSellPrinters()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DefaultObserver<BookApiBaseModel<List<SystemPrinterInfo>>>() {
                        override fun onNext(info: BookApiBaseModel<List<SystemPrinterInfo>>) {
                            // Only a "SUCC" retcode continues: a non-empty list opens the chooser
                            // dialog, while a null or empty list prints directly with the
                            // FROM_SMART_EXERCISE tag.
                            if ("SUCC" == info.retcode) {
                                val data = info.data
                                if (data != null && data.size > 0) {
                                    showSystemPrinter(activity, path,
                                            FROM_SMART_EXERCISE, data)
                                } else {
                                    systemPrint(activity, path, FROM_SMART_EXERCISE)
                                }
                            }
                        }

                        // A failed request ends the flow with neither a dialog nor a print job.
                        override fun onError(e: Throwable) {
                        }

                        override fun onComplete() {
                        }
                    })
        }
    }
}
