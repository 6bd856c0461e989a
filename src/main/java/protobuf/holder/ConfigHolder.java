/*
 * Holds a single ProtobufConfig reference, fixed at construction.
 */
package protobuf.holder;

public final class ConfigHolder {
   public final ProtobufConfig config;

   public ConfigHolder(ProtobufConfig config) {
      this.config = config;
   }

}
