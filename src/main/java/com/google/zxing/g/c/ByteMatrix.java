/*
 * Grid of byte cells addressed as (x, y), where x picks the column and y the row; new cells hold
 * 0, and toString draws 0 and 1 as digits and any other value as blank.
 */
package com.google.zxing.g.c;

public final class ByteMatrix {

    private final byte[][] bytes;
    private final int width;
    private final int height;

    public ByteMatrix(int width, int height) {
        // Rows come first, so a matrix 3 wide and 2 high allocates two arrays of three bytes.
        bytes = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public byte get(int x, int y) {
        return bytes[y][x];
    }

    /**
     * Returns the backing array itself, so writes through it change this matrix, indexed as
     * [y][x].
     */
    public byte[][] getArray() {
        return bytes;
    }

    /**
     * Keeps only the low eight bits, so 256 is stored as 0 and 255 as -1.
     */
    public void set(int x, int y, int value) {
        bytes[y][x] = (byte) value;
    }

    public void set(int x, int y, boolean value) {
        bytes[y][x] = (byte) (value ? 1 : 0);
    }

    public void clear(byte value) {
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                bytes[y][x] = value;
            }
        }
    }

    @Override
    public String toString() {
        // Two characters per cell plus the row newlines; this is only a starting capacity.
        StringBuilder result = new StringBuilder(2 * width * height + 2);
        for (int y = 0; y < height; ++y) {
            byte[] bytesY = bytes[y];
            for (int x = 0; x < width; ++x) {
                // For example, a row holding 1, 0, -1 renders as " 1 0  " followed by a newline.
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
