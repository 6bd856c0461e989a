/*
 * Declares a single no-argument callback for setting a call-to-open listener.
 */
package app.camera2;

public interface CallToOpenHandler {
   void setCallToOpenListener();
}
