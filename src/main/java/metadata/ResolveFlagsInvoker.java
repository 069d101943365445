/*
 * Defers MemberResolver.Members.resolveFlags on the captured Members until invoke; each invoke
 * repeats the call, since nothing is cached here.
 */
package metadata;

import kotlin.jvm.functions.Function0;

class ResolveFlagsInvoker implements Function0 {

   private final MemberResolver.Members owner;

   public ResolveFlagsInvoker(MemberResolver.Members owner) {
      super();
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return MemberResolver.Members.resolveFlags(this.owner);
   }
}
