/*
 * Holds an int value, its width array and two h_2 objects made at construction from
 * checksumPortion and finder1Value, each paired with y as a float.
 */
package barcode.rss;

import com.dcloud.zxing2.h_2;

public final class DataCharacterCandidate {

    private final int value;
    private final int[] widths;

    private final h_2[] finderPatterns;

    public DataCharacterCandidate(int value, int[] widths, int checksumPortion, int finder1Value, int y) {
        this.value = value;
        this.widths = widths;
        this.finderPatterns = new h_2[]{
                new h_2(checksumPortion, (float) y),
                new h_2(finder1Value, (float) y)};
    }


    public h_2[] getFinderPatterns() {
        return finderPatterns;
    }

    public int[] getWidths() {
        return widths;
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        // Only value is compared, so candidates with equal values but different widths or h_2
        // objects count as equal and hash alike in sets and maps.
        if (!(o instanceof DataCharacterCandidate)) {
            return false;
        }
        DataCharacterCandidate that = (DataCharacterCandidate) o;
        return this.value == that.value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
