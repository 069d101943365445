package app.tls;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Builds a chain from the given certificates up to a trusted CA certificate.
 */
public final class CertificateChainCleaner {

    private final IssuerCertificateLookup lookup;

    public CertificateChainCleaner(IssuerCertificateLookup lookup) {
        this.lookup = lookup;
    }

    /**
     * Names are compared first, so the costly signature check runs only for a matching issuer. A
     * failed verification means not signed.
     */
    private boolean isSignedBy(X509Certificate from, X509Certificate to) {
        if (!from.getIssuerDN().equals(to.getSubjectDN())) {
            return false;
        }
        try {
            from.verify(to.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    public List buildChain(List chain) throws SSLPeerUnverifiedException {
        // This copy leaves the caller's list untouched and lets used links be removed. An empty
        // list makes removeFirst throw.
        Deque queue = new ArrayDeque<>(chain);
        List cleanedChain = new ArrayList<>();
        cleanedChain.add(queue.removeFirst());
        boolean foundTrustedCert = false;

        // Walk up from the head of the chain, preferring trusted issuers and otherwise linking
        // to a signer from the remaining certificates.
        search:
        for (int i = 0; i < 9; i++) {
            // Each pass adds at most one certificate, so nine passes bound the chain. Running out
            // throws the too-long exception below.
            X509Certificate toVerify = (X509Certificate) cleanedChain.get(cleanedChain.size() - 1);

            // Try to find a trusted cert that issued this one.
            var trustedCert = lookup.findByIssuerAndSignature(toVerify);

            if (trustedCert != null) {
                // A trusted cert equal to the sole head of the chain is not added again.
                if (cleanedChain.size() > 1 || !toVerify.equals(trustedCert)) {
                    cleanedChain.add(trustedCert);
                }
                if (isSignedBy(trustedCert, trustedCert)) {
                    return cleanedChain; // We've reached a trusted self-signed root certificate.
                }
                // This is a trusted intermediate, so keep climbing from it toward a self-signed
                // root.
                foundTrustedCert = true;
                continue;
            }

            // No trusted cert found, so search the queue for a certificate that signed this one.
            for (Iterator iterator = queue.iterator(); iterator.hasNext(); ) {
                var next = (X509Certificate) iterator.next();
                if (isSignedBy(toVerify, next)) {
                    // Removing the certificate means it can be linked only once, which also
                    // prevents cycles.
                    iterator.remove();
                    cleanedChain.add(next); // Found a link.
                    continue search;
                }
            }

            // Found no links.
            if (!foundTrustedCert) {
                throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
            }
            // A trusted cert was reached earlier, so certificates still left in the queue are
            // dropped from the result.
            return cleanedChain;
        }

        throw new SSLPeerUnverifiedException("Certificate chain too long: " + cleanedChain);
    }
}
