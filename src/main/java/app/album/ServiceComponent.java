package app.album;

/** Injector of a Hilt activity; nothing is injected. */
public interface ServiceComponent {
}
