package com.bellato.cinemarkapp.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws a text (a booking id, a card number) as a QR code or a bar code bitmap with zxing.
 * Only the text type is used: the contents are encoded as given.
 */
public class QRCodeEncoder {

    private final String mContents;
    private final BarcodeFormat mFormat;
    private final int mHeight;
    private final int mWidth;

    public QRCodeEncoder(String data, Bundle bundle, String type, String format, int dimension) {
        this(data, bundle, type, format, dimension, dimension);
    }

    public QRCodeEncoder(String data, Bundle bundle, String type, String format, int height, int width) {
        mContents = data;
        mFormat = BarcodeFormat.valueOf(format);
        mHeight = height;
        mWidth = width;
    }

    public Bitmap encodeAsBitmap() throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(mContents, mFormat, mWidth, mHeight);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
