package injection

/**
 * How fragments reach the Dagger component of the activity that hosts them.
 */
object Injector {
    /** An activity holding the component its fragments inject themselves from. */
    interface ComponentProvider {
        val component: Any
    }
}
