/*
 * Starts the camera, gallery and crop activities for the given activity, each with its own request
 * code so onActivityResult can tell the results apart. The camera and the crop both write to the
 * same tmpPath, so cropping a photo just taken there overwrites it. The gallery pick returns its
 * choice in the result intent instead. cropPhoto, cropImage and onPhotoPicked all start the crop.
 */
package com.fennorix.bangyang.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照、相册选图和裁剪。拍照和裁剪的结果都写到 tmpPath，
 * 结果在调用方的 onActivityResult 中按请求码处理
 */
public class PhotoPicker {
	public static final int REQUEST_TAKE_PHOTO = 1001;
	public static final int REQUEST_PICK_PHOTO = 1002;
	public static final int REQUEST_CROP = 1004;

	private Activity activity;
	private String tmpPath;

	public PhotoPicker(Activity activity, String tmpPath) {
		this.activity = activity;
		this.tmpPath = tmpPath;
	}

	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tmpPath)));
		activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
	}

	public void pickFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
	}

	public void pickPhoto() {
		pickFromAlbum();
	}

	public void pickAlbum() {
		pickFromAlbum();
	}

	public void choosePhoto() {
		pickFromAlbum();
	}

	public void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// return-data is false and EXTRA_OUTPUT points at tmpPath, so the caller reads the cropped
		// image from that file after REQUEST_CROP returns.
		intent.putExtra("return-data", false);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tmpPath)));
		intent.putExtra("scale", true);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}

	public void cropImage(Uri uri) {
		cropPhoto(uri);
	}

	public void onPhotoPicked(Uri uri) {
		cropPhoto(uri);
	}
}
