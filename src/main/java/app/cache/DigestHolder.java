/*
 * Pairs a MessageDigest with a DigestState created per instance; getState returns that same
 * DigestState object on every call.
 */
package app.cache;

import java.security.MessageDigest;

import task.factory.DigestState;
import task.factory.Hasher;

public final class DigestHolder implements Hasher {

    public final MessageDigest digest;
    public final DigestState state;


    public DigestHolder(MessageDigest digest) {
        this.digest = digest;
        this.state = new DigestState();
    }

    @Override
    public final DigestState getState() {
        return state;
    }

}
