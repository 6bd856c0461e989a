/*
 * Lets a component be told the current orientation value.
 */
package camera.settings;

public interface OrientationListener
{
	void setOrientation(int orientation);
}
