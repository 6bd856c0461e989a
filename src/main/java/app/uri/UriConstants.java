package app.uri;

import android.net.Uri;

public abstract class UriConstants {
    /**
     * Always 0; loading this class runs the two parse calls below.
     */
    public static final int more;

    static {
        more = 0;
        // The parsed values are not kept.
        Uri.parse("*");
        Uri.parse("");
    }
}
