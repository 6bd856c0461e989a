package camera;

/**
 * The listener a PanoProgressBar holds for changes of the sweep direction.
 */
public interface OnDirectionChangeListener {
}
