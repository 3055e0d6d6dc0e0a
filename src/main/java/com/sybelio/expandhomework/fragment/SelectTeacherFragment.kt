/*
 * Shows a bottom dialog that lists teachers and reports which one the user confirmed.
 * setCurrentSelect fills the list and flags the entry whose teacherName equals the given text.
 * initView passes that list to a new adapter when the view is built. Confirm posts the flagged
 * index as event 302008032 and closes the dialog, while cancel and the outside area only close it.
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
import com.sybelio.expandhomework.adapter.EPSelectTeacherAdapter
import com.sybelio.expandhomework.bean.EPTeacher
import com.sybelio.manager.EventCenterManager

class SelectTeacherFragment : DialogFragment(), View.OnClickListener {
    private var mAdapter: EPSelectTeacherAdapter? = null
    /**
     * Stores the caller's EPTeacher objects themselves, so setCurrentSelect changes their isSelect
     * flags in place.
     */
    private val days: ArrayList<EPTeacher> = ArrayList()
    private var currentSubject = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because a dialog style applies only before the dialog is created.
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

    /**
     * Looks views up through the fragment's own view rather than the parameter; that view is set
     * by the time onViewCreated runs.
     */
    private fun initView(view: View) {
        this.view!!.findViewById<View>(R.id.mOtherView)!!.setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mOKBtn)!!.setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mCancelBtn)!!.setOnClickListener(this)
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        this.view!!.findViewById<RecyclerView>(R.id.mWeekList)!!.layoutManager = layoutManager
        mAdapter = EPSelectTeacherAdapter(context)
        // Handed over once; nothing here refreshes the adapter if setCurrentSelect runs after the
        // view exists.
        mAdapter!!.setTeachers(days)
        this.view!!.findViewById<RecyclerView>(R.id.mWeekList)!!.adapter = mAdapter
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mOKBtn -> {
                // Index of the selected teacher, or -1 when none is selected
                var selectPosition = -1
                // A later flagged entry overwrites an earlier one; with no match the event carries
                // -1.
                days.forEachIndexed { index, teacher ->
                    if (teacher.isSelect) selectPosition = index
                }
                EventCenterManager.asynSendEvent(EventCenterManager.EventMessage(302008032, selectPosition))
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

    fun setCurrentSelect(subjectList: List<EPTeacher>, text: String) {
        days.clear()
        subjectList.forEach {
            // Each entry's flag is recomputed, so a previous selection is cleared unless its name
            // still equals text.
            it.isSelect = text == it.teacherName
            days.add(it)
        }
    }
}
