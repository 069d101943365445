package overrides

// True for toString(), hashCode() and equals(Object) declared in an interface
val Descriptor.isOverridingObjectMethod: Boolean
    get() = containingDeclaration.isInterface && this is FunctionDescriptor && isEqualsOrHashCodeOrToString()

/**
 * Matches by name and parameters only; return types are not checked.
 */
private fun FunctionDescriptor.isEqualsOrHashCodeOrToString(): Boolean {
    val isValidToString = name.asString() == "toString" && valueParameters.isEmpty()
    val isValidHashCode = name.asString() == "hashCode" && valueParameters.isEmpty()
    // equals counts only with exactly one java.lang.Object parameter, so overloads such as
    // equals(Foo) give false.
    val isValidEquals = name.asString() == "equals" && isEqualsWithObjectParam()

    return isValidEquals || isValidHashCode || isValidToString
}

private fun FunctionDescriptor.isEqualsWithObjectParam(): Boolean {
    // The singleOrNull call ensures there is only one param else returns null
    return (valueParameters.singleOrNull()?.type as? ClassKotlinType)?.run {
        // This checks if the param type is java.lang.Object else returns null
        (this.classifier as? JavaClass)?.classId?.asString() == "java.lang.Object"
    }
        // If anything in the above returns null it's not an equals method
        ?: false
}
