/*
 * Data a tab supplies: name, icon strings, tip content, an id and two display flags.
 */
package com.brirafen.view.tablayout

/**
 * tab基类
 */
interface CommonTabEntry {
  fun getTabName(): String?
  fun getTabIcon(): String?
  fun getTabSelectIcon(): String?
  fun getTabTipIcon(): String?
  fun getId(): String?
  fun getTabTipText(): String?
  fun hanShowTips(): Boolean
  fun hasShowTabIcon(): Boolean
}
