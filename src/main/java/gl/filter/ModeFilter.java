/*
 * Draws its input texture over the full quad with an MvpProgram, uploading a 4x4 matrix as the MVP
 * uniform. Only mode 0 differs from the rest: its draw uses the matrix as the constructor left it
 * (identity). Every other mode resets the matrix to identity at the start of each draw. init and
 * destroy behave the same in every mode, and setSize records width and height in every mode.
 */
package gl.filter;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.database.dao.TexturedQuad;
import app.imaging.ImageSaver;

import com.cylatro.hdcamera.CameraActivity;

import shader.MvpProgram;

public class ModeFilter extends GLFilter {
   public final float[] matrix;
   public final int mode;
   public final MvpProgram program;

   public ModeFilter(CameraActivity context, int mode) {
      this.mode = mode;
      this.matrix = new float[16];
      this.program = new MvpProgram(context);
      // Mode 1 resets the matrix on every draw instead.
      if(mode != 1) {
         Matrix.setIdentityM(this.matrix, 0);
      }
   }

   @Override
   public final void destroy() {
      switch(this.mode) {
      case 0:
         this.program.destroy();
         return;
      default:
         this.program.destroy();
      }
   }

   @Override
   public final void init() {
      switch(this.mode) {
      case 0:
         this.program.init();
         return;
      default:
         this.program.init();
      }
   }

   @Override
   public void draw(int textureId) {
      // Both branches set up in the same order: clear, use the program, point the position and
      // texture-coordinate attributes at the quad, upload the matrix, bind the input to texture
      // unit 0, set the viewport, then draw.
      switch(this.mode) {
      case 0: {
         super.clear();
         MvpProgram program = this.program;
         program.use();
         int posHandle = program.positionLocation;
         this.vertexBuffer.setAttribute(posHandle);
         int texCoordHandle = program.texCoordLocation;
         this.vertexBuffer.setTextureAttribute(texCoordHandle);
         GLES20.glUniformMatrix4fv(program.mvpMatrixLocation, 1, false, this.matrix, 0);
         ImageSaver.bindTextureToUniform(textureId, GLES20.GL_TEXTURE0, program.textureLocation, 0);
         GLES20.glViewport(0, 0, super.width, super.height);
         TexturedQuad.drawArrays();
         break;
      }
      default: {
         this.clear();
         MvpProgram program = this.program;
         program.use();
         float[] matrix = this.matrix;
         Matrix.setIdentityM(matrix, 0);
         int posHandle = program.positionLocation;
         super.vertexBuffer.setAttribute(posHandle);
         int texCoordHandle = program.texCoordLocation;
         super.vertexBuffer.setTextureAttribute(texCoordHandle);
         GLES20.glUniformMatrix4fv(program.mvpMatrixLocation, 1, false, matrix, 0);
         ImageSaver.bindTextureToUniform(textureId, GLES20.GL_TEXTURE0, program.textureLocation, 0);
         GLES20.glViewport(0, 0, super.width, super.height);
         TexturedQuad.drawArrays();
      }
      }
   }

   @Override
   public void setSize(int width, int height) {
      // Mode 1 writes the fields directly rather than calling super.setSize; with GLFilter's
      // setSize the result is the same.
      switch(this.mode) {
      case 1:
         super.width = width;
         super.height = height;
         return;
      default:
         super.setSize(width, height);
      }
   }
}
