/*
 * Defers SourceResolver.resolveSource on the captured resolver until invoke, repeating the call on
 * each invoke without caching.
 */
package metadata;

import kotlin.jvm.functions.Function0;

class ResolveSourceInvoker implements Function0 {

   private final SourceResolver owner;

   public ResolveSourceInvoker(SourceResolver owner) {
      super();
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return SourceResolver.resolveSource(this.owner);
   }
}
