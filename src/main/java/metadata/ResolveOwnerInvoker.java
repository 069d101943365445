/*
 * Defers MemberResolver.Members.resolveOwner on the captured Members until invoke; each invoke
 * repeats the call, since nothing is cached here.
 */
package metadata;

import kotlin.jvm.functions.Function0;

class ResolveOwnerInvoker implements Function0 {

   private final MemberResolver.Members owner;

   public ResolveOwnerInvoker(MemberResolver.Members owner) {
      super();
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return MemberResolver.Members.resolveOwner(this.owner);
   }
}
