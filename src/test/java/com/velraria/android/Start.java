package com.velraria.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app's start, with Robolectric as its host: mvn test -Dtest=Start -Dphoto=PHOTO launches
 * LaunchSrceen, presses its button, answers the gallery with PHOTO and writes what Second then
 * shows to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		ShadowActivity launch = shadowOf(Robolectric.setupActivity(LaunchSrceen.class));
		launch.getContentView().findViewById(R.id.pick).performClick();
		// Without -Dphoto, getProperty gives null and new File(null) throws NullPointerException.
		launch.receiveResult(launch.getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File(System.getProperty("photo")))));
		Second second = Robolectric.buildActivity(Second.class, launch.getNextStartedActivity())
				.setup().get();
		View screen = second.getWindow().getDecorView();
		// The shot takes the decor view's size after setup, and the screen is drawn only once.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The path is relative to the working directory. target must already exist, or
		// FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
