/*
 * Static helpers for a camera app: runtime permission checks, bitmap utilities (mutable copy,
 * alpha masking, scaling, blur), drawable decoding and reading a video's length. Each permission
 * check returns true only when the permission is already granted; otherwise it fires a request,
 * and the answer arrives later in the activity's permission callback under the given request code.
 * applyMask builds on copy and resizeBitmap. copy and applyMask can recycle bitmaps passed to
 * them, so callers must not reuse those inputs afterwards.
 */
package com.cylatro.hdcamera.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

public class Ai {

    /**
     * Request codes handed to the permission checks and activity results; they differ from each
     * other so one callback can tell the requests apart.
     */
    public static int REQUEST_CAMERA_PERMISSION = 121612;
    public static int REQUEST_AUDIO_PERMISSION = 121613;

    public static int REQUEST_FILE_PERMISSION = 121614;

    public static int REQUEST_DELETE_FILE = 105326;

    public static Boolean temp = true;

    /**
     * Set to true by checkMediaPermission before it checks anything; nothing in this class sets it
     * back to false.
     */
    public static Boolean isPermissionProccess = false;

    public static boolean isBeautify = false;

    /**
     * Crops src at (x, y) to the mask's size and keeps only the pixels where the mask is opaque.
     * Example: src 100x100, mask 40x40, x=80, y=-5 gives posX=80, posY=0 and a 20x40 crop, since
     * only 20 columns remain to the right edge.
     */
    public static Bitmap applyMask(Bitmap src, Bitmap mask, int x, int y, float radius) {
        int maskWidth = mask.getWidth();
        int maskHeight = mask.getHeight();

        //copy
        src = copy(src);
        // The crop inherits this alpha flag; without it, the alpha written by DST_IN could be
        // ignored and masked-out areas would show opaque.
        src.setHasAlpha(true);

        // A mask wider or taller than src is scaled into a square of side (int)radius*2, keeping
        // its aspect. The cast binds before the multiply, so radius 30.7 gives 60.
        if ((mask.getWidth() > src.getWidth()) || (mask.getHeight() > src.getHeight())) {
            mask = resizeBitmap(mask, (int) radius * 2, (int) radius * 2);
            maskWidth = mask.getWidth();
            maskHeight = mask.getHeight();
        }

        // Clamps the origin to a real pixel of src so createBitmap gets a valid start; the size is
        // then cut so the crop never runs past the right or bottom edge.
        int posX = Math.max(0, Math.min(src.getWidth() - 1, x));
        int posY =  Math.max(0, Math.min(src.getHeight() - 1, y));

        // allocation
        Bitmap bmp = Bitmap.createBitmap(src, posX, posY, Math.max(0, Math.min(src.getWidth() - posX, maskWidth)), Math.max(0, Math.min(src.getHeight() - posY, maskHeight)));

        Bitmap mResult = bmp;
        Canvas mCanvas = new Canvas(mResult);

        Paint mPaint = new Paint();
        // DST_IN keeps the destination (the crop) and scales each pixel's alpha by the mask's
        // alpha at that point, so mask transparency cuts holes in the crop.
        PorterDuffXfermode mMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mPaint.setXfermode(mMode);

        mCanvas.drawBitmap(mask, 0, 0, mPaint);
        // The mask, either the caller's or its scaled copy, is recycled here and cannot be drawn
        // again.
        mask.recycle();

        return mResult;
    }

    /**
     * Returns true if CAMERA is granted; otherwise requests it and returns false, with the user's
     * answer delivered later under requestCode.
     */
    public static boolean checkCameraPermission(Activity activity, int requestCode) {
        boolean flag = true;
        String[] PERMISSIONS = {android.Manifest.permission.CAMERA};

        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            flag = false;
            ActivityCompat.requestPermissions(activity, PERMISSIONS, requestCode);
        }
        return flag;
    }

    /**
     * Same pattern as checkCameraPermission, for RECORD_AUDIO.
     */
    public static boolean checkAudioPermission(Activity activity, int requestCode) {
        boolean flag = true;
        String[] PERMISSIONS = {android.Manifest.permission.RECORD_AUDIO};

        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            flag = false;
            ActivityCompat.requestPermissions(activity, PERMISSIONS, requestCode);
        }
        return flag;
    }

    /**
     * Picks the permission set by API level: 34 and up adds partial-photo access, 33 uses the
     * media-specific permissions, older levels use external-storage read and write. Any exception
     * counts as not granted and no request is made.
     */
    public static boolean checkMediaPermission(Activity activity, int requestCode) {
        String[] PERMISSIONS;
        boolean flag = true;
        isPermissionProccess = true;
        try {
            if (Build.VERSION.SDK_INT >= 34) {
                PERMISSIONS = new String[]{android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO};

                // On API 33 and up only READ_MEDIA_VIDEO decides the result, so a granted video
                // permission returns true even if image access is missing.
                if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                    ActivityCompat.requestPermissions(activity, PERMISSIONS, requestCode);
                }
            } else if (Build.VERSION.SDK_INT == 33) {
                PERMISSIONS = new String[]{android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO};

                if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                    ActivityCompat.requestPermissions(activity, PERMISSIONS, requestCode);
                }
            } else {
                PERMISSIONS = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

                // Before API 33 both read and write must be granted; missing either one requests
                // both.
                if (!(ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    flag = false;
                    ActivityCompat.requestPermissions(activity, PERMISSIONS, requestCode);
                }
            }
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Returns a mutable bitmap. A bitmap that is already mutable comes back as the same instance,
     * uncopied. An immutable one is copied to ARGB_8888 and the original is recycled, so the
     * caller's reference becomes unusable.
     */
    public static Bitmap copy(Bitmap bitmap) {
        if (!bitmap.isMutable()) {
            Bitmap finalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            bitmap.recycle();
            bitmap = finalBitmap;
        }

        return bitmap;
    }

    /**
     * Decoding as mutable ARGB_8888 lets the result be drawn on directly or passed to applyMask
     * without another copy.
     */
    public static Bitmap getDrawableAsBitmap(Context context, int drawable) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inMutable = true;
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawable, bitmapOptions);

        return bitmap;
    }


    /**
     * Reads the length in milliseconds by preparing a MediaPlayer on the Uri. Any failure while
     * setting the source or preparing gives 0. The finally block releases the player on every
     * path, including the early return.
     */
    public static long getVideoDuration(Context context, Uri uri) {
        MediaPlayer mp = new MediaPlayer();

        try {
            mp.setDataSource(context, uri);
            mp.prepare();
            return mp.getDuration();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                mp.release();
            } catch (Exception ex) {
            }
        }

        return 0;
    }

    /**
     * Gaussian blur of the whole bitmap into a new ARGB_8888 bitmap of the same size; the input is
     * not changed. ScriptIntrinsicBlur accepts radii only in (0, 25] and throws outside that
     * range.
     */
    public static Bitmap renderScriptBlur(Bitmap bitmapOriginal, Context context, float radius) {
        //Define a bitmap with the same size as the original bitmap
        Bitmap outBitmap = Bitmap.createBitmap(bitmapOriginal.getWidth(), bitmapOriginal.getHeight(), Bitmap.Config.ARGB_8888);
        //Create a RenderScript context
        RenderScript rs = RenderScript.create(context);
        //Allocate memory for Renderscript to work with
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // The U8_4 element means the input must hold 4 bytes per pixel, as ARGB_8888 bitmaps do.
        Allocation tmpIn = Allocation.createFromBitmap(rs, bitmapOriginal);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);

        //Set the blur radius. A radius closer to 25 will produce a more blurry image
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        // The allocation holds its own copy of the pixels, so the blurred result must be copied
        // back before outBitmap holds it.
        tmpOut.copyTo(outBitmap);
        rs.destroy();

        return outBitmap;
    }

    /**
     * Scales so the longer side matches its bound and the other side keeps the aspect ratio, using
     * integer division. Example: 400x200 with bounds 60x60 gives 60x30; 200x400 gives 30x60; a
     * square source takes the else branch and gives maxHeight by maxHeight.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int newWidth = maxWidth;
        int newHeight = maxHeight;

        // Keep the aspect ratio, scaling by the longer side
        if (originalWidth > originalHeight) {
            newHeight = originalHeight * maxWidth / originalWidth;
        } else {
            newWidth = originalWidth * maxHeight / originalHeight;
        }

        // filter=false scales by nearest neighbour, with no smoothing.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
    }


}
