/*
 * Declares the back-key check implemented by objects kept in the session's back-press list.
 */
package com.sybelio.library.liveroom.common.utils.config

interface IOnKeyBack {
    fun interceptOnKeyBackEvent():Boolean;



}
