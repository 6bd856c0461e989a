package camera.settings;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class SettingsRegistry
{
	/**
	 * One registry per Context. The static map holds a strong reference to every Context key; a
	 * destroyed activity's entry goes when the next new Context registers.
	 */
	public static final HashMap views = new HashMap();
	public ArrayList entries;

	/**
	 * Dismisses the popup of every entry except view. Each entry must be a SettingView.
	 */
	public final void dismissOthers(SettingView view)
	{
		for (SettingsEntry entry : (ArrayList<SettingsEntry>) entries)
			if ((View) entry != view)
				((SettingView) entry).dismissPopup();
	}

	public static SettingsRegistry getInstance(Context context)
	{
		HashMap localViews = views;
		SettingsRegistry registra = (SettingsRegistry) localViews.get(context);

		if (registra == null)
		{
			for (Iterator it = localViews.keySet().iterator(); it.hasNext();)
			{
				Object key = it.next();
				if (key instanceof Activity && ((Activity) key).isDestroyed())
					it.remove();
			}
			registra = new SettingsRegistry();
			registra.entries = new ArrayList();
			localViews.put(context, registra);
		}

		return registra;
	}
}
