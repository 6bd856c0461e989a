/*
 * The lifecycle shared by the recording's video and audio encoders.
 */
package pipeline;

/**
 * One encoder of a recording: started once prepared, disposed when the recording stops.
 */
public interface Disposable {
    void start();

    void dispose();
}
