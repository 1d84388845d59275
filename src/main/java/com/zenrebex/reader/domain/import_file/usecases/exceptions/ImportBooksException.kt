/*
 * Carries an integer import error code and, optionally, the book involved or the causing
 * exception; a cause given without a code defaults the code to ERROR_CODE_5.
 */
package com.zenrebex.reader.domain.import_file.usecases.exceptions

import androidx.annotation.IntDef
import com.zenrebex.reader.domain.common.exceptions.UseCaseException
import com.zenrebex.reader.domain.common.models.Media365BookInfo

class ImportBooksException : UseCaseException {

    constructor(importError: Int) : super() {
        this.importError = importError
    }

    /**
     * Delegates the code to the first constructor, then attaches the book.
     */
    constructor(importError: Int, media365BookInfo: Media365BookInfo) : this(importError) {
        this.book = media365BookInfo
    }

    constructor(importError: Int, e: Exception) : super(e) {
        this.importError = importError
    }

    /**
     * For example, a bare exception yields importError 5 with that exception as the cause.
     */
    constructor(e: Exception) : this(
        importError = ERROR_CODE_5,
        e = e
    )

    /**
     * SourceOnly has source retention, so the allowed codes are checked only by tooling, not at
     * runtime.
     */
    @SourceOnly
    val importError: Int

    var book: Media365BookInfo? = null

    companion object {

        //constants for error codes
        const val ERROR_CODE_1 = 1
        const val ERROR_CODE_2 = 2
        const val ERROR_CODE_3 = 3
        const val ERROR_CODE_4 = 4
        const val ERROR_CODE_5 = 5

        /**
         * ERROR CODES to avoid messing with the codes, it is specifically restricted to set codes
         * from the list.
         * */
        @IntDef(
            ERROR_CODE_1,
            ERROR_CODE_2,
            ERROR_CODE_3,
            ERROR_CODE_4,
            ERROR_CODE_5
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class SourceOnly
    }
}
