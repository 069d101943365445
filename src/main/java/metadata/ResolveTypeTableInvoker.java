/*
 * Defers MetadataResolver.ParameterMapper.resolveTypeTable until invoke, passing the captured
 * resolver and h_2 value; the static method on the nested mapper type receives the resolver
 * explicitly as its first argument, and each invoke repeats the call.
 */
package metadata;

import kotlin.jvm.functions.Function0;

class ResolveTypeTableInvoker implements Function0 {

   private final MetadataResolver owner;

   private final kotlin.reflect.jvm.internal.impl.metadata.h_2 typeTable;

   public ResolveTypeTableInvoker(MetadataResolver owner, kotlin.reflect.jvm.internal.impl.metadata.h_2 typeTable) {
      super();
      this.owner = owner;
      this.typeTable = typeTable;
   }

   @Override
   public Object invoke() {
      return MetadataResolver.ParameterMapper.resolveTypeTable(this.owner, this.typeTable);
   }
}
