/*
 * Draws a texture from the external OES target onto a quad covering the viewport, using the oes
 * vertex and fragment shaders and an identity MVP matrix. The constructor swaps in its own vertex
 * positions. init compiles the program and generates one external texture the first time. destroy
 * deletes that texture and resets the flag, so the next init makes a new one. draw samples the id
 * passed to it.
 */
package gl.filter;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.database.dao.TexturedQuad;
import app.imaging.ImageSaver;

import com.cylatro.hdcamera.CameraActivity;

import shader.MvpProgram;

public final class OesFilter extends GLFilter {
   /**
    * Four x, y, z corners of clip space with z at 0: top-left, bottom-left, top-right,
    * bottom-right.
    */
   public static final float[] VERTICES = new float[]{-1.0F, 1.0F, 0.0F, -1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, -1.0F, 0.0F};
   public final MvpProgram program;
   public final OesTexture texture;
   public final float[] mvpMatrix;

   public OesFilter(CameraActivity activity) {
      this.vertexBuffer.verticesBuffer = ImageSaver.toFloatBuffer(VERTICES);
      this.mvpMatrix = new float[16];
      this.program = new MvpProgram(activity, "filter/vsh/base/oes.glsl", "filter/fsh/base/oes.glsl");
      OesTexture texture = new OesTexture();
      texture.textureId = 0;
      texture.created = false;
      this.texture = texture;
      Matrix.setIdentityM(this.mvpMatrix, 0);
   }

   @Override
   public final void destroy() {
      this.program.destroy();
      // If init never generated a texture the id is still 0, which glDeleteTextures ignores.
      GLES20.glDeleteTextures(1, new int[]{this.texture.textureId}, 0);
      this.texture.created = false;
   }

   @Override
   public final void init() {
      this.program.init();
      OesTexture texture = this.texture;
      // The texture is generated on the first init after construction or destroy; later inits reuse it.
      if(!texture.created) {
         int[] ids = new int[1];
         GLES20.glGenTextures(1, ids, 0);
         texture.textureId = ids[0];
         // 36197 is GL_TEXTURE_EXTERNAL_OES
         GLES20.glBindTexture(36197, texture.textureId);
         ImageSaver.clearGlErrors();
         GLES20.glTexParameterf(36197, 10241, 9728.0F);
         GLES20.glTexParameterf(36197, 10240, 9729.0F);
         texture.created = true;
      }

   }

   @Override
   public final void draw(int textureId) {
      super.clear();
      MvpProgram program = this.program;
      program.use();
      int location = program.positionLocation;
      TexturedQuad vertexBuffer = this.vertexBuffer;
      vertexBuffer.setAttribute(location);
      vertexBuffer.setTextureAttribute(program.texCoordLocation);
      GLES20.glUniformMatrix4fv(program.mvpMatrixLocation, 1, false, this.mvpMatrix, 0);
      location = program.textureLocation;
      // An id of 0 skips both the binding and the uniform update, so the draw uses whatever
      // external texture is already bound.
      if(textureId != 0) {
         GLES20.glActiveTexture(33984);
         GLES20.glBindTexture(36197, textureId);
         GLES20.glUniform1i(location, 0);
      }

      GLES20.glViewport(0, 0, super.width, super.height);
      TexturedQuad.drawArrays();
   }
}
