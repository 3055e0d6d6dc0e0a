/*
 * Holds one market comment with its reply tree, local paging state and a back-pointer to its
 * parent. Equality, hashing and text form are written by hand to leave the parent out: equals and
 * hashCode compare fieldsWithoutParent, and toString prints only the parent's id. If a child's
 * parent points back to an item holding that child, the generated versions would recurse without
 * end.
 */
package com.jalrorix.commonlib.model

import com.google.gson.JsonElement

data class MarketResponseCommentItem (
    var children_count: Int = 0,//评论的回复的数量
    var all_children_count: Int = 0,//评论的回复的数量(子条目数量和子子条目数量总和)
    var content: String = "",//	评论内容
    var create_time:String = "",//评论发布时间
    var direct_parent_user_name:String = "",//回复的评论者用户
    var id:Int = 0,//评论ID
    var is_like:Boolean = false,//当前用户是否点赞
    var is_own:Boolean = false,//是否是当前用户的评论
    var is_top:Boolean = false,//是否置顶
    var parent_id:String = "",//父评论ID,没有为0
    var direct_parent_id:String = "",//直接父评论ID,没有为0
    var status:Int = 0,//0发布,1被隐藏
    var user_img:String = "",// 评论者的头像地址
    var user_like_count:Int = 0,//被点赞的数量
    var user_location:String = "",//评论者的城市
    var user_name:String = "",//评论者的名字
    var children:List<MarketResponseCommentItem>? = null,//子评论
    var children_list:List<MarketResponseCommentItem>? = null,// 本地保存的子评论
    var isExpand: ExpandStatus = ExpandStatus.Shrink,//是否有下一页评论
    var parent:MarketResponseCommentItem? = null,//父评论的对象
    var lastId: Int = -1,//主亲级评论最后一页的id
    var isSecondLoadFinish: Boolean = false,//子评论是否是最后一页
    var rank_level: Int = -1,
    var filterList: List<Int> = ArrayList(),// 过滤的id列表，用于过滤被屏蔽的评论
    var lastCommentData : MarketResponseCommentItem?=null,//筛选评论返回的最后一条评论
    var bind_phone_action: JsonElement? = null
) {
    /**
     * Lists every constructor property except parent. Both sides of equals and hashCode use this
     * list, so a new property must be added here or both will ignore it.
     */
    private fun fieldsWithoutParent(): List<Any?> = listOf(
        children_count, all_children_count, content, create_time, direct_parent_user_name, id,
        is_like, is_own, is_top, parent_id, direct_parent_id, status, user_img, user_like_count,
        user_location, user_name, children, children_list, isExpand, lastId, isSecondLoadFinish,
        rank_level, filterList, lastCommentData, bind_phone_action
    )

    /**
     * Two items with equal fields but different parents count as equal. children, children_list
     * and lastCommentData are compared through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarketResponseCommentItem) return false
        return fieldsWithoutParent() == other.fieldsWithoutParent()
    }

    /**
     * Built from the same list as equals, so equal items get equal hashes. Because the properties
     * are var, changing one after the item is stored in a hash set or used as a map key changes
     * its hash.
     */
    override fun hashCode(): Int = fieldsWithoutParent().hashCode()

    /**
     * parent is printed as its id, or null, so printing never walks back up the tree.
     */
    override fun toString(): String =
        "MarketResponseCommentItem(children_count=$children_count, all_children_count=$all_children_count, " +
            "content=$content, create_time=$create_time, direct_parent_user_name=$direct_parent_user_name, " +
            "id=$id, is_like=$is_like, is_own=$is_own, is_top=$is_top, parent_id=$parent_id, " +
            "direct_parent_id=$direct_parent_id, status=$status, user_img=$user_img, " +
            "user_like_count=$user_like_count, user_location=$user_location, user_name=$user_name, " +
            "children=$children, children_list=$children_list, isExpand=$isExpand, parent=${parent?.id}, " +
            "lastId=$lastId, isSecondLoadFinish=$isSecondLoadFinish, rank_level=$rank_level, " +
            "filterList=$filterList, lastCommentData=$lastCommentData, bind_phone_action=$bind_phone_action)"
}
