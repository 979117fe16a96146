/*
 * Encrypts a string with DES in ECB mode with PKCS5 padding under the class's constant key, and
 * returns the cipher bytes as lowercase hex through MD5Util.toHex.
 */
package com.dalvivan.life.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 密码加密：DES（ECB，固定密钥），同一明文总得到同一密文，结果为十六进制串
 */
public class DES {

    private static final String KEY = "dalvivan";

    public String encrypt(String plain) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
        // Padding rounds the UTF-8 bytes up to the next multiple of eight and always adds at least
        // one byte: 5 bytes give 8 (16 hex characters), 8 bytes give 16 (32 hex characters).
        byte[] bytes = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return MD5Util.toHex(bytes);
    }
}
