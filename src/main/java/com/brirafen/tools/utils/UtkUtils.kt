/*
 * Turns a user id into a utk value: id times 7 plus a fixed offset, XORed with a fixed mask; ids 0
 * and -1 yield an empty value.
 */
package com.brirafen.tools.utils

import kotlin.jvm.JvmStatic

object UtkUtils {

    /**
     * @param userId 用户id
     * @return 根据用户Id + magic生成的UtkValue
     */
    @JvmStatic
    fun getUtk(userId: Long): String {
        // Infix xor binds looser than + and *, so the sum is computed first.
        return if (userId == 0L || userId == -1L) {
            "utk="
        } else "utk=" + (userId * 7L + 12345689L xor 0x1343cb4L)

    }

    @JvmStatic
    fun getUtkPost(userId: Long): String {
        return if (userId == 0L || userId == -1L) {
            ""
        }else (userId * 7L + 12345689L xor 0x1343cb4L).toString()
    }

}
