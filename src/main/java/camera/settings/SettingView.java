/*
 * Adds dismissPopup to SettingsEntry, so callers can close an open popup.
 */
package camera.settings;

/** A setting view that may have its popup open. */
public interface SettingView extends SettingsEntry {
    void dismissPopup();
}
