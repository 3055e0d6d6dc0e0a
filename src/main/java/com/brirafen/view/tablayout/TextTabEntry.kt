/*
 * Plain CommonTabEntry backed by constructor fields; getters return them unchanged and the two
 * flags derive from which fields are set.
 */
package com.brirafen.view.tablayout

data class TextTabEntry(
  private val id: String? = null,
  private val tabName: String?,
  private val tabIcon: String? = null,
  private val tabSelectIcon: String? = null,
  private val tabTipIcon: String? = null,
  private val tabTipText: String? = null
) : CommonTabEntry {
  /**
   * Tips show when either the tip text or the tip icon is non-empty.
   */
  override fun hanShowTips(): Boolean {
    return !tabTipText.isNullOrEmpty() || !tabTipIcon.isNullOrEmpty()
  }

  /**
   * True for an icon-only tab (null or empty name), or whenever either icon is set.
   */
  override fun hasShowTabIcon(): Boolean {
    return tabName.isNullOrEmpty() || !tabIcon.isNullOrEmpty() || !tabSelectIcon.isNullOrEmpty()
  }

  override fun getTabName() = tabName

  override fun getTabIcon() = tabIcon

  override fun getTabSelectIcon() = tabSelectIcon

  override fun getTabTipIcon() = tabTipIcon

  override fun getId() = id

  override fun getTabTipText() = tabTipText

}
