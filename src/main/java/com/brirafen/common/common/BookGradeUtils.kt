/*
 * Converts between Chinese grade-and-term titles such as "初一上" and short codes made of a grade
 * digit plus "a" for the first term or "b" for the second, e.g. "7a". getkey turns a title into a
 * code; getGrade, getGradeInt and getGradeIntString read the grade back from a code, while getTerm
 * and getSemester read the term from its letter. All functions are stateless lookups. getTitle,
 * getkey, getGradeInt and getGradeIntString fall back to first grade for unknown input, while
 * getGrade and getGrade2Level return an empty string.
 */
package com.brirafen.common.common

import android.text.TextUtils

object BookGradeUtils {
    /**
     * 年级编码转成title标题
     */
    fun getTitle(key: String): String {
        // Both terms of a grade share one title; any other string, including a code like "7a",
        // falls to the else branch and yields 一年级.
        return when (key) {
            "预初上", "预初下" -> "预初"
            "初一上", "初一下" -> "初一"
            "初二上", "初二下" -> "初二"
            "初三上", "初三下" -> "初三"
            "一年级上", "一年级下" -> "一年级"
            "二年级上", "二年级下" -> "二年级"
            "三年级上", "三年级下" -> "三年级"
            "四年级上", "四年级下" -> "四年级"
            "五年级上", "五年级下" -> "五年级"
            "六年级上", "六年级下" -> "六年级"
            else -> "一年级"
        }
    }

    /**
     * 年级标题转成学期
     */
    fun getTitleTerm(key: String): String {
        // Only the presence of 上 is checked, so every other string, including an empty one, counts
        // as the second term.
        return if (key.contains("上")) {
            "上学期"
        } else {
            "下学期"
        }
    }

    /**
     * 标题转换成年级code
     */
    fun getkey(key: String?): String {
        // Null, empty and unknown titles all give "1a"; 预初 and 六年级 share 6a/6b, so
        // getGrade(getkey("六年级上")) returns 预初.
        return if (TextUtils.isEmpty(key))
             "1a"
        else when (key) {
            "预初上" -> "6a"
            "预初下" -> "6b"
            "初一上" -> "7a"
            "初一下" -> "7b"
            "初二上" -> "8a"
            "初二下" -> "8b"
            "初三上" -> "9a"
            "初三下" -> "9b"
            "一年级上" -> "1a"
            "一年级下" -> "1b"
            "二年级上" -> "2a"
            "二年级下" -> "2b"
            "三年级上" -> "3a"
            "三年级下" -> "3b"
            "四年级上" -> "4a"
            "四年级下" -> "4b"
            "五年级上" -> "5a"
            "五年级下" -> "5b"
            "六年级上" -> "6a"
            "六年级下" -> "6b"
            else -> "1a"
        }
    }

    /**
     * 年级编码转成标题
     */
    fun getGrade(key: String): String {
        // Accepts suffixed codes and bare digits alike, so "6" and "6a" both give 预初.
        return when (key) {
            "6a" -> "预初"
            "6b" -> "预初"
            "7a" -> "初一"
            "7b" -> "初一"
            "8a" -> "初二"
            "8b" -> "初二"
            "9a" -> "初三"
            "9b" -> "初三"
            "1a", "1" -> "一年级"
            "1b" -> "一年级"
            "2a", "2" -> "二年级"
            "2b" -> "二年级"
            "3a", "3" -> "三年级"
            "3b" -> "三年级"
            "4a", "4" -> "四年级"
            "4b" -> "四年级"
            "5a", "5" -> "五年级"
            "5b" -> "五年级"
            "6" -> "预初"
            "7" -> "初一"
            "8" -> "初二"
            "9" -> "初三"
            else -> ""
        }
    }

    fun getGrade2Level(key: String): String {
        // Keys are zero-based levels, one below the grade: "0" is 一年级, "5" is 预初, and "8" through
        // "12" all clamp to 初三.
        return when (key) {
            "0" -> "一年级"
            "1" -> "二年级"
            "2" -> "三年级"
            "3" -> "四年级"
            "4" -> "五年级"
            "5" -> "预初"
            "6" -> "初一"
            "7" -> "初二"
            "8", "9", "10", "11", "12" -> "初三"
            else -> ""
        }
    }

    /**
     * 年级转换成int
     */
    fun getGradeInt(key: String): Int {
        // Drops the term letter, so "7b" gives 7; bare digits such as "7" match no branch and give
        // 1.
        return when (key) {
            "1a", "1b" -> 1
            "2a", "2b" -> 2
            "3a", "3b" -> 3
            "4a", "4b" -> 4
            "5a", "5b" -> 5
            "6a", "6b" -> 6
            "7a", "7b" -> 7
            "8a", "8b" -> 8
            "9a", "9b" -> 9
            else -> 1
        }
    }

    /**
     * 年级转换成int
     */
    fun getGradeIntString(key: String): String {
        // Same lookup as getGradeInt as text, so "9a" gives "9" and unmatched keys give "1".
        return when (key) {
            "1a", "1b" -> 1.toString()
            "2a", "2b" -> 2.toString()
            "3a", "3b" -> 3.toString()
            "4a", "4b" -> 4.toString()
            "5a", "5b" -> 5.toString()
            "6a", "6b" -> 6.toString()
            "7a", "7b" -> 7.toString()
            "8a", "8b" -> 8.toString()
            "9a", "9b" -> 9.toString()
            else -> 1.toString()
        }
    }

    fun getTerm(key: String): String {
        // An "a" anywhere in the key means first term, so "1" or "" gives 下.
        return if (key.contains("a")) {
            "上"
        } else {
            "下"
        }
    }

    fun getSemester(key: String): String {
        return if (key.contains("a")) {
            "上学期"
        } else {
            "下学期"
        }
    }

    fun getSemesterSimple(key: String): String {
        // Inverts getSemester: only the full 上学期 label gives 上, a bare 上 gives 下.
        return if (key.contains("上学期")) {
            "上"
        } else {
            "下"
        }
    }
}
