/*
 * Extends g0_2 with a single accessor that returns a signature string.
 */
package metadata;

import kotlin.reflect.jvm.internal.impl.descriptors.g0_2;

public interface NameResolverEntry extends g0_2 {
   String getSignature();
}
