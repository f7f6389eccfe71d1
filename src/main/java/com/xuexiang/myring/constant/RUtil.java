/*
 * Encrypts a string with RSA under a fixed public key and returns the result as one Base64 string
 * without line breaks. publicEncrypt decodes the key, encrypts the UTF-8 bytes chunk by chunk and
 * joins the cipher blocks in order.
 */
package com.xuexiang.myring.constant;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of the request parameters with the server's public key.
 * The text is encrypted in blocks of 117 bytes; the joined cipher blocks are sent as one Base64 string.
 */
public class RUtil {

    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDw0aoZ46geEXa+F9w48hUmnt9GYRphzaycc6sy8nzy0V2cjN+4xYNR3hzIDaEnThTyLzQnbH+aiDyUsDCgbDEfF7A+zs3zB8Of25uFMOzkjMN3HXM1TsD/gyyNFH++T3Kmsqkt4UwZXSHSpVV474yshocHD5qOy7LKL3xsyn058QIDAQAB";

    /**
     * Largest chunk passed to one doFinal call; PKCS#1 padding takes 11 bytes of each RSA block,
     * and the cipher refuses a chunk that leaves it less room.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    public static String publicEncrypt(String data) {
        try {
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] input = data.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Chunks the input by offset: 300 bytes go as 117, 117 and 66, giving three cipher
            // blocks appended in that order; empty input encrypts no chunk at all.
            for (int offset = 0; offset < input.length; offset += MAX_ENCRYPT_BLOCK) {
                out.write(cipher.doFinal(input, offset, Math.min(MAX_ENCRYPT_BLOCK, input.length - offset)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as a bad key, a missing algorithm or null data, surfaces as one
            // unchecked IllegalStateException wrapping the cause.
            throw new IllegalStateException(e);
        }
    }
}
