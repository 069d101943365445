/*
 * Defers MetadataResolver.resolveClass on the captured resolver until invoke, calling it again on
 * every invoke since nothing is cached here.
 */
package metadata;

import kotlin.jvm.functions.Function0;

class ResolveClassInvoker implements Function0 {

   private final MetadataResolver owner;

   public ResolveClassInvoker(MetadataResolver owner) {
      super();
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return MetadataResolver.resolveClass(this.owner);
   }
}
