/*
 * Lacks the SDK's getId.
 */
package com.google.firebase.iid;

/** Stand-in for Firebase Instance ID's result: the token of this app install. */
public interface InstanceIdResult {
    String getToken();
}
