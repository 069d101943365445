/*
 * Defers MemberResolver.Members.resolveSupertype on the captured Members until invoke; each invoke
 * repeats the call, because nothing is cached here.
 */
package metadata;

import kotlin.jvm.functions.Function0;

class ResolveSupertypeInvoker implements Function0 {

   private final MemberResolver.Members owner;

   public ResolveSupertypeInvoker(MemberResolver.Members owner) {
      super();
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return MemberResolver.Members.resolveSupertype(this.owner);
   }
}
