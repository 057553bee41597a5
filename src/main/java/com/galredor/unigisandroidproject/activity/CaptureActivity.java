/*
 * Runs a camera preview and tries to decode a barcode from every preview frame, then hands the
 * decoded text to ScanWebviewActivity. The camera is opened in onResume and released in onPause,
 * while the drawing surface arrives through the SurfaceHolder callbacks. Preview starts from
 * whichever of the two comes second, which is tracked by hasSurface and a non-null camera.
 */
package com.galredor.unigisandroidproject.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galredor.unigisandroidproject.R;
import com.galredor.unigisandroidproject.base.ActivityBase;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 扫一扫：相机预览，逐帧识别二维码，识别到后打开ScanWebviewActivity
 */
public class CaptureActivity extends ActivityBase implements SurfaceHolder.Callback,
		Camera.PreviewCallback {

	private Camera camera;
	/** 预览帧大小；帧为NV21，前 宽×高 个字节是亮度 */
	private Camera.Size previewSize;
	private SurfaceHolder holder;
	private boolean hasSurface;
	private MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_scan);
		holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		Camera.Parameters parameters = camera.getParameters();
		// If the camera reports no preview size, the first supported size is applied, so
		// previewSize is set before any frame arrives.
		if (parameters.getPreviewSize() == null) {
			Camera.Size size = parameters.getSupportedPreviewSizes().get(0);
			parameters.setPreviewSize(size.width, size.height);
			camera.setParameters(parameters);
		}
		previewSize = parameters.getPreviewSize();
		// The callback is set before preview starts, so every frame from the first one reaches
		// onPreviewFrame.
		camera.setPreviewCallback(this);
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		// Nulling the field after release makes surfaceCreated skip startPreview while the
		// activity is paused; onResume opens the camera again.
		camera.release();
		camera = null;
		super.onPause();
	}

	private void startPreview() {
		try {
			// A failure to attach the surface is only logged, and preview is started anyway.
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Reads the whole frame as luminance from offset 0,0. For a 640x480 preview that is the
		// first 307200 bytes of the buffer, and the false flag keeps the image unmirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width,
				previewSize.height, 0, 0, previewSize.width, previewSize.height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			// 只处理第一个识别到的码
			camera.setPreviewCallback(null);
			// The decoded text is passed in the path extra, and finish removes the scanner from
			// the back stack.
			Intent intent = new Intent(this, ScanWebviewActivity.class);
			intent.putExtra("path", result.getText());
			startActivity(intent);
			finish();
		} catch (NotFoundException e) {
			// 这一帧没有码，等下一帧
		}
	}
}
