/*
 * Lets the user pick a timer for the shared ExoAudioPlayerManager from a fixed list of five
 * AudioTimeInfo entries. The entries are built with the values 15, 30 and 60 for the minute
 * labels, 1 for the entry that finishes the current audio, and 0 for turning the countdown off. A
 * tap saves the tapped entry's type through AudioTimerManager and then calls startTimeTask, so the
 * new type is stored before the task starts. It then posts event 101431 asynchronously, logs the
 * entry's title and closes. Entry and exit use the same pair of transition animations.
 */
package com.sybelio.audioplayerview.activity

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView

import androidx.fragment.app.FragmentActivity

import com.sybelio.audioplayerview.R
import com.sybelio.audioplayerview.adapter.AudioTimeAdapter
import com.sybelio.audioplayerview.audio.AudioTimeInfo
import com.sybelio.audioplayerview.audio.ExoAudioPlayerManager
import com.sybelio.audioplayerview.constant.AudioTimerManager
import com.sybelio.audioplayerview.logdata.AudioLogManger
import com.sybelio.manager.EventCenterManager
import com.sybelio.manager.EventCenterManager.EventMessage

class AudioTimerActivity : FragmentActivity() {
    private var mAdapter: AudioTimeAdapter? = null
    var audio_list_time_view // 列表
            : ListView? = null
    var audio_list_time_close // 关闭
            : ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 动画相关
        overridePendingTransition(
            R.anim.audio_activity_bottom_to_top,
            R.anim.audio_activity_top_to_bottom
        )
        setContentView(R.layout.audio_list_time_view)
        // initView must follow setContentView, because its findViewById calls need the inflated
        // layout.
        initView()
    }

    // 初始化各个View
    private fun initView() {

        // 列表
        audio_list_time_view = findViewById(R.id.audio_list_time_view)
        // 关闭
        audio_list_time_close = findViewById(R.id.audio_list_time_close)
        // 列表的数据源
        val choose_time_info = AudioTimeInfo("15分钟", 15, "")
        val choose_time_info2 =
            AudioTimeInfo("30分钟", 30, "")
        val choose_time_info3 =
            AudioTimeInfo("60分钟", 60, "")
        val choose_time_info4 =
            AudioTimeInfo("播完当前音频", 1, "")
        val choose_time_info5 = AudioTimeInfo("关闭倒计时", 0, "")
        // The order added here fixes the row positions. For example, tapping the fourth row
        // (position 3) passes the type of the entry built with 1.
        val timesitem: MutableList<AudioTimeInfo> = ArrayList()
        timesitem.add(choose_time_info)
        timesitem.add(choose_time_info2)
        timesitem.add(choose_time_info3)
        timesitem.add(choose_time_info4)
        timesitem.add(choose_time_info5)
        mAdapter = AudioTimeAdapter(this)
        mAdapter?.setItems(timesitem)
        audio_list_time_view?.setAdapter(mAdapter)
        audio_list_time_view?.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                //设置定时器
                val time = mAdapter?.items?.get(position)?.type ?: 0
                // If the adapter or its items are null, time falls back to 0 and title falls back
                // to "", so the saved type and the logged title still get a value.
                val title = mAdapter?.items?.get(position)?.title ?: ""
                // The type is saved before startTimeTask runs, and that order must be kept when
                // changing this handler.
                AudioTimerManager.saveTimerType(time)
                // 定时器开始执行
                ExoAudioPlayerManager.getInstance().startTimeTask()
                // 发送定时器消息
                EventCenterManager.asynSendEvent(EventMessage(101431))
                // 刷新选项界面
                mAdapter?.notifyDataSetChanged()
                // 记录LOG
                val manger = AudioLogManger.instance
                // AudioLogManger.instance is nullable; when it is null, the tap is not logged, but
                // the timer is still set.
                manger?.audioplayer_timer_buttonClick(title)
                finish()
            }
        })
        // 关闭事件
        audio_list_time_close?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }


    /**
     * The exit animation is applied after super.finish, for both a row tap and the close button.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.audio_activity_bottom_to_top,
            R.anim.audio_activity_top_to_bottom
        )
    }
}
