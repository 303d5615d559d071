/*
 * Drives Second's frame list and its save and share buttons on a 400x300 photo, opened fresh
 * before each test. chooseFrame opens the list and taps one position. Saving passes through a
 * confirm dialog whose buttons the tests press. The outcome shows in the latest toast and in the
 * files under the "Love Frames" folder in external storage.
 */
package com.velraria.android;

import static com.velraria.android.OpenPhotoTest.open;
import static com.velraria.android.OpenPhotoTest.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.photo.sharekit.Photoshare;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FrameSaveShareTest {

	private Second second;

	@Before
	public void openPhoto() throws Exception {
		// ORIENTATION_NORMAL leaves the photo unturned, so its size stays predictable.
		second = open(photo(400, 300, 0xFF3366CC, ExifInterface.ORIENTATION_NORMAL)).get();
	}

	private void chooseFrame(int position) {
		second.frames.performClick();
		// Checking that the list is visible before the tap makes a failure point at the frames
		// button rather than at the item.
		assertEquals(View.VISIBLE, second.frame.getVisibility());
		second.frame.performItemClick(null, position, position);
	}

	@Test
	public void tappedFrameIsDrawnOverThePhoto() {
		chooseFrame(2);
		// Position 2 is expected to set drawable farme3 as the frame view's background.
		assertEquals(R.drawable.farme3,
				shadowOf(second.frame1.getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, second.frame.getVisibility());
	}

	@Test
	public void saveAsksForAFrameThenWritesTheFramedPhoto() {
		second.save.performClick();
		// Saving before any frame is chosen must only ask for one.
		assertEquals("Please select A Frame",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		chooseFrame(0);
		File folder = new File(Environment.getExternalStorageDirectory(), "Love Frames");
		second.save.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE)
				.performClick();
		// The negative button cancels, so the folder is either absent or empty.
		assertTrue(!folder.exists() || folder.list().length == 0);

		second.save.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)
				.performClick();
		// Lets queued main-thread work run before the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("save success", ShadowToast.getTextOfLatestToast());
		File[] saved = folder.listFiles();
		// Exactly one file is written by the confirmed save.
		assertEquals(1, saved.length);
		BitmapFactory.Options size = new BitmapFactory.Options();
		// inJustDecodeBounds reads only the saved image's size, without decoding its pixels.
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(saved[0].getPath(), size);
		assertEquals(second.ownphoto.getWidth(), size.outWidth);
		assertEquals(second.ownphoto.getHeight(), size.outHeight);
	}

	@Test
	public void saveThatCannotWriteSaysSo() throws Exception {
		// A plain file with the folder's name stops the folder from being created, so the save
		// cannot write.
		File blocker = new File(Environment.getExternalStorageDirectory(), "Love Frames");
		blocker.getParentFile().mkdirs();
		// The assertion proves the name was free before the file took it.
		assertTrue(blocker.createNewFile());
		chooseFrame(0);
		second.save.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("save failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareStartsPhotoshareWithTheSavedFramedPhoto() {
		chooseFrame(5);
		second.share.performClick();
		// Sharing needs no confirm dialog and opens Photoshare directly.
		Intent share = shadowOf(second).getNextStartedActivity();
		assertEquals(Photoshare.class.getName(), share.getComponent().getClassName());
		// The shared URI must point at a file that already exists, so the framed photo is written
		// before sharing starts.
		assertTrue(new File(share.getData().getPath()).exists());
		assertEquals("InstaVelraRia", share.getStringExtra("appname"));
	}
}
