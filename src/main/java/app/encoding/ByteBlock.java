/*
 * Stores bits one per byte, as 0 or 1, in a fixed-size array that writeBits fills left to right by
 * advancing position.
 */
package app.encoding;

public final class ByteBlock {
    public final byte[] data;
    public int position;

    public ByteBlock(int size) {
        this.data = new byte[size];
        this.position = 0;
    }

    public void writeBits(boolean value, int count) {
        for (int k = 0; k < count; k++) {
            byte[] bytes = this.data;
            int pos = this.position;
            this.position = pos + 1;
            bytes[pos] = (byte) (value ? 1 : 0);
        }
    }
}
