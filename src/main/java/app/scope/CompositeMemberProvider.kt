/*
 * Combines several MemberProviders into one by forwarding every call to each inner provider in
 * list order. The add methods let every provider append to the same caller-owned collection. The
 * get methods concatenate each provider's list. getSyntheticProperty instead passes the descriptor
 * through the providers as a chain. With an empty list, collections are left untouched, the get
 * methods return empty lists and the property comes back unchanged.
 */
package app.scope

import descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.e_2
import names.Name
import resolution.ResolutionContext

class CompositeMemberProvider(
    private val inner: List<MemberProvider>
) : MemberProvider {

    override fun addFunctionsByName(
        thisDescriptor: e_2,
        name: Name,
        result: MutableCollection<Any>,
        c: ResolutionContext
    ) {
        // List order sets the order in which entries are appended to result.
        for (provider in inner) {
            provider.addFunctionsByName(thisDescriptor, name, result, c)
        }
    }

    override fun addNestedClassesByName(
        thisDescriptor: e_2,
        name: Name,
        result: MutableList<Any>,
        c: ResolutionContext
    ) {
        for (provider in inner) {
            provider.addNestedClassesByName(thisDescriptor, name, result, c)
        }
    }

    override fun addPropertiesByName(
        thisDescriptor: e_2,
        name: Name,
        result: MutableCollection<Any>,
        c: ResolutionContext
    ) {
        for (provider in inner) {
            provider.addPropertiesByName(thisDescriptor, name, result, c)
        }
    }

    override fun getConstructors(
        thisDescriptor: e_2,
        c: ResolutionContext
    ): List<Any> {
        // Results are concatenated in provider order without removing duplicates. A new list is
        // built for each call.
        val result = ArrayList<Any>()
        for (provider in inner) {
            result.addAll(provider.getConstructors(thisDescriptor, c))
        }
        return result
    }

    override fun addNestedClasses(
        thisDescriptor: e_2,
        result: MutableList<Any>,
        c: ResolutionContext
    ) {
        for (provider in inner) {
            provider.addNestedClasses(thisDescriptor, result, c)
        }
    }

    override fun getFunctions(
        thisDescriptor: e_2,
        c: ResolutionContext
    ): List<Any> {
        val result = ArrayList<Any>()
        for (provider in inner) {
            result.addAll(provider.getFunctions(thisDescriptor, c))
        }
        return result
    }

    override fun getProperties(
        thisDescriptor: e_2,
        c: ResolutionContext
    ): List<Any> {
        val result = ArrayList<Any>()
        for (provider in inner) {
            result.addAll(provider.getProperties(thisDescriptor, c))
        }
        return result
    }

    override fun getSyntheticProperty(
        thisDescriptor: e_2,
        propertyDescriptor: PropertyDescriptor,
        c: ResolutionContext
    ): PropertyDescriptor {
        // Each provider gets the descriptor returned by the previous one
        var descriptor = propertyDescriptor
        for (provider in inner) {
            descriptor = provider.getSyntheticProperty(thisDescriptor, descriptor, c)
        }
        // Returns the last provider's output, or the input descriptor itself when there are no
        // inner providers.
        return descriptor
    }
}
