/*
 * Declares a client that connects to and disconnects from a remote service and reports its
 * connection state, scopes, features and minimum APK version. It also hands out the remote service
 * either directly or asynchronously.
 */
package connect.client;

import com.google.android.gms.common.Feature;

import app.tagged.TaggedHolder;

import remote.IServiceCallbacks;
import remote.ResultCallback;

import java.util.Set;

public interface ConnectionClient
{
	void checkAvailability(TaggedHolder holder);
	void connect();
	void disconnect();
	Feature[] getAvailableFeatures();
	void getRemoteService(IServiceCallbacks callbacks);
	void getRemoteServiceAsync(ResultCallback callback, Set scopes);
	Set getScopes();
	String getStartServiceAction();
	boolean isConnected();
	boolean isConnecting();
	void setClientName(String name);
	boolean requiresSignIn();
	int getMinApkVersion();
}
