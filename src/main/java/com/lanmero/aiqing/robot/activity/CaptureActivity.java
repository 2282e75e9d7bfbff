/*
 * Opens the camera as soon as the screen is set up, then decodes the returned thumbnail with ZXing
 * and finishes. A found code's text goes back to the caller under the extra "result". Otherwise
 * setResult is never called, so the caller does not get RESULT_OK.
 */
package com.lanmero.aiqing.robot.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.lanmero.aiqing.robot.R;

/**
 * Reads a QR code from a picture taken by the system camera and hands its text back as "result".
 */
public class CaptureActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void initUiAndListener() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the camera's small preview bitmap in the "data" extra is read. A cancelled capture
        // or a missing bitmap skips decoding and just finishes.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            // ZXing takes packed ARGB pixels read row by row, with the stride equal to the width.
            // For example, a 160×120 thumbnail fills 19200 ints.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            try {
                String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
                setResult(RESULT_OK, new Intent().putExtra("result", text));
            } catch (NotFoundException e) {
                Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
