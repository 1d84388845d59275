package com.zenrebex.reader.domain.reading

/**
 * The battery level in percent and whether the device is plugged in, as the reading info bar shows
 * them.
 */
data class BatteryInfoAndChargingState(val batteryPct: Int, val isPlugged: Boolean)
