package com.brirafen.common.bean

/**
 * 视频列表请求参数信息
 * @param sort_type :排序类型
 * @param bookid :书的ID
 * @param section_id: 章节ID
 * @param last_id :上次查询到最后一条打卡Id
 * @param page_size :页面大小
 */
data class PunchVideoListRequest(
        val sort_type: String? = null,
        val bookid: String? = null,
        val section_id: Int? = null,
        val last_id: Int? = 0,
        val page_size: Int = 0)
