/*
 * Multi-process mode counts as enabled only when the inherited check and the MULTI_PROCESS lookup
 * both pass, and then the answer comes from the WebView statics; the final branch throws
 * UnsupportedOperationException instead.
 */
package app.tagged;

public final class MultiProcessFeature extends b_2 {
    public MultiProcessFeature(String str, String str2, int level) {
        super(str, str2, level);
    }

    @Override
    public final boolean isEnabled() {
        if (!super.isEnabled()) {
            return false;
        }
        if (!u.a_2.k("MULTI_PROCESS")) {
            return false;
        }
        int ignored = g5.b_2.a;
        if (n_2.b.isEnabled()) {
            return o_2.a.getStatics().isMultiProcessEnabled();
        }
        throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }
}
