package ads.core;

public final class StringDecryptor {
    public static final f.d.a.a.d.a_2 decryptor = new f.d.a.a.d.a_2();

    public static String decrypt(String enc) {
        return decryptor.a(enc, "com.renrolin.assietive.control.khbfc");
    }
}
