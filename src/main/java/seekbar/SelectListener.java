package seekbar;

/**
 * While a tick bar has a select listener, a change of the pointed-at tick is reported to its value
 * listener.
 */
public interface SelectListener {
}
