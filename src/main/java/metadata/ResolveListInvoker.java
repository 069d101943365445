/*
 * Defers MetadataValues.resolveList on the captured list until invoke; the reference is kept
 * without copying, so changes made to the list before invoke are seen.
 */
package metadata;

import java.util.List;

import kotlin.jvm.functions.Function0;

class ResolveListInvoker implements Function0 {

   private final List owner;

   public ResolveListInvoker(List owner) {
      super();
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return MetadataResolver.MetadataValues.resolveList(this.owner);
   }
}
