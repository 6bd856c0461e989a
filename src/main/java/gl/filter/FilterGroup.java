/*
 * Chains a list of GLFilters into one stage. draw runs queued tasks, then passes the input texture
 * through the filters in order: each filter but the last renders into its own FrameBuffer, whose
 * texture becomes the next input. The last renders into outputFrameBuffer when one is set,
 * otherwise into the framebuffer currently bound. setSize resizes every child and rebuilds the
 * buffers, so it must run before draw does anything. Filters added after init are queued as a
 * ChainAddTask through runOnDraw instead of joining the list at once.
 */
package gl.filter;

import android.opengl.GLES20;

import tasks.ChainAddTask;

import java.util.ArrayList;

public class FilterGroup extends GLFilter {
   public final ArrayList filters = new ArrayList();
   public boolean initialized;
   /**
    * One buffer per filter except the last, each sized to that filter; null until setSize runs
    * with at least one filter.
    */
   public FrameBuffer[] frameBuffers;
   /**
    * Target for the last filter. An enclosing FilterGroup sets it when this group is one of its
    * middle stages; init and destroyFrameBuffers clear it.
    */
   public FrameBuffer outputFrameBuffer;

   @Override
   public void destroy() {
      this.destroyFrameBuffers();
      for(Object filter : this.filters) {
         ((GLFilter)filter).destroy();
      }

      this.initialized = false;
   }

   @Override
   public void init() {
      this.outputFrameBuffer = null;
      for(Object filter : this.filters) {
         ((GLFilter)filter).init();
      }

      this.initialized = true;
   }

   @Override
   public void draw(int textureId) {
      while(!this.runOnDrawQueue.isEmpty()) {
         ((Runnable)this.runOnDrawQueue.removeFirst()).run();
      }

      // With exactly one filter the array is empty but not null, so that filter draws straight to
      // the output.
      if(this.frameBuffers == null) {
         return;
      }

      ArrayList filters = this.filters;
      int size = filters.size();

      // Every filter but the last renders into its own frame buffer, feeding the next one.
      for(int index = 0; index < size; ++index) {
         GLFilter filter = (GLFilter)filters.get(index);
         if(index < size - 1) {
            GLES20.glViewport(0, 0, filter.width, filter.height);
            GLES20.glBindFramebuffer(36160, this.frameBuffers[index].frameBufferId);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
            if(filter instanceof FilterGroup) {
               ((FilterGroup)filter).outputFrameBuffer = this.frameBuffers[index];
            }

            filter.draw(textureId);
            GLES20.glBindFramebuffer(36160, 0);
            // The texture of the buffer just drawn becomes the next input. With three filters,
            // stage 0 writes frameBuffers[0], stage 1 reads it and writes frameBuffers[1], and
            // stage 2 reads that.
            textureId = this.frameBuffers[index].textureId;
         } else {
            FrameBuffer output = this.outputFrameBuffer;
            if(output != null) {
               GLES20.glBindFramebuffer(36160, output.frameBufferId);
            }

            GLES20.glViewport(0, 0, filter.width, filter.height);
            filter.draw(textureId);
         }
      }

      while(!this.runOnDrawEndQueue.isEmpty()) {
         ((Runnable)this.runOnDrawEndQueue.removeFirst()).run();
      }

   }

   @Override
   public void setSize(int width, int height) {
      super.setSize(width, height);
      ArrayList filters = this.filters;
      int size = filters.size();

      int index;
      for(index = 0; index < size; ++index) {
         ((GLFilter)filters.get(index)).setSize(width, height);
      }

      if(this.frameBuffers != null) {
         this.destroyFrameBuffers();
         this.frameBuffers = null;
      }

      if(this.frameBuffers == null && size >= 1) {
         this.frameBuffers = new FrameBuffer[size - 1];

         for(index = 0; index < size - 1; ++index) {
            GLFilter filter = (GLFilter)filters.get(index);
            FrameBuffer[] buffers = this.frameBuffers;
            FrameBuffer buffer = new FrameBuffer();
            buffer.create(filter.width, filter.height);
            buffers[index] = buffer;
         }
      }

   }

   public final void addFilter(GLFilter filter) {
      if(!this.initialized) {
         this.filters.add(filter);
      } else {
         this.runOnDraw(new ChainAddTask(this, 2, filter));
      }
   }

   public final void destroyFrameBuffers() {
      this.outputFrameBuffer = null;
      FrameBuffer[] buffers = this.frameBuffers;
      if(buffers == null) {
         return;
      }
      int count = buffers.length;

      for(int index = 0; index < count; ++index) {
         FrameBuffer buffer = buffers[index];
         GLES20.glDeleteTextures(1, new int[]{buffer.textureId}, 0);
         GLES20.glDeleteFramebuffers(1, new int[]{buffer.frameBufferId}, 0);
      }

   }
}
