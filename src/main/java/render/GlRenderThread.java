package render;

import session.CameraSession;

/**
 * The CameraController's link to its session, used to post preview-size work to the activity.
 */
public final class GlRenderThread {
    public final CameraSession session;

    public GlRenderThread(CameraSession session) {
        this.session = session;
    }
}
