/*
 * Event wrapping a single PostCartoonPunchEnergyInfo; being a data class, it compares by that
 * value.
 */
package diyi.book.event

import diyi.book.bean.PostCartoonPunchEnergyInfo

data class CartoonPunchEnergyEvent(val info: PostCartoonPunchEnergyInfo)
