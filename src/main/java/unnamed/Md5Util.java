/*
 * Computes a lowercase hex MD5 digest of a string's bytes in the platform default charset, always
 * 32 characters long.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5的工具类
 */
public class Md5Util {
    /**
     * 计算MD5摘要,返回32位十六进制字符串
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有md5这个算法！");
        }
        // Signum 1 keeps the value positive, and toString(16) drops leading zeros, so the loop
        // pads them back: a digest starting 0x0a gives 31 characters and gets one "0".
        BigInteger hashnum = new BigInteger(1, hash);
        String hex = hashnum.toString(16);
        while (hex.length() < 32) {
            hex = "0" + hex;
        }
        return hex;
    }

}
