/*
 * Maps the panel index to one of the fragment's six layout fields and asks the fragment to
 * highlight that layout.
 */
package listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.cylatro.hdcamera.fragment.BeautyFragmentSmooth;

/** A tap on smoothing panel n (0 to 5) of the beauty fragment selects that panel. */
public final class PanelClickListener implements View.OnClickListener {
    public final BeautyFragmentSmooth fragment;
    public final int panel;

    public PanelClickListener(BeautyFragmentSmooth fragment, int panel) {
        this.fragment = fragment;
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // The array is rebuilt on each tap, so it reads whatever layout fields are current at that
        // moment. A panel outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        RelativeLayout[] layouts = {fragment.panel0Layout, fragment.panel1Layout, fragment.panel2Layout,
                fragment.panel3Layout, fragment.panel4Layout, fragment.panel5Layout};
        fragment.highlightPanel(layouts[panel]);
    }
}
