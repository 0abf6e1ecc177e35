/*
 * Stand-in for ML Kit's image input (com.google.mlkit.vision.common.InputImage, part of
 * com.google.mlkit:barcode-scanning, whose native decoder does not run under Robolectric). It holds the picked
 * picture as a Bitmap for the BarcodeScanning stand-in.
 */
package com.google.mlkit.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class InputImage {
    public final Bitmap bitmap;

    private InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Reads the picture at uri; a missing or unreadable picture is an IOException. */
    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("not a picture: " + uri);
        }
        return new InputImage(bitmap);
    }
}
