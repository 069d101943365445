/*
 * Defers MetadataResolver.resolveEnum on the captured resolver until invoke, repeating the call on
 * each invoke without caching.
 */
package metadata;

import kotlin.jvm.functions.Function0;

class ResolveEnumInvoker implements Function0 {

   private final MetadataResolver owner;

   public ResolveEnumInvoker(MetadataResolver owner) {
      super();
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return MetadataResolver.resolveEnum(this.owner);
   }
}
