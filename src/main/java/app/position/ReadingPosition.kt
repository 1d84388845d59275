/*
 * Holds a chapter, page and offset that round-trip through a semicolon-separated string: toString
 * writes "chapter;page;offset" and fromString parses it back. Chapter and offset can be changed
 * through their properties, while page is fixed once the object is constructed.
 */
package app.position

import timber.log.Timber

/*
    Reading position stored as "chapter;page;offset".
 */
data class ReadingPosition(
    private var chapter: Int,
    private val page: Int,
    private var offset: Int
) {

    var offsetValue: Int
        get() = offset
        set(value) {
            offset = value
        }

    val pageIndex: Int
        get() = page

    var chapterIndex: Int
        get() = chapter
        set(value) {
            chapter = value
        }

    companion object {
        fun fromString(positionAsString: String?): ReadingPosition? {
            positionAsString?.let { str ->
                val args = str.split(";")
                try {
                    if (args.size == 3) {
                        return ReadingPosition(
                            args[0].toInt(),
                            args[1].toInt(),
                            args[2].toInt()
                        )
                    } else if (args.size == 1) {
                        // A single value such as "7" is read as chapter 7, with page and offset
                        // both 0.
                        return ReadingPosition(
                            positionAsString.toInt(),
                            0, 0
                        )
                    }
                } catch (ex: Exception) {
                    Timber.e(ex, "getEpubPositionFromString: ")
                }
                // Reached for a non-numeric part or a wrong part count, so "1;2" gives 0;0;0; only
                // null input returns null.
                return ReadingPosition(0, 0, 0)
            }
            return null
        }
    }

    override fun toString(): String {
        return "$chapter;$page;$offset"
    }
}
