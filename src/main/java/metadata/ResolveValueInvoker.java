/*
 * Adapts MemberResolver.NamedMembers.resolveValue into a one-argument function over the captured
 * owner; invoke casts its argument to MemberName, so any other type throws ClassCastException.
 */
package metadata;

import kotlin.jvm.functions.Function1;
import names.MemberName;

class ResolveValueInvoker implements Function1 {

   private final MemberResolver.NamedMembers owner;

   public ResolveValueInvoker(MemberResolver.NamedMembers owner) {
      super();
      this.owner = owner;
   }

   @Override
   public Object invoke(Object name) {
      return MemberResolver.NamedMembers.resolveValue(this.owner, (MemberName) name);
   }
}
