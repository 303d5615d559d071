package com.velraria.android;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

/** The launch screen: picks a photo from the gallery and opens it in Second. */
public class LaunchSrceen extends Activity {

	/**
	 * onActivityResult matches this code to recognise the gallery's answer.
	 */
	static final int PICK_IMAGE = 100;

	/** Path of the picked photo, read by Second. */
	public static String selectedImagePath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch);

		findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one without data, starts nothing and keeps the earlier path.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			// getPath can give null, and Second is started even then.
			selectedImagePath = getPath(data.getData());
			startActivity(new Intent(this, Second.class));
		}
	}

	/** A file: URI gives its own path; a content: URI the MediaStore DATA column. */
	private String getPath(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			// The cursor is closed in finally, so it is released on every return.
			cursor.close();
		}
	}
}
