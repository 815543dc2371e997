/*
 * Checks that a password encrypted with AESCrypt decrypts back to the same text, and that a
 * booking id is drawn as a square black-on-white QR bitmap of the requested size.
 */
package com.bellato.cinemarkapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UiUtilTest {

    @Test
    public void storedPasswordDecryptsBack() throws Exception {
        String stored = AESCrypt.encrypt("Clave-123");
        // The stored form must differ from the plain password.
        assertNotEquals("Clave-123", stored);
        assertEquals("Clave-123", AESCrypt.decrypt(stored));
    }

    @Test
    public void bookingIdBecomesAQrBitmap() throws Exception {
        // The arguments are the content, a null second argument, the type, the format name and the
        // side length, which sets both the width and the height.
        Bitmap bitmap = new QRCodeEncoder("WPFM4K7", null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), 300).encodeAsBitmap();
        assertEquals(300, bitmap.getWidth());
        assertEquals(300, bitmap.getHeight());
        // The corner falls in the QR code's white border, and (50,50) is a dark module.
        assertEquals(Color.WHITE, bitmap.getPixel(0, 0));
        assertEquals(Color.BLACK, bitmap.getPixel(50, 50));
    }
}
