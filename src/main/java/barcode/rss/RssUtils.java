/*
 * Computes the combinatorial value of a run of element widths: for each element but the last, it
 * counts the patterns that come before it by trying every smaller width, discounting patterns with
 * an element wider than maxWidth and, when noNarrow is set, patterns with no width-one element.
 */
package barcode.rss;

public final class RssUtils {

    private static int binomialCoefficient(int n, int r) {
        int maxDenominator;
        int minDenominator;
        if (n - r > r) {
            minDenominator = r;
            maxDenominator = n - r;
        } else {
            minDenominator = n - r;
            maxDenominator = r;
        }
        int result = 1;
        int k = 1;

        // Multiplies and divides in turn so the running value stays small and each division is
        // exact; C(5,2) runs 5/1 = 5, then 5*4/2 = 10.
        for (int i = n; i > maxDenominator; i--) {
            result *= i;
            if (k <= minDenominator) {
                result /= k;
                k++;
            }
        }

        while (k <= minDenominator) {
            result /= k;
            k++;
        }

        return result;
    }

    public static int getRssValue(int[] widths, int maxWidth, boolean noNarrow) {
        int n = 0;
        for (int width : widths) {
            n += width;
        }
        int elements = widths.length;
        int val = 0;
        int narrowMask = 0;
        for (int bar = 0; bar < elements - 1; bar++) {
            int elmWidth;
            // A bar's bit is set while it is tried at width one and cleared once a wider width is
            // tried, so a zero mask means no element so far, the current trial included, is width
            // one.
            for (elmWidth = 1, narrowMask |= 1 << bar;
                 elmWidth < widths[bar];
                 elmWidth++, narrowMask &= ~(1 << bar)) {
                int subVal = binomialCoefficient(n - elmWidth - 1, elements - bar - 2);
                if (noNarrow && (narrowMask == 0) && (n - elmWidth - (elements - bar - 1) >= elements - bar - 1)) {
                    subVal -= binomialCoefficient(n - elmWidth - (elements - bar), elements - bar - 2);
                }
                if (elements - bar - 1 > 1) {
                    int lessVal = 0;
                    for (int mxwe = n - elmWidth - (elements - bar - 2);
                         mxwe > maxWidth;
                         mxwe--) {
                        lessVal += binomialCoefficient(n - elmWidth - mxwe - 1, elements - bar - 3);
                    }
                    subVal -= lessVal * (elements - 1 - bar);
                } else if (n - elmWidth > maxWidth) {
                    subVal--;
                }
                val += subVal;
            }
            // The inner loop stops at the element's real width, so n becomes the modules left for
            // the rest; the last element is implied by that remainder.
            n -= elmWidth;
        }
        return val;
    }

}
