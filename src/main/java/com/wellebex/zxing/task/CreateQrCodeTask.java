/*
 * Renders content as a barcode Bitmap with zxing off the main thread. The constructor resolves the
 * format and the final pixel size, doInBackground encodes to a BitMatrix and paints black and
 * white pixels, and onPostExecute hands a non-null result to the listener. Encoding errors yield
 * null, so the listener is just not called, and there is no failure callback. The Integer params
 * passed to execute are never read.
 */
package com.wellebex.zxing.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * 在后台生成条码/二维码图片，完成后在主线程交给 Listener。
 * codeType 为 zxing 的 BarcodeFormat 名（见 QrCodeTypeEnum）；宽、高为 0 时按屏幕宽度取默认值，margin 为留白。
 */
public class CreateQrCodeTask extends AsyncTask<Integer, Void, Bitmap> {

	public interface Listener {
		void onQrTaskSuccess(Bitmap bitmap);
	}

	private final Listener listener;
	private final String content;
	private final BarcodeFormat format;
	private final int width;
	private final int height;
	private final int margin;

	public CreateQrCodeTask(Context context, Listener listener, String content, String codeType, int width, int height, int margin) {
		this.listener = listener;
		this.content = content;
		// valueOf throws IllegalArgumentException here, on the calling thread, for a name that is
		// not a BarcodeFormat constant. Only encode errors are caught later.
		this.format = BarcodeFormat.valueOf(codeType);
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Example with a 1080 px wide screen and width 0: width = 1080*4/5 = 864. Height 0 then
		// gives 864 for QR_CODE and 864/4 = 216 for any other format, such as CODE_128.
		this.width = width > 0 ? width : screenWidth * 4 / 5;
		this.height = height > 0 ? height : (format == BarcodeFormat.QR_CODE ? this.width : this.width / 4);
		this.margin = margin;
	}

	@Override
	protected Bitmap doInBackground(Integer... params) {
		try {
			Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
			hints.put(EncodeHintType.MARGIN, margin);
			BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
			// The matrix size may differ from the requested width and height, so the bitmap takes
			// the matrix's own dimensions.
			int w = matrix.getWidth();
			int h = matrix.getHeight();
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					// Row-major index y*w+x matches the setPixels call below with stride w.
					pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
			return bitmap;
		} catch (WriterException | IllegalArgumentException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null && listener != null) {
			listener.onQrTaskSuccess(bitmap);
		}
	}
}
