// Stand-in for Firebase In-App Messaging's message action model (not served here).
package com.google.firebase.inappmessaging.model;

/**
 * Empty; Firebase's has getActionUrl.
 */
public class Action {
}
