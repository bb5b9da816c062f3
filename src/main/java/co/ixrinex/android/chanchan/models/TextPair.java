/*
 * A mutable pair of public strings, a key and a value.
 */
package co.ixrinex.android.chanchan.models;

public class TextPair {
    public String key, value;
}
