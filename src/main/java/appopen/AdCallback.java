/*
 * An empty CallToOpenHandler: setCallToOpenListener returns at once, leaving the current screen as
 * it is.
 */
package appopen;

import app.camera2.CallToOpenHandler;

/**
 * What runs once the app-open ad shown on a return to the foreground is gone (or none was shown):
 * the screen underneath is already in place, so nothing more is needed.
 */
public final class AdCallback implements CallToOpenHandler {
    @Override
    public void setCallToOpenListener() {
    }
}
