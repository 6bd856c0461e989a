package protobuf.holder;

/**
 * The proto writer's configuration that ConfigHolder keeps.
 */
public final class ProtobufConfig {
}
