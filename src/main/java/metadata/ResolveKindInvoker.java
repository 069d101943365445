/*
 * Defers MetadataResolver.MetadataValues.resolveKind on the captured MetadataValues until invoke;
 * each invoke repeats the call, because nothing is cached here.
 */
package metadata;

import kotlin.jvm.functions.Function0;

class ResolveKindInvoker implements Function0 {

   private final MetadataResolver.MetadataValues owner;

   public ResolveKindInvoker(MetadataResolver.MetadataValues owner) {
      super();
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return MetadataResolver.MetadataValues.resolveKind(this.owner);
   }
}
