/*
 * Turns a captured camera bitmap into a saved JPEG by rendering it offscreen through a GL filter
 * and writing it to a file path, then optionally rewriting that file with a vignette pass or a
 * date, time and custom-text watermark before calling onPictureSaved on the activity.
 * saveFilteredImage is the entry point. It clears the static idle flag, renders and writes the
 * image, then branches on the vignette_image and isReduce preferences into saveVignetteImage,
 * addTimestampOverlay or saveBitmap. The render stages recycle the bitmap they are given once the
 * rendered copy exists, so callers must not reuse it afterwards. The other static helpers wrap
 * GLES20 texture, shader and buffer setup, and asset reading.
 */
package app.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.util.Ai;
import com.cylatro.hdcamera.util.Si;
import com.martin.ads.omoshiroilib.filter.helper.FilterType;

import app.database.dao.TexturedQuad;

import app.egl.OffscreenRenderer;

import filter.PassThroughFilter;

import factory.FilterFactory;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.EnumSet;

import app.prefs.FilterPrefs;
import app.prefs.SettingsStore;

import app.camera.gl.BitmapFilterRenderer;

import texture.TextureHolder;

import kotlin.io.CloseableKt;

public abstract class ImageSaver {

    /**
     * One flag is shared by every save in the process. saveFilteredImage sets it false, and its
     * follow-up write runs only while it still reads false. It is set back to true when a save
     * finishes.
     */
    public static boolean idle;

    /**
     * Four u,v pairs in the vertex order of a four-corner quad. saveBitmap loads them into the
     * pass-through filter's vertex buffer, and getFlippedTextureCoords builds a vertically
     * mirrored copy from them.
     */
    public static final float[] textureCoords = new float[]{
        0.0f, 1.0f,
        1.0f, 1.0f,
        0.0f, 0.0f,
        1.0f, 0.0f,
    };

    public static final void saveFilteredImage(CameraActivity context, FilterType filterType, Bitmap capturedBitmap, String mainFilePath, FilterPrefs sharedPrefer, CameraActivity listener, SettingsStore baseConfig) {
        idle = false;


        // Renders at the bitmap's own size, so the output has the same pixel dimensions as the
        // capture.
        BitmapFilterRenderer bitmapRenderer1 = new BitmapFilterRenderer(context, capturedBitmap, filterType);
        OffscreenRenderer capturedImage = new OffscreenRenderer(capturedBitmap.getWidth(), capturedBitmap.getHeight());
        capturedImage.setRenderer(bitmapRenderer1);
        Bitmap bitmapFilteredImage = capturedImage.capture();
        // The source capture is freed here, and any later use of it by the caller would fail.
        capturedBitmap.recycle();
        capturedImage.release();

        java.io.OutputStream outstream2 = null;
        try {
            try {
                    outstream2 = new BufferedOutputStream(new FileOutputStream(mainFilePath));
                    // Writes the filtered image at JPEG quality 100. This file stays as the result
                    // unless a branch below rewrites the same path.
                    bitmapFilteredImage.compress(Bitmap.CompressFormat.JPEG, 100, outstream2);
                    outstream2.close();
                    // Vignette takes priority over isReduce. With isReduce set, the filtered file is
                    // written again with only the watermark overlay before the listener is told.
                    if (!idle) {
                        if (sharedPrefer.getBoolean("vignette_image")) {
                            ImageSaver.saveVignetteImage(context, bitmapFilteredImage, mainFilePath, listener);
                        } else if (sharedPrefer.getBoolean("isReduce")) {
                            outstream2.close();
                            // Opening a FileOutputStream on the path truncates the file, so the
                            // watermarked JPEG replaces the first write instead of being appended
                            // to it.
                            outstream2 = new BufferedOutputStream(new FileOutputStream(mainFilePath));
                            addTimestampOverlay(context, bitmapFilteredImage, baseConfig).compress(Bitmap.CompressFormat.JPEG, 100, outstream2);
                            outstream2.flush();
                            listener.onPictureSaved(mainFilePath);
                        } else {
                            // This path re-renders through PassThroughFilter and adds the timestamp
                            // overlay. The listener is called from inside that method.
                            ImageSaver.saveBitmap(context, bitmapFilteredImage, mainFilePath, listener, baseConfig);
                        }
                    }
            } catch (Exception e) {
                // A failed write is ignored; the stream is still closed below.
            } catch (Throwable t) {
                // Closes the stream before rethrowing a non-Exception Throwable, so the file
                // handle is released even then.
                if (outstream2 != null) {
                    outstream2.close();
                }
                throw t;
            }
            // On a normal exit, this closes whichever stream is current. The surrounding catch
            // absorbs any close failure.
            if (outstream2 != null) {
                outstream2.close();
            }
        } catch (Exception e) {
        }
        // In the vignette and saveBitmap branches this bitmap has already been recycled inside
        // those methods.
        bitmapFilteredImage.recycle();
        if (!idle)
            idle = true;

    }

    /**
     * Draws the bitmap through a PassThroughFilter with the class texture coordinates, adds the
     * watermark, writes a quality-100 JPEG to the path and notifies the listener. It frees the
     * input and the rendered copy and ends with idle true.
     */
    public static final void saveBitmap(CameraActivity context, Bitmap bitmap, String mainFilePath, CameraActivity saveListener, SettingsStore baseConfig) {
        java.io.IOException e;

        BitmapFilterRenderer bitmapRenderer1 = new BitmapFilterRenderer();
        EnumSet filterTypes = FilterFactory.filterTypes;
        PassThroughFilter activeFilter = new PassThroughFilter(context);
        TexturedQuad cacheConfig = activeFilter.vertexBuffer;
        cacheConfig.textureBuffer = null;
        // The filter's texture buffer is replaced with a direct native buffer holding
        // textureCoords, which sets how the quad samples the bitmap.
        cacheConfig.textureBuffer = toFloatBuffer(textureCoords);
        bitmapRenderer1.filter = activeFilter;
        bitmapRenderer1.texture = new TextureHolder();
        bitmapRenderer1.bitmap = bitmap;
        OffscreenRenderer renderer = new OffscreenRenderer(bitmap.getWidth(), bitmap.getHeight());
        renderer.setRenderer(bitmapRenderer1);
        Bitmap toSave = renderer.capture();
        bitmap.recycle();
        renderer.release();

        try {
            // The overlay is drawn on a separate mutable copy, so toSave stays unchanged and is
            // recycled below.
            Bitmap savedBitmap = addTimestampOverlay(context, toSave, baseConfig);
            java.io.BufferedOutputStream fileOutputStream = new java.io.BufferedOutputStream(new FileOutputStream(mainFilePath));
            Throwable cause = null;
            try {
                savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                saveListener.onPictureSaved(mainFilePath);
            } catch (Throwable t) {
                cause = t;
                throw t;
            } finally {
                // closeFinally closes the stream. If the body threw, a failure from close is
                // attached to that cause as suppressed instead of replacing it.
                CloseableKt.closeFinally(fileOutputStream, cause);
            }
        } catch (java.io.IOException IOException2) {
            e = IOException2;
        }
        toSave.recycle();
        System.gc();
        idle = true;
    }

    /**
     * Texture name 0 is skipped. textureUnit is a GL_TEXTUREn constant, and intValue is the
     * matching sampler index written to the uniform, for example GL_TEXTURE1 with 1.
     */
    public static void bindTextureToUniform(int textureId, int textureUnit, int uniform, int intValue) {
        if (textureId != 0) {
            GLES20.glActiveTexture(textureUnit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(uniform, intValue);
        }
    }

    /**
     * Keeps a sharp region near focusPoint over a blurred copy by painting straight into
     * capturedBitmap, so that bitmap must be mutable for the Canvas.
     */
    public static final void drawMaskedBlur(CameraActivity context, Bitmap capturedBitmap, Point focusPoint, float focusSize) {
        Bitmap focusMask = Ai.getDrawableAsBitmap(context, R.drawable.mask);
        // The crop's top-left is focusSize up and left of the focus point. For focus (500,400) and
        // size 100 it is placed at (400,300), and the same offset is used when drawing it.
        Bitmap croup = Ai.applyMask(capturedBitmap, focusMask, (int) (focusPoint.x - focusSize), (int) (focusPoint.y - focusSize), focusSize);
        Bitmap scaledBluredImage = Ai.renderScriptBlur(capturedBitmap, context, 25.0f);
        Canvas canvas = new Canvas(capturedBitmap);
        Paint paint = new Paint();
        // A default Paint is opaque black, so the canvas is filled black before the blurred layer
        // is drawn over it.
        canvas.drawRect(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight(), paint);
        canvas.drawBitmap(scaledBluredImage, 0.0f, 0.0f, paint);
        canvas.drawBitmap(croup, focusPoint.x - focusSize, focusPoint.y - focusSize, paint);

    }

    /**
     * Reads glGetError until it returns 0 (GL_NO_ERROR), emptying the queue so that a later check
     * reports only errors raised after this call.
     */
    public static void clearGlErrors() {
        while (true) {
            int glGetError = GLES20.glGetError();
            if (glGetError != 0) {
            } else {
                return;
            }
        }
    }

    public static FloatBuffer toFloatBuffer(float[] a) {
        // GL reads vertex data from native memory, so a direct, native-order buffer is used at 4
        // bytes per float. For example, 8 coordinates take 32 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect((a.length * 4)).order(ByteOrder.nativeOrder()).asFloatBuffer().put(a);
        ((Buffer) buffer).position(0);
        return buffer;
    }

    public static int dpToPx(Context activity, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. With density 2.75 and 10 dp,
        // 27.5 + 0.5 gives 28.
        return (int) ((activity.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    public static float[] getFlippedTextureCoords() {
        // Keeps each u and replaces v with 1 − v, which turns the class table into 0,0, 1,0, 0,1,
        // 1,1.
        return new float[]{textureCoords[0], 1.0f - textureCoords[1], textureCoords[2], 1.0f - textureCoords[3], textureCoords[4], 1.0f - textureCoords[5], textureCoords[6], 1.0f - textureCoords[7]};
    }

    /**
     * Builds an RGBA texture 256 pixels wide and textureUnit rows high. Each row is 256 × 4 = 1024
     * bytes, so data must hold exactly 1024 × textureUnit bytes; for example, textureUnit 1 needs
     * 1024 bytes.
     */
    public static int loadTextureFromBytes(int textureUnit, byte[] data) {
        int[] iArr;
        int textureId;
        if (data.length != 1024 * textureUnit)
            throw new RuntimeException("Illegal byte array");

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        if (byteBuffer.array().length != 1024 * textureUnit)
            throw new RuntimeException("Illegal byte array");

        iArr = new int[1];
        GLES20.glGenTextures(iArr.length, iArr, 0);
        textureId = iArr[0];

        // glGenTextures can return 0. In that case nothing is uploaded and 0 is returned, so
        // callers must check for it.
        if (textureId != 0) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            // Linear filtering with clamp-to-edge wrapping on both axes stops samples at the
            // borders from wrapping to the opposite edge.
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, (float) GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, (float) GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, (float) GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, (float) GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, textureUnit, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byteBuffer);
            // Unbinds the texture so later texture calls cannot change it by accident.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            return iArr[0];
        }
        return 0;
    }

    /**
     * Returns null when the asset cannot be opened, after printing the stack trace.
     */
    public static Bitmap loadAssetBitmap(Context context, String textureName) {
        InputStream ims = null;
        try {
            ims = context.getResources().getAssets().open(textureName);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (ims == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeStream(ims);
    }

    /**
     * Returns 0 when the shader cannot be created or does not compile. A failed shader is deleted
     * before 0 is returned, so callers only need to check for 0.
     */
    public static int compileShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        if (shader != 0) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] iArr = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, iArr, 0);
            if (iArr[0] == 0) {
                GLES20.glDeleteShader(shader);
                return 0;
            }
        }
        return shader;
    }

    /**
     * Returns the asset text with every line ended by "\n", including the last one. Returns null
     * if the file cannot be opened or read.
     */
    public static String readAssetText(Context context, String shaderName) {
        InputStream ims = null;
        try {
            ims = context.getResources().getAssets().open(shaderName);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (ims != null) {
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(ims));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line).append("\n");
                }
                br.close();
                return sb.toString();
            } catch (IOException ex2) {
                ex2.printStackTrace();
            }
        }
        return null;
    }

    public static final Bitmap addTimestampOverlay(CameraActivity context, Bitmap bitmap, SettingsStore baseConfig) {
        System.currentTimeMillis();
        Bitmap copy = Bitmap.createBitmap(bitmap);
        // copy with the mutable flag yields a new ARGB_8888 bitmap, so the canvas never draws onto
        // the caller's bitmap.
        Bitmap overlayBitmap = copy.copy(Bitmap.Config.ARGB_8888, true);
        String dateStampFormat = baseConfig.isDateWatermark() ? Si.getDateStampFormat(context) : "";
        String timeStampFormat = baseConfig.isTimeWatermark() ? Si.getTimeStampFormat(context) : "";
        // With both watermarks off the pattern is a single space, and the date/time text drawn
        // below is just that space. With only time on, the text starts with a space.
        String currentDateTime = new SimpleDateFormat(dateStampFormat + " " + timeStampFormat).format(Calendar.getInstance().getTime());
        Canvas canvas = new Canvas(overlayBitmap);
        Paint textPaint = new Paint();
        Paint backgroundPaint = new Paint();
        textPaint.setTextSize(baseConfig.cameraPrefs.getInt("custom_text_size", 15));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(baseConfig.settingPrefs.getInt("custom_text_color", -73449));
        backgroundPaint.setColor(Color.BLACK);
        backgroundPaint.setAlpha(128);
        Rect textBounds = new Rect();
        textPaint.getTextBounds(currentDateTime, 0, currentDateTime.length(), textBounds);
        float textHeight = textBounds.height();
        float dateTextWidth = textPaint.measureText(currentDateTime);
        // Right-aligns the text: x is the width minus the text width, and it is drawn 10 px
        // further left. For width 4000 and text width 300 that gives 3700, drawn at 3690. The
        // baseline sits 15 px above the bottom.
        float dateX = ((float) bitmap.getWidth()) - dateTextWidth;
        float dateY = ((float) bitmap.getHeight()) - ((float) 15);
        String customText = baseConfig.getCustomText();
        float customTextWidth = textPaint.measureText(customText);
        float customX = ((float) bitmap.getWidth()) - customTextWidth;
        // The custom text is placed one text height above the date baseline, then lowered by a
        // further 10 px offset before drawing.
        float customY = dateY - textHeight;
        // The shaded box starts 10 px left of the date text when date or time is enabled, and
        // otherwise 10 px left of the custom text.
        float backgroundLeft = (baseConfig.isDateWatermark() || baseConfig.isTimeWatermark()) ? dateX - ((float) 10) : customX - ((float) 10);
        bitmap.getHeight();
        // A custom watermark needs more space above. With height 3000 and text height 40, the top
        // is 2895 with custom text and 2945 without.
        float backgroundTop = baseConfig.isCustomWatermark() ? (((float) bitmap.getHeight()) - textHeight) - ((float) 65) : (((float) bitmap.getHeight()) - textHeight) - ((float) 15);

        String style =  baseConfig.settingPrefs.getString("custom_text_style", "Plain");
        // "Shaded background" draws a half-transparent black box reaching width − 10 and height −
        // 5. "Shadowed" adds a black text shadow. Any other style value draws plain text.
        if (style.equals("Shaded background")) {
            canvas.drawRect(new RectF(backgroundLeft, backgroundTop,  ((float) bitmap.getWidth()) - ((float) 10),  ((float) bitmap.getHeight() - ((float) 5))), backgroundPaint);
        } else {
            style = baseConfig.settingPrefs.getString("custom_text_style", "Plain");
            if (style.equals("Shadowed")) {
                textPaint.setShadowLayer(5.0f, 1.0f, 1.0f, Color.BLACK);
            }
        }
        
        // The date/time string is drawn whatever the watermark flags are.
        canvas.drawText(currentDateTime, dateX - ((float) 10), dateY, textPaint);
        customY -= (float) 10;
        if (baseConfig.isCustomWatermark()) {
            canvas.drawText(customText, customX - ((float) 10), customY, textPaint);
        }
        return overlayBitmap;
    }

    /**
     * Same render, write and notify steps as saveBitmap, but through VIGNETTE_FILTER and without
     * the watermark. It frees the input and the rendered bitmap and sets idle true at the end.
     */
    public static final void saveVignetteImage(CameraActivity context, Bitmap capturedBitmap, String mainFilePath, final CameraActivity listener) {

        BitmapFilterRenderer bitmapRenderer1 = new BitmapFilterRenderer(context, capturedBitmap, FilterType.VIGNETTE_FILTER);
        OffscreenRenderer capturedImage = new OffscreenRenderer(capturedBitmap.getWidth(), capturedBitmap.getHeight());
        capturedImage.setRenderer(bitmapRenderer1);


        Bitmap bitmapFilteredImage = capturedImage.capture();
        capturedBitmap.recycle();
        capturedImage.release();
        try {
            java.io.OutputStream outstream= new BufferedOutputStream(new java.io.FileOutputStream(mainFilePath));
            Throwable cause = null;
            try {
                bitmapFilteredImage.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
                listener.onPictureSaved(mainFilePath);
            } catch (Throwable t) {
                cause = t;
                throw t;
            } finally {
                CloseableKt.closeFinally(outstream, cause);
            }


        } catch (java.io.IOException IOException) {
        }
        bitmapFilteredImage.recycle();
        System.gc();
        idle = true;
    }
}
