/*
 * Implements the Protobuf annotation interface as a plain object holding only a tag number, so
 * field descriptors can carry a tag without a real annotation. intEncoding is always reported as
 * DEFAULT.
 */
package protobuf;

import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class ProtobufTag implements Protobuf {
   public final int tag;

   public ProtobufTag(int tag) {
      this.tag = tag;
   }

   @Override
   public final Class annotationType() {
      return Protobuf.class;
   }

   @Override
   public final boolean equals(Object obj) {
      if(this == obj) {
         return true;
      }
      if(!(obj instanceof Protobuf)) {
         return false;
      }
      ProtobufTag other = (ProtobufTag)obj;
      // Matches when the tags are equal; the encoding is DEFAULT on both sides.
      if(this.tag == other.tag) {
         IntEncoding encoding = IntEncoding.DEFAULT;
         if(encoding.equals(encoding)) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      return (0xde0d66 ^ this.tag) + (IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
   }

   @Override
   public final String toString() {
      return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + IntEncoding.DEFAULT + ')';
   }
}
