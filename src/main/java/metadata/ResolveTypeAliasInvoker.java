/*
 * Defers MetadataResolver.resolveTypeAlias on the captured resolver until invoke; each invoke
 * repeats the call, since nothing is cached here.
 */
package metadata;

import kotlin.jvm.functions.Function0;

class ResolveTypeAliasInvoker implements Function0 {

   private final MetadataResolver owner;

   public ResolveTypeAliasInvoker(MetadataResolver owner) {
      super();
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return MetadataResolver.resolveTypeAlias(this.owner);
   }
}
