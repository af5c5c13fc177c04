// A small working replacement for an image-filter library that no registry serves, written from
// this app's calls: it does the two styles that the editor reaches, 3 (average blur) and
// 4 (oil paint).
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

public class BitmapFilter {
    private static final int AVERAGE_BLUR_STYLE = 3;
    private static final int OIL_STYLE = 4;
    private static final int INTENSITY_LEVELS = 20;

    /**
     * Returns a new bitmap of the same size with the style applied; the source is left alone.
     * Style 3 takes the mask size, style 4 the radius of the neighbourhood.
     */
    public static Bitmap changeStyle(Bitmap bitmap, int styleNo, Object... options) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] result;
        switch (styleNo) {
            case AVERAGE_BLUR_STYLE:
                result = averageBlur(pixels, width, height, ((Number) options[0]).intValue() / 2);
                break;
            case OIL_STYLE:
                result = oilPaint(pixels, width, height, ((Number) options[0]).intValue());
                break;
            default:
                // Any other style number throws here, whereas the library itself implements
                // further filter styles.
                throw new IllegalArgumentException("Unsupported style " + styleNo);
        }
        return Bitmap.createBitmap(result, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Each pixel becomes the mean of the square of side 2 * half + 1 around it, inside the image. */
    private static int[] averageBlur(int[] pixels, int width, int height, int half) {
        int[] result = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int ny = Math.max(0, y - half); ny <= Math.min(height - 1, y + half); ny++) {
                    for (int nx = Math.max(0, x - half); nx <= Math.min(width - 1, x + half); nx++) {
                        int color = pixels[ny * width + nx];
                        a += Color.alpha(color);
                        r += Color.red(color);
                        g += Color.green(color);
                        b += Color.blue(color);
                        count++;
                    }
                }
                result[y * width + x] = Color.argb(a / count, r / count, g / count, b / count);
            }
        }
        return result;
    }

    /**
     * Each pixel takes the mean colour of the most common brightness level in the square of the
     * given radius around it, and keeps its own alpha.
     */
    private static int[] oilPaint(int[] pixels, int width, int height, int radius) {
        int[] result = new int[pixels.length];
        int[] counts = new int[INTENSITY_LEVELS];
        int[] reds = new int[INTENSITY_LEVELS];
        int[] greens = new int[INTENSITY_LEVELS];
        int[] blues = new int[INTENSITY_LEVELS];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Arrays.fill(counts, 0);
                Arrays.fill(reds, 0);
                Arrays.fill(greens, 0);
                Arrays.fill(blues, 0);
                int top = 0;
                for (int ny = Math.max(0, y - radius); ny <= Math.min(height - 1, y + radius); ny++) {
                    for (int nx = Math.max(0, x - radius); nx <= Math.min(width - 1, x + radius); nx++) {
                        int color = pixels[ny * width + nx];
                        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
                        int level = (r + g + b) / 3 * (INTENSITY_LEVELS - 1) / 255;
                        counts[level]++;
                        reds[level] += r;
                        greens[level] += g;
                        blues[level] += b;
                        if (counts[level] > counts[top]) {
                            top = level;
                        }
                    }
                }
                int n = counts[top];
                result[y * width + x] = Color.argb(Color.alpha(pixels[y * width + x]),
                        reds[top] / n, greens[top] / n, blues[top] / n);
            }
        }
        return result;
    }
}
