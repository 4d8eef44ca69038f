/*
 * Gives RSS-14 style readers shared helpers over module-width counts: summing them, nudging one
 * count up or down by its rounding error, testing a four-count group against a fixed ratio window,
 * and picking the first matching pattern. It also owns six scratch arrays that subclasses fetch
 * through the protected getters, fill and reuse; the getters hand back the arrays themselves, so
 * contents carry over from one call to the next.
 */
package barcode.rss;

import com.dcloud.zxing2.NotFoundException;

import barcode.oned.AbstractRssReader;

public abstract class Rss14Reader extends AbstractRssReader {

    /**
     * Buffers created once per reader: four-slot arrays for odd, even and guard counts and their
     * rounding errors, and an eight-slot array for a full pattern.
     */
    private final int[] oddCounts = new int[4];
    private final int[] counts = new int[8];
    private final float[] evenRoundingErrors = new float[4];
    private final float[] oddRoundingErrors = new float[4];
    private final int[] evenCounts = new int[4];
    private final int[] guardCounts = new int[4];

    protected Rss14Reader() {
    }

    protected static int sumCounts(int[] counts) {
        int sum = 0;
        for (int i : counts) {
            sum += i;
        }
        return sum;
    }

    /**
     * Lowers the count whose error is smallest, the first index winning ties because the test is
     * strict; errors {0.2, -0.3, 0.1, -0.3} decrement counts[1]. errors must be at least as long
     * as counts.
     */
    protected static void decrementMinError(int[] counts, float[] errors) {
        int min = 0;
        float minError = errors[0];
        for (int i = 1, n = counts.length; i < n; i++) {
            if (errors[i] < minError) {
                min = i;
                minError = errors[i];
            }
        }
        counts[min]--;
    }

    /**
     * Mirror of decrementMinError: raises the count with the largest error, the first index
     * winning ties.
     */
    protected static void incrementMaxError(int[] counts, float[] errors) {
        int max = 0;
        float maxError = errors[0];
        for (int i = 1, n = counts.length; i < n; i++) {
            if (errors[i] > maxError) {
                max = i;
                maxError = errors[i];
            }
        }
        counts[max]++;
    }

    /**
     * True only when the first two counts' share of the four-count total lies within the two fixed
     * bounds and the widest count is under ten times the narrowest; {5,6,1,1} gives 11/13 ≈ 0.846
     * and 6 < 10, so it passes, while {3,3,3,3} gives 0.5 and fails.
     */
    protected static boolean isFinderRatio(int[] counts) {
        final int firstTwoSum = counts[0] + counts[1];
        final float ratio = (float) firstTwoSum / (firstTwoSum + counts[2] + counts[3]);
        if (ratio >= 0.7916667f && ratio <= 0.89285713f) {
            int minSize = Integer.MAX_VALUE;
            int maxSize = Integer.MIN_VALUE;
            for (final int count : counts) {
                if (count > maxSize) {
                    maxSize = count;
                }
                if (count < minSize) {
                    minSize = count;
                }
            }
            return maxSize < 10 * minSize;
        }
        return false;
    }

    // Returns the index of the first pattern whose distance to the counts is small enough.
    protected static int findBestMatch(int[] counts, int[][] patterns) throws NotFoundException {
        // Patterns are tried in order, so an earlier one under the threshold wins even if a later
        // one is closer; if none is under it, the shared NotFoundException is thrown.
        for (int i = 0, max = patterns.length; i < max; i++) {
            int[] pattern = patterns[i];
            if (patternDistance(counts, pattern, 0.45f) < 0.2f) {
                return i;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    protected final int[] getPatternCounts() {
        return counts;
    }

    protected final int[] getOddCounts() {
        return oddCounts;
    }

    protected final int[] getGuardCounts() {
        return guardCounts;
    }

    protected final float[] getOddRoundingErrors() {
        return oddRoundingErrors;
    }

    protected final int[] getEvenCounts() {
        return evenCounts;
    }

    protected final float[] getEvenRoundingErrors() {
        return evenRoundingErrors;
    }
}
