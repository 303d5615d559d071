/*
 * Checks the effects in two ways. One path goes through Second's effect list on a turned photo.
 * The other applies each pixel rule directly to a two-pixel bitmap, where every result can be
 * worked out by hand.
 */
package com.velraria.android;

import static com.velraria.android.OpenPhotoTest.open;
import static com.velraria.android.OpenPhotoTest.photo;
import static com.velraria.android.OpenPhotoTest.shown;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

	@Test
	public void tappedEffectShowsOnThePhotoAndTheNextReplacesIt() throws Exception {
		Second second = open(photo(400, 200, 0xFF3366CC, ExifInterface.ORIENTATION_ROTATE_90))
				.get();
		second.fxbut.performClick();
		assertEquals(View.VISIBLE, second.effects.getVisibility());
		assertEquals(20, second.effects.getAdapter().getCount());

		// Position 3 of the list is expected to invert the photo.
		second.effects.performItemClick(null, 3, 3);
		int c = Second.resizeimage.getPixel(10, 10);
		// The colour c is read from Second.resizeimage, which still holds the unchanged source, so
		// the shown pixel must be its inverse.
		assertEquals(Color.rgb(255 - Color.red(c), 255 - Color.green(c), 255 - Color.blue(c)),
				shown(second).getPixel(10, 10));
		assertEquals(View.GONE, second.effects.getVisibility());

		// Reflection, scaled back to the turned photo's size, replaces the inverted photo
		second.effects.performItemClick(null, 9, 9);
		// A single child means the new effect's view replaced the old one rather than stacking on
		// it.
		assertEquals(1, second.photo.getChildCount());
		assertEquals(Second.resizeimage.getWidth(), shown(second).getWidth());
		assertEquals(Second.resizeimage.getHeight(), shown(second).getHeight());
		// The photo is one colour, so a pixel near the top of the reflection equals c. This also
		// shows the reflection was taken from the photo, not from the inverted result.
		assertEquals(c, shown(second).getPixel(10, 10));
	}

	@Test
	public void pixelRules() {
		int purple = Color.rgb(100, 30, 200), orange = Color.rgb(250, 180, 20);
		Bitmap src = Bitmap.createBitmap(new int[] { purple, orange }, 2, 1,
				Bitmap.Config.ARGB_8888);

		for (int x = 0; x < 2; x++) {
			int grey = Effects.grayscale(src).getPixel(x, 0);
			assertEquals(Color.red(grey), Color.green(grey));
			assertEquals(Color.green(grey), Color.blue(grey));
		}
		// Purple (100, 30, 200) inverts to (255-100, 255-30, 255-200).
		assertEquals(Color.rgb(155, 225, 55), Effects.doInvert(src).getPixel(0, 0));
		// Orange (250, 180, 20) plus 80 is (330, 260, 100), clamped to (255, 255, 100).
		assertEquals(Color.rgb(255, 255, 100), Effects.doBrightness(src, 80).getPixel(1, 0));
		Bitmap mirror = Effects.flip(src, 2);
		assertEquals(orange, mirror.getPixel(0, 0));
		assertEquals(purple, mirror.getPixel(1, 0));
		assertEquals(2, Effects.applyReflection(src).getHeight());
		// With step 128: (100+64)/128*128 = 128, (30+64)/128 = 0, and (200+64)/128*128 = 256,
		// clamped to 255.
		assertEquals(Color.rgb(128, 0, 255), Effects.decreaseColorDepth(src, 128).getPixel(0, 0));

		// The effects must leave their input unchanged.
		assertEquals(purple, src.getPixel(0, 0));
		assertEquals(orange, src.getPixel(1, 0));
	}
}
