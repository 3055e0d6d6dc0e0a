/*
 * Event carrying a List of Long ids, so one event may cover several items.
 */
package diyi.book.event

data class WrongListDeleteEvent(val ids: List<Long>)
