/*
 * Encrypts and decrypts strings for local storage with AES in ECB mode and PKCS5 padding, keyed by
 * the 16-byte MD5 digest of a key string. encodeForLocal and decodeForLocal reverse each other
 * only when both are given the same key. Every failure yields an empty string, so a caller cannot
 * tell a failed decryption from an empty plaintext.
 */
package mdc.gxsn.com.sortfielddatacollection.app.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存密码用的可逆加密：以 key 的 MD5 摘要作为 AES-128 密钥，密文以 Base64 文本保存
 */
public class MD5 {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * 加密
     *
     * @param plain 明文
     * @param key   密钥字符串
     * @return Base64 密文，明文为 null 或加密失败时返回 ""
     */
    public static String encodeForLocal(String plain, String key) {
        if (plain == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, buildKey(key));
            // UTF-8 is used on both sides so that Chinese text survives the round trip; PKCS5 pads
            // to 16-byte blocks, so a 5-byte input becomes 16 bytes, which is 24 Base64
            // characters.
            byte[] encrypted = cipher.doFinal(plain.getBytes(UTF_8));
            // NO_WRAP keeps the text on one line, and decodeForLocal decodes with the same flag.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解密
     *
     * @param encoded encodeForLocal 得到的 Base64 密文
     * @param key     密钥字符串
     * @return 明文，密文为空或解密失败时返回 ""
     */
    public static String decodeForLocal(String encoded, String key) {
        if (encoded == null || encoded.isEmpty()) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, buildKey(key));
            // Decrypting with a key other than the one used to encrypt normally fails the padding
            // check and returns "" through the catch.
            byte[] decrypted = cipher.doFinal(Base64.decode(encoded, Base64.NO_WRAP));
            return new String(decrypted, UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static SecretKeySpec buildKey(String key) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // A null key is treated as the empty string; an MD5 digest is always 16 bytes, which makes
        // SecretKeySpec an AES-128 key.
        byte[] keyBytes = digest.digest((key == null ? "" : key).getBytes(UTF_8));
        return new SecretKeySpec(keyBytes, "AES");
    }
}
