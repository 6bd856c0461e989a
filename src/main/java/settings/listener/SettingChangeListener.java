/*
 * Notified with the key and new value of a changed setting.
 */
package settings.listener;

public interface SettingChangeListener
{
	void onSettingChanged(String key, String value);
}
