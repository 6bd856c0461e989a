/*
 * Holds a JavaScript reply proxy handle in a public mutable field.
 */
package app.tagged;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class JsReplyProxyPeer {
    public JsReplyProxyBoundaryInterface jsReplyProxy;
}
