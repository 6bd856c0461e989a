package camera.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.android.camera.ListPreference;
import com.android.camera.ui.InLineSettingItem;
import com.android.camera.ui.OtherSettingsPopup;
import com.cylatro.hdcamera.R;

// An ArrayAdapter which manages views of InLineSettingItem.
public final class SettingItemAdapter extends ArrayAdapter
{
	// The popup whose preferences are shown.
	public final OtherSettingsPopup popup;

	// The internal view inflater.
	public final LayoutInflater inflater;

	public SettingItemAdapter(OtherSettingsPopup context)
	{
		// The adapter is backed by popup.K itself, trailing null included. Resource 0 is passed
		// because getView inflates its own layouts.
		super(context.getContext(), 0, context.K);

		this.inflater = LayoutInflater.from(this.getContext());
		this.popup = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		final OtherSettingsPopup staticPopup = this.popup;
		final ListPreference preference = (ListPreference) staticPopup.K.get(position);

		final InLineSettingItem item;
		int layoutResourceId;

		if (preference == null)
		{
			layoutResourceId = R.layout.in_line_setting_restore;
		}
		else
		{
			final String key = preference.d;

			// The record-location key uses the switch layout. Every other preference uses the knob
			// layout.
			if ("pref_camera_recordlocation_key".equals(key))
				layoutResourceId = R.layout.in_line_setting_switch;
			else
				layoutResourceId = R.layout.in_line_setting_knob;
		}
		// A recycled view is reused only when it was inflated from the same layout, and is then bound
		// again below.
		if (convertView != null && Integer.valueOf(layoutResourceId).equals(convertView.getTag()))
			item = (InLineSettingItem) convertView;
		else
		{
			item = (InLineSettingItem) this.inflater.inflate(layoutResourceId, parent, false);
			item.setTag(Integer.valueOf(layoutResourceId));
		}

		// For the restore row this is called with null.
		item.b(preference);
		item.setSettingChangedListener(staticPopup);

		return item;
	}
}
