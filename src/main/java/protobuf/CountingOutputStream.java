/*
 * Discards every byte written and only adds up how many there were in count; ProtobufEncoder uses
 * this to measure a nested message before writing its length.
 */
package protobuf;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
   public long count;

   @Override
   public final void write(int b) {
      ++this.count;
   }

   @Override
   public final void write(byte[] buffer) {
      this.count += (long)buffer.length;
   }

   @Override
   public final void write(byte[] buffer, int offset, int length) {
      // The last test catches an int overflow of offset plus length.
      if(offset < 0 || offset > buffer.length || length < 0 || offset + length > buffer.length || offset + length < 0) {
         throw new IndexOutOfBoundsException();
      } else {
         this.count += (long)length;
      }
   }
}
