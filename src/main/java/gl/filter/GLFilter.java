/*
 * Base for the GL rendering stages. Each stage owns a TexturedQuad, an output width and height,
 * and two task queues, which FilterGroup.draw drains at the start and end of a frame. Subclasses
 * provide init, draw and destroy; setSize records the size that draw passes to glViewport.
 */
package gl.filter;

import android.opengl.GLES20;

import app.database.dao.TexturedQuad;

import java.util.LinkedList;

public abstract class GLFilter {
   public final TexturedQuad vertexBuffer;
   public final LinkedList runOnDrawQueue;
   public final LinkedList runOnDrawEndQueue;
   public int height;
   public int width;

   public GLFilter() {
      this.vertexBuffer = new TexturedQuad();
      this.runOnDrawQueue = new LinkedList();
      this.runOnDrawEndQueue = new LinkedList();
   }

   /**
    * The location is looked up by name on every call, and glUniform1f writes to the program in
    * use, so currProgram must be the active one.
    */
   public static void setUniform1f(int currProgram, String name, float value) {
      GLES20.glUniform1f(GLES20.glGetUniformLocation(currProgram, name), value);
   }

   public final void runOnDraw(Runnable runnable) {
      synchronized(this.runOnDrawQueue) {
         this.runOnDrawQueue.addLast(runnable);
      }

   }

   public abstract void destroy();

   public abstract void draw(int textureId);

   public abstract void init();

   public void setSize(int width, int height) {
      this.width = width;
      this.height = height;
   }

   public void clear() {
      GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
      // Clears colour (to opaque black) and depth.
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
   }
}
