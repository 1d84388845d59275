/*
 * Converts instants between kotlin.time and java.time in both directions by copying epoch seconds
 * and the nanoseconds within that second.
 */
package app.time

import kotlin.time.ExperimentalTime
import kotlin.SinceKotlin

/**
 * Example: 1.5 seconds after the epoch maps to seconds 1 and nanos 500000000.
 */
@ExperimentalTime
@SinceKotlin("2.1")
fun kotlin.time.Instant.toJavaInstant(): java.time.Instant =
    java.time.Instant.ofEpochSecond(
        this.epochSeconds,
        this.nanosecondsOfSecond.toLong(),
    )

/**
 * Java's nano is always 0 to 999999999, so it fits the Int adjustment.
 */
@ExperimentalTime
@SinceKotlin("2.1")
fun java.time.Instant.toKotlinInstant(): kotlin.time.Instant =
    kotlin.time.Instant.fromEpochSeconds(this.epochSecond, this.nano)
