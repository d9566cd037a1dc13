package f.d.a.a.d;

/**
 * The string source behind StringDecryptor. Every caller passes "", and nothing is decoded here:
 * a string comes back as it was given.
 */
public final class a_2 {

    public String a(String text, String key) {
        return text;
    }
}
