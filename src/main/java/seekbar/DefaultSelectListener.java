package seekbar;

/**
 * The select listener every tick bar starts with.
 */
public final class DefaultSelectListener implements SelectListener {
}
