package com.google.zxing.g.c;

final class MaskUtil {

    // 条件 1
    /**
     * Apply mask penalty rule 1 and return the penalty. Find repetitive cells with the same color and
     * give penalty to them. Example: 00000 or 11111.
     */
    static int applyMaskPenaltyRule1(ByteMatrix matrix) {
        // Rows and columns are scored separately, so one cell can add penalty in both directions.
        return applyMaskPenaltyRule1Internal(matrix, true)
                + applyMaskPenaltyRule1Internal(matrix, false);
    }

    // 条件 2
    /**
     * Apply mask penalty rule 2 and return the penalty. Find 2x2 blocks with the same color and give
     * penalty to them. This is actually equivalent to the spec's rule, which is to find MxN blocks and give a
     * penalty proportional to (M-1)x(N-1), because this is the number of 2x2 blocks inside such a block.
     */
    static int applyMaskPenaltyRule2(ByteMatrix matrix) {
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;
        for (int y = 0; y < height - 1; ++y) {
            for (int x = 0; x < width - 1; ++x) {
                byte value = array[y][x];
                if (value == array[y][x + 1] && value == array[y + 1][x] &&
                        value == array[y + 1][x + 1]) {
                    penalty++;
                }
            }
        }
        // Each 2x2 same-color square costs 3. A solid 3x3 area holds four such squares, so it
        // costs 12.
        return penalty * 3;  // N2
    }

    // 条件 3
    /**
     * Apply mask penalty rule 3 and return the penalty. Find consecutive runs of 1:1:3:1:1:4
     * starting with black, or 4:1:1:3:1:1 starting with white, and give penalty to them.  If we
     * find patterns like 000010111010000, we give penalty once.
     */
    static int applyMaskPenaltyRule3(ByteMatrix matrix) {
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; x++) {
                byte[] arrayY = array[y];  // We can at least optimize this access
                // Matches dark-light-dark-dark-dark-light-dark (1:1:3:1:1) with four light cells
                // on at least one side. The helpers clamp their range, so cells past the edge
                // count as light and a pattern at the border still scores.
                if (x + 6 < width &&
                        arrayY[x] == 1 &&
                        arrayY[x + 1] == 0 &&
                        arrayY[x + 2] == 1 &&
                        arrayY[x + 3] == 1 &&
                        arrayY[x + 4] == 1 &&
                        arrayY[x + 5] == 0 &&
                        arrayY[x + 6] == 1 &&
                        (isWhiteHorizontal(arrayY, x - 4, x) || isWhiteHorizontal(arrayY, x + 7, x + 11))) {
                    penalty += 1;
                }
                // The same test down column x. Rows and columns are counted independently.
                if (y + 6 < height &&
                        array[y][x] == 1 &&
                        array[y + 1][x] == 0 &&
                        array[y + 2][x] == 1 &&
                        array[y + 3][x] == 1 &&
                        array[y + 4][x] == 1 &&
                        array[y + 5][x] == 0 &&
                        array[y + 6][x] == 1 &&
                        (isWhiteVertical(array, x, y - 4, y) ||
                                isWhiteVertical(array, x, y + 7, y + 11))) {
                    penalty += 1;
                }
            }
        }
        // Each match costs 40.
        return penalty * 40;  // N3
    }

    // Whether no cell of the row in [from, to) is dark.
    private static boolean isWhiteHorizontal(byte[] array, int from, int to) {
        // Clamping keeps the scan inside the row. An empty range returns true.
        from = Math.max(from, 0);
        to = Math.min(to, array.length);
        for (int i = from; i < to; i++) {
            if (array[i] == 1) {
                return false;
            }
        }
        return true;
    }

    // Whether no cell of column x in rows [from, to) is dark.
    private static boolean isWhiteVertical(byte[][] array, int x, int from, int to) {
        // Clamping keeps the scan inside the column, so an empty range returns true.
        from = Math.max(from, 0);
        to = Math.min(to, array.length);
        for (int i = from; i < to; i++) {
            if (array[i][x] == 1) {
                return false;
            }
        }
        return true;
    }

    // 条件 4
    /**
     * Apply mask penalty rule 4 and return the penalty. Calculate the ratio of dark cells and give
     * penalty if the ratio is far from 50%. It gives 10 penalty for 5% distance. Examples:
     *  - If the ratio is 0%, it will be given the maximum penalty 100
     *  - If the ratio is 50%, it will be given no penalty
     *  - If the ratio is 100%, it will be given the maximum penalty again.
     */
    static int applyMaskPenaltyRule4(ByteMatrix matrix) {
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int count = 0;
        for (int y = 0; y < height; ++y) {
            byte[] arrayY = array[y];
            for (int x = 0; x < width; x++) {
                if (arrayY[x] == 1) {
                    count++;
                }
            }
        }
        int matrixSize = matrix.getHeight() * matrix.getWidth();
        // Scores the deviation of the dark ratio from one half in whole 5% steps, then multiplies
        // by 10. Integer division rounds down. For example, 21x21 = 441 cells with 300 dark gives
        // |600 - 441| = 159, then 1590 / 441 = 3, so the penalty is 30. A matrix with no cells
        // divides by zero and throws ArithmeticException.
        return Math.abs(count * 2 - matrixSize) * 10 / matrixSize * 10;
    }

    /**
     * Return whether the cell at "x", "y" is masked by "maskPattern". For example, if "x" is 2,
     * "y" is 3 and "maskPattern" is 0, (2 + 3) & 1 is 1, so false is returned.
     */
    static boolean getDataMaskBit(int maskPattern, int x, int y) {
        // The method returns true only when the pattern's formula gives 0. For pattern 4 with x =
        // 3 and y = 2, (1 + 1) & 1 = 0, so true is returned.
        int mask;
        switch (maskPattern) {
            case 0:
                mask = (y + x) & 0x1;
                break;
            case 1:
                mask = y & 0x1;
                break;
            case 2:
                mask = x % 3;
                break;
            case 3:
                mask = (y + x) % 3;
                break;
            case 4:
                mask = ((y / 2) + (x / 3)) & 0x1;
                break;
            case 5:
                mask = (y * x) & 0x1;
                // Zero only when y * x is even and divisible by 3. For example, x = 2 and y = 3
                // give 6, so the result is true.
                mask += (y * x) % 3;
                break;
            case 6:
                mask = (y * x) & 0x1;
                mask = (mask + ((y * x) % 3)) & 0x1;
                break;
            case 7:
                mask = ((y * x) % 3) + ((y + x) & 0x1);
                mask = mask & 0x1;
                break;
            default:
                // Only patterns 0 through 7 are accepted.
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        return mask == 0;
    }

    /**
     * Helper function for the rule 1 penalty. Find repetitive cells with the same color and
     * give penalty to them.
     */
    private static int applyMaskPenaltyRule1Internal(ByteMatrix matrix, boolean isHorizontal) {
        // A run of five or more same-valued cells costs 3, plus 1 for each cell beyond five. For
        // example, a run of 7 costs 5.
        int greatBound, smallBound;
        if (isHorizontal) {
            greatBound = matrix.getHeight();
            smallBound = matrix.getWidth();
        } else {
            greatBound = matrix.getWidth();
            smallBound = matrix.getHeight();
        }
        byte[][] array = matrix.getArray();
        int penalty = 0;
        for (int i = 0; i < greatBound; i++) {
            int count = 0;
            // The start value equals no 0 or 1 cell, so the first cell of each line begins a fresh
            // run.
            byte valuePrev = -1;
            for (int j = 0; j < smallBound; j++) {
                byte value = isHorizontal ? array[i][j] : array[j][i];
                if (value == valuePrev) {
                    count++;
                } else {
                    if (count >= 5) {
                        penalty += count - 5 + 3;
                    }
                    count = 1;  // Include the cell itself.
                    valuePrev = value;
                }
            }
            // Scores the run that reaches the end of the line, because the inner loop scores a run
            // only when the value changes.
            if (count >= 5) {
                penalty += count - 5 + 3;
            }
        }
        return penalty;
    }

}
