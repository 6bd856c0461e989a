/*
 * Base for filters with one input texture, built on a ShaderProgram that pairs the simple vertex
 * shader with the fragment shader path the subclass passes. clear is extended to also activate the
 * program and attach the quad's attributes. As a result, draw only has to bind the input to unit
 * 0, set the viewport and draw.
 */
package gl.filter;

import android.content.Context;
import android.opengl.GLES20;

import app.database.dao.TexturedQuad;
import app.imaging.ImageSaver;

import shader.GlProgram;
import shader.ShaderProgram;

public abstract class SingleInputFilter extends GLFilter {
   public final ShaderProgram program;

   public SingleInputFilter(Context context, String fragmentShader) {
      this.program = new ShaderProgram(context, "filter/vsh/base/simple.glsl", fragmentShader);
   }

   @Override
   public void destroy() {
      this.program.destroy();
   }

   @Override
   public void init() {
      this.program.init();
   }

   @Override
   public void draw(int textureId) {
      this.clear();
      ImageSaver.bindTextureToUniform(textureId, GLES20.GL_TEXTURE0, this.program.textureLocation, 0);
      GLES20.glViewport(0, 0, super.width, super.height);
      TexturedQuad.drawArrays();
   }

   /**
    * Subclasses that bind more inputs extend this rather than draw, since draw calls clear first.
    */
   @Override
   public void clear() {
      super.clear();
      GlProgram program = this.program;
      program.use();
      int location = program.positionLocation;
      TexturedQuad vertexBuffer = this.vertexBuffer;
      vertexBuffer.setAttribute(location);
      location = program.texCoordLocation;
      vertexBuffer.setTextureAttribute(location);
   }
}
