/*
 * Success callback that fills in each interaction item before handing the payload to the listener.
 * Each item gets the video_id from the request map and, when raise words exist, one word picked at
 * random. If data is null, no callback fires.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.model.CommonBaseModel

import diyi.book.bean.VideoInteractRes

import kotlin.random.Random

class InteractGetVideoHandler(
    private val netJavaListener: NetJavaListener<VideoInteractRes>,
    private val map: Map<String, Any?>
) :
    (CommonBaseModel<VideoInteractRes>) -> Unit {
    override fun invoke(it: CommonBaseModel<VideoInteractRes>) {
        val data = it.data
        if (data != null) {
            val interactList = data.interact_list
            if (interactList != null && interactList.isNotEmpty()) {
                // Each item draws its own random word, so items can differ; with three words,
                // nextInt(0, 3) yields 0, 1 or 2.
                interactList.forEach { child ->
                    child.videoId = map["video_id"] as Int?
                    val raiseWords = data.raise_words
                    if (raiseWords != null && raiseWords.isNotEmpty()) {
                        // 生成指定范围内的随机整数
                        val randomInt = Random.nextInt(0, raiseWords.size)
                        child.raiseWordsResult = raiseWords[randomInt]
                    }
                }

            }
            // Runs whenever data is present, even if the interaction list is null or empty.
            netJavaListener.onSuccess(data)
        }
    }
}
