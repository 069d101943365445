/*
 * Finds the trusted certificate that issued a given certificate by calling the trust manager's
 * findTrustAnchorByIssuerAndSignature through reflection. CertificateChainCleaner.buildChain uses
 * it this way. create looks the method up once, and each lookup reuses it. A null from create
 * means the method was not found; a null from a lookup means no trusted issuer.
 */
package app.tls;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Looks up trust anchors through the trust manager's non-public
 * findTrustAnchorByIssuerAndSignature method, called by reflection.
 */
public final class ReflectiveTrustRootLookup implements IssuerCertificateLookup {
    private final Method findMethod;
    private final X509TrustManager trustManager;

    public ReflectiveTrustRootLookup(X509TrustManager trustManager, Method findMethod) {
        this.findMethod = findMethod;
        this.trustManager = trustManager;
    }

    public static IssuerCertificateLookup create(X509TrustManager x509TrustManager) {
        try {
            // getDeclaredMethod searches only the trust manager's own class, not its superclasses.
            // A method declared higher up is therefore not found, and create returns null, which
            // callers must handle.
            Method method = x509TrustManager.getClass()
                    .getDeclaredMethod("findTrustAnchorByIssuerAndSignature", X509Certificate.class);
            method.setAccessible(true);
            return new ReflectiveTrustRootLookup(x509TrustManager, method);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        try {
            // A null anchor and any exception thrown inside the invoked method both end in a null
            // result, which buildChain treats as no trusted issuer.
            var trustAnchor = (TrustAnchor) findMethod.invoke(trustManager, cert);
            if (trustAnchor != null) {
                return trustAnchor.getTrustedCert();
            }
        } catch (IllegalAccessException e) {
            // create made the method accessible, so this case raises an error rather than being
            // reported as a missing anchor.
            throw new AssertionError();
        } catch (InvocationTargetException ignored) {
        }
        return null;
    }
}
