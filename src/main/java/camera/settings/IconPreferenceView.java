/*
 * Shows a settings indicator for one IconListPreference. showPopup inflates one of two popups,
 * attaches it to the root frame_layout and registers this view as its listener: the effect popup
 * sorts its entries into two groups, and the basic popup shows them as one flat list. applyValues
 * lets a key/value override set a pending value and disable the view. updateImage then picks the
 * icon from the pending value, or from the preference's current one when there is none.
 * notifyChanged refreshes the icon, queues message 0 on the handler and passes the change on to
 * the IndicatorControl listener.
 */
package camera.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.SimpleAdapter;

import com.android.camera.IconListPreference;
import com.android.camera.ui.BasicSettingPopup;
import com.android.camera.ui.EffectSettingPopup;
import com.android.camera.ui.IndicatorControl;
import com.cylatro.hdcamera.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class IconPreferenceView extends SettingView implements SettingValues, SettingUpdater
{
	public SettingChangedListener changeListener;

	public IconListPreference preference;
	/**
	 * Non-null only while an override from applyValues applies, and it then wins over the stored
	 * value in updateImage.
	 */
	public String pendingValue;

	public String getKey() { return preference.d; }

	@Override
	public final void showPopup()
	{
		LayoutInflater popupInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup frameLayout = (ViewGroup) getRootView().findViewById(R.id.frame_layout);
		final IconListPreference pref = this.preference;

		if ("pref_video_effect_key".equals(getKey()))
		{
			final EffectSettingPopup popup = (EffectSettingPopup) popupInflater.inflate(R.layout.effect_setting_popup, frameLayout, false);
			popup.K = pref;

			final Context context = popup.getContext();
			final IconListPreference popupPref = popup.K;
			final CharSequence[] entries = popupPref.g;
			final CharSequence[] entryValues = popupPref.h;
			int[] imageIds = popupPref.m;

			// Icons come from m when it is set, else from l. When non-null, the array must hold at
			// least one id per entry, as it is indexed by i.
			if (imageIds == null)
				imageIds = popupPref.l;

			popup.I.setText(popupPref.a);

			final ArrayList sillyFaces = popup.P;
			final ArrayList backgrounds = popup.Q;

			// sort the effects into the silly faces and the background groups
			for (int i = 0; (i < entries.length); ++i)
			{
				final String value = entryValues[i].toString();

				// The entry whose value equals the popup's J is left out of both groups.
				if (value.equals(popup.J))
					continue;

				HashMap map = new HashMap();
				map.put("value", value);
				map.put("text", entries[i].toString());

				if (imageIds != null)
					map.put("image", imageIds[i]);

				// Values that start with neither prefix are dropped, so the popup may show one
				// group or none.
				if (value.startsWith("goofy_face"))
					sillyFaces.add(map);
				else if (value.startsWith("backdropper"))
					backgrounds.add(map);
			}

			final boolean hasSillyFaces = (sillyFaces.size() > 0);
			final boolean hasBackgrounds = (backgrounds.size() > 0);

			if (hasSillyFaces)
			{
				popup.findViewById(R.id.effect_silly_faces_title).setVisibility(View.VISIBLE);
				popup.findViewById(R.id.effect_silly_faces_title_separator).setVisibility(View.VISIBLE);
				popup.N.setVisibility(View.VISIBLE);

				SimpleAdapter adapter = new SimpleAdapter(context, sillyFaces, R.layout.effect_setting_item,
						new String[] { "text", "image" }, new int[] { R.id.text, R.id.image });
				popup.N.setAdapter(adapter);
				popup.N.setOnItemClickListener(popup);
			}

			// The separator appears only when both groups have items. For example, two goofy_face
			// values and zero backdropper values show only the silly-faces title and list.
			if (hasSillyFaces && hasBackgrounds)
				popup.findViewById(R.id.effect_background_separator).setVisibility(View.VISIBLE);

			if (hasBackgrounds)
			{
				popup.findViewById(R.id.effect_background_title).setVisibility(View.VISIBLE);
				popup.findViewById(R.id.effect_background_title_separator).setVisibility(View.VISIBLE);
				popup.O.setVisibility(View.VISIBLE);

				SimpleAdapter adapter = new SimpleAdapter(context, backgrounds, R.layout.effect_setting_item,
						new String[] { "text", "image" }, new int[] { R.id.text, R.id.image });
				popup.O.setAdapter(adapter);
				popup.O.setOnItemClickListener(popup);
			}

			popup.a();
			popup.setSettingChangedListener(this);

			settingPopup = popup;
		}
		else
		{
			final BasicSettingPopup popup = (BasicSettingPopup) popupInflater.inflate(R.layout.basic_setting_popup, frameLayout, false);
			popup.J = pref;

			final Context context = popup.getContext();
			final IconListPreference popupPref = popup.J;
			final CharSequence[] entries = popupPref.g;
			int[] imageIds = popupPref.m;

			if (imageIds == null)
				imageIds = popupPref.l;

			popup.I.setText(popupPref.a);

			final ArrayList items = new ArrayList();

			for (int i = 0; (i < entries.length); ++i)
			{
				HashMap map = new HashMap();
				map.put("text", entries[i].toString());

				if (imageIds != null)
					map.put("image", imageIds[i]);

				items.add(map);
			}

			SimpleAdapter adapter = new SimpleAdapter(context, items, R.layout.setting_item,
					new String[] { "text", "image" }, new int[] { R.id.text, R.id.image });
			((AbsListView) popup.H).setAdapter(adapter);
			((AbsListView) popup.H).setOnItemClickListener(popup);

			popup.a();
			popup.setSettingChangedListener(this);

			settingPopup = popup;
		}

		// Inflated with attachToRoot false, so the popup joins the frame only here, after its
		// adapter and listener are set.
		frameLayout.addView(settingPopup);
	}

	@Override
	public final boolean hasPendingValue()
	{
		return (this.pendingValue != null);
	}

	@Override
	public final void applyValues(String... values)
	{
		// Cleared first, so a call without this view's key drops an earlier override while leaving
		// the enabled state as it was.
		this.pendingValue = null;

		// values alternates key and value, so its length must be even. For example,
		// ("a","1",key,"2") sets pendingValue to "2" at i = 2.
		for (int i = 0; (i < values.length); i += 2)
		{
			String key = values[i];
			String value = values[(i + 1)];

			if (key.equals(this.getKey()))
			{
				this.pendingValue = value;
				// A match with a non-null value disables the view, and a null value enables it.
				this.setEnabled(this.pendingValue == null);
				break;
			}
		}

		updateImage();
	}

	@Override
	public final void updateImage()
	{
		final IconListPreference pref = this.preference;

		if (pref.l == null)	// no support of image resource id
		{
			this.setImageResource(pref.j);
		}
		else
		{
			// find the correct image resource id based on the current value
			int idx = -1;

			if (this.pendingValue == null)
			{
				idx = pref.c(pref.d());
			}
			else
			{
				idx = pref.c(this.pendingValue);

				// A pending value with no index returns here, keeping the old image and skipping
				// super.updateImage.
				if (idx == -1)
				{
					for (int i = 0; (i < pref.h.length); ++i);
					return;
				}
			}

			this.setImageResource(pref.l[idx]);
		}

		super.updateImage();
	}

	public IconPreferenceView(Context context) { super(context); }

	public final void notifyChanged()
	{
		updateImage();

		// Message 0 is queued only when none is pending, so rapid changes collapse into one.
		if (!handler.hasMessages(0))
			handler.sendEmptyMessage(0);

		if (this.changeListener != null)
		{
			// The listener is cast without a check, so it must be an IndicatorControl. Nothing is
			// forwarded while its p is null.
			final IndicatorControl indicator = (IndicatorControl) this.changeListener;
			if (indicator.p != null)
				indicator.p.onSettingChanged();
		}
	}

	public void setSettingChangedListener(SettingChangedListener listener) { this.changeListener = listener; }
}
