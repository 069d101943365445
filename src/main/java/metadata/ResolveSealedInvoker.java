/*
 * Defers MemberResolver.Members.resolveSealed on the captured Members until invoke; each invoke
 * repeats the call, since nothing is cached here.
 */
package metadata;

import kotlin.jvm.functions.Function0;

class ResolveSealedInvoker implements Function0 {

   private final MemberResolver.Members owner;

   public ResolveSealedInvoker(MemberResolver.Members owner) {
      super();
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return MemberResolver.Members.resolveSealed(this.owner);
   }
}
