/*
 * A mutable set of public fields shared by the session's parts; four are typed Object, so readers
 * must cast them to the type they expect.
 */
package session;

import android.view.ScaleGestureDetector;

/**
 * One live GL camera preview: the GLRootView, the activity showing it, its CameraController and
 * CameraRenderer, and the pinch detector of the view.
 */
public final class CameraSession {
    public Object glView;
    public Object activity;
    public Object controller;
    public Object renderer;
    public ScaleGestureDetector scaleDetector;
}
