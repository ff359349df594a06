/*
 * Builds a GS v 0 raster image command from a Bitmap. An 8-byte header gives the row width in
 * bytes and the height, each as a low byte then a high byte. One bit per pixel follows, row by row
 * from the top.
 */
package com.elnoro.admin.Quawaco.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * Turns a bitmap into the ESC/POS raster command (GS v 0): one bit a pixel, dark pixels printed.
 */
public class UtilsPrinter {

    public static byte[] decodeBitmap(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // Rows are padded to whole bytes: a width of 385 gives (385 + 7) / 8 = 49 bytes, and only
        // the first bit of the last byte is used.
        int bytesPerRow = (width + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1d);
        out.write('v');
        out.write('0');
        out.write(0x00);
        // Width and height are split into low and high bytes. A height of 300 gives 44 then 1,
        // because 1 × 256 + 44 = 300.
        out.write(bytesPerRow % 256);
        out.write(bytesPerRow / 256);
        out.write(height % 256);
        out.write(height / 256);
        for (int y = 0; y < height; y++) {
            for (int b = 0; b < bytesPerRow; b++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = b * 8 + bit;
                    if (x < width) {
                        int pixel = bmp.getPixel(x, y);
                        int gray = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3;
                        // The leftmost pixel of each byte is its high bit. A pixel prints only
                        // when it is mostly opaque (alpha above 127) and its channel average is
                        // below 128, so transparent areas stay blank.
                        if (Color.alpha(pixel) > 127 && gray < 128) value |= 0x80 >> bit;
                    }
                }
                out.write(value);
            }
        }
        return out.toByteArray();
    }
}
