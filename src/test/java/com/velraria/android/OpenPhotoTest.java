/*
 * Holds helpers that the other tests import, plus two tests of opening a photo. photo writes a
 * one-colour JPEG with an EXIF orientation, open points LaunchSrceen.selectedImagePath at it and
 * builds Second, and shown returns the topmost SandboxView's bitmap. The tests follow a pick from
 * LaunchSrceen into Second and check that a file which is not an image is refused.
 */
package com.velraria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenPhotoTest {

	/** A JPEG of one colour, with the given EXIF orientation. */
	static File photo(int width, int height, int color, int orientation) throws Exception {
		// Placed in the app's cache directory so it sits inside Robolectric's sandboxed file
		// system.
		File file = File.createTempFile("photo", ".jpg",
				RuntimeEnvironment.getApplication().getCacheDir());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Bitmap.compress writes no EXIF data, so the orientation is added to the finished
			// file afterwards.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
		// saveAttributes rewrites the file in place with the new tag.
		exif.saveAttributes();
		return file;
	}

	/** Second as LaunchSrceen leaves it, with the photo picked. */
	static ActivityController<Second> open(File photo) {
		// Must be set before setup(), which takes Second through create, start and resume.
		LaunchSrceen.selectedImagePath = photo.getPath();
		return Robolectric.buildActivity(Second.class).setup();
	}

	/** The bitmap of the photo container's top view. */
	static Bitmap shown(Second second) {
		// The last child draws over the earlier ones, so it is the view on top.
		return ((SandboxView) second.photo.getChildAt(second.photo.getChildCount() - 1)).bitmap;
	}

	@Test
	public void pickedPhotoOpensInSecondFittedAndTurned() throws Exception {
		ShadowActivity launch = shadowOf(Robolectric.setupActivity(LaunchSrceen.class));
		launch.getContentView().findViewById(R.id.pick).performClick();
		Intent pick = launch.getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A cancelled pick must start nothing.
		launch.receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(launch.getNextStartedActivity());

		File photo = photo(1000, 500, 0xFF3366CC, ExifInterface.ORIENTATION_NORMAL);
		// A file: URI takes getPath's own-path branch, so the stored path equals the file's path.
		launch.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals(photo.getPath(), LaunchSrceen.selectedImagePath);
		ActivityController<Second> second = Robolectric.buildActivity(Second.class,
				launch.getNextStartedActivity()).setup();
		// The test expects a 1000x500 photo to be shown halved, at 500x250.
		assertEquals(500, shown(second.get()).getWidth());
		assertEquals(250, shown(second.get()).getHeight());
		second.get().onBackPressed();
		second.pause().stop().destroy();
		// After back and destroy, the static resizeimage is expected to be cleared.
		assertNull(Second.resizeimage);

		// ROTATE_90 swaps the sides, so the same 1000x500 photo is shown 250 wide and 500 tall.
		Bitmap turned = shown(open(photo(1000, 500, 0xFF3366CC,
				ExifInterface.ORIENTATION_ROTATE_90)).get());
		assertEquals(250, turned.getWidth());
		assertEquals(500, turned.getHeight());
	}

	@Test
	public void fileThatIsNotAnImageIsRefused() throws Exception {
		// An empty file with a .jpg name cannot be decoded.
		File text = File.createTempFile("note", ".jpg",
				RuntimeEnvironment.getApplication().getCacheDir());
		Second second = open(text).get();
		assertEquals("Image format not supported", ShadowToast.getTextOfLatestToast());
		// Second is expected to finish itself after refusing the file.
		assertTrue(second.isFinishing());
	}
}
