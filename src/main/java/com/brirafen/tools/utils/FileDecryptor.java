/*
 * Reads a whole file, decrypts everything after a 4-byte header with AesUtil, and trims the
 * plaintext to the length the header stores.
 */
package com.brirafen.tools.utils;

import java.io.File;
import java.util.Arrays;

import okio.BufferedSource;
import okio.Okio;

public final class FileDecryptor {

  //读文件并解码，
  public static byte[] readAndDecrypt(File file, String key) {
    try {
      byte[] raw;
      try (BufferedSource bufferedSource = Okio.buffer(Okio.source(file))) {
        raw = bufferedSource.readByteArray();
      }
      // Files shorter than 4 bytes make copyOfRange throw, which ends in the catch and returns
      // null.
      byte[] decrypt = AesUtil.decryptAes(key, Arrays.copyOfRange(raw, 4, raw.length));
      if (decrypt == null) {
        return null;
      }
      // Little-endian: header bytes 10 01 00 00 give 16 + 256 = 272, so a 288-byte plaintext is
      // cut to 272; a value at or above the plaintext length keeps all of it.
      int realLen = (raw[0] & 0xFF) + ((raw[1] & 0xFF) << 8) + ((raw[2] & 0xFF) << 16) + ((raw[3] & 0xFF) << 24);
      if (realLen >= decrypt.length) {
        return decrypt;
      } else {
        return Arrays.copyOfRange(decrypt, 0, realLen);
      }
    } catch (Exception e) {
      LOG.e(e, "readAndDecrypt");
      return null;
    }
  }
}
