package app.imageload;

import app.image.size.Scale;
import kotlin.NoWhenBranchMatchedException;
import util.CapacityUtil;

/**
 * A collection of utility functions to calculate the scale that matches the size of the source image to the destination
 * image.
 *
 */
public final class ScaleCalculator {

    public static final ScaleCalculator INSTANCE = new ScaleCalculator();

    private ScaleCalculator() {}

    /**
     * Calculate the scale that should be used to resize the source image to the destination image.
     *
     * @param srcWidth The width of the source image.
     * @param srcHeight The height of the source image.
     * @param dstWidth The width of the destination image.
     * @param dstHeight The height of the destination image.
     * @param scale The scale (i.e. fit or fill).
     */
    public static final double computeScaleFromInts(int srcWidth, int srcHeight, int dstWidth, int dstHeight, Scale scale) {
        // Cast before dividing, so 300 / 400 gives 0.75, not 0. A zero source side gives Infinity
        // or NaN, not an exception.
        double widthScale = (double) dstWidth / srcWidth;
        double heightScale = (double) dstHeight / srcHeight;

        // FILL takes the larger factor so the image covers the destination; FIT takes the smaller
        // so it fits inside. Source 400x200 into 100x100 gives factors 0.25 and 0.5: FILL 0.5, FIT
        // 0.25.
        switch (scale) {
            case FILL:
                return Math.max(widthScale, heightScale);
            case FIT:
                return Math.min(widthScale, heightScale);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Same rules as computeScaleFromInts for fractional sizes; zero source sides give Infinity or
     * NaN.
     */
    public static final double computeScaleFromDoubles(double srcWidth, double srcHeight, double dstWidth, double dstHeight, Scale scale) {
        double widthScale = dstWidth / srcWidth;
        double heightScale = dstHeight / srcHeight;

        switch (scale) {
            case FILL:
                return Math.max(widthScale, heightScale);
            case FIT:
                return Math.min(widthScale, heightScale);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Calculate the power-of-two sample size (at least 1) for decoding the source image into the destination size.
     *
     * @param srcWidth The width of the source image.
     * @param srcHeight The height of the source image.
     * @param dstWidth The width of the destination image.
     * @param dstHeight The height of the destination image.
     * @param scale The scale (i.e. fit or fill).
     */
    public static final int computeSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight, Scale scale) {
        // Integer division truncates, then highestOneBit rounds down to a power of two: 1000 / 300
        // = 3 becomes 2. A ratio below 1 gives 0, and a zero destination side throws
        // ArithmeticException.
        int widthInSampleSize = Integer.highestOneBit(srcWidth / dstWidth);
        int heightInSampleSize = Integer.highestOneBit(srcHeight / dstHeight);
        int sampleSize;

        // Reversed from the scale choice: FILL keeps the smaller sample so neither side drops
        // below the destination, FIT the larger. Ratios 4 and 2 give FILL 2, FIT 4.
        switch (scale) {
            case FILL:
                sampleSize = Math.min(widthInSampleSize, heightInSampleSize);
                break;
            case FIT:
                sampleSize = Math.max(widthInSampleSize, heightInSampleSize);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // Lifts 0, the upscaling case, to 1, meaning no subsampling.
        return CapacityUtil.atLeast(sampleSize, 1);
    }
}
