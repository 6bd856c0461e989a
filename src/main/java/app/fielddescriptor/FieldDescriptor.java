/*
 * Pairs a name with a property map, and equals and hashCode both combine the name and the map, so
 * descriptors that compare equal also hash alike.
 */
package app.fielddescriptor;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
   public final String name;
   public final Map properties;

   public FieldDescriptor(String name, Map properties) {
      this.name = name;
      this.properties = properties;
   }

   public static FieldDescriptor of(String name) {
      return new FieldDescriptor(name, Collections.emptyMap());
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal = true;
      if(this == other) {
         return true;
      } else if(!(other instanceof FieldDescriptor)) {
         return false;
      } else {
         FieldDescriptor descriptor = (FieldDescriptor)other;
         // Both name and properties are dereferenced here and in hashCode, so neither may be null.
         if(!this.name.equals(descriptor.name) || !this.properties.equals(descriptor.properties)) {
            equal = false;
         }

         return equal;
      }
   }

   @Override
   public final int hashCode() {
      return this.name.hashCode() * 31 + this.properties.hashCode();
   }

   @Override
   public final String toString() {
      // Only the map's values are printed, not its keys.
      return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
   }
}
