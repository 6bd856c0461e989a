/*
 * Renders one still bitmap through a single GL filter on a GLSurfaceView. The constructor builds
 * the filter for the chosen filter type and gives it the image saver's texture coordinates. On
 * surface creation the filter is initialised and the bitmap uploaded into the texture holder; each
 * size change sets the viewport and filter size, and each frame draws the filter over that
 * texture.
 */
package app.camera.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import app.imaging.ImageSaver;

import com.cylatro.hdcamera.CameraActivity;
import com.martin.ads.omoshiroilib.filter.helper.FilterType;

import factory.FilterFactory;

import gl.filter.GLFilter;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import texture.TextureHolder;

public final class BitmapFilterRenderer implements GLSurfaceView.Renderer {

    public GLFilter filter;
    public Bitmap bitmap;
    public TextureHolder texture;

    /**
     * This form leaves filter, texture and bitmap null, so all three must be assigned before the
     * surface callbacks run.
     */
    public BitmapFilterRenderer() {
    }

    public BitmapFilterRenderer(CameraActivity activity, Bitmap bitmap, FilterType filterType) {
        super();
        GLFilter filter = FilterFactory.create(filterType, activity);
        filter.vertexBuffer.textureBuffer = null;
        filter.vertexBuffer.textureBuffer = ImageSaver.toFloatBuffer(ImageSaver.textureCoords);
        this.filter = filter;
        texture = new TextureHolder();
        this.bitmap = bitmap;
    }

    @Override
    public void onDrawFrame(GL10 gL10) {
        int textureId = texture.textureId;
        filter.draw(textureId);
    }

    @Override
    public void onSurfaceChanged(GL10 gL10, int x, int y) {
        GLES20.glViewport(0, 0, x, y);
        filter.setSize(x, y);
    }

    @Override
    public void onSurfaceCreated(GL10 gL10, EGLConfig config) {
        // The filter is initialised before the bitmap is uploaded; both run in a GL callback,
        // where the surface's context is current.
        filter.init();
        texture.load(bitmap);
    }
}
