/*
 * Immutable pair of byte arrays; the arrays are stored as passed in, not copied.
 */
package app.util.bytes;

public final class BytePair {

	public final byte[] first;
	public final byte[] second;

	public BytePair(byte[] first, byte[] second) {
		this.first = first;
		this.second = second;
	}
}
