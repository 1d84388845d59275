package app.analytics

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.k0_2
import kotlin.random.Random

/**
 * Logs events whose name contains "gps", only in a small random sample of processes.
 */
class AnalyticsLogger constructor(context: Context) {

    /**
     * The sampling draw happens once, when the companion loads, so a process logs either all its
     * gps events or none. About 1 process in 10,000 logs.
     */
    companion object {
        private const val samplingRate = .0001
        private const val PROVIDER_GPS = "gps"

        /**
         * Random sampling for event logging, `true` if event should be logged
         */
        private val sampled = Random.nextDouble() <= samplingRate
    }

    private val eventLogger: k0_2 = k0_2(context)

    private fun isGpsEvent(event: String?): Boolean {
        // Case-sensitive substring match. A null event is never logged.
        return event?.contains(PROVIDER_GPS) ?: false
    }

    fun logEvent(event: String?, params: Bundle?) {
        if (sampled && isGpsEvent(event)) {
            eventLogger.m(event, params)
        }
    }
}
