/*
 * Joins m_2 and C_2 and adds four accessors for what metadata reading works against: a TypeLookup,
 * a VersionRequirements table, a NameResolverEntry and an n_2.
 */
package metadata;

import tables.TypeLookup;
import tables.VersionRequirements;

public interface ProtoMetadataHolder extends kotlin.reflect.jvm.internal.impl.descriptors.m_2,
        kotlin.reflect.jvm.internal.impl.descriptors.C_2 {

   TypeLookup getTypeTable();

   VersionRequirements getVersionRequirementTable();

   NameResolverEntry getNameResolver();

   kotlin.reflect.jvm.internal.impl.protobuf.n_2 getExtensionRegistry();

}
