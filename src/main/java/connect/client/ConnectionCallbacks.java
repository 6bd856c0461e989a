/*
 * Notified when a connection is made or suspended, the latter with an int code.
 */
package connect.client;

public interface ConnectionCallbacks
{
	void onConnected();
	void onConnectionSuspended(int i);
}
