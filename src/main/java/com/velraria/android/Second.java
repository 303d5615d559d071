/*
 * Shows a photo chosen on the launch screen inside a decorative frame, lets the user apply one of
 * twenty image effects, and saves or shares the framed result as a JPEG. onCreate decodes the
 * photo at LaunchSrceen.selectedImagePath into the static resizeimage, sized by getAspectRatio to
 * at most 500 pixels per side and turned by its EXIF orientation, and places it in a SandboxView
 * inside the photo layout. The frame and fx buttons toggle two Gallery strips. Picking a frame
 * sets frame1's background and stores it in images1; picking an effect rebuilds the shown image
 * from resizeimage through applyEffect. Save and share both require images1, snapshot the ownphoto
 * layout through its drawing cache and write it with SaveImage, and onDestroy recycles the shared
 * bitmaps.
 */
package com.velraria.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.photo.sharekit.Photoshare;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class Second extends Activity {

	RelativeLayout rel;
	FrameLayout ownphoto, frame1, photo;
	Button frames, fxbut, save, share;
	Gallery frame, effects;
	/**
	 * Clockwise rotation in degrees (0, 90, 180 or 270) read from the photo's EXIF tag by
	 * getImageOrientation and applied in getResizedOriginalBitmap.
	 */
	float Orientation;
	int height, width;
	Uri uri;
	/**
	 * Drawable of the currently chosen frame; besides being frame1's background, a non-null value
	 * is the condition the save and share buttons check before snapshotting.
	 */
	Drawable images1;
	float maxResolution = 0;
	int currenteffect = 0;
	/**
	 * Effect thumbnails, one per effect index 0 to 19, matching effectsStr position by position
	 * and filled by generateGalleryImages.
	 */
	Bitmap[] bmps = new Bitmap[20];
	/**
	 * Static base bitmap every effect is computed from, so effects are applied to the decoded
	 * photo rather than stacked on the previous result; it is shared by any instance of this
	 * activity until onDestroy recycles it.
	 */
	static Bitmap resizeimage = null;
	View v1, v2, v3, Frameview;
	File isfile;
	String shareImageFileName, fileName1;
	public static String ImagePath;
	/**
	 * Target decode size computed by getAspectRatio and consumed by getResizedOriginalBitmap.
	 */
	int imageheight, imagewidth;
	View view;
	private InterstitialAd interstitial;

	/**
	 * Frame thumbnails for the frame gallery; the fourteen entries line up with positions 0 to 13
	 * handled in the frame click listener, which load farme1 to farme14.
	 */
	Integer[] pics = { R.drawable.low1, R.drawable.low2, R.drawable.low3,
			R.drawable.low4, R.drawable.low5, R.drawable.low6,
			R.drawable.low7, R.drawable.low8, R.drawable.low9,
			R.drawable.low10, R.drawable.low11, R.drawable.low12,
			R.drawable.low13, R.drawable.low14 };
	float degree = 45.0f;

	List<RowItem> rowItems;
	final Context context = this;

	String[] effectsStr = { "Original", "GrayScale", "Sepia", "Invert",
			"Tint", "BlackWhite", "Blur", "Brightness", "Contrast",
			"Reflection", "ColorDepth", "Sharpen", "Flea", "Shading",
			"Mirror", "Smooth", "FilterColor", "Emboss", "Engrave", "Hue" };

	 

	/**
	 * Static bitmap holding the result of the most recent effect; the effects click listener
	 * recycles it before replacing it.
	 */
	public static Bitmap ImageEffect_one = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.second);
		interstitial = new InterstitialAd(this);


		// set the ad unit ID 
		
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		AdRequest adRequest = new AdRequest.Builder()

				.build();

		interstitial.loadAd(adRequest);

		// The listener shows the interstitial as soon as loading finishes; isLoaded is checked
		// again before show.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}
		});

		rel = (RelativeLayout) findViewById(R.id.home);
		ownphoto = (FrameLayout) findViewById(R.id.ownphoto);

		frame1 = (FrameLayout) findViewById(R.id.Frame1);
		photo = (FrameLayout) findViewById(R.id.Framelayout2);

		frame = (Gallery) findViewById(R.id.ga);
		effects = (Gallery) findViewById(R.id.effect);

		// Thumbnails are generated from the bundled girl drawable, so the effect strip previews
		// each effect on that sample instead of on the user's photo.
		Bitmap girl = BitmapFactory.decodeResource(getResources(),
				R.drawable.girl);
		generateGalleryImages(girl);

		DisplayMetrics dm = new DisplayMetrics();

		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) effects
				.getLayoutParams();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Moves the effects gallery's left margin half a screen to the left, e.g. -540 pixels on a
		// 1080-pixel-wide display; the frame gallery receives the same offset below.
		mlp.setMargins(-(dm.widthPixels / 2), mlp.topMargin, mlp.rightMargin,
				mlp.bottomMargin);

		ViewGroup.MarginLayoutParams mlp1 = (ViewGroup.MarginLayoutParams) frame
				.getLayoutParams();
		mlp1.setMargins(-(dm.widthPixels / 2), mlp1.topMargin, mlp1.rightMargin,
				mlp1.bottomMargin);

		frames = (Button) findViewById(R.id.frame);
		save = (Button) findViewById(R.id.save);
		fxbut = (Button) findViewById(R.id.fx);
		share = (Button) findViewById(R.id.share);
		// Both galleries start hidden and are shown only by the frame and fx buttons.
		frame.setVisibility(View.GONE);
		effects.setVisibility(View.GONE);

		Display display = getWindowManager().getDefaultDisplay();
		height = display.getHeight();
		width = display.getWidth();
		maxResolution = width - 20;

		frame.setAdapter(new ImageAdapter(this));
		effects.setAdapter(new effects(this));

		// ImagePath is static and is read by getResizedOriginalBitmap and getImageOrientation, so
		// it must be set before either runs.
		ImagePath = LaunchSrceen.selectedImagePath;
		try {

			if (LaunchSrceen.selectedImagePath != null) {
				Orientation = getImageOrientation(LaunchSrceen.selectedImagePath);

				// Must run before getResizedOriginalBitmap, which reads imagewidth and imageheight
				// set here.
				getAspectRatio();
				resizeimage = getResizedOriginalBitmap();

			}

			// Leaves the activity when no bitmap was produced, e.g. when no path was passed or an
			// IOException made getResizedOriginalBitmap return null.
			if (resizeimage == null) {
				finish();
				return;
			}

		} catch (OutOfMemoryError e) {
			Toast.makeText(getApplicationContext(),
					"Insufficient memory, please free some memory space",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Image format not supported", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		try {
			// Takes a mutable copy so the first effect click has a current result to recycle and
			// remove, just as later clicks do.
			ImageEffect_one = resizeimage.copy(resizeimage.getConfig(), true);
		} catch (NullPointerException e) {
		}

		// The initial SandboxView shows the unmodified photo; the first effect click removes it.
		view = new SandboxView(getApplicationContext(), resizeimage);
		photo.addView(view);

		frames.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				effects.setVisibility(View.GONE);
				frame.setVisibility(View.VISIBLE);

			}

		});

		frame.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// Each branch discards the old frame drawable, loads the frame whose number is one
				// higher than the position and hides the gallery again; a position above 13
				// changes nothing.
				if (position == 0) {

					if (images1 != null) {
						images1 = null;
						System.gc();
					}

					frame1.refreshDrawableState();
					images1 = getResources().getDrawable(R.drawable.farme1);
					frame1.setBackgroundDrawable(images1);
					frame.setVisibility(View.GONE);

				}
				if (position == 1) {

					if (images1 != null) {
						images1 = null;
						System.gc();
					}
					frame1.refreshDrawableState();
					images1 = getResources().getDrawable(R.drawable.farme2);
					frame1.setBackgroundDrawable(images1);

					frame.setVisibility(View.GONE);
				}
				if (position == 2) {
					if (images1 != null) {
						images1 = null;
						System.gc();
					}
					frame1.refreshDrawableState();
					images1 = getResources().getDrawable(R.drawable.farme3);
					frame1.setBackgroundDrawable(images1);

					frame.setVisibility(View.GONE);
				}
				if (position == 3) {

					if (images1 != null) {
						images1 = null;
						System.gc();
					}
					frame1.refreshDrawableState();
					images1 = getResources().getDrawable(R.drawable.farme4);
					frame1.setBackgroundDrawable(images1);

					frame.setVisibility(View.GONE);
				}
				if (position == 4) {
					if (images1 != null) {
						images1 = null;
						System.gc();
					}
					frame1.refreshDrawableState();
					images1 = getResources().getDrawable(R.drawable.farme5);
					frame1.setBackgroundDrawable(images1);

					frame.setVisibility(View.GONE);
				}
				if (position == 5) {
					if (images1 != null) {
						images1 = null;
						System.gc();
					}
					frame1.refreshDrawableState();
					images1 = getResources().getDrawable(R.drawable.farme6);
					frame1.setBackgroundDrawable(images1);

					frame.setVisibility(View.GONE);
				}

				if (position == 6) {
					if (images1 != null) {
						images1 = null;
						System.gc();
					}
					frame1.refreshDrawableState();
					images1 = getResources().getDrawable(R.drawable.farme7);
					frame1.setBackgroundDrawable(images1);

					frame.setVisibility(View.GONE);

				}
				if (position == 7) {
					if (images1 != null) {
						images1 = null;
						System.gc();
					}
					frame1.refreshDrawableState();
					images1 = getResources().getDrawable(R.drawable.farme8);
					frame1.setBackgroundDrawable(images1);

					frame.setVisibility(View.GONE);

				}

				if (position == 8) {
					if (images1 != null) {
						images1 = null;
						System.gc();
					}
					frame1.refreshDrawableState();
					images1 = getResources().getDrawable(R.drawable.farme9);
					frame1.setBackgroundDrawable(images1);

					frame.setVisibility(View.GONE);

				}

				if (position == 9) {
					if (images1 != null) {
						images1 = null;
						System.gc();
					}
					frame1.refreshDrawableState();
					images1 = getResources().getDrawable(R.drawable.farme10);
					frame1.setBackgroundDrawable(images1);

					frame.setVisibility(View.GONE);

				}

				if (position == 10) {
					if (images1 != null) {
						images1 = null;
						System.gc();
					}
					frame1.refreshDrawableState();
					images1 = getResources().getDrawable(R.drawable.farme11);
					frame1.setBackgroundDrawable(images1);

					frame.setVisibility(View.GONE);

				}
				if (position == 11) {
					if (images1 != null) {
						images1 = null;
						System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.farme12);
					frame1.setBackgroundDrawable(images1);

					frame.setVisibility(View.GONE);

				}

				if (position == 12) {
					if (images1 != null) {
						images1 = null;
						System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.farme13);
					frame1.setBackgroundDrawable(images1);

					frame.setVisibility(View.GONE);

				}

				if (position == 13) {
					if (images1 != null) {
						images1 = null;
						System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.farme14);
					frame1.setBackgroundDrawable(images1);

					frame.setVisibility(View.GONE);

				}

			}
		});

		fxbut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				frame.setVisibility(View.GONE);
				effects.setVisibility(View.VISIBLE);

			}

		});

		effects.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				photo.clearDisappearingChildren();

				// When a previous effect result exists, it is recycled and the original and
				// previous effect views are removed before the new one is added, so only one
				// SandboxView remains in photo.
				if (ImageEffect_one != null && (!resizeimage.isRecycled())) {
					ImageEffect_one.recycle();
					ImageEffect_one = null;
					photo.removeView(view);
					photo.removeView(v2);
					photo.removeView(v3);

					System.gc();
				}

				// Records the chosen index; the result below is always computed from resizeimage,
				// so picking Original (position 0) restores the undecorated photo.
				currenteffect = position;

				photo.removeView(v3);
				ImageEffect_one = applyEffect(resizeimage, position);
				v2 = new SandboxView(getApplicationContext(), ImageEffect_one);

				photo.addView(v2);
				effects.setVisibility(View.GONE);
			}

		});

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Saving needs a chosen frame; without one, only an information dialog is shown.
				if (images1 == null) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							context);
					alertDialogBuilder
							.setMessage("Please select A Frame")
							.setCancelable(false)

							.setNegativeButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											dialog.cancel();
										}
									});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				} else {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							context);
 				    alertDialogBuilder
							.setMessage("confirm Save")
							.setCancelable(false)
							.setPositiveButton("Save",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// Enabling the drawing cache and reading it returns a
											// bitmap of the ownphoto layout, frame and photo
											// included; SaveImage destroys that cache after
											// writing, so each save builds a fresh snapshot.
											v1 = rel.findViewById(R.id.ownphoto);
											v1.setDrawingCacheEnabled(true);
											Bitmap frame1shot_save = v1
													.getDrawingCache();

											// A random UUID file name keeps each save from
											// overwriting earlier files in the same folder.
											fileName1 = UUID.randomUUID()
													.toString();
											String savedPath = SaveImage(fileName1, 100,
													frame1shot_save);
											// Success is judged by whether the file exists, since
											// SaveImage deletes the file whenever compression did
											// not complete.
											Toast.makeText(
													getApplicationContext(),
													new File(savedPath).exists() ? "save success"
															: "save failed",
													Toast.LENGTH_SHORT).show();

										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();

										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();

				}

			}
		});

		
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (images1 == null) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							context);
					alertDialogBuilder
							.setMessage("Please select A Frame")
							.setCancelable(false)

							.setNegativeButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											dialog.cancel();
										}
									});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				} else {

					// Takes the same ownphoto snapshot as the save button and passes it to
					// shareimage_sharekit.
					v1 = rel.findViewById(R.id.ownphoto);
					v1.setDrawingCacheEnabled(true);
					Bitmap frame1shot_save = v1.getDrawingCache();
					shareimage_sharekit("InstaVelraRia", frame1shot_save);

				}

			}

		});
	}

	/**
	 * Writes bmp to a new UUID-named JPEG and starts Photoshare with that file's URI as the intent
	 * data and appname as an extra, using request code 200. When the file does not exist after
	 * SaveImage, the URI stays null and the intent is started without data.
	 */
	private void shareimage_sharekit(String appname, Bitmap bmp) {

		Uri uri = null;
		String fileName1 = UUID.randomUUID().toString();
		String imagepath = SaveImage(fileName1, 100, bmp);
		File sharefile = new File(imagepath);

		if (sharefile.exists()) {
			uri = Uri.fromFile(sharefile);
		}

		Intent intent = new Intent(Second.this, Photoshare.class);
		intent.setData(uri);
		intent.putExtra("appname", appname);
		startActivityForResult(intent, 200);

	}

	/**
	 * Writes myImage as a JPEG into "Love Frames" on external storage and returns the full path;
	 * a file that could not be fully written is removed, so callers should check the file exists.
	 */
	public String SaveImage(String nameFile, int quality, Bitmap myImage) {

		// Files go into a "Love Frames" folder at the root of external storage; mkdirs creates it
		// on the first save and does nothing once it exists.
		String extStorageDirectory = Environment.getExternalStorageDirectory()
				.toString() + "/Love Frames/";
		File myPath1 = new File(extStorageDirectory);
		myPath1.mkdirs();

		FileOutputStream fos;
		// Stays false unless compress reports success, so a missing bitmap (the caught
		// NullPointerException), a failed compress or an IOException all lead to the file being
		// deleted below.
		boolean written = false;
		try {
			// The returned path is assigned before the stream is opened, so a path is returned
			// even when the file cannot be created.
			shareImageFileName = extStorageDirectory + nameFile + ".jpg";
			isfile = new File(extStorageDirectory, nameFile + ".jpg");
			fos = new FileOutputStream(isfile);
			BufferedOutputStream bos = new BufferedOutputStream(fos);

			try {
				written = myImage.compress(Bitmap.CompressFormat.JPEG, quality, bos);
				bos.flush();

			} catch (NullPointerException e) {

			} finally {
				bos.close();
			}
			// Asks the media scanner to index the new file so it shows up in gallery apps; the
			// completion callback does nothing.
			MediaScannerConnection.scanFile(this,
					new String[] { isfile.toString() }, null,
					new MediaScannerConnection.OnScanCompletedListener() {

						public void onScanCompleted(String path, Uri uri) {
						}
					});
			// Drops the ownphoto snapshot only after compress has finished reading it.
			releaseDrawingCache();

		} catch (FileNotFoundException e) {

		} catch (IOException e) {
			written = false;
		}

		if (!written) {
			isfile.delete();
		}
		return shareImageFileName;
	}

	/**
	 * Adapter for the frame gallery: each position shows pics[position] over the theme's gallery
	 * item background.
	 */
	class ImageAdapter extends BaseAdapter {
		private Context context;
		int imageBackground;

		public ImageAdapter(Context c) {
			context = c;

			TypedArray ta = obtainStyledAttributes(R.styleable.GalleryTheme);
			// Falls back to 1 when the theme does not define galleryItemBackground.
			imageBackground = ta.getResourceId(
					R.styleable.GalleryTheme_android_galleryItemBackground, 1);
			ta.recycle();
		}

		@Override
		public int getCount() {
			return pics.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {

			// A new ImageView is built on every call; the recycled view in arg1 is ignored.
			ImageView iv = new ImageView(context);

			iv.setImageResource(pics[position]);
			iv.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			iv.setBackgroundResource(imageBackground);

			return iv;
		}

	}

	/**
	 * Frees the drawing cache created when ownphoto was snapshotted for save or share.
	 */
	private void releaseDrawingCache() {
		ownphoto.clearDisappearingChildren();

		ownphoto.destroyDrawingCache();
		System.gc();
	}

	/**
	 * Decodes the photo at ImagePath close to imagewidth x imageheight, then rotates it by
	 * Orientation.
	 */
	private Bitmap getResizedOriginalBitmap() {

		try {

			BitmapFactory.Options opt = new BitmapFactory.Options();

			// The first pass with inJustDecodeBounds only fills outWidth and outHeight, so the
			// file is opened twice: once for the size and once for the pixels.
			opt.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(ImagePath);
			BitmapFactory.decodeStream(in, null, opt);
			in.close();

			int srcWidth = opt.outWidth;
			int srcHeight = opt.outHeight;
			int desiredWidth = imagewidth;
			int desiredHeight = imageheight;
			int inSampleSize = 1;

			// halve the decode size while it stays above the target width
			while (srcWidth / 2 > desiredWidth) {
				srcWidth /= 2;
				srcHeight /= 2;
				inSampleSize *= 2;
			}

			// Continuing the example, the scales are 500/1000 and 375/750, both 0.5, so the matrix
			// brings the 1000x750 sample to 500x375.
			float desiredScaleWidth = (float) desiredWidth / srcWidth;
			float desiredScaleHeight = (float) desiredHeight / srcHeight;

			opt.inJustDecodeBounds = false;
			opt.inDither = false;
			opt.inSampleSize = inSampleSize;
			opt.inScaled = false;
			opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

			in = new FileInputStream(ImagePath);
			Bitmap sampledSrcBitmap = BitmapFactory.decodeStream(in, null, opt);
			in.close();
			Matrix matrix = new Matrix();
			matrix.postScale(desiredScaleWidth, desiredScaleHeight);
			// Rotation is applied after scaling, so a 90-degree photo comes out 375x500 even
			// though the targets were computed from the stored, unrotated size.
			matrix.postRotate(Orientation);
			return Bitmap.createBitmap(sampledSrcBitmap, 0, 0,
					sampledSrcBitmap.getWidth(), sampledSrcBitmap.getHeight(),
					matrix, true);
		} catch (IOException e) {

		}
		return null;
	}

	/**
	 * Resamples an in-memory bitmap by PNG-encoding and decoding it again with a power-of-two
	 * sample size, then scales it to the requested size; bm is already turned by Orientation.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int desiredWidth,
			int desiredHeight) {
		BitmapFactory.Options opt = new BitmapFactory.Options();

		opt.inJustDecodeBounds = true;

		ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, bitmapStream);
		byte[] b = bitmapStream.toByteArray();
		// This decode only fills opt's size fields; the sizes actually used come from bm itself on
		// the next lines.
		BitmapFactory.decodeStream(
				new ByteArrayInputStream(b), null, opt);

		int srcWidth = bm.getWidth();
		int srcHeight = bm.getHeight();
		int inSampleSize = 1;

		// Example: bm of 500x750 with a 500x375 target does not halve (250 is not above 500), so
		// inSampleSize stays 1 and the scales are 1.0 and 0.5, giving 500x375.
		while (srcWidth / 2 > desiredWidth) {
			srcWidth /= 2;
			srcHeight /= 2;
			inSampleSize *= 2;
		}

		float desiredScaleWidth = (float) desiredWidth / srcWidth;
		float desiredScaleHeight = (float) desiredHeight / srcHeight;

		opt.inJustDecodeBounds = false;
		opt.inDither = false;
		opt.inSampleSize = inSampleSize;
		opt.inScaled = false;
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

		// Decodes the PNG bytes again at the chosen sample size, then the matrix scales that
		// result to the requested width and height.
		Bitmap sampledSrcBitmap = BitmapFactory.decodeStream(
				new ByteArrayInputStream(b), null, opt);

		 
		Matrix matrix = new Matrix();
		matrix.postScale(desiredScaleWidth, desiredScaleHeight);
		return Bitmap.createBitmap(sampledSrcBitmap, 0, 0,
				sampledSrcBitmap.getWidth(), sampledSrcBitmap.getHeight(),
				matrix, true);
	}

	/**
	 * Fits the photo's stored size into a 500x500 box while keeping its proportions and writes the
	 * result to imagewidth and imageheight. Example: 4000x3000 gives a factor of 1.333, so the
	 * width stays 500 and the height becomes 375; 3000x4000 gives 0.75, so the width becomes 375
	 * and the height stays 500; a square image takes the else branch and stays 500x500.
	 */
	private void getAspectRatio() {

		BitmapFactory.Options dimensions = new BitmapFactory.Options();
		dimensions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(LaunchSrceen.selectedImagePath, dimensions);
		float originalWidth = dimensions.outWidth;
		float originalHeight = dimensions.outHeight;
		float factor = originalWidth / originalHeight;

		float maxImgResWidth = 500;
		float maxImgResHeight = 500;

		if (factor > 1) {

			maxImgResHeight = maxImgResWidth / factor;

		} else {

			maxImgResWidth = maxImgResHeight * factor;

		}
		imagewidth = (int) maxImgResWidth;
		imageheight = (int) maxImgResHeight;
	}

	/**
	 * Maps an effect index, in the same order as effectsStr, to the matching Effects call on
	 * bitmapOriginal and returns the new bitmap; any index outside 0 to 19 returns null.
	 */
	Bitmap applyEffect(Bitmap bitmapOriginal, int number) {

		Bitmap RetImage = null;
		switch (number) {

		case 0:
			// Original is a mutable ARGB_8888 copy, so later recycling of the result never touches
			// bitmapOriginal.
			RetImage = bitmapOriginal.copy(Bitmap.Config.ARGB_8888, true);
			break;
		case 1:

			RetImage = Effects.grayscale(bitmapOriginal);

			break;

		case 2:
			RetImage = Effects.createSepiaToningEffect(bitmapOriginal, 100,
					1.5, 0.6, 0.12);

			break;
		case 3:
			RetImage = Effects.doInvert(bitmapOriginal);
			break;
		case 4:
			RetImage = Effects.tintImage(bitmapOriginal, 50);
			break;
		case 5:
			RetImage = Effects.createContrast(bitmapOriginal, 50);
			break;
		case 6:
			RetImage = Effects.fastblur(bitmapOriginal, 5);
			break;
		case 7:
			RetImage = Effects.doBrightness(bitmapOriginal, 80);
			break;
		case 8:
			RetImage = Effects.contrast(bitmapOriginal, 1, 0);
			break;
		case 9:
			// The reflection result is resized back to the input's width and height so it fits the
			// same view, and the intermediate bitmap is recycled once the resized copy exists.
			Bitmap re = Effects.applyReflection(bitmapOriginal);
			RetImage = getResizedBitmap(re, bitmapOriginal.getWidth(),
					bitmapOriginal.getHeight());
			if (re != null && !re.isRecycled()) {
				re.recycle();
				re = null;

			}

			break;
		case 10:
			RetImage = Effects.decreaseColorDepth(bitmapOriginal, 128);
			break;
		case 11:
			RetImage = Effects.sharpen(bitmapOriginal, 10);
			break;
		case 12:

			RetImage = Effects.applyFleaEffect(bitmapOriginal);

			break;
		case 13:
			RetImage = Effects.applyShadingFilter(bitmapOriginal, -15000);

			break;
		case 14:
			RetImage = Effects.flip(bitmapOriginal, 2);
			break;
		case 15:

			RetImage = Effects.smooth(bitmapOriginal, 100);

			break;
		case 16:
			RetImage = Effects.doColorFilter(bitmapOriginal, 255, 0, 0);

			break;
		case 17:
			RetImage = Effects.emboss(bitmapOriginal);
			break;
		case 18:
			RetImage = Effects.engrave(bitmapOriginal);
			break;
		case 19:
			RetImage = Effects.applyHueFilter(bitmapOriginal, 120);
			break;

		default:
			break;

		}
		return RetImage;
	}

	/**
	 * Fills each slot of bmps with the effect of that index; effectsStr labels them in order.
	 */
	void generateGalleryImages(Bitmap originalImage) {
		// Runs all twenty effects once at startup, so this loop's cost is paid before the screen
		// is shown.
		for (int i = 0; i < bmps.length; i++) {

			bmps[i] = applyEffect(originalImage, i);

		}

	}

	/**
	 * Adapter for the effects gallery: each item stacks the bmps thumbnail above its effectsStr
	 * label in a vertical LinearLayout.
	 */
	public class effects extends BaseAdapter {

		private Context ctx;

		int imageBackground;

		public effects(Context context) {
			ctx = context;
			TypedArray ta = obtainStyledAttributes(R.styleable.Gallery1);
			imageBackground = ta.getResourceId(
					R.styleable.Gallery1_android_galleryItemBackground, 1);
			ta.recycle();
		}

		@Override
		public int getCount() {

			// Twenty items, one per thumbnail; positions passed to the click listener are the
			// effect indices for applyEffect.
			return bmps.length;
		}

		@Override
		public Object getItem(int position) {

			return position;

		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {
			LinearLayout linear = new LinearLayout(ctx);
			linear.setOrientation(LinearLayout.VERTICAL);

			ImageView mThumbsImg = new ImageView(linear.getContext());
			// FIT_XY stretches the thumbnail to the view's bounds without keeping its aspect
			// ratio.
			mThumbsImg.setImageBitmap(bmps[position]);
			mThumbsImg.setScaleType(ImageView.ScaleType.FIT_XY);
			mThumbsImg.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			mThumbsImg.setBackgroundResource(imageBackground);

			TextView textView = new TextView(linear.getContext());
			textView.setText(effectsStr[position]);
			textView.setTextColor(Color.WHITE);
			textView.setGravity(Gravity.CENTER);
			textView.setTypeface(null, Typeface.NORMAL);
			textView.setPadding(20, 0, 0, 0);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			textView.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			linear.addView(mThumbsImg);
			linear.addView(textView);

			return linear;
		}
	}

	/**
	 * Reads the EXIF orientation tag of the file at ImagePath and converts it to degrees. Only the
	 * three rotation values are mapped; normal, mirrored or missing tags, and files that throw
	 * IOException, all give 0.
	 */
	private float getImageOrientation(String selectedImagePath) {
		float rotation = 0;

		try {
			ExifInterface exif = new ExifInterface(ImagePath);
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			 if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
				rotation = 90f;
			else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
				rotation = 180f;
			else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
				rotation = 270f;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotation;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// resizeimage is static, so it is recycled and cleared here to free its memory once the
		// activity ends.
		if (resizeimage != null && (!resizeimage.isRecycled())) {
			resizeimage.recycle();
			resizeimage = null;
			System.gc();

		}
		if (ImageEffect_one != null && (!ImageEffect_one.isRecycled())) {
			ImageEffect_one.recycle();
			ImageEffect_one = null;
			System.gc();

		}

		// Recycles each effect thumbnail and clears its slot.
		for (int i = 0; i < bmps.length; i++) {

			if (!bmps[i].isRecycled()) {
				bmps[i].recycle();
				bmps[i] = null;
			}
			System.gc();
		}

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

}
