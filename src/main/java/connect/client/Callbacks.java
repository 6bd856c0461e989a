/*
 * Holds one shared DefaultCallbacks instance as a constant of the interface.
 */
package connect.client;

public interface Callbacks
{
	DefaultCallbacks defaultCallbacks = new DefaultCallbacks();
}
