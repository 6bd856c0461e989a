/*
 * Returns a location the system already holds for tagging photos; no location request is ever
 * started. One recording flag, set by either setter, gates getCurrentLocation, which asks the GPS
 * provider first and then the network provider.
 */
package helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** Location for photo tags: the last fix of the GPS or network provider while recording is on. */
public class AppHelper {
    private final LocationManager locationManager;
    private boolean recordLocation;

    public AppHelper(Context context, Object listener) {
        // If no location service is available the manager is null, and getCurrentLocation then
        // returns null.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setEnabled(boolean enabled) {
        recordLocation = enabled;
    }

    public void setRecordLocation(boolean enabled) {
        recordLocation = enabled;
    }

    public Location getCurrentLocation() {
        if (!recordLocation || locationManager == null) {
            return null;
        }
        // A GPS location, however old, wins over a newer network one.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                // Without permission this throws SecurityException, which is swallowed so that the
                // next provider is tried.
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            } catch (SecurityException ignored) {
            }
        }
        return null;
    }
}
