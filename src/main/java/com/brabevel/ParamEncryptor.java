/*
 * Encrypts one serialized request per call. The key is derived again from AppConfig on every call,
 * so a changed appKey takes effect on the next request.
 */
package com.brabevel;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数加密：AES/ECB/PKCS5Padding，密钥为 appKey 的 MD5（16 字节），结果 Base64 编码。
 */
public class ParamEncryptor {

    public static String encrypt(String json) {
        try {
            // MD5 always yields 16 bytes, so the key is AES-128 whatever the appKey length. init
            // must have set appKey first, or getBytes is called on null.
            byte[] key = MessageDigest.getInstance("MD5")
                    .digest(AppConfig.getInstance().appKey.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] encrypted = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 text on one line with no line breaks inside the form field.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Wrapping the exception as unchecked means callers need no throws clause.
            throw new IllegalStateException("encrypt failed", e);
        }
    }
}
