/*
 * Converts OCR results for a page image into pixel rectangles and uses them to manage highlight
 * notes on that page. imageOCRData records the bitmap size in shared fields and starts a network
 * fetch. The fetch's callback fills the caller's list with line and character rectangles and then
 * posts a refresh event for the page. handleOver merges a new note into an existing note list,
 * cutting overlapped kind-0 notes into pieces through the shared creatList and deleList.
 * handleMarkNoteOver flattens notes into drawNoteRectFList by merging overlapping kind-1
 * rectangles and cutting away the parts that kind-0 rectangles cover. Because bmpW and bmpH are
 * shared, every percentage location computed later depends on the most recent imageOCRData call.
 */
package app.book.helper

import android.graphics.Bitmap
import android.graphics.RectF
import android.text.TextUtils
import com.brirafen.common.api.CoreCommonVm
import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.tools.app.ActivityUtil
import com.brirafen.tools.utils.CommonLogger
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalrorix.tools.AppContextHolder
import com.jalrorix.util.Utils
import diyi.book.R
import diyi.book.bean.ImageOCRInfo
import diyi.book.bean.MarkNoteBean
import diyi.book.bean.PagesDTO
import diyi.book.bean.PlatformImageOCRInfo
import jalrorix.booksdk.event.NewClickRefreshEvent
import org.greenrobot.eventbus.EventBus

/**
 * As an object it holds one copy of the fields below for every caller, so each call to handleOver
 * or handleMarkNoteOver replaces what the previous call left in them.
 */
object ImageOCRHelper {


    /**
     * Bitmap size used as the divisor when handleOver and handleOverStatus turn pixel rectangles
     * back into fractions through calculateImageTextFrame. Both stay 0 until imageOCRData runs,
     * and float division by 0 then gives Infinity or NaN fractions.
     */
    var bmpW = 0
    var bmpH = 0


    /**
     * Output of handleMarkNoteOver: cleared at the start of each call and refilled with the final
     * rectangles once no merge or cut pass finds any more overlap.
     */
    val drawNoteRectFList = mutableListOf<RectF>()
    /**
     * Scratch list for handleOver: old notes that overlap the new note and must be removed from
     * the caller's list. It is cleared at the start of every handleOver.
     */
    var deleList = mutableListOf<MarkNoteBean>()
    /**
     * Notes that handleOver appends to the caller's list: the copied new note first, then the
     * pieces cut from overlapped notes, then any of their lines that no new line touched.
     */
    var creatList = mutableListOf<MarkNoteBean>()

    fun imageOCRData(
        bitmap: Bitmap,
        bmpW: Int,
        bmpH: Int,
        imageOcrList: MutableList<ImageOCRInfo>,
        isEnglishLesson: Boolean,
        pagesDTO: PagesDTO,
        forceOcrNet: Boolean
    ) {
        // The size is stored before the request starts so that later fraction conversions in
        // handleOver use this page's bitmap. The list itself is filled asynchronously and is still
        // unchanged when this call returns.
        this.bmpW = bmpW
        this.bmpH = bmpH
        requestNetOcrData(pagesDTO, imageOcrList)
    }

    /**
     * 强制通过网络拉取ocr数据
     */
    private fun requestNetOcrData(
        pagesDTO: PagesDTO,
        imageOcrList: MutableList<ImageOCRInfo>
    ) {
        // ocr_url is the only source of OCR data here. A null or empty value returns early, so no
        // items are added and no refresh event is posted.
        val ocrUrl = pagesDTO.ocr_url
        CommonLogger.functionEnter("requestNetOcrData", "强制使用网络数据ocrUrl==" + ocrUrl)
        if (TextUtils.isEmpty(ocrUrl)) {
            CommonLogger.functionExecute("===强制使用网络数据ocr_url为空===")
            return
        }
        // A new CoreCommonVm is made for each request. The result arrives only through the
        // listener below, which appends to the same imageOcrList the caller passed in.
        val vm = CoreCommonVm()
        vm.commonJsonGetVM(ocrUrl, object : NetJavaListener<JsonObject> {
            override fun onSuccess(jsonObject: JsonObject?) {
                // A null body adds nothing and posts no event, the same as a failure.
                if (jsonObject != null) {
                    // width and height from the response are the reference size that every
                    // fractional location is multiplied by, not bmpW and bmpH.
                    val resultBean =
                        Gson().fromJson(jsonObject, PlatformImageOCRInfo::class.java)
                    val wordsResult = resultBean.words_result
                    val obtainImageOCRResultWidth = resultBean.width
                    val obtainImageOCRResultHeight = resultBean.height
                    CommonLogger.functionExecute(
                        "===" + "平台接口识别成功===" + "width:"
                                + obtainImageOCRResultWidth + "===height:" + obtainImageOCRResultHeight
                    )
                    // A missing words_result, a null line entry, a null chars list or a null char
                    // location throws NullPointerException inside the callback instead of being
                    // skipped.
                    for (ocrWordsBean in wordsResult!!) {
                        val location = ocrWordsBean!!.location
                        // Line location is given as fractions. For example, location [0.1, 0.2,
                        // 0.5, 0.25] with width 1000 and height 800 gives RectF(100, 160, 500,
                        // 200).
                        val rectLine = calculateImageTextRect(
                            location,
                            obtainImageOCRResultWidth,
                            obtainImageOCRResultHeight
                        )
                        val ocrCharBeanList = ocrWordsBean.chars
                        for (i in ocrCharBeanList!!.indices) {
                            val wordRect = calculateImageTextRect(
                                ocrCharBeanList[i]!!.location!!,
                                obtainImageOCRResultWidth,
                                obtainImageOCRResultHeight
                            )
                            // trackRect gets its own copy, so later changes to it do not move
                            // originWordRect; the two start out equal.
                            ocrCharBeanList[i]!!.trackRect = RectF(wordRect)
                            ocrCharBeanList[i]!!.originWordRect = wordRect
                        }
                        // The line rectangle is passed once as a copy and once as is, so the
                        // item's two rectangle fields do not share one object. The char list keeps
                        // the rectangles set just above.
                        imageOcrList.add(
                            ImageOCRInfo(
                                ocrWordsBean.words, location, RectF(
                                    rectLine
                                ), rectLine, ocrCharBeanList
                            )
                        )
                    }
                    // The event is posted once, after all lines are appended, with the page
                    // position and the "invalidate" action, so listeners redraw that page with the
                    // complete list.
                    EventBus.getDefault().post(
                        NewClickRefreshEvent(
                            pagesDTO.pagePosition,
                            "invalidate"
                        )
                    )
                }
            }

            // A failure is only logged: the list is left as it was and no refresh event is posted.
            override fun onError(throwable: Throwable?) {
                CommonLogger.functionExecute("===" + "平台接口识别失败" + "===")
            }
        })
    }

    /**
     * 换算设置图像文字位置。百分比
     */
    fun calculateImageTextRect(location: FloatArray, width: Int, height: Int): RectF {
        // Reads location as [left, top, right, bottom] fractions and scales x by width and y by
        // height. The array needs at least four elements or indexing throws.
        val floatWidth = width.toFloat()
        val floatHeight = height.toFloat()
        val topX = location[0].toFloat() * floatWidth
        val topY = location[1].toFloat() * floatHeight
        val bottomX = location[2].toFloat() * floatWidth
        val bottomY = location[3].toFloat() * floatHeight
        return RectF(topX, topY, bottomX, bottomY)
    }

    /**
     * 计算文字在图像的百分比位置
     */
    fun calculateImageTextFrame(imageWidth: Int, imageHeight: Int, textRect: RectF?): FloatArray {
        // Inverse of calculateImageTextRect: pixel edges divided by the image size. For example,
        // RectF(100, 160, 500, 200) in a 1000x800 image gives [0.1, 0.2, 0.5, 0.25]. A null
        // rectangle leaves all four values at 0.
        val result = FloatArray(4)
        if (textRect != null) {
            val left = textRect.left * 1.0f / imageWidth
            val top = textRect.top * 1.0f / imageHeight
            val right = textRect.right * 1.0f / imageWidth
            val bottom = textRect.bottom * 1.0f / imageHeight
            result[0] = left
            result[1] = top
            result[2] = right
            result[3] = bottom
        }
        return result
    }

    // 计算所有行的外接矩形
    fun calculateMaxRect(rectList: List<ImageOCRInfo>?): RectF {
        // Bounding box over the trackRect of every line. left and top start at Int.MAX_VALUE and
        // right and bottom at 0, so the first rectangle replaces all four. For example,
        // (10,20,50,30) and (5,40,60,55) give (5,20,60,55).
        var left = Int.MAX_VALUE.toFloat()
        var top = Int.MAX_VALUE.toFloat()
        var right = 0f
        var bottom = 0f
        "==选择了==" + rectList?.size + "行"
        // Lines with a null trackRect are skipped. If no line has one, the returned rectangle
        // keeps the start values and is inverted (left > right). A null list returns an empty
        // RectF.
        if (rectList != null) {
            for (rect in rectList) {
                val trackRect = rect.trackRect
                if (trackRect != null) {
                    if (left > trackRect.left) {
                        left = trackRect.left
                    }
                    if (top > trackRect.top) {
                        top = trackRect.top
                    }
                    if (right < trackRect.right) {
                        right = trackRect.right
                    }
                    if (bottom < trackRect.bottom) {
                        bottom = trackRect.bottom
                    }
                }

            }
            val rectF = RectF(left, top, right, bottom)
            return rectF
        }
        return RectF()
    }


    // 顶部出现：TOP_SHOW
    // 底部出现：BOTTOM_SHOW
    // 中间出现：CENTER_SHOW
    const val TOP_SHOW = 1
    const val BOTTOM_SHOW = 2
    const val CENTER_SHOW = 3

    /**
     * 计算气泡小三角位置。
     */
    fun calculateArrowDirection(
        maxHeight: Float,
        floatViewHeight: Int,
        top: Float,
        bottom: Float
    ): Int {
        val locationSubHeight = maxHeight
        // Pixel margin subtracted from the space below the selection before comparing it with the
        // menu height.
        val menuMarginShow =
            ActivityUtil.getContext().resources.getDimensionPixelSize(R.dimen.book_menu_width_mid)
        val menuHeight = floatViewHeight.toFloat()
        // Placeholder only; one of the three branches below always replaces it.
        var direction = TOP_SHOW
        "===top===$top"
        "===viewHeight===$floatViewHeight"
        // TOP_SHOW wins when the space above the selection, less 38dp, exceeds the menu height.
        // Otherwise BOTTOM_SHOW wins when maxHeight minus bottom, less the margin, exceeds it, and
        // CENTER_SHOW is the fallback. For example, with top 300, 38dp equal to 114px and menu
        // 150: 186 > 150 gives TOP_SHOW.
        if (top - Utils.dp2px(
                AppContextHolder.getContext(),
                38f
            ) > menuHeight
        ) {
            direction = TOP_SHOW
        } else if (locationSubHeight - bottom - menuMarginShow > menuHeight) {
            direction = BOTTOM_SHOW
        } else {
            direction = CENTER_SHOW
        }
        return direction
    }

    /**
     * 处理划线重叠
     */
    fun handleOver(newNoteBean: MarkNoteBean, oldList: MutableList<MarkNoteBean>) {

        // Both shared lists are emptied, so results from an earlier call never leak into this one.
        creatList.clear()
        deleList.clear()
        val newList = mutableListOf<MarkNoteBean>()
        // Every existing note is marked isCreate = false, and only kind-0 notes are collected as
        // candidates for overlap and cutting.
        for (i in oldList.indices) {
            val oldNote = oldList[i]
            oldNote.isCreate = false
            if (oldNote.kind == 0) {
                newList.add(oldNote)
            }
        }
        // The new note is built from a copy. Each area item of newNoteBean first gets its location
        // recomputed from originLineRect as fractions of bmpW x bmpH and is then added to the
        // copy's area_info.
        val newNote = newNoteBean.copyMarkNoteBean().apply {
            newNoteBean.area_info.forEach {
                it.location =
                    calculateImageTextFrame(bmpW, bmpH, it.originLineRect)
                it.cloneItem()
                area_info.add(it)
            }
        }
        // Added first so that the new note lands ahead of any cut pieces when creatList is
        // appended to oldList.
        creatList.add(newNote)
        // Overlap is tested against newNoteBean, whose area items already carry the recomputed
        // locations from the step above.
        for (oldNote in newList) {
            handleOverStatus(newNoteBean, oldNote, oldList)
        }

        // Overlapped originals are removed before replacements are appended. oldList therefore
        // ends as the untouched notes in their old order, followed by creatList.
        if (deleList.size != 0) {
            for (i in deleList.indices) {
                val item = deleList[i]
                oldList.remove(item)
            }
        }
        if (creatList.size != 0) {
            for (i in creatList.indices) {
                val item = creatList[i]
            }
            oldList.addAll(creatList)
        }

    }

    /**
     * Returns the text from the first note in oldList, of any kind, whose area items yield
     * non-empty text inside sourceRectF. It returns an empty string if none do.
     */
    private fun lineText(sourceRectF: RectF, oldList: List<MarkNoteBean>): String {
        var result = ""
        for (i in oldList.indices) {
            val targetList = oldList[i].area_info
            result = findWordFormAllData(sourceRectF, targetList)
            if (TextUtils.isEmpty(result).not()) {
                break
            }
        }
        return result

    }

    /**
     * 更新划线以及切割划线
     */
    private fun handleOverStatus(
        newNote: MarkNoteBean,
        oldNote: MarkNoteBean,
        oldList: List<MarkNoteBean>,
    ) {
        // In both passes below, newInfo walks the old note's items and oldInfo walks the new
        // note's items, despite their names.
        val oldInfos = oldNote.area_info
        val areaInfo = newNote.area_info
        var isOverLap = false
        // First pass only decides whether any overlap exists. Two lines count as the same row when
        // the new line's vertical center lies within the old line's top..bottom; they overlap if
        // either contains the other horizontally or they intersect. For example, old
        // (100,50,400,80) and new (200,55,300,75) have centerY 65, which is in 50..80, so they
        // overlap.
        for (newInfo in oldInfos) {
            val oldOriginRect = newInfo.originLineRect
            if (oldOriginRect != null) {
                for (oldInfo in areaInfo) {
                    val newOriginRect = oldInfo.originLineRect
                    if (newOriginRect != null) {
                        if (
                            oldOriginRect.top <= newOriginRect.centerY() &&
                            newOriginRect.centerY() <= oldOriginRect.bottom
                        ) {
                            if (newOriginRect.left <= oldOriginRect.left &&
                                newOriginRect.right >= oldOriginRect.right ||
                                newOriginRect.left >= oldOriginRect.left &&
                                newOriginRect.right <= oldOriginRect.right ||
                                RectF.intersects(
                                    oldOriginRect,
                                    newOriginRect
                                )
                            ) {//重叠
                                isOverLap = true
                                // Leaves only the inner loop; the outer loop keeps running, but
                                // isOverLap stays true.
                                break
                            }
                        }
                    }
                }
            }

        }
        //如果重叠要切割老划线
        if (isOverLap) {
            // The whole old note is scheduled for removal. Whatever of it survives is re-added
            // through creatList as separate copies, each holding a single line.
            deleList.add(oldNote)
            for (newInfo in oldInfos) {
                val oldOriginRect = newInfo.originLineRect
                // Records whether any new line touched this old line. An untouched line is kept
                // whole further down.
                var coverNote = false
                if (oldOriginRect != null) {
                    for (oldInfo in areaInfo) {
                        val newOriginRect = oldInfo.originLineRect
                        if (newOriginRect != null) {
                            if (
                                oldOriginRect.top <= newOriginRect.centerY() &&
                                newOriginRect.centerY() <= oldOriginRect.bottom
                            ) {
                                if (newOriginRect.left <= oldOriginRect.left &&
                                    newOriginRect.right >= oldOriginRect.right
                                ) {//新划线盖住整段老划线
                                    // The new line spans the entire old line, so nothing of this
                                    // old line is kept.
                                    coverNote = true
                                } else if (newOriginRect.left >= oldOriginRect.left &&
                                    newOriginRect.right <= oldOriginRect.right
                                ) {//新划线在老划线中间，切出左右两段
                                    // The new line sits inside the old one, so up to two
                                    // remainders are kept. For example, old 100..400 and new
                                    // 200..300 give left 100..200 and right 300..400.
                                    coverNote = true
                                    val leftNewRect = RectF(
                                        oldOriginRect.left,
                                        oldOriginRect.top,
                                        newOriginRect.left,
                                        oldOriginRect.bottom
                                    )
                                    val rightNewRect = RectF(
                                        newOriginRect.right,
                                        oldOriginRect.top,
                                        oldOriginRect.right,
                                        oldOriginRect.bottom
                                    )
                                    // A zero-width remainder is dropped. For example, old 100..400
                                    // and new 100..300 give a left piece of 100..100, which is
                                    // skipped.
                                    if (leftNewRect.width() > 0) {
                                        // Each remainder becomes its own copy of the old note. Its
                                        // text comes from lineText over all notes, and the empty
                                        // location array is replaced by fractions of bmpW x bmpH.
                                        val changeNoteBean =
                                            oldNote.copyMarkNoteBean()
                                        changeNoteBean.area_info.add(
                                            ImageOCRInfo(
                                                lineText(
                                                    leftNewRect,
                                                    oldList
                                                ), FloatArray(0), leftNewRect, leftNewRect
                                            ).apply {
                                                location =
                                                    calculateImageTextFrame(
                                                        bmpW,
                                                        bmpH,
                                                        originLineRect
                                                    )
                                            })
                                        creatList.add(changeNoteBean)
                                    }
                                    if (rightNewRect.width() > 0) {
                                        val changeNoteBean =
                                            oldNote.copyMarkNoteBean()
                                        changeNoteBean.area_info.add(
                                            ImageOCRInfo(
                                                lineText(
                                                    rightNewRect,
                                                    oldList
                                                ), FloatArray(0), rightNewRect, rightNewRect
                                            ).apply {
                                                location =
                                                    calculateImageTextFrame(
                                                        bmpW,
                                                        bmpH,
                                                        originLineRect
                                                    )
                                            })
                                        creatList.add(changeNoteBean)
                                    }
                                } else if (
                                    RectF.intersects(
                                        oldOriginRect,
                                        newOriginRect
                                    )
                                ) {
                                    // Partial overlap: only one side of the old line remains,
                                    // depending on which edge the new line crosses.
                                    coverNote = true
                                    // The new line covers the old line's right edge, so the left
                                    // part is kept. For example, old 100..400 and new 300..500
                                    // keep 100..300.
                                    if (newOriginRect.left <= oldOriginRect.right &&
                                        oldOriginRect.right <= newOriginRect.right
                                    ) {//right重叠，保留左段
                                        val targeNewRect = RectF(
                                            oldOriginRect.left,
                                            oldOriginRect.top,
                                            newOriginRect.left,
                                            oldOriginRect.bottom
                                        )
                                        if (targeNewRect.width() > 0) {
                                            val changeNoteBean =
                                                oldNote.copyMarkNoteBean()
                                            changeNoteBean.area_info.add(
                                                ImageOCRInfo(
                                                    lineText(
                                                        targeNewRect,
                                                        oldList
                                                    ), FloatArray(0), targeNewRect, targeNewRect
                                                ).apply {
                                                    location =
                                                        calculateImageTextFrame(
                                                            bmpW,
                                                            bmpH,
                                                            originLineRect
                                                        )
                                                })
                                            creatList.add(changeNoteBean)
                                        }
                                    } else if (newOriginRect.left <= oldOriginRect.left &&
                                        oldOriginRect.left <= newOriginRect.right
                                    ) {//left重叠，保留右段
                                        val targetNewRect = RectF(
                                            newOriginRect.right,
                                            oldOriginRect.top,
                                            oldOriginRect.right,
                                            oldOriginRect.bottom
                                        )
                                        if (targetNewRect.width() > 0) {
                                            val changeNoteBean =
                                                oldNote.copyMarkNoteBean()
                                            changeNoteBean.area_info.add(
                                                ImageOCRInfo(
                                                    lineText(targetNewRect, oldList),
                                                    FloatArray(0),
                                                    targetNewRect, targetNewRect
                                                ).apply {
                                                    location =
                                                        calculateImageTextFrame(
                                                            bmpW,
                                                            bmpH,
                                                            originLineRect
                                                        )
                                                })
                                            creatList.add(changeNoteBean)
                                        }
                                    }

                                }
                            }
                        }
                    }

                }
                // An untouched old line is re-added as a single-line copy of its note, unless some
                // note in oldList already has exactly one area item with an identical location
                // (exact float comparison).
                if (coverNote.not()) {
                    var contains = false
                    oldList.forEach {
                        if (it.area_info.size == 1) {
                            if (it.area_info[0].location[0] == newInfo.location[0] &&
                                it.area_info[0].location[1] == newInfo.location[1] &&
                                it.area_info[0].location[2] == newInfo.location[2] &&
                                it.area_info[0].location[3] == newInfo.location[3] &&
                                true
                            ) {
                                contains = true
                            }
                        }

                    }
                    if (contains.not()) {
                        val changeNoteBean = oldNote.copyMarkNoteBean()
                        changeNoteBean.area_info.add(
                            newInfo
                        )
                        creatList.add(changeNoteBean)
                    }
                }
            }
        }


    }

    /**
     * 处理文字划线重叠
     * 只处理文字划线和文字划线的重叠
     */
    private fun handleCurrentNoteRectF(noteList: MutableSet<RectF>): MutableSet<RectF> {
        // One merge pass. Each rectangle is paired with the first other rectangle it contains or
        // strictly intersects (edges that only touch do not count), and the union or the larger
        // one is added. Otherwise it is added unchanged. Because RectF compares by value, equal
        // results collapse in the set. For example, (0,0,100,20) and (80,0,200,20) both yield
        // (0,0,200,20), which is stored once.
        val result = mutableSetOf<RectF>()
        var isHaveOver: Boolean
        for (i in noteList.indices) {
            isHaveOver = false
            val outRect = noteList.elementAt(i)
            for (j in noteList.indices) {
                if (i != j) {
                    val innerRect = noteList.elementAt(j)
                    if (outRect.contains(innerRect)) {//outRect包住了innerRect
                        // When containment holds, outRect's area is never smaller, so this adds
                        // outRect unless the two have equal area.
                        if (outRect.width() * outRect.height() > innerRect.width() * innerRect.height()) {
                            result.add(outRect)
                        } else {
                            result.add(innerRect)
                        }
                        isHaveOver = true
                        break
                    } else if (RectF.intersects(outRect, innerRect)) {//部分重叠
                        val unionRect = RectF()
                        unionRect.set(outRect)
                        unionRect.union(innerRect)
                        result.add(unionRect)
                        isHaveOver = true
                        break
                    }
                }
            }
            if (isHaveOver.not()) {
                result.add(outRect)
            }
        }
        return result
    }

    private fun isOverBySingleRectF(rectFList: MutableSet<RectF>): Boolean {
        // True as soon as one rectangle's vertical center lies within another's top..bottom and,
        // horizontally, either contains the other or they strictly intersect. The caller uses it
        // to decide whether another merge pass is needed.
        for (i in rectFList.indices) {
            val outRect = rectFList.elementAt(i)
            val outCardinalNumber = outRect.centerY()
            for (j in rectFList.indices) {
                if (i != j) {
                    val innerRect = rectFList.elementAt(j)
                    if (outCardinalNumber >= innerRect.top && outCardinalNumber <= innerRect.bottom) {
                        if (innerRect.left <= outRect.left && innerRect.right >= outRect.right ||
                            innerRect.left >= outRect.left && innerRect.right <= outRect.right
                        ) {//划线区域在用户选中区域内
                            return true
                        } else if (RectF.intersects(outRect, innerRect)) {
                            //部分重叠
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    private fun isOverByTwoRectFList(
        noteList: MutableSet<RectF>,
        bookMarkNoteRectFList: MutableSet<RectF>
    ): Boolean {
        // Same row and overlap test as isOverBySingleRectF, but only between a user rectangle and
        // a bookmark rectangle; pairs within one set are not checked.
        for (userRect in noteList.iterator()) {
            val userCardinalNumber = userRect.centerY()
            for (noteRect in bookMarkNoteRectFList.iterator()) {
                if (userCardinalNumber >= noteRect.top && userCardinalNumber <= noteRect.bottom) {
                    if (noteRect.left <= userRect.left && noteRect.right >= userRect.right ||
                        noteRect.left >= userRect.left && noteRect.right <= userRect.right
                    ) {//划线区域在用户选中区域内
                        return true
                    } else if (RectF.intersects(userRect, noteRect)) {
                        //部分重叠
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * 从文字划线中切掉与书签划线重叠的部分
     */
    private fun handleOverByTwoRectFList(
        noteList: MutableSet<RectF>,
        bookMarkNoteRectFList: MutableSet<RectF>
    ): MutableSet<RectF> {
        // One cut pass. Each user rectangle is cut against every bookmark rectangle in the same
        // row. Each cut starts from the original userRect, not from pieces made earlier in this
        // pass, so the caller repeats the pass until isOverByTwoRectFList finds nothing.
        val result = mutableSetOf<RectF>()
        var isHaveOver: Boolean
        for (userRect in noteList.iterator()) {
            val userCardinalNumber = userRect.centerY()
            isHaveOver = false
            for (noteRect in bookMarkNoteRectFList.iterator()) {
                if (userCardinalNumber >= noteRect.top && userCardinalNumber <= noteRect.bottom) {
                    // The bookmark lies inside the user rectangle, so the parts on both sides are
                    // kept. For example, user 0..300 and bookmark 100..200 keep 0..100 and
                    // 200..300.
                    if (userRect.left <= noteRect.left && userRect.right >= noteRect.right) {
                        //划线区域在用户选中区域内
                        isHaveOver = true
                        val newLeftRect = RectF(
                            userRect.left,
                            userRect.top,
                            noteRect.left,
                            userRect.bottom,
                        )
                        val newRightRect = RectF(
                            noteRect.right,
                            userRect.top,
                            userRect.right,
                            userRect.bottom,
                        )
                        if (newLeftRect.width() > 0) {
                            result.add(newLeftRect)
                        }
                        if (newRightRect.width() > 0) {
                            result.add(newRightRect)
                        }
                    } else if (userRect.left >= noteRect.left && userRect.right <= noteRect.right) {//用户选中区域在划线区域
                        //什么都不需要做
                        isHaveOver = true
                    } else if (RectF.intersects(
                            userRect,
                            noteRect
                        )
                    ) {//部分重叠,需要切右或切左
                        // Only the part outside the bookmark is kept. For example, user 0..150 and
                        // bookmark 100..200 keep 0..100.
                        isHaveOver = true
                        if (noteRect.left <= userRect.right && userRect.right <= noteRect.right) {//切左
                            val newLeftRect = RectF(
                                userRect.left,
                                userRect.top,
                                noteRect.left,
                                userRect.bottom,
                            )
                            if (newLeftRect.width() > 0) {
                                result.add(newLeftRect)
                            }
                        } else if (noteRect.left <= userRect.left && userRect.left <= noteRect.right) {//切右
                            // The bookmark covers the user rectangle's left edge. For example,
                            // user 150..300 and bookmark 100..200 keep 200..300.
                            val newRightRect = RectF(
                                noteRect.right,
                                userRect.top,
                                userRect.right,
                                userRect.bottom,
                            )
                            if (newRightRect.width() > 0) {
                                result.add(newRightRect)
                            }
                        }
                    }
                }
            }
            // A user rectangle with no same-row overlap is carried over as a copy. One that lies
            // fully inside a bookmark is dropped.
            if (isHaveOver.not()) {
                result.add(RectF(userRect))
            }
        }
        return result
    }

    fun handleMarkNoteOver(noteMarkList: MutableList<MarkNoteBean>) {
        // Cleared even when the list is empty, so an empty input leaves nothing to draw.
        drawNoteRectFList.clear()
        if (noteMarkList.size == 0) {
            return
        }
        // Kind-1 area rectangles with non-zero width and height are collected as copies, so
        // merging and cutting never change the notes' own originLineRect.
        var currentNoteRectFList = mutableSetOf<RectF>()
        noteMarkList.forEach {
            it.area_info.forEach { s ->
                if (it.kind == 1) {
                    //不是空划线
                    if (s.originLineRect?.left != s.originLineRect?.right &&
                        (s.originLineRect?.top != s.originLineRect?.bottom)
                    ) {
                        currentNoteRectFList.add(RectF(s.originLineRect))
                    }
                }
            }
        }
        // Merge passes repeat until no two kind-1 rectangles overlap in the same row.
        var isOverOne = isOverBySingleRectF(currentNoteRectFList)
        while (isOverOne) {//有重叠则循环合并
            currentNoteRectFList = handleCurrentNoteRectF(currentNoteRectFList)
            isOverOne = isOverBySingleRectF(currentNoteRectFList)
        }

        // Kind-0 rectangles are collected with the same non-degenerate rule. They are only cut
        // against, never merged or drawn.
        var bookMarkNoteRectFList = mutableSetOf<RectF>()
        noteMarkList.forEach {
            it.area_info.forEach { s ->
                if (it.kind == 0) {
                    //不是空划线
                    if (s.originLineRect?.left != s.originLineRect?.right &&
                        (s.originLineRect?.top != s.originLineRect?.bottom)
                    ) {

                        bookMarkNoteRectFList.add(RectF(s.originLineRect))
                    }
                }
            }
        }
        // Cut passes repeat until no kind-1 rectangle overlaps a kind-0 one.
        var isOver = isOverByTwoRectFList(currentNoteRectFList, bookMarkNoteRectFList)
        while (isOver) {
            currentNoteRectFList = handleOverByTwoRectFList(
                currentNoteRectFList,
                bookMarkNoteRectFList
            )
            isOver = isOverByTwoRectFList(currentNoteRectFList, bookMarkNoteRectFList)
        }
        // Pieces from different cuts can overlap each other, so the merge loop runs once more
        // before the result is published.
        isOverOne = isOverBySingleRectF(currentNoteRectFList)
        while (isOverOne) {//有重叠则循环合并
            currentNoteRectFList = handleCurrentNoteRectF(currentNoteRectFList)
            isOverOne = isOverBySingleRectF(currentNoteRectFList)
        }
        drawNoteRectFList.addAll(currentNoteRectFList)
    }

    /**
     * 根据坐标从OCR数据中取出与范围相交的文字
     */
    fun findWordFormAllData(sourceRectF: RectF, targetList: MutableList<ImageOCRInfo>): String {

        // A line whose rectangle lies fully inside sourceRectF contributes all its words. A line
        // that only intersects contributes the characters it mostly covers. Lines without
        // originLineRect are skipped.
        val sb = StringBuilder()
        for (i in targetList.indices) {
            val imageRow = targetList[i]
            val OCRImageRow_originWordRect = imageRow.originLineRect
            if (OCRImageRow_originWordRect != null) {
                if (sourceRectF.contains(OCRImageRow_originWordRect)) {
                    sb.append(imageRow.words)
                } else {
                    val eachWordRectFList = imageRow.chars
                    if (RectF.intersects(sourceRectF, OCRImageRow_originWordRect)) {
                        eachWordRectFList?.forEach {
                            it.originWordRect?.apply {
                                if (sourceRectF.contains(OCRImageRow_originWordRect)) {
                                    sb.append(it.char)
                                } else if (RectF.intersects(sourceRectF, this)) {
                                    //判断相交面积是否超过一半
                                    val interSectStatus = this.width() * this.height()
                                    // A copy is used because intersect shrinks the rectangle it is
                                    // called on, and the char's originWordRect must stay as it
                                    // was.
                                    val originRect = RectF(this)
                                    originRect.intersect(sourceRectF)
                                    // A character is taken when the overlap is at least half its
                                    // area. For example, a 20x20 char (area 400) with a 10x20
                                    // overlap gives 200, which is not below 200, so it is
                                    // appended; a 9x20 overlap gives 180, so it is skipped.
                                    val interSectWordRect = originRect.width() * originRect.height()
                                    //如果相交面积超过50%，取整个字
                                    if (interSectWordRect < interSectStatus * 0.5f) {
                                        //不足一半不取
                                    } else {
                                        sb.append(it.char)
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        return sb.toString()
    }

}
