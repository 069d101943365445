/*
 * Defers MemberResolver.resolveWrapped until invoke, handing it the captured Function0 itself
 * rather than its result, so this class never calls the delegate.
 */
package metadata;

import kotlin.jvm.functions.Function0;

class ResolveWrappedInvoker implements Function0 {

   private final Function0 delegate;

   public ResolveWrappedInvoker(Function0 delegate) {
      super();
      this.delegate = delegate;
   }

   @Override
   public Object invoke() {
      return MemberResolver.resolveWrapped(this.delegate);
   }
}
