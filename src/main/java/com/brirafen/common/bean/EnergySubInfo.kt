/*
 * Immutable pair of a daily energy maximum and a behavior white list.
 */
package com.brirafen.common.bean

data class EnergySubInfo(val today_energies_max: Int, val behavior_white_list: List<String>)
