/*
 * Computes MD5 digests of strings and formats byte arrays as lowercase hex; toHex is
 * package-private so DES can reuse it.
 */
package com.dalvivan.life.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Util {

    /**
     * 把字符串转换为它的 MD5 值（32 位小写十六进制）
     */
    public static String convertMD5(String inStr) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The 16-byte digest of the UTF-8 bytes becomes 32 hex characters.
            return toHex(md5.digest(inStr.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; it is rethrown
            // unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The 0xff mask turns a negative byte into 0–255, and %02x pads to two digits: byte -1
            // gives "ff", byte 5 gives "05".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
