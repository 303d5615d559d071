package com.velraria.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;
import java.util.Random;

/**
 * The effects of Second's effects strip. Each returns a new bitmap computed from the input's
 * pixels and leaves the input as it is.
 */
public class Effects {

	/** What an effect makes of one pixel. */
	private interface PixelRule {
		int apply(int color);
	}

	private static int[] pixels(Bitmap src) {
		int[] p = new int[src.getWidth() * src.getHeight()];
		src.getPixels(p, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		return p;
	}

	private static Bitmap bitmap(int[] p, int width, int height) {
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		out.setPixels(p, 0, width, 0, 0, width, height);
		return out;
	}

	private static Bitmap map(Bitmap src, PixelRule rule) {
		int[] p = pixels(src);
		for (int i = 0; i < p.length; i++) {
			p[i] = rule.apply(p[i]);
		}
		return bitmap(p, src.getWidth(), src.getHeight());
	}

	private static int clamp(double value) {
		// Out-of-range values are pinned to 0 or 255, and the cast truncates, so 254.9 gives 254.
		return value < 0 ? 0 : value > 255 ? 255 : (int) value;
	}

	/** The pixel with the given channels, clamped, and its own alpha. */
	private static int argb(int color, double red, double green, double blue) {
		return Color.argb(Color.alpha(color), clamp(red), clamp(green), clamp(blue));
	}

	private static int luminance(int c) {
		// The weights sum to 1, so the result stays within 0..255. Purple (100, 30, 200) gives
		// 70.31, cast to 70.
		return (int) (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c));
	}

	public static Bitmap grayscale(Bitmap src) {
		return map(src, c -> {
			int grey = luminance(c);
			return argb(c, grey, grey, grey);
		});
	}

	/** Grey, then each channel raised by depth times its weight. */
	public static Bitmap createSepiaToningEffect(Bitmap src, int depth, double red,
			double green, double blue) {
		return map(src, c -> {
			int grey = luminance(c);
			// depth times a weight can pass 255, and argb clamps it.
			return argb(c, grey + depth * red, grey + depth * green, grey + depth * blue);
		});
	}

	public static Bitmap doInvert(Bitmap src) {
		return map(src, c -> argb(c, 255 - Color.red(c), 255 - Color.green(c),
				255 - Color.blue(c)));
	}

	public static Bitmap tintImage(Bitmap src, int degree) {
		return turnHue(src, degree);
	}

	public static Bitmap applyHueFilter(Bitmap src, int level) {
		return turnHue(src, level);
	}

	private static Bitmap turnHue(Bitmap src, int degrees) {
		// One array serves every pixel of the call, and each colorToHSV overwrites it.
		float[] hsv = new float[3];
		return map(src, c -> {
			Color.colorToHSV(c, hsv);
			// The hue wraps past 360: hue 350 turned by 20 gives 10.
			hsv[0] = (hsv[0] + degrees) % 360;
			return Color.HSVToColor(Color.alpha(c), hsv);
		});
	}

	/** Grey with its contrast raised by value percent, twice over. */
	public static Bitmap createContrast(Bitmap src, double value) {
		// value 50 gives 1.5 squared, 2.25. value -100 gives 0, which turns every pixel to grey
		// 128.
		double factor = Math.pow((100 + value) / 100, 2);
		return map(src, c -> {
			double grey = (luminance(c) - 128) * factor + 128;
			return argb(c, grey, grey, grey);
		});
	}

	/** Each channel scaled about the middle grey by contrast, then raised by brightness. */
	public static Bitmap contrast(Bitmap src, double contrast, int brightness) {
		return map(src, c -> argb(c, (Color.red(c) - 128) * contrast + 128 + brightness,
				(Color.green(c) - 128) * contrast + 128 + brightness,
				(Color.blue(c) - 128) * contrast + 128 + brightness));
	}

	public static Bitmap doBrightness(Bitmap src, int value) {
		return map(src, c -> argb(c, Color.red(c) + value, Color.green(c) + value,
				Color.blue(c) + value));
	}

	/** Each channel rounded to the nearest multiple of bitOffset. */
	public static Bitmap decreaseColorDepth(Bitmap src, int bitOffset) {
		return map(src, c -> argb(c, round(Color.red(c), bitOffset),
				round(Color.green(c), bitOffset), round(Color.blue(c), bitOffset)));
	}

	private static int round(int channel, int step) {
		// step must not be 0. Channel 200 with step 128 gives (200 + 64) / 128 * 128 = 256, which
		// argb clamps to 255.
		return (channel + step / 2) / step * step;
	}

	/** One pixel in twenty turned white. */
	public static Bitmap applyFleaEffect(Bitmap src) {
		Random random = new Random();
		// Each pixel is drawn on its own, so about one in twenty turns white, not exactly, and a
		// different set each call.
		return map(src, c -> random.nextInt(20) == 0 ? Color.WHITE : c);
	}

	public static Bitmap applyShadingFilter(Bitmap src, int shadingColor) {
		// The mask covers alpha too, so a shadingColor below full alpha lowers each pixel's alpha.
		return map(src, c -> c & shadingColor);
	}

	/** Each channel multiplied by the filter colour's channel out of 255. */
	public static Bitmap doColorFilter(Bitmap src, double red, double green, double blue) {
		return map(src, c -> argb(c, Color.red(c) * red / 255, Color.green(c) * green / 255,
				Color.blue(c) * blue / 255));
	}

	/** Type 2 mirrors left to right; any other type turns the image upside down. */
	public static Bitmap flip(Bitmap src, int type) {
		int w = src.getWidth(), h = src.getHeight();
		int[] p = pixels(src), out = new int[p.length];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				out[y * w + x] = type == 2 ? p[y * w + w - 1 - x] : p[(h - 1 - y) * w + x];
			}
		}
		return bitmap(out, w, h);
	}

	/** The image with its mirror image below it, twice as tall. */
	public static Bitmap applyReflection(Bitmap src) {
		int w = src.getWidth(), h = src.getHeight();
		int[] p = pixels(src), out = new int[2 * p.length];
		System.arraycopy(p, 0, out, 0, p.length);
		for (int y = 0; y < h; y++) {
			// Row y of the lower half is source row h - 1 - y, so the seam repeats the last row.
			System.arraycopy(p, (h - 1 - y) * w, out, (h + y) * w, w);
		}
		return bitmap(out, w, 2 * h);
	}

	/** Averages each pixel with its neighbours up to radius away. */
	public static Bitmap fastblur(Bitmap src, int radius) {
		// radius 2 gives a 5 by 5 kernel of ones and factor 25. radius 0 returns the image
		// unchanged, and a negative radius throws.
		double[][] kernel = new double[2 * radius + 1][2 * radius + 1];
		for (double[] row : kernel) {
			Arrays.fill(row, 1);
		}
		return convolve(src, kernel, kernel.length * kernel.length, 0);
	}

	public static Bitmap sharpen(Bitmap src, double weight) {
		// factor is the kernel's sum, so a flat area keeps its colour. weight 8 makes that sum 0.
		return convolve(src, new double[][] { { 0, -2, 0 }, { -2, weight, -2 }, { 0, -2, 0 } },
				weight - 8, 0);
	}

	public static Bitmap smooth(Bitmap src, double value) {
		return convolve(src, new double[][] { { 1, 1, 1 }, { 1, value, 1 }, { 1, 1, 1 } },
				value + 8, 0);
	}

	public static Bitmap emboss(Bitmap src) {
		// The kernel sums to 0, so a flat area comes out grey 127.
		return convolve(src, new double[][] { { -1, 0, -1 }, { 0, 4, 0 }, { -1, 0, -1 } }, 1, 127);
	}

	public static Bitmap engrave(Bitmap src) {
		// This kernel also sums to 0, so flat areas come out 95.
		return convolve(src, new double[][] { { -2, 0, 0 }, { 0, 2, 0 }, { 0, 0, 0 } }, 1, 95);
	}

	/**
	 * Each channel as the kernel's weighted sum of the pixel's neighbours (the edge pixels
	 * standing in for those outside), divided by factor and raised by offset; alpha kept.
	 */
	private static Bitmap convolve(Bitmap src, double[][] kernel, double factor, double offset) {
		// This expects a square kernel with an odd side, and r is its reach on each side.
		int w = src.getWidth(), h = src.getHeight(), r = kernel.length / 2;
		int[] p = pixels(src), out = new int[p.length];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				double red = 0, green = 0, blue = 0;
				for (int i = -r; i <= r; i++) {
					for (int j = -r; j <= r; j++) {
						// Coordinates outside the image are clamped to the nearest edge row or
						// column.
						int c = p[Math.min(h - 1, Math.max(0, y + i)) * w
								+ Math.min(w - 1, Math.max(0, x + j))];
						double k = kernel[i + r][j + r];
						red += k * Color.red(c);
						green += k * Color.green(c);
						blue += k * Color.blue(c);
					}
				}
				// Alpha is taken from the centre pixel.
				out[y * w + x] = argb(p[y * w + x], red / factor + offset,
						green / factor + offset, blue / factor + offset);
			}
		}
		return bitmap(out, w, h);
	}
}
