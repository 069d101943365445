package assignee

/**
 * The conversation's assignee as its dock shows it; a null name means nobody is assigned.
 */
data class AssigneeUi(private val name: String?) {

    /** True when nobody is assigned. */
    fun f(): Boolean = name == null

    /** The assignee's name, empty when nobody is assigned. */
    fun c(): String = name.orEmpty()

    companion object {
        val stub = AssigneeUi("Alex Agent")
    }
}
