/*
 * Serializes values into the protobuf wire format on output, implementing DataEncoder. Each field
 * is written as a varint key, the field's tag shifted left three bits plus a wire type (0 varint,
 * 1 eight-byte, 2 length-delimited, 5 four-byte), followed by its payload. writeObject picks the
 * encoding from the runtime type: strings, collections as repeated fields, maps as nested entries,
 * numbers, booleans and byte arrays. After those come registered object encoders, value encoders,
 * enums and finally the fallback encoder. Nested messages are encoded twice: once into a
 * CountingOutputStream to learn their length, then for real after the length prefix. When
 * skipDefault is set, empty or zero values are left out.
 */
package protobuf;

import com.google.firebase.encoders.EncodingException;

import app.fielddescriptor.BaseEncoder;
import app.fielddescriptor.DataEncoder;
import app.fielddescriptor.FieldDescriptor;
import app.fielddescriptor.ObjectEncoder;
import app.fielddescriptor.ValueEncoder;

import encoder.FallbackEncoder;

import util.DimensionFormatter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ProtobufEncoder implements DataEncoder {
   /**
    * Descriptors with tags 1 and 2, used as the key and value fields of map entries.
    */
   public static final FieldDescriptor keyField;
   public static final FieldDescriptor valueField;
   public static final Charset CHARSET_UTF8 = Charset.forName("UTF-8");
   /**
    * Encoder passed to writeNested for every Map.Entry.
    */
   public static final FallbackEncoder mapEntryEncoder;
   /**
    * Not final, because writeNested swaps in a CountingOutputStream for its measuring pass and
    * restores it afterwards.
    */
   public OutputStream output;
   public final HashMap objectEncoders;
   public final HashMap valueEncoders;
   public final FallbackEncoder fallbackEncoder;
   /**
    * One shared context, reset in writeObject before each value encoder runs.
    */
   public final ValueContext valueContext = new ValueContext(this);

   static {
      HashMap keyProperties = DimensionFormatter.mapOf(Protobuf.class, new ProtobufTag(1));
      keyField = new FieldDescriptor("key", DimensionFormatter.unmodifiableCopy(keyProperties));
      HashMap valueProperties = DimensionFormatter.mapOf(Protobuf.class, new ProtobufTag(2));
      valueField = new FieldDescriptor("value", DimensionFormatter.unmodifiableCopy(valueProperties));
      mapEntryEncoder = new FallbackEncoder(1);
   }

   public ProtobufEncoder(ByteArrayOutputStream output, HashMap objectEncoders, HashMap valueEncoders, FallbackEncoder fallbackEncoder) {
      this.output = output;
      this.objectEncoders = objectEncoders;
      this.valueEncoders = valueEncoders;
      this.fallbackEncoder = fallbackEncoder;
   }

   /**
    * Reads the tag from the field's Protobuf property, which in this file is a ProtobufTag; a
    * field without one fails with EncodingException.
    */
   public static int getTag(FieldDescriptor field) {
      Protobuf protobuf = (Protobuf)field.properties.get(Protobuf.class);
      if(protobuf == null) {
         throw new EncodingException("Field has no @Protobuf config");
      } else {
         return ((ProtobufTag)protobuf).tag;
      }
   }

   /**
    * False becomes 0 and is skipped, so only true writes a field.
    */
   @Override
   public final DataEncoder encodeBoolean(FieldDescriptor field, boolean value) throws IOException {
      byte number;
      if(value) {
         number = 1;
      } else {
         number = 0;
      }

      this.writeInt32(field, number, true);
      return this;
   }

   @Override
   public final DataEncoder encodeDouble(FieldDescriptor field, double value) throws IOException {
      this.writeDouble(field, value, true);
      return this;
   }

   @Override
   public final DataEncoder encodeInt32(FieldDescriptor field, int value) throws IOException {
      this.writeInt32(field, value, true);
      return this;
   }

   @Override
   public final DataEncoder encodeInt64(FieldDescriptor field, long value) throws IOException {
      if(value != 0L) {
         Protobuf protobuf = (Protobuf)field.properties.get(Protobuf.class);
         if(protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
         }

         // The key is the tag shifted left three bits plus wire type 0; tag 3 gives key 24, a
         // single byte.
         this.writeVarint32((((ProtobufTag)protobuf).tag << 3) + 0);
         this.writeVarint64(value);
      }

      return this;
   }

   public final void writeDouble(FieldDescriptor field, double value, boolean skipDefault) throws IOException {
      if(!skipDefault || value != 0.0D) {
         this.writeVarint32((getTag(field) << 3) + 1);
         // Wire type 1, followed by the 8 bytes of the double in little-endian order.
         this.output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value).array());
      }
   }

   public final void writeInt32(FieldDescriptor field, int value, boolean skipDefault) throws IOException {
      if(!skipDefault || value != 0) {
         Protobuf protobuf = (Protobuf)field.properties.get(Protobuf.class);
         if(protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
         }

         this.writeVarint32((((ProtobufTag)protobuf).tag << 3) + 0);
         // A negative value takes five bytes, because writeVarint32 shifts without sign.
         this.writeVarint32(value);
      }

   }

   @Override
   public final DataEncoder encodeObject(FieldDescriptor field, Object value) throws IOException {
      this.writeObject(field, value, true);
      return this;
   }

   /**
    * Null writes nothing. skipDefault drops empty strings, empty byte arrays and zero numbers;
    * elements of collections and maps are written with it off.
    */
   public final void writeObject(FieldDescriptor field, Object value, boolean skipDefault) throws IOException {
      if(value != null) {
         byte[] bytes;
         if(value instanceof CharSequence) {
            CharSequence text = (CharSequence)value;
            if(!skipDefault || text.length() != 0) {
               this.writeVarint32((getTag(field) << 3) + 2);
               bytes = text.toString().getBytes(CHARSET_UTF8);
               this.writeVarint32(bytes.length);
               this.output.write(bytes);
            }
         } else if(value instanceof Collection) {
            Iterator iterator = ((Collection)value).iterator();

            while(iterator.hasNext()) {
               Object element = iterator.next();
               // Repeated field: each element gets the same tag, with skipDefault off so zeros are
               // kept.
               this.writeObject(field, element, false);
            }
         } else if(value instanceof Map) {
            Iterator iterator = ((Map)value).entrySet().iterator();

            while(iterator.hasNext()) {
               Map.Entry entry = (Map.Entry)iterator.next();
               this.writeNested(mapEntryEncoder, field, entry, false);
            }
         } else if(value instanceof Double) {
            this.writeDouble(field, ((Double)value).doubleValue(), skipDefault);
         } else {
            Protobuf protobuf;
            if(value instanceof Float) {
               float floatValue = ((Float)value).floatValue();
               if(!skipDefault || floatValue != 0.0F) {
                  this.writeVarint32((getTag(field) << 3) + 5);
                  this.output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
               }
            } else if(value instanceof Number) {
               // Any other Number is widened to long and written as a varint; a negative value
               // takes ten bytes.
               long longValue = ((Number)value).longValue();
               if(!skipDefault || longValue != 0L) {
                  protobuf = (Protobuf)field.properties.get(Protobuf.class);
                  if(protobuf == null) {
                     throw new EncodingException("Field has no @Protobuf config");
                  }

                  this.writeVarint32((((ProtobufTag)protobuf).tag << 3) + 0);
                  this.writeVarint64(longValue);
               }
            } else if(value instanceof Boolean) {
               byte number;
               if(((Boolean)value).booleanValue()) {
                  number = 1;
               } else {
                  number = 0;
               }

               this.writeInt32(field, number, skipDefault);
            } else if(value instanceof byte[]) {
               bytes = (byte[])value;
               if(!skipDefault || bytes.length != 0) {
                  this.writeVarint32((getTag(field) << 3) + 2);
                  this.writeVarint32(bytes.length);
                  this.output.write(bytes);
               }
            } else {
               Class objectClass = value.getClass();
               // Lookups use the exact runtime class, so a subclass needs its own registration.
               ObjectEncoder objectEncoder = (ObjectEncoder)this.objectEncoders.get(objectClass);
               if(objectEncoder != null) {
                  this.writeNested(objectEncoder, field, value, skipDefault);
               } else {
                  Class valueClass = value.getClass();
                  BaseEncoder valueEncoder = (ValueEncoder)this.valueEncoders.get(valueClass);
                  if(valueEncoder != null) {
                     ValueContext context = this.valueContext;
                     context.wroteTag = false;
                     context.field = field;
                     context.skipDefault = skipDefault;
                     valueEncoder.encode(value, context);
                  } else if(value instanceof ProtobufEnum) {
                     // Both enum branches pass true, so an enum whose number or ordinal is 0 is
                     // left out even inside a collection.
                     this.writeInt32(field, ((ProtobufEnum)value).getNumber(), true);
                  } else if(value instanceof Enum) {
                     this.writeInt32(field, ((Enum)value).ordinal(), true);
                  } else {
                     // Anything still unmatched goes to the fallback encoder as a nested message.
                     this.writeNested(this.fallbackEncoder, field, value, skipDefault);
                  }
               }
            }
         }
      }

   }

   /**
    * The encoder runs twice, once to count and once to write, so it must produce the same bytes
    * both times or the length prefix will not match the body. With skipDefault, an empty nested
    * message is left out.
    */
   public final void writeNested(ObjectEncoder encoder, FieldDescriptor field, Object value, boolean skipDefault) throws IOException {
      long length;
      // First pass only counts the bytes so the length prefix can be written before the message.
      try (CountingOutputStream counter = new CountingOutputStream()) {
         counter.count = 0L;
         OutputStream original = this.output;
         this.output = counter;

         try {
            encoder.encode(value, this);
         } finally {
            this.output = original;
         }

         length = counter.count;
      }

      if(skipDefault && length == 0L) {
         return;
      }

      // Example: tag 2 and a 3-byte body give the bytes 0x12 and 0x03, followed by the body.
      this.writeVarint32((getTag(field) << 3) + 2);
      this.writeVarint64(length);
      encoder.encode(value, this);
   }

   // Base-128 varint, least significant group first.
   public final void writeVarint32(int value) throws IOException {
      // While bits remain above the low seven, emit those seven with the high bit set; 300 becomes
      // 0xAC, then 0x02.
      while((long)(value & -128) != 0L) {
         this.output.write(value & 127 | 128);
         value >>>= 7;
      }

      this.output.write(value & 127);
   }

   /**
    * Same scheme for long values; the unsigned shift ends the loop even for negatives, after ten
    * bytes.
    */
   public final void writeVarint64(long value) throws IOException {
      while((-128L & value) != 0L) {
         this.output.write((int)value & 127 | 128);
         value >>>= 7;
      }

      this.output.write((int)value & 127);
   }
}
