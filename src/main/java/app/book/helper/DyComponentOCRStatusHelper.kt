/*
 * Tracks a text selection over the OCR lines of the controller's current page. In bookState 0, a
 * press on or near a line starts a selection at the word under or nearest the finger. In bookState
 * 9, a press can grab one of the two handles (begin/finish). Drags then move one endpoint to the
 * nearest word, and selectLine is rebuilt as per-line ImageOCRInfo models, which onDrawRect paints
 * together with handle bitmaps at the two ends in reading order. start, end, selectLine and the
 * begin/finish flags are shared by the down, move, up, draw and release calls, and actionTouchUp
 * and release reset the flags. The companion holds stateless hit tests of a touch square against
 * OCR track rectangles.
 */
package app.book.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.brirafen.tools.utils.getAppScreenWidth
import diyi.book.R
import diyi.book.bean.ImageOCRInfo
import diyi.book.bean.ImageOCRWordInfo
import diyi.book.bean.MarkNoteBean
import diyi.book.controller.DyBaseClickReadController

/**
 * Gets the activity, current page and bookState from mController, and writes bookState and
 * scrolling back on release.
 */
class DyComponentOCRStatusHelper(val mController:DyBaseClickReadController) {

    /**
     * Screen width in pixels, used as the right edge of the first-row and middle bands of a
     * multi-row selection.
     */
    var wdith: Int =getAppScreenWidth(mController.activity)
    /**
     * Selection endpoints; start may lie after end in reading order, so computeSelectLines and
     * onDrawRect reorder them through changePosition.
     */
    private var start:ImageOCRWordInfo?=null
    private var end:ImageOCRWordInfo?=null

    private var tounchX=0f
    private var tounchY=0f

    companion object{
        @JvmStatic
        public fun downGetNoteList(downNoteX :Float,downNoteY: Float, list: MutableList<MarkNoteBean>?):List<MarkNoteBean>{
            //点击控件的大小
            val click_distance = 10
            //down 点击范围新建一个rectF
            val downTouchRectF = RectF(downNoteX-click_distance,
                downNoteY-click_distance,
                downNoteX+click_distance,
                downNoteY+click_distance)
            // Collects each note that has at least one area_info line whose trackRect meets the
            // ±10 square; for example, a tap at (50,60) tests (40,50,70,70). A null list gives an
            // empty result.
            val arrayList:ArrayList<MarkNoteBean> = ArrayList<MarkNoteBean>()

            if(list!=null){
                for (item in list) {
                    val listTrakRectF = item.area_info

                    // A note is added once, however many of its lines are hit.
                    if(intersectsTrackRect(downTouchRectF,listTrakRectF)){
                        arrayList.add(item);
                    }

                }
            }

            return arrayList
        }
/**
 * Delegates unchanged to intersectsTrackRect, using a touch rectangle built by the caller.
 */
@JvmStatic
        public fun downGetNoteListIntersects(downTouchRectF: RectF,imageOcrList: List<ImageOCRInfo>):Boolean{

                    return intersectsTrackRect(downTouchRectF,imageOcrList)
        }

        /**
         * 点击区域工具
         */
        @JvmStatic
        fun intersectsTrackRect(downTouchRectF: RectF,imageOcrList: List<ImageOCRInfo>):Boolean{
            // The result is true if any line's trackRect intersects the touch rectangle; the scan
            // keeps going after a hit without changing the result. A line with no trackRect is
            // tested as RectF() instead.
            var isDownin=false
            for (item in imageOcrList) {
                val listTrakRectF = item.trackRect?:RectF()
                if(RectF.intersects(downTouchRectF, listTrakRectF)){
                    isDownin=true
                }
            }
            return isDownin
        }
    }


    /**
     * 记录框选的ocr
     */
    public var selectLine:ArrayList<ImageOCRInfo> =ArrayList<ImageOCRInfo>()

    /**
     * Set by initPoint when a press starts a selection; reset when no word is found or by release.
     */
    public var selectModel=false;
    /**
     * Set by notLongClick when a state 9 press lands near the start handle (begin) or the end
     * handle (finish). They fix which endpoint a drag moves and are cleared by actionTouchUp and
     * release.
     */
    private var begin=false;
    private var finish=false;
    /**
     * 开始讯号bitmap
     */
    private var leftBitmap:Bitmap?=null;
    /**
     * 结束讯号bitmap
     */
    private var rightBitmap:Bitmap?=null;

    /**
     * 点击区域大小
     * 1.长按二次选择点检测
     */
    private val  distance=80
    /**
     * Returns true only when a state 9 tap misses every selected line and both handles, in which
     * case the selection has just been released; otherwise it returns false.
     */
    fun downTouch(downNoteX:Float, downNoteY:Float):Boolean{
        // In state 0, a press on or within 80 px of any OCR line starts a new selection.
        if(mController.bookState== 0){
            val imageOcrList:List<ImageOCRInfo> = mController.currentPage.image_ocr_list
            val downTouchRectF = RectF(downNoteX-distance,
                downNoteY-distance,
                downNoteX+distance,
                downNoteY+distance)

            for (item in imageOcrList) {
                //获取当前行
                val originLineRectF = item.originLineRect
                if(originLineRectF!=null){
                    //根据当前行x,y与之做比较 点击到当前行
                    if(originLineRectF.contains(downNoteX.toInt().toFloat(),downNoteY.toInt().toFloat())){
                        selectLine.clear()
                        initPoint(downNoteX,downNoteY)
                        break
                    }

                    // A line only within 80 px also restarts the selection, but the scan
                    // continues, so a later nearby line runs initPoint again. initPoint searches
                    // all lines from the top, not this one alone.
                    if (RectF.intersects(downTouchRectF, originLineRectF)) {
                        selectLine.clear()
                        initPoint(downNoteX,downNoteY)
                    }
                }
            }


        }else if(mController.bookState== 9){
            notLongClick(downNoteX,downNoteY)
        }
        // notLongClick runs first, so begin/finish already reflect this press; a tap outside the
        // selection that grabs no handle dismisses it.
        if(mController.bookState== 9&&!clickDownSelect(downNoteX,downNoteY)&&!begin&&!finish){
            release();
            return true
        }
        return false
    }

    /**
     * 点击区域初始化
     */
    private fun notLongClick(downNoteX: Float, downNoteY: Float) {
        //点击区域
        val downTouchRectF = RectF(downNoteX-distance,
            downNoteY-distance,
            downNoteX+distance,
            downNoteY+distance)
        //开始区域
        var startX=start?.originWordRect?.left?:0f
        var startY=start?.originWordRect?.centerY()?:0f
        // Each handle zone is a 160 px square centred on the start word's left edge at mid-height
        // (the end zone uses the end word's right edge); with no word, the zone is centred on 0,0.
        val startRect = RectF(startX-distance,
            startY-distance,
            startX+distance,
            startY+distance)
        //结束区域
        var endX=end?.originWordRect?.right?:0f
        var endY=end?.originWordRect?.centerY()?:0f

        val endRect = RectF(endX-distance,
            endY-distance,
            endX+distance,
            endY+distance)

        // Start is tested first, so when the press overlaps both zones the start handle is
        // grabbed. Scrolling is turned off so the drag moves the handle, not the page.
        if(RectF.intersects(downTouchRectF, startRect)){
            begin=true;
            mController.activity.setScrollEnabled(false);
        }else if(RectF.intersects(downTouchRectF, endRect)){
            finish=true;
            mController.activity.setScrollEnabled(false);
        }
    }

    /**
     * 初始化长按的位置点
     */
    private fun initPoint(downNoteX:Float, downNoteY:Float){
        selectModel = true;
        // Handle images are loaded here and recycled by release.
        rightBitmap = BitmapFactory.decodeResource(
            mController.activity.resources,
            R.mipmap.note_select_right)
        leftBitmap = BitmapFactory.decodeResource(
            mController.activity.resources,
            R.mipmap.note_select_left)

        var list = initContainElement(downNoteX,downNoteY)
        // initContainElement may return no word; then nothing is selected.
        if(list.isEmpty()){
            selectModel = false
            return
        }
        // When a single word is found, start and end are the same word, and the range widens only
        // through later drags.
        start= list[0]
        end= list[list.size-1]
        var str = StringBuilder()
        var wordRect:RectF?=null
        var trackRect:RectF?=null
        // Joins the characters of the words that have a word rect and merges their word and track
        // rectangles into one selection model.
        for (item in list) {
            //如果有才框选出来
            if(item.originWordRect!=null){
              str.append(item.char)
              if(item.originWordRect!=null){
                  if(wordRect==null){
                      wordRect=item.originWordRect
                  }else{
                      wordRect!!.union(item.originWordRect)
                  }

              }
              if(item.trackRect!=null){
                  if(trackRect==null){
                      trackRect=item.trackRect
                  }else{
                      trackRect!!.union(item.trackRect)
                  }
              }
            }
        }
        val imageOrcModel= ImageOCRInfo(str.toString(), FloatArray(0), trackRect, wordRect, list)
        // This merged model becomes the only entry of selectLine, which clickDownSelect and
        // onDrawRect read.
        selectLine.add(imageOrcModel)

    }

    /**
     * Scans lines in order whose rect meets the 160 px square and collects the words whose rect
     * contains the point, stopping after the first line with any. Otherwise it returns only the
     * word with the smallest centre distance |dx|+|dy| over all scanned lines, or an empty list.
     */
    private fun initContainElement(downNoteX: Float,
                                   downNoteY: Float):MutableList<ImageOCRWordInfo>{
        val list = arrayListOf<ImageOCRWordInfo>()
        val imageOcrList:List<ImageOCRInfo> = mController.currentPage.image_ocr_list
        //down 点击范围新建一个rectF
        val downTouchRectF = RectF(
            downNoteX - distance,
            downNoteY - distance,
            downNoteX + distance,
            downNoteY + distance
        )

        var closeOCRWordInfo:ImageOCRWordInfo?=null;
        var closeOCRDistance:Float=0f
        for (item in imageOcrList) {
            //获取当前行
            val otriginLineRect = item.originLineRect?:RectF()
            if (RectF.intersects(downTouchRectF, otriginLineRect)) {
                //选择词语
                val chars = item.chars
                for (wordInfo in chars) {
                    // Words without a rect are skipped. Matching and candidate words have their
                    // bottom stretched to the line's bottom, which writes into the word's own
                    // rect, so later hit tests and drawing see the taller rect.
                    val originWordRect = wordInfo.originWordRect?:continue
                    if(originWordRect.contains(downNoteX, downNoteY)){
                        originWordRect?.bottom=item.originLineRect!!.bottom
                        list.add(wordInfo)
                    }else{
                        //取x与y坐标轴差值最小的
                        var diffX = Math.abs(originWordRect.centerX() - downNoteX)
                        var diffY = Math.abs(originWordRect.centerY() - downNoteY)
                        // For example, word (100,200,140,230) and press (150,260) give
                        // |120-150|+|215-260| = 30+45 = 75.
                        var diff=diffX+diffY
                        // A distance of 0f stands for "no candidate yet".
                        if(closeOCRDistance==0f||diff< closeOCRDistance){
                            originWordRect?.bottom=item.originLineRect!!.bottom
                            closeOCRWordInfo=wordInfo
                            closeOCRDistance=diff
                        }
                    }
                }
            }
            //已点击到词语则不再查找后面的行
            if(list.size>0){
                break
            }
        }
        //如果没有点击到 则取距离最近的词语
        if(list.size==0&&closeOCRWordInfo!=null){
            list.add(closeOCRWordInfo!!)
        }
        return list;
    }





    /**
     * First decides which endpoint to move, then picks the target word: the containing or nearest
     * word in a line that contains the point; otherwise the nearest word of the line whose
     * vertical centre is closest.
     */
    private fun closedTouchElement(downNoteX:Float, downNoteY:Float){
        //转成rectf 监测是否包含点击element
        //1.先查询行是否包含 包含该点击位置
        //2.不包含则查询最小的xy距离
        //1.当前包含
        //2.xy距离最小值

        var updateBegin=begin
        var containtClosedTouchElement:ImageOCRWordInfo?=null
        var hadContainTouch=false;



        var finalCloseOCRInfo:ImageOCRInfo?=null;
        var closeOCRDistance=0f

        // If no handle was grabbed, the end to move is inferred. A point above the start word's
        // top moves start, and a point below the end word's bottom moves end. In between, the
        // endpoint whose centre is closer by |dx|+|dy| moves, and ties go to end. Example: start
        // centre (115,215), end centre (315,218), point (200,216) give 86 against 117, so start
        // moves.
        if(!updateBegin&&!finish){
            val startRF = start?.originWordRect?: RectF()
            val endRF = end?.originWordRect?: RectF()


            //先选择是否是起点终点
            if(startRF.top>downNoteY){
                updateBegin=true;
            }else if(!(endRF.bottom<downNoteY)){
                //如果不是最后面
                //开始位置与点击位置进行比较
                val(distanceStartX,distanceStartY)=Math.abs(startRF.centerX()-downNoteX) to Math.abs(startRF.centerY()-downNoteY)
                val startDistance=distanceStartX+distanceStartY

                //结束位置与点击位置进行比较
                val(distanceEndX,distanceEndY)=Math.abs(endRF.centerX()-downNoteX) to Math.abs(endRF.centerY()-downNoteY)
                val endDistance=distanceEndX+distanceEndY
                if(startDistance<endDistance){
                    //更新位置选择起点位置
                    updateBegin=true;
                }
            }
        }

        //搜索是否包含位置
        val imageOcrList:List<ImageOCRInfo> = mController.currentPage.image_ocr_list
        imageOcrList.forEachIndexed { _, item ->
            //是否在当前行 //获取当前行
            val otriginLineRect = item.originLineRect?:return@forEachIndexed
            // A containing line supplies the word and overwrites any earlier one; after that,
            // non-containing lines are no longer considered as nearest lines.
            if(otriginLineRect.contains(downNoteX,downNoteY)){
                containtClosedTouchElement=closedTouchContainWordInfo(item,downNoteX,downNoteY,otriginLineRect)
                if(containtClosedTouchElement!=null){
                    hadContainTouch=true
                }
            }else{
                if(!hadContainTouch){//如果没有包含找最后近的
                    // The nearest line is judged by vertical centre distance only.
                    val diffY = Math.abs(otriginLineRect.centerY() - downNoteY)
                  if(finalCloseOCRInfo == null || diffY<closeOCRDistance){
                      finalCloseOCRInfo=item
                      closeOCRDistance=diffY
                  }
                }
            }

        }
        if(containtClosedTouchElement==null){
            //去不是该行的列表中去找最近点
            containtClosedTouchElement=closedTouchPointCloseWordInfo(finalCloseOCRInfo,downNoteX,downNoteY)
        }
        // If no candidate line has any word rect, neither endpoint changes.
        if (containtClosedTouchElement!=null){
            updateStartEndChange(updateBegin,containtClosedTouchElement!!)
        }


    }

    /**
     *  //没有包含找距离最近的
     */
    private fun closedTouchPointCloseWordInfo(finalCloseOCRInfo: ImageOCRInfo?,downNoteX: Float,
                                              downNoteY: Float):ImageOCRWordInfo?{
        // Picks the word of the given line with the smallest |dx|+|dy| between its centre and the
        // point; a null line or a line with no word rects gives null. Unlike the containing case,
        // word rects are not stretched here.
        var containtClosedTouchElement : ImageOCRWordInfo?=null
        var distnace=0f
        finalCloseOCRInfo?.chars?.forEachIndexed { _, item ->
            item?.originWordRect?.let {
                val(distanceX,distanceY)=Math.abs(it.centerX()-downNoteX) to Math.abs(it.centerY()-downNoteY)
                val diff=distanceX+distanceY
                if(distnace==0f|| diff<distnace){
                    containtClosedTouchElement=item
                    distnace=diff
                }
            }

        }
        return  containtClosedTouchElement
    }
    /**
     *  //包含找距离最近的
     */
    private fun closedTouchContainWordInfo(item: ImageOCRInfo, downNoteX: Float,
                                  downNoteY: Float,otriginLineRect:RectF):ImageOCRWordInfo?{
        // Returns the first word whose rect contains the point, stretched to the line's bottom,
        // leaving the whole function from inside the inline forEachIndexed. Otherwise it returns
        // the word with the smallest |dx|+|dy|, and each new nearest candidate is stretched, not
        // only the final one.
        var distnace=0f
        var containtClosedTouchElement:ImageOCRWordInfo?=null
        item.chars.forEachIndexed { _, item ->
            var wordRectF = item.originWordRect?: return@forEachIndexed
            if(wordRectF.contains(downNoteX,downNoteY)){
                //如果传包含此时
                wordRectF.bottom =  otriginLineRect.bottom
                containtClosedTouchElement=item
                return containtClosedTouchElement
            }else{
                //如果没有包含 去找最近的
                val(distanceX,distanceY)=Math.abs(wordRectF.centerX()-downNoteX) to Math.abs(wordRectF.centerY()-downNoteY)
                val diff=distanceX+distanceY
                if(distnace==0f|| diff<distnace){
                    wordRectF.bottom = otriginLineRect.bottom
                    containtClosedTouchElement=item
                    distnace=diff
                }
            }

        }
        return  containtClosedTouchElement
    }
    /**
     * 根据begin 来判断更新是开始位置还是结束位置
     * @updateBegin 是否更新开始位置
     * @containtClosedTouchElement 搜索的点击文字
     */
    private fun updateStartEndChange(updateBegin: Boolean, containtClosedTouchElement: ImageOCRWordInfo) {
        if (updateBegin) {
            start = containtClosedTouchElement
        } else {
            end = containtClosedTouchElement
        }
    }

    /**
     * 监听实时移动轨迹
     */
    public fun changeActionMovePoint(changedMoveX: Float, changedMoveY: Float) {
        tounchX=changedMoveX
        tounchY=changedMoveY
        // The endpoint must be updated before the ranges are recomputed from it.
        closedTouchElement(changedMoveX,changedMoveY)
        val selectLines = computeSelectLines()
        // selectLine is cleared and refilled rather than replaced, so the same list object is
        // kept.
        selectLine.clear()
        selectLine.addAll(selectLines)
    }

    /**
     * 根据位置计算出选区
     */
    private fun computeSelectLines(): List<ImageOCRInfo> {
        // Builds the selection from the endpoints in reading order. If the first word's bottom
        // lies above the last word's top, the range spans rows and is split into three bands;
        // otherwise one box covers both words.
        val selectLines:MutableList<ImageOCRInfo> = arrayListOf()
        //判断开始位置与结束位置  如果行进行改变则选择为独立行 如果没换行则就是按开始与结束点框选
        var pointStart :ImageOCRWordInfo?
        var pointEnd :ImageOCRWordInfo?
        if(changePosition()){
            pointStart = end;
            pointEnd = start;
        }else{
            pointStart = start;
            pointEnd = end;
        }

        // Example with width 1080, first word (100,200,130,230) and last word (50,300,80,330): the
        // bands are (100,200,1080,230), (0,235,1080,295) and (0,300,80,330).
        if((pointStart?.originWordRect?.bottom?:0f)<(pointEnd?.originWordRect?.top?:0f)){//说明换行了 如果是小说明换行
            //生成开始行框选
            val exprtRFF = RectF(
                pointStart?.originWordRect?.left?:0f,
                pointStart?.originWordRect?.top?:0f,
                wdith.toFloat(),
                pointStart?.originWordRect?.bottom?:0f,
            )
            //zhong
            val middleRFF = RectF(0f,
                ((pointStart?.originWordRect?.bottom?:0f)+5f),
                wdith.toFloat() ,
                (pointEnd?.originWordRect?.top?:0f)-5f,
            )
            //尾
            val endRFF = RectF(0f,
                pointEnd?.originWordRect?.top?:0f,
                pointEnd?.originWordRect?.right?:0f ,
                pointEnd?.originWordRect?.bottom?:0f,
            )

            // Each line is tested against all three bands, so a line meeting more than one band
            // can add more than one entry. The middle band is inset 5 px from both rows and must
            // cover half of a line's area.
            mController.currentPage.image_ocr_list.forEach {
                val selectLineRectF = getSelectLineRectF(exprtRFF,it)
                selectLineRectF?.let {
                    selectLines.add(it)
                }
                //如果大于行的一般再选择
                val selectMiddleLineRectF = getSelectLineRectF(middleRFF, it,true)
                selectMiddleLineRectF?.let {
                    selectLines.add(it)
                }
                val selectTailLineRectF = getSelectLineRectF(endRFF, it)
                selectTailLineRectF?.let {
                    selectLines.add(it)
                }
            }

        }else{
            //生成一行框选
            val rectF = RectF(
                pointStart?.originWordRect?.left?:0f,
                pointStart?.originWordRect?.top?:0f,
                pointEnd?.originWordRect?.right?:0f,
                pointStart?.originWordRect?.bottom?:0f,
            )
            // For a single row, the box runs from the first word's left to the last word's right
            // and uses the first word's top and bottom. Example: (100,200,130,230) and
            // (300,205,330,232) give (100,200,330,230), since 230 is not above 205.
            mController.currentPage.image_ocr_list.forEach {
                val selectLineRectF = getSelectLineRectF(rectF,it)
                selectLineRectF?.let {
                    selectLines.add(it)
                }
            }
        }

        return selectLines

    }

    private fun getSelectLineRectF(targetRectF: RectF,
                                   targetLine: ImageOCRInfo,
                                   isMiddle:Boolean=false):ImageOCRInfo?{
        // Returns the line itself when its rect lies fully inside the target and null when they do
        // not meet. Otherwise it returns a new model holding only the words covered at least half
        // by the target.
        targetLine.originLineRect?.let {
            //如果完全包含
            if(targetRectF.contains(it)){
                return targetLine
            }else if(RectF.intersects(targetRectF, it)){
                //判断如果是中间行则要计算与长方形的面积 如果不是一半以上则直接忽略
                if(isMiddle){
                    // Example: a 1000x40 line (area 40000) overlapped by 1000x15 (15000) is under
                    // half and dropped.
                    var targetLineS=it.width()*it.height()
                    // The copy keeps the line's own rect intact while intersect shrinks it to the
                    // overlap.
                    var interRectF = RectF(it)
                    interRectF.intersect(targetRectF)
                    var interRectFS=interRectF.width()*interRectF.height()
                    if(interRectFS<targetLineS/2){
                        return null
                    }
                }


                //部分包含
                var wordList=mutableListOf<ImageOCRWordInfo>()
                var contentBuffer :StringBuilder= StringBuilder()
                var wordRectF: RectF?= null
                var trackRectF: RectF?= null
                targetLine.chars.forEach {
                    it.originWordRect?.let {word->
                        //找到包含的文字
                        if(RectF.intersects(targetRectF, word)){
                            // Example: a 30x30 word (900) overlapped by 30x10 (300) is below 450
                            // and left out.
                            val targetWordS=word.width()*word.height()
                            val interRectF = RectF(word)
                            interRectF.intersect(targetRectF)
                            val interS=interRectF.width()*interRectF.height()
                            //说明小于一半了
                            if(interS<targetWordS/2){
                                return@let
                            }
                            contentBuffer.append(it.char)
                            if(wordRectF==null){
                               // Copies are unioned, so the words' own rects are not altered.
                               wordRectF= RectF(word)
                            }else{
                                wordRectF!!.union(word)
                            }
                            it.trackRect?.let {wordTrack->
                                if(trackRectF==null){
                                    trackRectF= RectF(wordTrack)
                                }else{
                                    trackRectF!!.union(wordTrack)
                                }
                            }
                           wordList.add(it)
                        }
                    }
                }
                // If no word passes the half test, the model has empty text, no words and null
                // rectangles.
                return ImageOCRInfo(contentBuffer.toString(),
                    FloatArray(0),
                    trackRectF,
                    wordRectF,
                    wordList)
            }

        }
        return null
    }

    /**
     * 去除选择的标识
     */
    public fun release() {
        // Nulling the fields after recycling makes onDrawRect skip the handles.
        leftBitmap?.recycle()
        leftBitmap=null
        rightBitmap?.recycle()
        rightBitmap=null
        start=null
        end=null
        // selectLine gets a new empty list rather than being cleared.
        selectLine=arrayListOf()
        begin=false
        finish=false
        selectModel=false
        // Turns scrolling back on after notLongClick disabled it, and leaves selection state 9.
        mController.activity.setScrollEnabled(true)
        mController.bookState = 0
    }

    /**
     * 点击选择的信息
     * @downNoteX 点击信息的x轴位置
     * @downNoteY 点击信息的y轴位置
     */
    private fun clickDownSelect(
        downNoteX: Float,
        downNoteY: Float
    ):Boolean{
        // A selected line without an originLineRect never matches.
        for (item in selectLine) {
            item.originLineRect?.let {
                if(it.contains(downNoteX,downNoteY)){
                    return true
                }
            }
        }
        return false
    }


    /**
     * Draws only in bookState 9: it paints the selected line rectangles, then puts the left handle
     * at the earlier word and the right handle at the later one.
     */
    fun onDrawRect(
        canvas: Canvas,
        notePaint: Paint) {
        //根据状态来判断是否绘制聚光灯
        if(mController.bookState== 9){
            //如果选择的
            for (item in selectLine) {
                item.originLineRect?.let {
                    canvas.drawRect(it, notePaint)
                }
            }
            var start:ImageOCRWordInfo? = null
            var end:ImageOCRWordInfo? = null
            // The local start and end shadow the fields and hold them in reading order.
            if(changePosition()){
                start = this.end;
                end = this.start;
            }else{
                start = this.start;
                end = this.end;
            }
            val tailBitmap:Bitmap? = leftBitmap;
            if(start!=null&&tailBitmap!=null){
                // The word rect is copied because resizeBitmapRect overwrites the rect it gets. A
                // word with no rect yields an empty rect and a zero-size handle.
                val rf = RectF();
                rf.set(start.originWordRect?:RectF())
                val transformTailBitmapRF = resizeBitmapRect(tailBitmap, rf)
                if (transformTailBitmapRF != null)
                    canvas.drawBitmap(tailBitmap, null, transformTailBitmapRF, null)
            }

            val headBitmap:Bitmap? = rightBitmap;
            if (end!=null&&headBitmap!=null){
                val rf = RectF();
                rf.set(end.originWordRect?:RectF())
                val transformHeadBitmapRF = resizeBitmapRect(
                    headBitmap,
                    rf,
                    left=false
                )
                if (transformHeadBitmapRF != null)
                    canvas.drawBitmap(headBitmap, null, transformHeadBitmapRF, null)
            }
            
        }
    }

    /**
     * 调整选中框图标
     */
    private fun resizeBitmapRect(
        bitmap: Bitmap?,
        originRF: RectF?
    ,left:Boolean=true):RectF?{
        // Fits the bitmap to the word rect, enlarges it 1.8 times and centres it on the left edge
        // (left=true) or the right edge at mid-height, writing the result into originRF. Example:
        // word (100,200,130,240) and a 20x40 bitmap give scale min(1.5,1.0)=1.0 and size 36x72, so
        // (82,184,118,256). Null inputs give null.
        bitmap?.run {
            // 获取图片和矩形的宽高
            originRF?.run {
                val bitmapWidth = bitmap.width.toFloat()
                val bitmapHeight = bitmap.height.toFloat()
                val rectWidth = width()
                val rectHeight = height()

                // 计算适配比例
                val scale = Math.min(rectWidth / bitmapWidth, rectHeight / bitmapHeight)

                // 计算调整后的宽高
                val adjustedWidth = bitmapWidth * scale*1.8f
                val adjustedHeight = bitmapHeight * scale*1.8f


                // The bare left is the Boolean parameter, so the rect edge is written this.left;
                // startX and startY are read before any edge is overwritten.
                val startX = if(left){
                    this.left
                }else{
                    right
                }
                val startY=centerY()

                // 调整矩形为开始点和结束点的框
                right = startX + (adjustedWidth / 2)
                this.left = startX - (adjustedWidth / 2)
                top = startY - (adjustedHeight / 2)
                bottom = startY + (adjustedHeight / 2)

                return originRF
            }
            return null
        }
        return null
    }

    public fun actionTouchUp() {
        // Ends a handle drag; the selection and its endpoints remain.
        begin=false;
        finish=false;
    }

    private fun changePosition(): Boolean {
        // True when start comes after end in reading order: its bottom is lower, or the bottoms
        // are equal and its left lies further right. Missing words count as 0. Example: a start
        // bottom of 330 against an end bottom of 230 gives true.
        var rightX=start?.originWordRect?.left?:0f
        var rightY=start?.originWordRect?.bottom?:0f
        var leftX=end?.originWordRect?.left?:0f
        var leftY=end?.originWordRect?.bottom?:0f

        if(rightY>leftY||(rightY==leftY&&rightX>leftX)){//如果右边大于左边是说明换位置了
            return true
        }
        return false
    }

}
