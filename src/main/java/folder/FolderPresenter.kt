/*
 * Loads the folder title through the title provider and passes it to the view, falling back to a
 * fixed title when loading fails.
 */
package folder

import dashboard.folders.FolderTitleProvider
import dashboard.folders.FolderTitleProvider.FolderTitleResult
import app.presenter.ContextProvider
import app.presenter.PresenterBase
import util.exhaustive

class FolderPresenter(
    private val getFolderTitle: FolderTitleProvider,
    private val view: FolderView,
    contextProvider: ContextProvider = ContextProvider()
) : PresenterBase(contextProvider) {

    companion object

    fun loadFolderTitle() {
        // The first block does the loading and the second receives its result, so Success and
        // Error both end with the view getting a title.
        launch({ getFolderTitle.loadTitle() }, { result ->
            when (result) {
                is FolderTitleResult.Success -> view.applyTitle(result.folderTitle)
                is FolderTitleResult.Error -> view.applyTitle("Service Desk")
            }.exhaustive
        })
    }
}
