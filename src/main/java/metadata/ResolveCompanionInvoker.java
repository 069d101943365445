/*
 * Defers MetadataResolver.Companions.resolveCompanion on the captured resolver until invoke; each
 * invoke repeats the call, since nothing is cached here.
 */
package metadata;

import kotlin.jvm.functions.Function0;

class ResolveCompanionInvoker implements Function0 {

   private final MetadataResolver owner;

   public ResolveCompanionInvoker(MetadataResolver owner) {
      super();
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return MetadataResolver.Companions.resolveCompanion(this.owner);
   }
}
