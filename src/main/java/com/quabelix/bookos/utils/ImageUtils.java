package com.quabelix.bookos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Bitmap helpers.
 */
public class ImageUtils {

    /** Radius of the frosted-glass blur, the largest ScriptIntrinsicBlur allows is 25. */
    private static final float BLUR_RADIUS = 8f;

    /**
     * Scales the bitmap to exactly width × height; the aspect ratio is not kept.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / w, (float) height / h);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * A blurred (frosted-glass) copy of the bitmap for backgrounds. The picture is first shrunk
     * by inSampleSize in each direction, which makes the blur cheaper and stronger; the view
     * stretches it back. The source bitmap is left unchanged.
     *
     * @param inSampleSize shrink factor, 1 or more
     */
    @SuppressWarnings("deprecation")
    public static Drawable createBlurredImageFromBitmap(Bitmap bitmap, Context context, int inSampleSize) {
        int sample = Math.max(inSampleSize, 1);
        Bitmap blurTemplate = Bitmap.createScaledBitmap(bitmap,
                Math.max(bitmap.getWidth() / sample, 1), Math.max(bitmap.getHeight() / sample, 1), true)
                .copy(Bitmap.Config.ARGB_8888, true);
        RenderScript rs = RenderScript.create(context);
        try {
            Allocation input = Allocation.createFromBitmap(rs, blurTemplate);
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setRadius(BLUR_RADIUS);
            script.setInput(input);
            script.forEach(output);
            output.copyTo(blurTemplate);
        } finally {
            rs.destroy();
        }
        return new BitmapDrawable(context.getResources(), blurTemplate);
    }
}
