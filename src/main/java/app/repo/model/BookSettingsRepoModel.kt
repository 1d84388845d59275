/*
 * Groups the available book languages and genres into two lists whose entries may be null, and
 * prints both for logging.
 */
package app.repo.model

class BookSettingsRepoModel(val languages: List<BookLanguageRepoModel?>,
                            val categories: List<BookGenreRepoModel?>) : BaseRepoModel() {


    override fun toString(): String {

        return "BookSettingsRepoModel{" +
                "\n\tmLanguages=" + languages +
                "\n\t, mCategories=" + categories +
                '}'
    }
}
