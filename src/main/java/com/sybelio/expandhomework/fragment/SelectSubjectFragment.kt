/*
 * Shows a bottom dialog that lists subjects and reports which one the user confirmed. A caller
 * loads the list through setCurrentSelect, which flags the entry whose name matches the given
 * text. initView later hands the same list to the adapter. Confirm posts the flagged index through
 * EventCenterManager and closes the dialog, while cancel and the outside area only close it.
 */
package com.sybelio.expandhomework.fragment

import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sybelio.expandhomework.R
import com.sybelio.expandhomework.adapter.EPSelectSubjectAdapter
import com.sybelio.expandhomework.bean.EPSubject
import com.sybelio.manager.EventCenterManager

class SelectSubjectFragment : DialogFragment(), View.OnClickListener {
    private var mHomeWorkSelectTypeWeekAdapter: EPSelectSubjectAdapter? = null

    /**
     * Holds the same EPSubject objects the caller passed, so their isSelect flags are changed in
     * place.
     */
    private val days: ArrayList<EPSubject> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.EP_BottomFullScreenDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        // On API 19 and below, stretch the dialog to the full screen width
        if (Build.VERSION.SDK_INT <= 19) {
            val displayMetrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            dialog?.window!!.setLayout(displayMetrics.widthPixels, dialog?.window!!.attributes.height)
            dialog?.window!!.setBackgroundDrawableResource(R.color.ep_notification_dialog_bg)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ep_tag_select_bottom_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View) {
        // Uses the fragment's view, already set when onViewCreated calls this; the view parameter
        // is not read.
        this.view!!.findViewById<View>(R.id.mOtherView)!!.setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mOKBtn)!!.setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mCancelBtn)!!.setOnClickListener(this)
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        this.view!!.findViewById<RecyclerView>(R.id.mWeekList)!!.layoutManager = layoutManager
        mHomeWorkSelectTypeWeekAdapter = EPSelectSubjectAdapter(activity)
        // The list is given to the adapter once here, and nothing in this class notifies the
        // adapter if setCurrentSelect runs later.
        mHomeWorkSelectTypeWeekAdapter!!.setSubjects(days)
        this.view!!.findViewById<RecyclerView>(R.id.mWeekList)!!.adapter = mHomeWorkSelectTypeWeekAdapter
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mOKBtn -> {
                // Index of the selected subject, or -1 when none is selected
                var selectPosition = -1
                // If several entries are flagged, the last one wins; with three subjects and the
                // second flagged, the event carries 1.
                days.forEachIndexed { index, epSubject ->
                    if (epSubject.isSelect) selectPosition = index
                }
                EventCenterManager.asynSendEvent(EventCenterManager.EventMessage(302008031, selectPosition))
                dismiss()
            }
            R.id.mCancelBtn -> {
                dismiss()
            }
            R.id.mOtherView -> {
                dismiss()
            }
        }
    }

    fun setCurrentSelect(subjectList: List<EPSubject>, text: String) {
        days.clear()
        subjectList.forEach {
            // Resets every flag: an entry is selected only when its name equals text exactly, so
            // text that matches nothing leaves confirm sending -1.
            it.isSelect = text == it.subjectName
            days.add(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the adapter with its view; initView makes a new one if the view is built again.
        mHomeWorkSelectTypeWeekAdapter = null
    }
}
