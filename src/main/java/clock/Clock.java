package clock;

/**
 * A time source handed to backends (CreationContext's wall and uptime clocks).
 */
public interface Clock {
}
