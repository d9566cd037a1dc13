/*
 * A fixed-size grid of bytes addressed by (x, y) and stored row by row as bytes[y][x], with a text
 * dump for inspection. Indexes outside the grid throw ArrayIndexOutOfBoundsException.
 */
package app.util.bytes;

public final class ByteMatrix {
	// nested sequence is [ y ][ x ] (indexing starting from top left as 0,0)
	public final byte[][] bytes;
	public final int width;
	public final int height;

	public ByteMatrix(int width, int height) {
		bytes = new byte[height][width];
		this.width = width;
		this.height = height;
	}

	public void set(int x, int y, int value) {
		// The narrowing cast keeps only the low 8 bits; e.g. 257 is stored as 1.
		bytes[y][x] = (byte) value;
	}

	public void set(int x, int y, boolean value) {
		bytes[y][x] = (byte) (value ? 1 : 0);
	}

	public byte get(int x, int y) {
		return bytes[y][x];
	}

	@Override
	public String toString() {
		// Each cell prints as two characters: " 0" or " 1" for those values and two spaces for any
		// other value. Each row ends with a newline.
		StringBuilder result = new StringBuilder(2 * width * height + 2);
		for (int y = 0; y < height; y++) {
			byte[] bytesY = bytes[y];
			for (int x = 0; x < width; x++) {
				switch (bytesY[x]) {
					case 0:
						result.append(" 0");
						break;
					case 1:
						result.append(" 1");
						break;
					default:
						result.append("  ");
						break;
				}
			}
			result.append('\n');
		}
		return result.toString();
	}
}
