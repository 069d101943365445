package app.review.registration

import H9.a_2

/**
 * Builds and configures a module instance.
 * @param moduleDeclaration The module declaration to apply
 * @return Configured module instance
 */
fun buildModule(
    createdAtStart: Boolean = false,
    moduleDeclaration: (a_2) -> Unit,
): a_2 = a_2(createdAtStart).also(moduleDeclaration)
