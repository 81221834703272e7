/*
 * Encrypts a string with the application's RSA public key using PKCS#1 v1.5 padding. It cuts the
 * UTF-8 bytes into blocks and joins the ciphertext of each block. Any failure, including a null
 * input or an unset key, is printed and returns null.
 */
package unnamed;

import com.welroto.yiqiu.AppApplication;

import java.io.ByteArrayOutputStream;

import javax.crypto.Cipher;

public class RsaEncryptor {
    public static byte[] encrypt(String u) {
        // 使用公钥进行RSA加密
        byte[] encryptedData = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, AppApplication.publicKey);
            byte[] plainText = u.getBytes("utf-8");
            int inputLen = plainText.length;
            // PKCS#1 v1.5 padding takes 11 bytes, so 117 is the largest block for a 1024-bit key.
            // Example: 250 bytes are encrypted as 117, 117 and 16, giving three ciphertext blocks.
            int MAX_ENCRYPT_BLOCK = 117;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;
            int i = 0;
            byte[] cache;
            // 对数据分段加密
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                    cache = cipher.doFinal(plainText, offSet, MAX_ENCRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(plainText, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * MAX_ENCRYPT_BLOCK;
            }

            encryptedData = out.toByteArray();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedData;
    }
}
