/*
 * Shows a list popup for several preferences. showPopup looks up each key in the PreferenceGroup,
 * keeps those it finds and appends a null entry that SettingItemAdapter renders as the restore
 * row. It then wires up the adapter and attaches the popup. applyValues pushes key/value pairs
 * into the matching rows, creating the popup first when none exists.
 */
package camera.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.camera.ListPreference;
import com.android.camera.PreferenceGroup;
import com.android.camera.ui.InLineSettingItem;
import com.android.camera.ui.OtherSettingsPopup;
import com.cylatro.hdcamera.R;

import java.util.ArrayList;

public final class OtherSettingsView extends SettingView
{
	public SettingChangedListener2 changeListener;

	public String[] keys;
	public PreferenceGroup preferenceGroup;

	@Override
	public final void showPopup()
	{
		final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ViewGroup frameLayout = (ViewGroup) getRootView().findViewById(R.id.frame_layout);

		final OtherSettingsPopup popup = (OtherSettingsPopup) inflater.inflate(R.layout.other_setting_popup, frameLayout, false);
		popup.setSettingChangedListener(this.changeListener);

		// set up items
		for (int i = 0; (i < this.keys.length); ++i)
		{
			final String key = this.keys[i];
			final ListPreference pref = this.preferenceGroup.b(key);

			// Keys the group can't resolve are skipped, so positions in K need not match positions
			// in keys.
			if (pref != null)
				popup.K.add(pref);
		}

		// add null as last item for restore setting button
		popup.K.add(null);

		final SettingItemAdapter adapter = new SettingItemAdapter(popup);
		((ListView) popup.H).setAdapter(adapter);
		((ListView) popup.H).setOnItemClickListener(popup);
		((ListView) popup.H).setSelector(android.R.color.transparent);

		frameLayout.addView(popup);

		settingPopup = popup;
	}

	@Override
	public final void applyValues(String... keyValueList)
	{
		if (settingPopup == null)
			showPopup();

		OtherSettingsPopup popup = (OtherSettingsPopup) settingPopup;
		// Only rows that have a child view are walked, so preferences scrolled out of view are not
		// updated here.
		final int k = popup.H.getChildCount();

		for (int i = 0; (i < keyValueList.length); i += 2)
		{
			final String key = keyValueList[i];
			final String value = keyValueList[(i + 1)];

			for (int j = 0; (j < k); ++j)
			{
				// Child j shows list position firstVisible + j. For example, with position 4 first
				// visible, child 0 maps to K index 4. The trailing null restore entry is passed
				// over.
				final ListPreference preference = (ListPreference) popup.K.get(((ListView) popup.H).getFirstVisiblePosition() + j);

				if ((preference != null) && key.equals(preference.d))
				{
					final InLineSettingItem item = (InLineSettingItem) popup.H.getChildAt(j);
					item.I = value;
					item.c();
				}
			}
		}
	}

	public OtherSettingsView(Context context) { super(context); }

	public void setSettingChangedListener(SettingChangedListener2 listener) { this.changeListener = listener; }
}
