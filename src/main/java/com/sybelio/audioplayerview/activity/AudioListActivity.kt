/*
 * Shows the audio list held by the shared ExoAudioPlayerManager and lets the user switch tracks.
 * initView fills an AudioDetailAdapter with the manager's mAudioList and highlights the index from
 * getAudioIndex. Tapping a row with a non-empty URL plays it on that same manager, posts event
 * 1011631 asynchronously, moves the highlight, logs the title and closes the screen. A row with an
 * empty URL only shows a toast. The mode icon and title are read from the manager once, when the
 * screen opens. Entry and exit use the same pair of transition animations.
 */
package com.sybelio.audioplayerview.activity

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.sybelio.audioplayerview.R
import com.sybelio.audioplayerview.adapter.AudioDetailAdapter
import com.sybelio.audioplayerview.audio.AbstractAudioManager
import com.sybelio.audioplayerview.audio.ExoAudioPlayerManager
import com.sybelio.audioplayerview.logdata.AudioLogManger
import com.sybelio.manager.EventCenterManager
import com.sybelio.manager.EventCenterManager.EventMessage
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast

class AudioListActivity : FragmentActivity() {
    private var mAdapter: AudioDetailAdapter? = null
    var audio_list_close // 关闭
            : ImageView? = null
    var audio_list_view // 列表
            : ListView? = null
    var audio_mode_view // 歌单模式
            : ImageView? = null
    var audio_list_mode_title // 标题
            : TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.audio_list_view)
        // 动画相关
        overridePendingTransition(
            R.anim.audio_activity_bottom_to_top,
            R.anim.audio_activity_top_to_bottom
        )
        // initView calls findViewById, so it must run after setContentView has inflated the
        // layout.
        initView()
    }

    // 初始化各个View
    private fun initView()
    {
        // 关闭按钮
        audio_list_close = findViewById(R.id.audio_list_close)
        // 列表
        audio_list_view = findViewById(R.id.audio_list_view)
        // 歌单模式
        audio_mode_view = findViewById(R.id.audio_mode_view)
        // 标题
        audio_list_mode_title = findViewById(R.id.audio_list_mode_title)
        mAdapter = AudioDetailAdapter(this)
        // 列表数据源
        mAdapter?.setItems(ExoAudioPlayerManager.getInstance().mAudioList)
        // 标记当前播放音频为选中的音频
        val audioIndex=ExoAudioPlayerManager.getInstance().getAudioIndex()
        // The selection is set before setAdapter, so the first draw already highlights the playing
        // audio.
        mAdapter?.selectedPosition = audioIndex
        audio_list_view?.setAdapter(mAdapter)
        audio_list_view?.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // 取出点击项的音频地址和标题
                val url = mAdapter?.items?.get(position)?.audioUrl
                val title = mAdapter?.items?.get(position)?.audioTitle
                // url and title come out null if the adapter or its items are null; url?.let below
                // keeps a null URL from reaching play.
                if (Utils.isStringEmpty(url))
                {
                    YQZYToast.getCustomToast("暂无内容").show()
                }
                else{
                    // 正常播放音频
                    url?.let { ExoAudioPlayerManager.getInstance().play(it) }
                    // 发送播放消息
                    EventCenterManager.asynSendEvent(EventMessage(1011631))
                    // 设置当前播放的音频位置
                    mAdapter?.selectedPosition = position
                    // The highlight moves to the tapped row before finish closes the screen.
                    mAdapter?.notifyDataSetChanged() // 刷新界面
                    // 记录LOG
                    val manger = AudioLogManger.instance
                    // AudioLogManger.instance is nullable; when it is null, the choice is simply
                    // not logged.
                    manger?.playlist_lessonChoose(title)
                    // 关闭列表
                    finish()
                }
            }
        })
        // 关闭按钮的点击事件
        audio_list_close?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // 设置播放模式
        val audioManager = ExoAudioPlayerManager.getInstance()
        // The mode is compared only here, so the icon and title do not change if the mode changes
        // while this screen is open. Any mode other than single mode shows the list-loop icon and
        // title.
        if (audioManager != null && audioManager.AUDIO_PLAY_MODE == AbstractAudioManager.getSingleMode()) {
            audio_mode_view?.setImageResource(R.drawable.audio_ic_single_circle)
            audio_list_mode_title?.text = "单曲循环"
        } else {
            audio_mode_view?.setImageResource(R.drawable.audio_mode_ic_order)
            audio_list_mode_title?.text = "列表循环"
        }
    }


    /**
     * Overriding finish applies the exit animation to every close path in this class: a row tap
     * and the close button. overridePendingTransition has to follow super.finish.
     */
    override fun finish() {
        super.finish()
        // 退出动画
        overridePendingTransition(
            R.anim.audio_activity_bottom_to_top,
            R.anim.audio_activity_top_to_bottom
        )
    }
}
