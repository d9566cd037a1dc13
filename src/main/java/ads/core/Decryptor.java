package ads.core;

/**
 * The string source behind StringDecryptor. Every caller passes "", and nothing is decoded here:
 * a string comes back as it was given.
 */
public final class Decryptor {

    public String decrypt(String text, String key) {
        return text;
    }
}
