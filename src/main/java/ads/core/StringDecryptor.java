package ads.core;

public final class StringDecryptor {
    public static final Decryptor decryptor = new Decryptor();

    public static String decrypt(String enc) {
        return decryptor.decrypt(enc, "com.renrolin.assietive.control.khbfc");
    }
}
