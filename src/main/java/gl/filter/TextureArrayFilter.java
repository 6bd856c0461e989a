/*
 * Adds extra input textures to a single-input filter: the main input is bound to unit 0 and each
 * extra texture to the units after it. extraTextureCount starts at 0 and must be set before init,
 * which sizes inputTextures and textureLocations from it and looks up the matching sampler
 * uniforms. clear binds the extras, so they are in place before draw binds the main input.
 */
package gl.filter;

import android.content.Context;
import android.opengl.GLES20;

import app.database.dao.TexturedQuad;
import app.imaging.ImageSaver;

import shader.GlProgram;

import texture.TextureHolder;

public abstract class TextureArrayFilter extends SingleInputFilter {
   public final Context context;
   public int extraTextureCount;
   public TextureHolder[] inputTextures;
   public int[] textureLocations;

   public TextureArrayFilter(Context context, String fragmentShader) {
      super(context, fragmentShader);
      this.context = context;
      this.extraTextureCount = 0;
   }

   @Override
   public final void destroy() {
      GlProgram program = super.program;
      if(program != null) {
         program.destroy();
      }

      // Only holders that are present are deleted; before init the array is null and only the
      // program is released.
      TextureHolder[] textures = this.inputTextures;
      if(textures != null) {
         int count = textures.length;

         for(int index = 0; index < count; ++index) {
            TextureHolder texture = textures[index];
            if(texture != null) {
               GLES20.glDeleteTextures(1, new int[]{texture.textureId}, 0);
            }
         }
      }

   }

   @Override
   public void init() {
      super.init();
      this.inputTextures = new TextureHolder[this.extraTextureCount];

      int index;
      for(index = 0; index < this.extraTextureCount; ++index) {
         this.inputTextures[index] = new TextureHolder();
      }

      this.textureLocations = new int[this.extraTextureCount];

      // Extra textures are bound to sTexture2, sTexture3, ...
      for(index = 0; index < this.extraTextureCount; ++index) {
         this.textureLocations[index] = GLES20.glGetUniformLocation(super.program.programId, "sTexture" + (index + 2));
      }

   }

   @Override
   public void draw(int textureId) {
      this.clear();
      // The main input always goes on unit 0.
      ImageSaver.bindTextureToUniform(textureId, GLES20.GL_TEXTURE0, super.program.textureLocation, 0);
      GLES20.glViewport(0, 0, super.width, super.height);
      TexturedQuad.drawArrays();
   }

   @Override
   public void clear() {
      super.clear();

      // With extraTextureCount 2, inputTextures[0] goes to unit GL_TEXTURE1 with sampler value 1
      // on sTexture2, and inputTextures[1] goes to GL_TEXTURE2 with value 2 on sTexture3. init
      // must have run first, or the arrays are null.
      for(int index = 0; index < this.extraTextureCount; ++index) {
         int textureId = this.inputTextures[index].textureId;
         ImageSaver.bindTextureToUniform(textureId, GLES20.GL_TEXTURE1 + index, this.textureLocations[index], index + 1);
      }

   }
}
