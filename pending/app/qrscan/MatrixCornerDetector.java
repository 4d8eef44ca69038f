/*
 * Finds a rectangle in a BitMatrix2 by growing a start box until each edge lies on a line with no
 * set pixels, then searches inward from each of its four corners for the nearest set pixel. The
 * constructor fixes the start box from a centre and a size and rejects boxes that do not fit
 * inside the image. detect() grows local copies of those bounds, so every call starts again from
 * the same box. hasBlackAlongLine tests one edge line, findBlackPointOnSegment samples one
 * diagonal, and orderCorners shifts the four hits by one unit and returns them in a fixed order.
 */
package app.qrscan;

import com.dcloud.zxing2.NotFoundException;
import com.dcloud.zxing2.h_2;

import app.barcode.BitMatrix2;

public final class MatrixCornerDetector {

    private final BitMatrix2 image;
    private final int width;
    private final int height;
    /**
     * These start-box bounds are inclusive pixel coordinates, fixed at construction; detect()
     * never changes them.
     */
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    /**
     * Detects a candidate barcode-like rectangular region within a BitMatrix2 image
     *
     * @throws NotFoundException if the initial region lies outside the image
     */
    public MatrixCornerDetector(BitMatrix2 image) throws NotFoundException {
        // Uses a start box of side 10 centred on the image middle: for a 100 x 80 image that is
        // columns 45 to 55 and rows 35 to 45.
        this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
    }

    /**
     * Detects a candidate barcode-like rectangular region within a BitMatrix2 image centered at the point
     * (x,y)
     *
     * @throws NotFoundException if the initial region lies outside the image
     */
    public MatrixCornerDetector(BitMatrix2 image, int initSize, int x, int y)
            throws NotFoundException {
        this.image = image;
        height = image.getHeight();
        width = image.getWidth();
        // Integer halving means initSize 10 and 11 both give halfsize 5, so the box spans 11
        // pixels, from x - 5 to x + 5.
        int halfsize = initSize / 2;
        left = x - halfsize;
        right = x + halfsize;
        top = y - halfsize;
        bottom = y + halfsize;
        // bottom and right are inclusive, so they must stay below height and width for the box to
        // fit.
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * Shifts c() and d() of each hit by one unit and returns the hits in the order bottomR, topT,
     * rightB, leftT; the sign of each shift depends on the branch taken.
     */
    private h_2[] orderCorners(h_2 leftT, h_2 topT, h_2 rightB, h_2 bottomR) {
        float cpLeftT_x = leftT.c();
        float cpLeftT_y = leftT.d();
        float cpTopT_x = topT.c();
        float cpTopT_y = topT.d();
        float cpRightB_x = rightB.c();
        float cpRightB_y = rightB.d();
        float cpBottomR_x = bottomR.c();
        float cpBottomR_y = bottomR.d();

        // The branch depends on whether leftT's c() is in the left half of the image: with width
        // 100, a value of 30 takes this branch and a value of 70 takes the one below.
        if (cpLeftT_x < (width / 2.0f)) {
            return new h_2[] {
                    new h_2(cpBottomR_x - 1, cpBottomR_y + 1),
                    new h_2(cpTopT_x + 1, cpTopT_y + 1),
                    new h_2(cpRightB_x - 1, cpRightB_y - 1),
                    new h_2(cpLeftT_x + 1, cpLeftT_y - 1),
            };
        }

        return new h_2[] {
                new h_2(cpBottomR_x + 1, cpBottomR_y + 1),
                new h_2(cpTopT_x + 1, cpTopT_y - 1),
                new h_2(cpRightB_x - 1, cpRightB_y + 1),
                new h_2(cpLeftT_x - 1, cpLeftT_y - 1),
        };
    }

    /**
     * Attempts to locate an axis-aligned rectangular region of the image that
     * is surrounded on all sides by white pixels.
     *
     * @return {@link h_2}[] describing the corners of the rectangular
     *         region. The first and last points are opposed on the diagonal.
     * @throws NotFoundException if no such region is found
     */
    public h_2[] detect() throws NotFoundException {
        // Local copies let repeated detect() calls start again from the constructor's box.
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;

        boolean found = false;
        boolean leftRes = false;
        boolean rightRes = false;
        boolean bottomRes = false;
        boolean topRes = false;

        // Expand each border outward until all four borders are white
        boolean afterMovedFlag = true;
        // Each pass pushes the right, bottom, left and top edges outward in that order. Another
        // pass runs only if some edge had to cross a set pixel, because moving one edge lengthens
        // the lines that the other edges test.
        while (afterMovedFlag) {
            afterMovedFlag = false;
            boolean toolowRightFlag = true;
            // 平行轨迹找黑点
            while ((toolowRightFlag || !rightRes) && right < width) {
                toolowRightFlag = hasBlackAlongLine(top, bottom, right, false);
                if (toolowRightFlag) {
                    afterMovedFlag = rightRes = true;
                    right++;
                } else {
                    if (!rightRes) {
                        right++;
                    } else {
                        break;
                    }
                }
            }

            // When right has reached width, no clear column was found on that side, and control
            // drops to the throw below.
            if (right < width) {
                boolean topLowRightFlag = true;
                while ((topLowRightFlag || !bottomRes) && bottom < height) {
                    topLowRightFlag = hasBlackAlongLine(left, right, bottom, true);
                    if (topLowRightFlag) {
                        afterMovedFlag = bottomRes = true;
                        bottom++;
                    } else {
                        if (!bottomRes) {
                            bottom++;
                        } else {
                            break;
                        }
                    }
                }

                if (bottom < height) {
                    boolean bottomRightFlag = true;
                    // The left and top loops follow the same rule while counting down, and they
                    // fail once they drop below zero.
                    while ((bottomRightFlag || !leftRes) && left >= 0) {
                        bottomRightFlag = hasBlackAlongLine(top, bottom, left, false);
                        if (bottomRightFlag) {
                            afterMovedFlag = leftRes = true;
                            left--;
                        } else {
                            if (!leftRes) {
                                left--;
                            } else {
                                break;
                            }
                        }
                    }

                    if (left >= 0) {
                        boolean leftTopFlag = true;
                        while ((leftTopFlag || !topRes) && top >= 0) {
                            leftTopFlag = hasBlackAlongLine(left, right, top, true);
                            if (leftTopFlag) {
                                top--;
                                afterMovedFlag = topRes = true;
                            } else {
                                if (!topRes) {
                                    top--;
                                } else {
                                    break;
                                }
                            }
                        }

                        if (top >= 0) {
                            // found stays true once any pass has moved an edge across a set pixel.
                            // A pass that moves nothing leaves afterMovedFlag false, so the
                            // continue ends the loop.
                            if (afterMovedFlag) {
                                found = true;
                            }

                            continue;
                        }
                    }
                }
            }

            // Reached only when an edge ran off the image during this pass.
            throw NotFoundException.getNotFoundInstance();
        }

        // found is false only if the first pass met no set pixel on any edge, so a region with
        // nothing in it is rejected.
        if (!found) {
            throw NotFoundException.getNotFoundInstance();
        }

        h_2 topT = null;
        h_2 bottomR = null;
        h_2 rightB = null;
        h_2 leftT = null;

        // Search near the bottom-left corner
        int maxSize = right - left;
        // maxSize is the final rectangle width. Each corner search tries diagonals of length 1 up
        // to maxSize - 1 and keeps the first set pixel it meets.
        for (int i = 1; i < maxSize; i++) {
            // This diagonal cuts the bottom-left corner: with i = 3 it runs from three rows above
            // the corner to three columns right of it. Its hit is stored in topT.
            topT = findBlackPointOnSegment(left, bottom - i, left + i, bottom);
            if (topT != null) {
                break;
            }
        }
        if (topT == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Search near the top-left corner
        for (int i = 1; i < maxSize; i++) {
            bottomR = findBlackPointOnSegment(left, top + i, left + i, top);
            if (bottomR != null) {
                break;
            }
        }
        if (bottomR == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Search near the top-right corner
        for (int i = 1; i < maxSize; i++) {
            // The two right-side searches start on the right column and step leftward.
            rightB = findBlackPointOnSegment(right, top + i, right - i, top);
            if (rightB != null) {
                break;
            }
        }
        if (rightB == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Search near the bottom-right corner
        for (int i = 1; i < maxSize; i++) {
            leftT = findBlackPointOnSegment(right, bottom - i, right - i, bottom);
            if (leftT != null) {
                break;
            }
        }
        if (leftT == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // The arguments leftT, topT, rightB and bottomR hold the bottom-right, bottom-left,
        // top-right and top-left hits respectively.
        return orderCorners(leftT, topT, rightB, bottomR);
    }

    /**
     * Scans from..to inclusive at a fixed loc. When horizontal is true, loc is a row and from..to
     * are columns; otherwise loc is a column. Returns true at the first set pixel and false when
     * from > to.
     */
    private boolean hasBlackAlongLine(int from, int to, int loc, boolean horizontal) {
        if (horizontal) {
            if (from <= to) {
                for (; from <= to; ++from) {
                    if (image.get(from, loc))
                        return true;
                }
            }
        } else {
            if (from <= to) {
                for (; from <= to; ++from) {
                    if (image.get(loc, from))
                        return true;
                }
            }
        }

        return false;
    }

    // Searches for a black point along a line.
    private h_2 findBlackPointOnSegment(float x1, float y1, float x2,
                                           float y2) {

        // Takes dist samples starting at (x1, y1), with steps that add up to the whole segment, so
        // the end point itself is never tested. For (0,5) to (5,0), dist rounds 7.07 to 7 and the
        // sampled columns are 0, 1, 1, 2, 3, 4, 4. Returns null if no sample is set.
        int dist = MathUtils.round(MathUtils.distance(x1, y1, x2, y2));
        float xStep = (x2 - x1) / dist;
        float yStep = (y2 - y1) / dist;

        for (int i = 0; i < dist; i++) {
            int x = MathUtils.round(x1 + i * xStep);
            int y = MathUtils.round(y1 + i * yStep);
            if (image.get(x, y)) {
                return new h_2(x, y);
            }
        }

        return null;
    }

}
