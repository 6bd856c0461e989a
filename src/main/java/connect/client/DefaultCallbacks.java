package connect.client;

/**
 * The callbacks every Callbacks implementer shares (Callbacks.defaultCallbacks).
 */
public final class DefaultCallbacks {
}
