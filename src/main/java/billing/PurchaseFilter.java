/*
 * Predicate with two modes chosen by type. Mode 0 accepts a Purchase only if its signed data
 * verifies against the public key text held by the h_2 target. Every other mode accepts a String
 * only if the target list contains it. In mode 0 every failure, from an empty field to a bad key,
 * signature or Base64 text, yields false, except a missing SHA1withRSA algorithm, which is
 * rethrown as a RuntimeException.
 */
package billing;

import android.text.TextUtils;
import android.util.Base64;

import com.android.billingclient.api.Purchase;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.List;
import java.util.function.Predicate;

import billing.h_2;

import util.ContextUtils;

public final class PurchaseFilter implements Predicate {
    public final int type;
    public final Object target;

    public PurchaseFilter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.type) {
            case 0:
                // Checks the purchase data against its signature with the configured public key.
                Purchase purchase = (Purchase) obj;
                h_2 client = (h_2) this.target;
                client.getClass();
                boolean valid = false;
                String signedData = purchase.a;
                // An empty or null data string, key text in client.b or signature in purchase.b
                // ends the check with false before any key is parsed.
                if (!TextUtils.isEmpty(signedData)) {
                    String publicKeyText = client.b;
                    if (!TextUtils.isEmpty(publicKeyText)) {
                        String signature = purchase.b;
                        if (!TextUtils.isEmpty(signature)) {
                            try {
                                PublicKey publicKey = ContextUtils.parsePublicKey(publicKeyText);
                                Boolean verified = Boolean.FALSE;
                                byte[] signatureBytes;
                                try {
                                    // Flag 0 is the default Base64 mode. Text that cannot be
                                    // decoded becomes a null array, which leaves verified false.
                                    signatureBytes = Base64.decode(signature, 0);
                                } catch (IllegalArgumentException unused) {
                                    signatureBytes = null;
                                }
                                if (signatureBytes != null) {
                                    try {
                                        Signature instance = Signature.getInstance("SHA1withRSA");
                                        instance.initVerify(publicKey);
                                        // The verifier hashes the bytes of purchase.a and checks
                                        // them against the decoded signature.
                                        instance.update(signedData.getBytes());
                                        if (instance.verify(signatureBytes)) {
                                            verified = Boolean.TRUE;
                                        }
                                    } catch (NoSuchAlgorithmException e) {
                                        throw new RuntimeException(e);
                                    } catch (InvalidKeyException | SignatureException unused2) {
                                    }
                                }
                                valid = verified.booleanValue();
                                return valid;
                            } catch (IOException unused3) {
                                return valid;
                            }
                        }
                    }
                }
                return valid;
            default:
                // Casts the argument to String, so a non-String argument throws
                // ClassCastException.
                return ((List) this.target).contains((String) obj);
        }
    }
}
