/*
 * Formats time values from a named observable provider as HH:mm strings. execute hands the
 * caller's listener to the provider, and convert formats a millisecond Long. cancel unregisters
 * from the same provider.
 */
package com.zenrebex.reader.domain.reading.usecases

import com.zenrebex.reader.domain.common.usecases.UpdatingUseCase
import com.zenrebex.reader.domain.common.usecases.UseCaseCallback
import app.reader.engine.ObservableResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named

class TimeFormatUseCase @Inject constructor(
    @Named("TimeInfoProvider") private val timeInfoProvider: ObservableResult<Long>
) : UpdatingUseCase<Unit, Long, String>() {

    override fun cancel() {
        timeInfoProvider.unregister()
    }

    /**
     * This pattern gives a 24-hour clock. It uses the default locale and time zone in effect when
     * this instance is built.
     */
    private val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    override fun convert(updateData: Long): String {
        return formatTime(updateData)
    }

    /**
     * The request is ignored, and each call passes the given listener to addObserver.
     */
    override fun execute(request: Unit?, updateListener: UseCaseCallback<Long>) {
        timeInfoProvider.addObserver(updateListener)
    }

    /**
     * For example, 0 millis formats as 00:00 when the default zone is UTC.
     */
    fun formatTime(millis: Long): String {
        return dateFormat.format(Date(millis))
    }
}
