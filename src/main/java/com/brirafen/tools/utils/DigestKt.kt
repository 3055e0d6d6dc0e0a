/*
 * Hashes a string's UTF-8 bytes with a named MessageDigest algorithm and returns lowercase hex,
 * and Base64-encodes a string with '=' padding. Each hash runs through the private digest helper
 * and then commonHex. base64 runs through encodeBase64 with the standard '+/' alphabet, and its
 * byte output is read back as a UTF-8 String. The Byte shr/and infix helpers widen a byte to Int,
 * which lets hex extraction index the digit table.
 */
package com.brirafen.tools.utils

import java.security.MessageDigest

val BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toByteArray(Charsets.UTF_8)
val BASE64_URL_SAFE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toByteArray(Charsets.UTF_8)
val HEX_DIGIT_CHARS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')


fun String.base64(): String = toByteArray(Charsets.UTF_8).encodeBase64()

fun String.md5() = digest("MD5")

fun String.sha1() = digest("SHA-1")

fun String.sha256() = digest("SHA-256")

fun String.sha512() = digest("SHA-512")

/**
 * Feeds the whole UTF-8 encoding to a fresh MessageDigest, so the same string and algorithm always
 * give the same hex.
 */
private fun String.digest(algorithm: String): String {
    val md = MessageDigest.getInstance(algorithm)
    val bytes = this.toByteArray(Charsets.UTF_8)
    md.update(bytes, 0, bytes.size)
    return md.digest().commonHex()
}

fun ByteArray.toUtf8String() = String(this, Charsets.UTF_8)

/**
 * Two hex chars per byte, high nibble first, so a 16-byte MD5 gives 32 chars.
 */
fun ByteArray.commonHex(): String {
    val result = CharArray(size * 2)
    var index = 0

    for (b in this) {
        // Sign extension is masked away: byte 0xAB widens to 0xFFFFFFAB, shr 4 gives 0xFFFFFFFA,
        // and 'and 0x0f' leaves 0xA, so the output is 'a' and then 'b'.
        val highDigit = b shr 4 and 0x0f
        result[index++] = HEX_DIGIT_CHARS[highDigit]

        val lowDigit = b and 0x0f
        result[index++] = HEX_DIGIT_CHARS[lowDigit]
    }

    return result.concatToString()
}


infix fun Byte.shr(other: Int) = this.toInt() shr other

infix fun Byte.and(other: Int) = this.toInt() and other

private fun ByteArray.encodeBase64(alphabet: ByteArray = BASE64): String {

    // Each started group of 3 input bytes gives 4 output chars, e.g. 5 bytes need 4 * ((5 + 2) /
    // 3) = 8; empty input gives an empty string.
    val result = ByteArray(4 * ((size + 2) / 3))
    // End of the last full 3-byte group; for 5 bytes it is 3, which leaves 2 for the padding
    // branch.
    val limit = size - size % 3

    var sourceIndex = 0

    var resultIndex = 0

    // 每 3 个字节编码为 4 个字符
    while (sourceIndex < limit) {
        val byte1 = this[sourceIndex++].toInt()
        val byte2 = this[sourceIndex++].toInt()
        val byte3 = this[sourceIndex++].toInt()

        // The four lines take 6-bit slices of the 24 bits; 'and 0xff' undoes the sign extension
        // from toInt before shifting.
        result[resultIndex++] = alphabet[(byte1 and 0xff) shr 2]
        result[resultIndex++] = alphabet[((byte1 and 0x03) shl 4) or ((byte2 and 0xff) shr 4)]
        result[resultIndex++] = alphabet[((byte2 and 0x0f) shl 2) or ((byte3 and 0xff) shr 6)]
        result[resultIndex++] = alphabet[byte3 and 0x3f]
    }

    // 末尾不足 3 个字节时用 '=' 补齐
    when (size - limit) {
        1 -> {
            val byte1 = this[sourceIndex].toInt()
            result[resultIndex++] = alphabet[(byte1 and 0xff) shr 2]
            // The two low bits move up with zero fill, and two '=' fill out the quartet.
            result[resultIndex++] = alphabet[(byte1 and 0x03) shl 4]
            result[resultIndex++] = '='.code.toByte()
            result[resultIndex] = '='.code.toByte()
        }
        2 -> {
            val byte1 = this[sourceIndex].toInt()
            val byte2 = this[sourceIndex + 1].toInt()
            result[resultIndex++] = alphabet[(byte1 and 0xff) shr 2]
            result[resultIndex++] = alphabet[((byte1 and 0x03) shl 4) or ((byte2 and 0xff) shr 4)]
            result[resultIndex++] = alphabet[(byte2 and 0x0f) shl 2]
            result[resultIndex] = '='.code.toByte()
        }
    }
    return result.toUtf8String()
}
