/*
 * Defers MemberResolver.NamedMembers.resolveAnnotation, applied to the captured owner and context,
 * until invoke; nothing is cached here, so each invoke calls it again.
 */
package metadata;

import kotlin.jvm.functions.Function0;

class ResolveAnnotationInvoker implements Function0 {

   private final MemberResolver.NamedMembers owner;

   private final MemberResolver context;

   public ResolveAnnotationInvoker(MemberResolver.NamedMembers owner, MemberResolver context) {
      super();
      this.owner = owner;
      this.context = context;
   }

   @Override
   public Object invoke() {
      return MemberResolver.NamedMembers.resolveAnnotation(this.owner, this.context);
   }
}
