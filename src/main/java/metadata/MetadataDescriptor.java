/*
 * Merges the b_2 contract and ProtoMetadataHolder's table accessors into one interface, adding no
 * members of its own.
 */
package metadata;

public interface MetadataDescriptor extends kotlin.reflect.jvm.internal.impl.descriptors.b_2, ProtoMetadataHolder {
}
