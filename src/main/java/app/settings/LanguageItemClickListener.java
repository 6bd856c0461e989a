/*
 * Each instance is bound to one row position of a LanguageAdapter. A tap copies that row's
 * LanguageModel fields into the adapter's LanguageActivity, logs an analytics event and redraws
 * the list. The list and the activity are read from the adapter at tap time, so clickedPosition
 * must still index the current languages list.
 */
package app.settings;

import android.view.View;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.activity.cam_setting_activity.LanguageActivity;
import com.cylatro.hdcamera.model.LanguageModel;

import java.util.ArrayList;

import app.camera2.AdGate;

/** A tap on a language row: the row becomes the one highlighted and the one Done applies. */
public final class LanguageItemClickListener implements View.OnClickListener {
    public final LanguageAdapter languageAdapter;

    public final int clickedPosition;

    public LanguageItemClickListener(LanguageAdapter languageAdapter, int clickedPosition) {
        this.languageAdapter = languageAdapter;
        this.clickedPosition = clickedPosition;
    }

    @Override
    public final void onClick(View view) {
        // The choice is stored both in the adapter, for highlighting, and in the activity,
        // for applying. notifyDataSetChanged then rebinds every row so the old row loses
        // its highlight.
        languageAdapter.selectedPosition = clickedPosition;
        // All three values are read from the model at clickedPosition, so the name, the code and
        // the logged label always describe the same row.
        String name = ((LanguageModel) languageAdapter.languages.get(clickedPosition)).getName();
        String countryCode = ((LanguageModel) languageAdapter.languages.get(clickedPosition)).getCountryCode();
        String languageName = ((LanguageModel) languageAdapter.languages.get(clickedPosition)).getLanguageName();
        LanguageActivity languageActivity = languageAdapter.activity;
        // A failing analytics call is swallowed so the selection below is still applied.
        try {
            ArrayList activityStack = CameraApplicationApp.activityStack;
            AdGate.logCustomEvent(languageActivity, "Language_Item_", languageName);
        } catch (Exception ignored) {
        }
        // The activity keeps the row's name, country code and index side by side, all taken from
        // the same tap.
        languageActivity.defaultLanguage = name;
        languageActivity.selectedCode = countryCode;
        languageActivity.selectedPosition = clickedPosition;
        languageAdapter.notifyDataSetChanged();
    }
}
