/*
 * Reduces a width and height by their greatest common divisor, so equal ratios compare equal and
 * can key maps: 1920x1080 becomes 16:9.
 */
package com.sybelio.library.takevideo.constant

/**
 * 宽高比：以最简整数比保存，640x480 与 4:3 相等
 */
class AspectRatio private constructor(val x: Int, val y: Int) {

    override fun equals(other: Any?): Boolean {
        return other is AspectRatio && x == other.x && y == other.y
    }

    override fun hashCode(): Int {
        return 31 * x + y
    }

    override fun toString(): String {
        return "$x:$y"
    }

    companion object {

        /**
         * 按最大公约数约分后的宽高比
         */
        @JvmStatic
        fun of(x: Int, y: Int): AspectRatio {
            val divisor = gcd(x, y)
            // The divisor is 0 only when both sides are 0; then 0:0 is kept as is. gcd uses
            // absolute values, so -4 and 2 give -2:1.
            return if (divisor == 0) AspectRatio(x, y) else AspectRatio(x / divisor, y / divisor)
        }

        private fun gcd(a: Int, b: Int): Int {
            var m = Math.abs(a)
            var n = Math.abs(b)
            while (n != 0) {
                val r = m % n
                m = n
                n = r
            }
            return m
        }
    }
}
