/*
 * Defers MemberResolver.NamedMembers.resolveTypeList, applied to the captured NamedMembers and
 * MemberResolver in that order, until invoke; nothing is cached, so each invoke calls it again.
 */
package metadata;

import kotlin.jvm.functions.Function0;

class ResolveTypeListInvoker implements Function0 {

   private final MemberResolver.NamedMembers owner;

   private final MemberResolver context;

   public ResolveTypeListInvoker(MemberResolver.NamedMembers owner, MemberResolver context) {
      super();
      this.owner = owner;
      this.context = context;
   }

   @Override
   public Object invoke() {
      return MemberResolver.NamedMembers.resolveTypeList(this.owner, this.context);
   }
}
