/*
 * Plain state for that texture: its GL texture name and a created flag.
 */
package gl.filter;

/**
 * The external (GL_TEXTURE_EXTERNAL_OES) texture the camera's SurfaceTexture fills.
 */
public final class OesTexture {
    public int textureId;
    public boolean created;
}
