// Stand-in for Firebase's com.google.firebase.Timestamp (Firestore is not served by any registry
// here): a point in time as whole seconds plus nanoseconds.
package com.google.firebase;

public class Timestamp {
    private final long seconds;
    private final int nanoseconds;

    /**
     * Unlike Firebase, accepts out-of-range nanoseconds without throwing.
     */
    public Timestamp(long seconds, int nanoseconds) {
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    public long getSeconds() {
        return seconds;
    }

    public int getNanoseconds() {
        return nanoseconds;
    }
}
