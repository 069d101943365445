/*
 * Defers MetadataResolver.ParameterMapper.resolveDefault on the captured mapper until invoke;
 * nothing is cached, so every invoke runs the call again.
 */
package metadata;

import kotlin.jvm.functions.Function0;

class ResolveDefaultInvoker implements Function0 {

   private final MetadataResolver.ParameterMapper owner;

   public ResolveDefaultInvoker(MetadataResolver.ParameterMapper owner) {
      super();
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return MetadataResolver.ParameterMapper.resolveDefault(this.owner);
   }
}
