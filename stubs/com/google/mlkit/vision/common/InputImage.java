/*
 * Stand-in for ML Kit's InputImage (com.google.mlkit is not served here). It holds the bytes of
 * the picture, which the stand-in TextRecognizer hands on to Debian's tesseract.
 */
package com.google.mlkit.vision.common;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputImage {

    private final byte[] bytes;

    private InputImage(byte[] bytes) {
        this.bytes = bytes;
    }

    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return new InputImage(out.toByteArray());
        }
    }

    /** The picture's encoded bytes, for the stand-in recognizer. */
    public byte[] getBytes() {
        return bytes;
    }
}
