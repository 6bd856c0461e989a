package capture;

/**
 * Receives the blurry-mode background colour chosen on the colour bar.
 */
public interface BackgroundColorReceiver {
    void send(int color);
}
