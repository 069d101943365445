/*
 * Top-level startKoin that passes the declaration unchanged to the startKoin of a_2.a() and
 * returns its result.
 */
package app.koin

import A9.b_2
import P9.a_2

fun startKoin(appDeclaration: b_2.() -> Unit): b_2 {
    return a_2.a().startKoin(appDeclaration)
}
