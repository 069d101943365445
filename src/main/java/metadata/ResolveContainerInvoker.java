/*
 * Defers MemberResolver.resolveContainer on the captured resolver until invoke, repeating the call
 * on each invoke without caching.
 */
package metadata;

import kotlin.jvm.functions.Function0;

class ResolveContainerInvoker implements Function0 {

   private final MemberResolver owner;

   public ResolveContainerInvoker(MemberResolver owner) {
      super();
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return MemberResolver.resolveContainer(this.owner);
   }
}
