/*
 * Converts between three grade-and-term forms. The first is Chinese grade labels such as "三年级下".
 * The second is compact keys such as "3b", where the digit is the grade and "a" or "b" marks the
 * first or second term. The third is term words such as "上学期". getkey and getGrade translate
 * labels to keys and back, and getGradeItem and getGradeKey build a SysConfig.GradeItem whose path
 * is "/v/menu/" plus the key. Each method is a stateless lookup; unrecognised input falls back to
 * a first-grade value, an empty string or the second term, depending on the method.
 */
package com.jalrorix.tools

import android.content.Context
import android.text.TextUtils
import com.jalrorix.commonlib.model.SysConfig

object BookGradeUtils {

    /**
     * Drops the term suffix, so "四年级下" gives "四年级"; any other input, including a bare grade with
     * no 上 or 下, returns "一年级".
     */
    fun getTitle(key: String): String {
        return when (key) {
            "一年级上", "一年级下" -> "一年级"
            "三年级上", "三年级下" -> "三年级"
            "二年级上", "二年级下" -> "二年级"
            "五年级上", "五年级下" -> "五年级"
            "六年级上", "六年级下" -> "六年级"
            "四年级上", "四年级下" -> "四年级"
            "初一上", "初一下" -> "初一"
            "初三上", "初三下" -> "初三"
            "初二上", "初二下" -> "初二"
            "预初上", "预初下" -> "预初"
            else -> "一年级"
        }
    }

    /**
     * Only the presence of 上 is tested, so any string without it, even an unrelated word, counts
     * as 下学期.
     */
    fun getTitleTerm(key: String): String {
        return if (key.contains("上")) {
            "上学期"
        } else {
            "下学期"
        }
    }

    // Maps a grade name such as "一年级上" to its key such as "1a"
    fun getkey(key: String?): String {
        // Null or empty input returns the first-grade, first-term key before the lookup below
        // runs.
        if (TextUtils.isEmpty(key)) {
            return "1a"
        }
        // 六年级 and 预初 share keys 6a and 6b, so getGrade("6a") later yields "预初" rather than "六年级";
        // unknown labels also fall back to 1a.
        return when (key) {
            "一年级上" -> "1a"
            "一年级下" -> "1b"
            "三年级上" -> "3a"
            "三年级下" -> "3b"
            "二年级上" -> "2a"
            "二年级下" -> "2b"
            "五年级上" -> "5a"
            "五年级下" -> "5b"
            "六年级上" -> "6a"
            "六年级下" -> "6b"
            "四年级上" -> "4a"
            "四年级下" -> "4b"
            "初一上" -> "7a"
            "初一下" -> "7b"
            "初三上" -> "9a"
            "初三下" -> "9b"
            "初二上" -> "8a"
            "初二下" -> "8b"
            "预初上" -> "6a"
            "预初下" -> "6b"
            else -> "1a"
        }
    }

    fun getGradeItem(context: Context, name: String?): SysConfig.GradeItem {
        // With no name, the item comes from AppContextHolder.getSelectGradeItem instead of being
        // built here.
        if (TextUtils.isEmpty(name)) return AppContextHolder.getSelectGradeItem(context)
        val item = SysConfig.GradeItem()
        item.itemname = name
        // The key drives the path: "初二下" gives key 8b and path "/v/menu/8b".
        item.key = getkey(name)
        item.page = "schoolbook"
        item.path = "/v/menu/" + item.key
        return item
    }

    fun getGradeKey(key: String?): SysConfig.GradeItem {
        val item = SysConfig.GradeItem()
        if (key != null) {
            // Rebuilds the label from the key, e.g. "3b" gives "三年级" + "下" = "三年级下"; an unknown
            // key gives just the term character "下".
            item.itemname = getGrade(key) + getTerm(key)
        }
        item.key = key
        item.page = "schoolbook"
        item.path = "/v/menu/" + item.key
        return item
    }

    fun getGrade(key: String): String {
        // Accepts a bare grade digit as well as a/b keys; the grade-6 key maps to 预初 and anything
        // else to an empty string.
        return when (key) {
            "1", "1a", "1b" -> {
                "一年级"
            }
            "3", "3a", "3b" -> {
                "三年级"
            }
            "2", "2a", "2b" -> {
                "二年级"
            }
            "4", "4a", "4b" -> {
                "四年级"
            }
            "5", "5a", "5b" -> {
                "五年级"
            }
            "6", "6a", "6b" -> {
                "预初"
            }
            "7", "7a", "7b" -> {
                "初一"
            }
            "9", "9a", "9b" -> {
                "初三"
            }
            "8", "8a", "8b" -> {
                "初二"
            }
            else -> {
                ""
            }
        }
    }

    // Level numbers start at 0 for the first grade; 8 and above all map to the last grade
    fun getGrade2Level(key: String): String {
        // For example level "2" gives "三年级"; negative or non-numeric strings give an empty string.
        return when (key) {
            "0" -> {
                "一年级"
            }
            "2" -> {
                "三年级"
            }
            "1" -> {
                "二年级"
            }
            "3" -> {
                "四年级"
            }
            "4" -> {
                "五年级"
            }
            "5" -> {
                "预初"
            }
            "6" -> {
                "初一"
            }
            "8", "9", "10", "11", "12" -> {
                "初三"
            }
            "7" -> {
                "初二"
            }
            else -> {
                ""
            }
        }
    }

    fun getGradeInt(key: String): Int {
        // Only a/b-suffixed keys are matched, so a bare "3" or any unknown key returns 1.
        when (key) {
            "1a", "1b" -> {
                return 1
            }
            "3a", "3b" -> {
                return 3
            }
            "2a", "2b" -> {
                return 2
            }
            "4a", "4b" -> {
                return 4
            }
            "5a", "5b" -> {
                return 5
            }
            "6a", "6b" -> {
                return 6
            }
            "7a", "7b" -> {
                return 7
            }
            "8a", "8b" -> {
                return 8
            }
            "9a", "9b" -> {
                return 9
            }
            else -> {
                return 1
            }
        }
    }

    fun getGradeTerm(key: String?): String {
        // The term is decided from any "a" in the key before the grade is matched; null or an
        // unmatched key still returns an empty string, e.g. "7a" gives "7上" while "7" gives "".
        val term: String = if (key != null && key.contains("a")) {
            "上"
        } else "下"
        return when (key) {
            "1a", "1b" -> {
                "1$term"
            }
            "3a", "3b" -> {
                "3$term"
            }
            "2a", "2b" -> {
                "2$term"
            }
            "4a", "4b" -> {
                "4$term"
            }
            "5a", "5b" -> {
                "5$term"
            }
            "6a", "6b" -> {
                "6$term"
            }
            "7a", "7b" -> {
                "7$term"
            }
            "8a", "8b" -> {
                "8$term"
            }
            "9a", "9b" -> {
                "9$term"
            }
            else -> {
                ""
            }
        }
    }

    fun getGradeIntString(key: String): String {
        // Shares getGradeInt's fallback, so an unknown key yields "1".
        return getGradeInt(key).toString()
    }

    fun getTerm(key: String): String {
        return if (key.contains("a")) {
            "上"
        } else "下"
    }


    fun getSemester(key: String): String {
        return if (key.contains("a")) {
            "上学期"
        } else "下学期"
    }

    fun getSemesterSimple(key: String): String {
        // Reverses getSemester: only the full word 上学期 gives 上, and everything else, including a
        // bare 上, gives 下.
        return if (key.contains("上学期")) {
            "上"
        } else "下"
    }
}
