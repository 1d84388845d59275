/*
 * Decides whether ad consent should be asked by checking whether the current time is after a
 * consent start date from the app config, parsed as month-day-year. A blank config value falls
 * back to the built-in date string, and an unparseable one falls back to the same date built with
 * Calendar, so a date is always produced.
 */
package com.zenrebex.reader.domain.ads.usecases

import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import app.callbacks.AppConfig
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Determine if we should ask for ad consent, i.e. whether
 * the consent start date has already passed
 */
class IsAdConsentEnabledUC @Inject constructor(
    var mRemoteConfigProvider: AppConfig,
) : SafeUseCase<Void, Boolean>() {

    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.MAIN

    override fun doExecute(request: Void?): Boolean {
        val current = Date()
        val consentStartDate = mRemoteConfigProvider.adConsentStartDate.run {
            if (isBlank()) consentDate else this
        }.parseConsentDate()
        return current.after(consentStartDate)
    }

    private fun String.parseConsentDate(): Date {
        var parsedDate: Date?
        try {
            val pattern = "MM-dd-yyyy"
            // SimpleDateFormat is lenient by default, so an out-of-range value such as 13-01-2024
            // rolls over into the next year instead of failing.
            val sdf = SimpleDateFormat(pattern, Locale.ROOT)
            parsedDate = sdf.parse(this)
        } catch (e: ParseException) {
            Timber.e("Failed parsing of the consent date", e)
            parsedDate = null
        }

        if (parsedDate == null) {
            // This fallback keeps the current time of day, while a parsed date starts at midnight
            // in the default time zone.
            parsedDate = Calendar.getInstance().run {
                // Calendar months are zero-based
                set(2024, Calendar.JANUARY, 16)
                time
            }
        }
        return parsedDate!!
    }

    companion object {
        const val consentDate = "01-16-2024"
    }
}
