/*
 * Holds one ByteBlock per bar-code row and expands them into a scaled byte matrix. currentIndex
 * starts at -1, so callers must raise it before currentBlock can return a block. toByteRows
 * repeats each block yScale times and each byte xScale times, filling rows from the last one
 * upward.
 */
package app.encoding;

import java.lang.reflect.Array;

public final class ByteGrid {
    public final ByteBlock[] blocks;
    public final int blockCount;
    public int currentIndex;
    public final int rowBytes;

    public ByteGrid(int blockCount, int columns) {
        this.blocks = new ByteBlock[blockCount];
        for (int index = 0; index < this.blocks.length; index++) {
            // Each block gets (columns + 4) * 17 + 1 bytes, e.g. 2 columns give 103.
            this.blocks[index] = new ByteBlock(((columns + 4) * 17) + 1);
        }
        this.rowBytes = columns * 17;
        this.blockCount = blockCount;
        // At -1, currentBlock throws ArrayIndexOutOfBoundsException.
        this.currentIndex = -1;
    }

    public ByteBlock currentBlock() {
        return this.blocks[this.currentIndex];
    }

    public byte[][] toByteRows(int xScale, int yScale) {
        byte[][] rows = (byte[][]) Array.newInstance(byte.class, new int[]{this.blockCount * yScale, this.rowBytes * xScale});
        int rowCount = this.blockCount * yScale;
        for (int y = 0; y < rowCount; y++) {
            // Integer division maps yScale consecutive output rows to one block, e.g. yScale 2
            // sends y 0 and 1 to block 0.
            ByteBlock byteBlock = this.blocks[y / yScale];
            // A row is data.length * xScale wide and replaces the one allocated above, e.g. 103
            // bytes at xScale 3 give 309.
            byte[] row = new byte[(byteBlock.data.length * xScale)];
            for (int x = 0; x < row.length; x++) {
                row[x] = byteBlock.data[x / xScale];
            }
            // rows are stored bottom-up
            rows[(rowCount - y) - 1] = row;
        }
        return rows;
    }
}
