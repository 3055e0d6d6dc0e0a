/*
 * Redeclares two TabLayout callbacks as abstract; implementers still supply all three, including
 * onTabSelected.
 */
package com.brirafen.view.tablayout

import com.google.android.material.tabs.TabLayout

interface TabSelectionListener : TabLayout.OnTabSelectedListener {
  override fun onTabUnselected(tab: TabLayout.Tab)
  override fun onTabReselected(tab: TabLayout.Tab)
}
