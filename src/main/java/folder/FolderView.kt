package folder

/**
 * Where the current folder's title is shown.
 */
interface FolderView {
    fun applyTitle(title: String)
}
