/*
 * Shows six panels for choosing a beauty smoothing level, from 0 to 1.0 in steps of 0.2, each made
 * of a clickable layout, a marker image and a text label. When the view is built, the fragment
 * reads the current level from the active CameraActivity and passes the matching layout to
 * highlightPanel. That method hides every marker, shows the chosen one, colours its label orange
 * and the rest white, sets Ai.isBeautify and reports the level to the SmoothListener.
 * updatePanelHighlight redraws the same marker and colours from the stored level without reporting
 * anything. Both methods depend on onCreateView having filled the panel fields and cameraActivity
 * first.
 */
package com.cylatro.hdcamera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.util.Ai;

import views.ViewUtils;

import theme.ColorResolver;

import listeners.PanelClickListener;

// 平滑程度调节选项
public class BeautyFragmentSmooth extends Fragment {

    /**
     * Receives the level for each panel handled by highlightPanel. Of the two constructors, only
     * the second sets it, and while it is null highlightPanel does nothing at all.
     */
    public SmoothListener listener;

    /**
     * The digit in each name ties one panel's layout, marker image and label together; the same
     * digit is the index handed to that panel's click listener.
     */
    public RelativeLayout panel0Layout, panel1Layout, panel2Layout, panel3Layout,
            panel4Layout, panel5Layout;
    /**
     * Markers are toggled between VISIBLE and INVISIBLE, never GONE, so a hidden marker still
     * takes its space and the row does not shift.
     */
    public ImageView panel0Image, panel1Image, panel2Image, panel3Image,
            panel4Image, panel5Image;
    public TextView panel0Text, panel1Text, panel2Text, panel3Text, panel4Text, panel5Text;

    /**
     * Static, so it is shared by every instance and outlives any single view; each onCreateView
     * overwrites it with the fragment whose view was built most recently.
     */
    public static BeautyFragmentSmooth instance;

    /**
     * The fragment framework recreates fragments through a public no-argument constructor; an
     * instance made this way has a null listener unless the public field is assigned afterwards.
     */
    public BeautyFragmentSmooth() {
    }

    public BeautyFragmentSmooth(SmoothListener listener) {
        this.listener = listener;
    }

    /**
     * Taken from CameraActivity.activeInstance in onCreateView rather than at construction, so it
     * is null until the view is first built and is refreshed only when the view is built again.
     */
    public CameraActivity cameraActivity;

    /**
     * Steps run in a fixed order: inflate, bind fields, restore the selection, then attach click
     * listeners. The restore step dereferences the bound fields, so it cannot move above the
     * lookups.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_beauty_smooth, container, false);

        // findViewById returns null for an id that is not in the inflated layout, and such a null
        // would fail later when highlightPanel or the click wiring uses the field.
        panel0Layout = view.findViewById(R.id.beauty_panel_0_layout);
        panel0Image = view.findViewById(R.id.beauty_panel_0_image);
        panel1Layout = view.findViewById(R.id.beauty_panel_1_layout);
        panel1Image = view.findViewById(R.id.beauty_panel_1_image);
        panel2Layout = view.findViewById(R.id.beauty_panel_2_layout);
        panel2Image = view.findViewById(R.id.beauty_panel_2_image);
        panel3Layout = view.findViewById(R.id.beauty_panel_3_layout);
        panel3Image = view.findViewById(R.id.beauty_panel_3_image);
        panel4Layout = view.findViewById(R.id.beauty_panel_4_layout);
        panel4Image = view.findViewById(R.id.beauty_panel_4_image);
        panel5Layout = view.findViewById(R.id.beauty_panel_5_layout);
        panel5Image = view.findViewById(R.id.beauty_panel_5_image);

        // Labels must be bound here as well, because the highlight below recolours all six of
        // them.
        panel0Text = view.findViewById(R.id.beauty_panel_0_text);
        panel1Text = view.findViewById(R.id.beauty_panel_1_text);
        panel2Text = view.findViewById(R.id.beauty_panel_2_text);
        panel3Text = view.findViewById(R.id.beauty_panel_3_text);
        panel4Text = view.findViewById(R.id.beauty_panel_4_text);
        panel5Text = view.findViewById(R.id.beauty_panel_5_text);

        // CameraActivity.activeInstance must already be set, because smoothLevel is read right
        // below. If the value matches none of the six literals, no panel is highlighted and the
        // listener is not called.
        cameraActivity = CameraActivity.activeInstance;
        instance = this; // 将当前实例赋值给静态变量

        // 根据之前选中的平滑程度,选中对应的色板
        if (cameraActivity.smoothLevel == 0) {
            // The restore goes through highlightPanel, so opening the panel reports the level that
            // is already stored back to the listener and sets Ai.isBeautify. For example, with
            // smoothLevel 0, panel 0 is marked and the listener receives 0.0f again.
            highlightPanel(panel0Layout);
        } else if (cameraActivity.smoothLevel == 0.2f) {
            highlightPanel(panel1Layout);
        } else if (cameraActivity.smoothLevel == 0.4f) {
            highlightPanel(panel2Layout);
        } else if (cameraActivity.smoothLevel == 0.6f) {
            highlightPanel(panel3Layout);
        } else if (cameraActivity.smoothLevel == 0.8f) {
            highlightPanel(panel4Layout);
        } else if (cameraActivity.smoothLevel == 1.0f) {
            highlightPanel(panel5Layout);
        }

        // 监听不同色板的点击事件
        panel0Layout.setOnClickListener(new PanelClickListener(this, 0));
        // Listeners are attached only after the initial highlight, so restoring the saved
        // selection is not handled as a click. Each listener is given this fragment and the
        // panel's index, 0 to 5.
        panel1Layout.setOnClickListener(new PanelClickListener(this, 1));
        panel2Layout.setOnClickListener(new PanelClickListener(this, 2));
        panel3Layout.setOnClickListener(new PanelClickListener(this, 3));
        panel4Layout.setOnClickListener(new PanelClickListener(this, 4));
        panel5Layout.setOnClickListener(new PanelClickListener(this, 5));

        return view;
    }

    // 选中色板:设置对应的平滑程度并高亮该色板
    public final void highlightPanel(RelativeLayout layout) {
        // The null check wraps the whole body: with no listener, even the marker hiding below is
        // skipped, and the panels keep whatever state they had.
        if (listener != null) {
            // 先全部隐藏
            panel0Image.setVisibility(View.INVISIBLE);
            panel1Image.setVisibility(View.INVISIBLE);
            panel2Image.setVisibility(View.INVISIBLE);
            panel3Image.setVisibility(View.INVISIBLE);
            panel4Image.setVisibility(View.INVISIBLE);
            panel5Image.setVisibility(View.INVISIBLE);

            // The choice is made by view id, so the argument must be one of this fragment's six
            // panel layouts. Any other view reaches the final branch, which sends no level and
            // leaves every marker hidden.
            int panelId = layout.getId();
            // Set before the id is checked, so it becomes true even for panel 0 (level 0.0f) and
            // for an id that matches no panel.
            Ai.isBeautify = true;
            if (panelId == R.id.beauty_panel_0_layout) {
                // Panel n sends n × 0.2f, so panel 3 sends 0.6f. These are the same literals that
                // the view-creation checks and updatePanelHighlight compare smoothLevel against.
                // Changing one here without the others leaves that panel unhighlighted when the
                // view is shown again.
                listener.onSmoothLevelChanged(0.0f);
                panel0Image.setVisibility(View.VISIBLE);

                // Only panel0Text is coloured through ColorResolver with requireContext(), which
                // throws IllegalStateException when the fragment is not attached, so this method
                // must run while the fragment is attached.
                panel0Text.setTextColor(ColorResolver.getColor(requireContext(), R.color.orange));
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel1Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel2Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel3Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel4Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel5Text);


            } else if (panelId == R.id.beauty_panel_1_layout) {
                listener.onSmoothLevelChanged(0.2f);
                panel1Image.setVisibility(View.VISIBLE);

                panel0Text.setTextColor(ColorResolver.getColor(requireContext(), R.color.white));
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.orange, panel1Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel2Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel3Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel4Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel5Text);

            } else if (panelId == R.id.beauty_panel_2_layout) {
                // In panels 2 to 5 the marker is shown before the listener call, while panels 0
                // and 1 do the reverse. Each branch still finishes both steps before it returns.
                panel2Image.setVisibility(View.VISIBLE);
                listener.onSmoothLevelChanged(0.4f);

                panel0Text.setTextColor(ColorResolver.getColor(requireContext(), R.color.white));
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel1Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.orange, panel2Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel3Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel4Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel5Text);

            } else if (panelId == R.id.beauty_panel_3_layout) {
                panel3Image.setVisibility(View.VISIBLE);
                listener.onSmoothLevelChanged(0.6f);

                panel0Text.setTextColor(ColorResolver.getColor(requireContext(), R.color.white));
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel1Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel2Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.orange, panel3Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel4Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel5Text);

            } else if (panelId == R.id.beauty_panel_4_layout) {
                panel4Image.setVisibility(View.VISIBLE);
                listener.onSmoothLevelChanged(0.8f);

                panel0Text.setTextColor(ColorResolver.getColor(requireContext(), R.color.white));
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel1Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel2Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel3Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.orange, panel4Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel5Text);


            } else if (panelId == R.id.beauty_panel_5_layout) {
                // Panel 5 sends the top of the range, 1.0f; across all six branches the levels run
                // from 0.0f to 1.0f in equal steps.
                panel5Image.setVisibility(View.VISIBLE);
                listener.onSmoothLevelChanged(1.0f);

                panel0Text.setTextColor(ColorResolver.getColor(requireContext(), R.color.white));
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel1Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel2Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel3Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel4Text);
                ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.orange, panel5Text);

            } else {
                // 其他视图:显示第一个色板
                panel0Layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This only refreshes the indicator images and label colours from smoothLevel. Unlike
     * highlightPanel, it sends nothing to the listener, does not touch Ai.isBeautify and ignores
     * whether listener is null. It needs the view to have been built first, since the panel fields
     * and cameraActivity are null until then.
     */
    public final void updatePanelHighlight() {
        // 根据当前保存的平滑程度更新色板高亮
        float smoothLevel = cameraActivity.smoothLevel;
        // The comparisons use exact float equality, so a level obtained by arithmetic rather than
        // stored from one of these literals may differ in its last bits and match no branch.
        // Because each branch sets all six markers itself, with no clearing first, an unmatched
        // level such as 0.5f changes nothing: the previous marker and label colours stay as they
        // were.
        if (smoothLevel == 0) {
            // Each branch sets the chosen marker VISIBLE and the other five INVISIBLE, giving the
            // same end state as highlightPanel's clear-then-show approach.
            panel0Image.setVisibility(View.VISIBLE);
            panel1Image.setVisibility(View.INVISIBLE);
            panel2Image.setVisibility(View.INVISIBLE);
            panel3Image.setVisibility(View.INVISIBLE);
            panel4Image.setVisibility(View.INVISIBLE);
            panel5Image.setVisibility(View.INVISIBLE);

            // Label colours follow the same scheme as highlightPanel, orange for the selected
            // panel and white for the rest, so a colour change must be made in both methods to
            // keep them in step.
            panel0Text.setTextColor(ColorResolver.getColor(requireContext(), R.color.orange));
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel1Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel2Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel3Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel4Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel5Text);

        } else if (smoothLevel == 0.2f) {
            panel0Image.setVisibility(View.INVISIBLE);
            panel1Image.setVisibility(View.VISIBLE);
            panel2Image.setVisibility(View.INVISIBLE);
            panel3Image.setVisibility(View.INVISIBLE);
            panel4Image.setVisibility(View.INVISIBLE);
            panel5Image.setVisibility(View.INVISIBLE);

            panel0Text.setTextColor(ColorResolver.getColor(requireContext(), R.color.white));
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.orange, panel1Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel2Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel3Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel4Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel5Text);

        } else if (smoothLevel == 0.4f) {
            panel0Image.setVisibility(View.INVISIBLE);
            panel1Image.setVisibility(View.INVISIBLE);
            panel2Image.setVisibility(View.VISIBLE);
            panel3Image.setVisibility(View.INVISIBLE);
            panel4Image.setVisibility(View.INVISIBLE);
            panel5Image.setVisibility(View.INVISIBLE);

            panel0Text.setTextColor(ColorResolver.getColor(requireContext(), R.color.white));
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel1Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.orange, panel2Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel3Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel4Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel5Text);

        } else if (smoothLevel == 0.6f) {
            // A stored level of 0.6f, as sent when panel 3 is chosen, lands in this branch and
            // marks panel 3.
            panel0Image.setVisibility(View.INVISIBLE);
            panel1Image.setVisibility(View.INVISIBLE);
            panel2Image.setVisibility(View.INVISIBLE);
            panel3Image.setVisibility(View.VISIBLE);
            panel4Image.setVisibility(View.INVISIBLE);
            panel5Image.setVisibility(View.INVISIBLE);

            panel0Text.setTextColor(ColorResolver.getColor(requireContext(), R.color.white));
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel1Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel2Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.orange, panel3Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel4Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel5Text);

        } else if (smoothLevel == 0.8f) {
            panel0Image.setVisibility(View.INVISIBLE);
            panel1Image.setVisibility(View.INVISIBLE);
            panel2Image.setVisibility(View.INVISIBLE);
            panel3Image.setVisibility(View.INVISIBLE);
            panel4Image.setVisibility(View.VISIBLE);
            panel5Image.setVisibility(View.INVISIBLE);

            panel0Text.setTextColor(ColorResolver.getColor(requireContext(), R.color.white));
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel1Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel2Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel3Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.orange, panel4Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel5Text);

        } else if (smoothLevel == 1.0f) {
            // 1.0f, the value panel 5 sends, is the last level checked. Nothing follows this
            // branch, so any level above it is handled like any other unmatched value.
            panel0Image.setVisibility(View.INVISIBLE);
            panel1Image.setVisibility(View.INVISIBLE);
            panel2Image.setVisibility(View.INVISIBLE);
            panel3Image.setVisibility(View.INVISIBLE);
            panel4Image.setVisibility(View.INVISIBLE);
            panel5Image.setVisibility(View.VISIBLE);

            panel0Text.setTextColor(ColorResolver.getColor(requireContext(), R.color.white));
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel1Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel2Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel3Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.white, panel4Text);
            ViewUtils.setTextColor(BeautyFragmentSmooth.this, R.color.orange, panel5Text);

        }
    }
}
