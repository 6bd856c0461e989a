package camera.settings;

/** A setting shown in the camera's settings popups. */
public interface SettingsEntry {
}
