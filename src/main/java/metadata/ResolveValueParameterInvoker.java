/*
 * Adapts MetadataResolver.ParameterMapper.resolveValueParameter into a one-argument function: the
 * mapper and resolver are fixed at construction, and each invoke supplies the third argument, cast
 * to MemberName, so other types throw ClassCastException.
 */
package metadata;

import kotlin.jvm.functions.Function1;
import names.MemberName;

class ResolveValueParameterInvoker implements Function1 {

   private final MetadataResolver.ParameterMapper owner;

   private final MetadataResolver context;

   public ResolveValueParameterInvoker(MetadataResolver.ParameterMapper owner, MetadataResolver context) {
      super();
      this.owner = owner;
      this.context = context;
   }

   @Override
   public Object invoke(Object name) {
      return MetadataResolver.ParameterMapper.resolveValueParameter(this.owner, this.context, (MemberName) name);
   }
}
