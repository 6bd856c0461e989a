/*
 * Callback interface whose one method receives two int values from callers.
 */
package app.adapter;

public interface PositionListener {
    void onPositionChanged(int first, int second);
}
