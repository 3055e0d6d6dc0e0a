package com.brirafen.common.bean

/**
 * A click-read count report of one book page: either one clicked track (track_node_id), or the
 * tracks of a scene (track_node_ids) with the scene's node id. The server answers with the same
 * fields.
 */
class UserClickReadCountInfo {
    var book_id: String? = null
    var section_id: Int = 0
    var page_id: Int = 0
    var track_node_id: Int = 0
    var track_node_ids: List<String>? = null
    var scene_node_id: String? = null

    constructor(book_id: String?, section_id: Int, page_id: Int, track_node_id: Int) {
        this.book_id = book_id
        this.section_id = section_id
        this.page_id = page_id
        this.track_node_id = track_node_id
    }

    constructor(book_id: String?, section_id: Int, page_id: Int, track_node_ids: List<String>?, scene_node_id: String?) {
        this.book_id = book_id
        this.section_id = section_id
        this.page_id = page_id
        this.track_node_ids = track_node_ids
        this.scene_node_id = scene_node_id
    }
}
