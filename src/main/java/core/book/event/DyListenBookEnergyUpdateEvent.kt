/*
 * Carries an energy and score total, with value equality from the data class.
 */
package core.book.event

data class DyListenBookEnergyUpdateEvent(
    val currentEnergy: Int,
    val scoreTotal: Int,
)
