/*
 * Reports reading progress for every section that covers a selected page. onPageSelect takes the
 * controller's book sections, keeps those whose page range contains the page index, and sends one
 * report per match with the book id, section id and content id.
 */
package app.book.helper

import com.melvonix.listenbook.utils.ListenBookReportHelper
import diyi.book.bean.SectionsDto
import diyi.book.controller.DyBaseClickReadController

object BookSectionReportHelper{

    fun onPageSelect(mController: DyBaseClickReadController,position: Int) {
        try {
            val dyBookSections = mController.newBook.dyBookSections
            val sectionList = getChapterPositionByPageList(position, dyBookSections)
            if (sectionList != null && sectionList.isNotEmpty()) {
                sectionList.forEach {
                    ListenBookReportHelper.reportReadSectionSuspendVM(
                        mController.bookId,
                        it.id!!,
                        mController.newBook.data.content_id.toString()
                    )
                }
            }
        } catch (throwable: Exception) {
            throwable.printStackTrace()
        }
    }


    private fun getChapterPositionByPageList(position: Int, list: List<SectionsDto>) =
        mutableListOf<SectionsDto>().apply {
            for (l in list) {
                // Both bounds are inclusive, so a section spanning pages 3 to 5 matches positions
                // 3, 4 and 5, and overlapping sections all match.
                if (position < l.startPagePosition || position > l.endPagePosition) {
                    continue
                }
                add(l)
            }
        }

}
