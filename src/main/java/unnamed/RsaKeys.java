/*
 * Creates RSA keys from fixed Base64 key material. getPublicKey picks one of two moduli by an
 * environment flag and pairs it with a fixed exponent, while getPrivateKey pairs the first modulus
 * with a private exponent. The single instance is created on the first getInstance call. Both
 * methods print the stack trace and return null if decoding or key generation fails.
 */
package unnamed;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

public class RsaKeys{

    private static RsaKeys instance;

    public static RsaKeys getInstance(){
        if(instance==null){
            instance=new RsaKeys();
        }
        return instance;
    }

    private RsaKeys(){

    }

    /**
     * 得到公钥
     */
    public PublicKey getPublicKey(int env){
        PublicKey publicKey = null;
        try {
            // env 0 selects the first modulus, and every other value, negatives included, selects
            // the second.
            String publicModulus = env==0?"xnlYA2pDTEvoStEoUfa7CpoEz8UFqPFCszA5+T1fVNILCuNuFRMrQfcL9EfI3OmtjWJrANMy8BT7gd/ppxC3LIEmCdkjF6WzbgJIVGfpQh4OuB0aHxUzG85pJZB5ifY/hwU8IfiKHlRb8bNk+C22NddR0gno6U/2RVZAqqbXjCU=":"nSnQV1qwyOZUb+J46WJNtMfs79ocvccwF//Rw1PNEIjQwH2dnvtAEQeEV0qDhy6VDAWqJ+8JgXUa3LlQuGuuEXEgoTtZXUQg9VYzMFLhbMWglv2kH7pU5PKkL9/z4uQ+P6QMNZXKLIvaEKPXtQwjTJsX1HMISeM6DgvJXCJqCh8=";
            //模
            byte[] modulus = Base64Util.decode(publicModulus);
            //公钥指数
            byte[] publicExponent = Base64Util.decode("AQAB");

            // Signum 1 reads the bytes as an unsigned magnitude, so a leading byte of 0x80 or more
            // cannot make the modulus negative.
            BigInteger bigIntModulus = new BigInteger(1, modulus);
            BigInteger bigIntPublicExponent = new BigInteger(1, publicExponent);
            RSAPublicKeySpec spec = new RSAPublicKeySpec(bigIntModulus, bigIntPublicExponent);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(spec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return publicKey;
    }


    /**
     * 得到私钥
     */
    public PrivateKey getPrivateKey() {
        PrivateKey privateKey = null;
        try {
            String privateExponent="YOUR_PRIVATE_EXPONENT_BASE64";
            // Uses the same modulus text as the env 0 branch of getPublicKey.
            String publicModulus="xnlYA2pDTEvoStEoUfa7CpoEz8UFqPFCszA5+T1fVNILCuNuFRMrQfcL9EfI3OmtjWJrANMy8BT7gd/ppxC3LIEmCdkjF6WzbgJIVGfpQh4OuB0aHxUzG85pJZB5ifY/hwU8IfiKHlRb8bNk+C22NddR0gno6U/2RVZAqqbXjCU=";

            BigInteger privateExponentInt = new BigInteger(1, Base64Util.decode(privateExponent));
            BigInteger publicModulusInt = new BigInteger(1, Base64Util.decode(publicModulus));
            RSAPrivateKeySpec privateKeySpec = new RSAPrivateKeySpec(publicModulusInt, privateExponentInt);
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(privateKeySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return privateKey;
    }

}
