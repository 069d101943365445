/*
 * Defers MetadataResolver.MetadataValues.resolveVisibility on the captured MetadataValues until
 * invoke; nothing is cached, so every invoke calls it again.
 */
package metadata;

import kotlin.jvm.functions.Function0;

class ResolveVisibilityInvoker implements Function0 {

   private final MetadataResolver.MetadataValues owner;

   public ResolveVisibilityInvoker(MetadataResolver.MetadataValues owner) {
      super();
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return MetadataResolver.MetadataValues.resolveVisibility(this.owner);
   }
}
