/*
 * Callback that receives the index of a selected item.
 */
package camera.settings;

public interface IndexSelectedListener
{
	void onIndexSelected(int idx);
}
