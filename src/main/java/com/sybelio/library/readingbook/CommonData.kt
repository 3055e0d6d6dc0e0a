/*
 * Holds constants shared across the reading-book module: message codes, argument keys, page types
 * and fixed identifier strings. They sit in a companion object so they can be read without an
 * instance.
 */
package com.sybelio.library.readingbook

class CommonData {
    companion object {
        const val MOVE_POS = 15
        const val MESSAGEE_CLOSE_CATALOG = 20200122
        const val MESSAGE_UPDATE_CHAPTER = 202005071
        const val MESSAGE_SHOW_CONTROL_VIEW = 20200714


        const val CHAPTER_ID = "chapterId"
        const val SECTION_ID = "sectionId"
        const val MISSION_ID = "missionId"
        const val READING_ID = "readingId"

        /**
         * Page types compared with BookPageInfoBean.type in BookContentFragmentAdapter; BOOK_PAGE
         * yields a page fragment and any other value yields a cover fragment.
         */
        const val BOOK_PAGE = 1
        const val BOOK_COVER = 2

        const val MODULE_BOOK_READING = "m_iYnKzVWf4l"

        const val OP_O_UFCECYFSPD = "o_UfcecyfSPD"
        const val OP_O_N0HJQQ4DSJ = "o_n0Hjqq4dSJ"
        const val OP_O_X1V1VFKRC0 = "o_x1V1vfKrc0"
        const val OP_O_VZABGRVTA6 = "o_VzaBgrVTA6"
        const val OP_O_R0GH5O83LP = "o_r0Gh5o83Lp"
        const val OP_O_MDRL4FYOK4 = "o_mDrl4FyOK4"
        const val OP_O_FQR9H5DTNG = "o_Fqr9h5DTNG"

        const val FROM_TYPE_PREVIEW = "preview"

        /**
         * The first three are the Bundle keys under which BookContentFragmentAdapter passes each
         * page's index, height and scroll offset.
         */
        const val WEBVIEW_FRAGMENT_INDEX = "Index"
        const val WEBVIEW_PARAMS_HEIGHT = "Height"
        const val WEBVIEW_SCROLL_POSY = "PosY"
        const val PAGE_INDEX = "page_index"

        const val NAME_INDEX = "name_index"
    }
}
