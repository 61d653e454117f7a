/*
 * Decodes an image in two passes so that the full-size pixels are never loaded. The first pass
 * reads only the dimensions. From those it picks a power-of-two sample size, and the second pass
 * then decodes at that size. Paths without a scheme are read as files, and anything else goes
 * through the content resolver.
 */
package dorrario.funnyface.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a photo scaled down to about the screen's width.
 */
public class BitmapLoader {
    private Context context;

    public BitmapLoader(Context context) {
        this.context = context;
    }

    /**
     * Takes a file path, or a file:// or content:// URI. Returns null when the image can't be read.
     */
    public Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // In this pass decode fills only outWidth and outHeight and returns no bitmap.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        try {
            decode(path, options);
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // Halve while the result stays at least as wide as the screen.
            while (options.outWidth / (options.inSampleSize * 2) >= screenWidth) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return decode(path, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null) {
            return BitmapFactory.decodeFile(path, options);
        }
        // try-with-resources closes the stream after each pass, and each pass opens a new one.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
