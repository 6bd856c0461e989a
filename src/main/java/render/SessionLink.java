/*
 * Wraps one CameraSession in a final reference, so the controller reaches the session's activity
 * through this link.
 */
package render;

import session.CameraSession;

/**
 * The CameraController's link to its session, used to post preview-size work to the activity.
 */
public final class SessionLink {
    public final CameraSession session;

    public SessionLink(CameraSession session) {
        this.session = session;
    }
}
