/*
 * Single-method contract whose getTimeline returns a plain Object, leaving its type to
 * implementations.
 */
package app.task;

/**
 * What an ElapsedTimer is started against: a source that has a timeline.
 */
public interface TimerSource {
    Object getTimeline();
}
