/*
 * Defers MetadataResolver.resolveConstructor on the captured resolver until invoke; each invoke
 * repeats the call, because this class caches nothing.
 */
package metadata;

import kotlin.jvm.functions.Function0;

class ResolveConstructorInvoker implements Function0 {

   private final MetadataResolver owner;

   public ResolveConstructorInvoker(MetadataResolver owner) {
      super();
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return MetadataResolver.resolveConstructor(this.owner);
   }
}
