/*
 * Mutable per-user follow-read and recitation counts and energy, all starting at zero.
 */
package diyi.book.bean

data class CartoonClockInfo(
    var follow_clock_count: Int = 0, // 本人跟读次数
    var follow_clock_energy: Int = 0, // 本人跟读能量
    var recite_clock_count: Int = 0, // 本人背诵次数
    var recite_clock_energy: Int = 0 // 本人背诵能量
)
