/*
 * Defers MemberResolver.Members.resolveMembers, given the captured Members and MemberResolver,
 * until invoke; nothing is cached, so every invoke calls it again.
 */
package metadata;

import kotlin.jvm.functions.Function0;

class ResolveMembersInvoker implements Function0 {

   private final MemberResolver.Members owner;

   private final MemberResolver context;

   public ResolveMembersInvoker(MemberResolver.Members owner, MemberResolver context) {
      super();
      this.owner = owner;
      this.context = context;
   }

   @Override
   public Object invoke() {
      return MemberResolver.Members.resolveMembers(this.owner, this.context);
   }
}
