/*
 * Notified with a ConnectionResult when a connection attempt fails.
 */
package connect.client;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener
{
	void onConnectionFailed(ConnectionResult result);
}
