/*
 * Stand-in for the share kit's share screen, which no registry serves: it hands the image in its
 * intent's data on to Android's share sheet, titled with the "appname" extra, and finishes.
 */
package com.photo.sharekit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

public class Photoshare extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		if (uri == null) {
			Toast.makeText(this, "Nothing to share", Toast.LENGTH_SHORT).show();
		} else {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("image/jpeg");
			send.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(send, getIntent().getStringExtra("appname")));
		}
		finish();
	}
}
