// Stand-in for Firebase In-App Messaging's message model (not served here); no message is ever shown.
package com.google.firebase.inappmessaging.model;

/**
 * Empty; Firebase's carries message content.
 */
public class InAppMessage {
}
