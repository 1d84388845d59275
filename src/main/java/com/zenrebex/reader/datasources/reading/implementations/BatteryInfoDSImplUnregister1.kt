/*
 * Wraps the battery info receiver field of one BatteryInfoDSImpl as a mutable property reference,
 * so code holding only the reference can read or replace that field.
 */
package com.zenrebex.reader.datasources.reading.implementations

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound mutable reference to the receiver's battery info broadcast receiver property.
private class BatteryInfoDSImplUnregister1(receiver: BatteryInfoDSImpl) :
    MutablePropertyReference0Impl(
        receiver,
        BatteryInfoDSImpl::class.java,
        "batteryInfoBroadcastReceiver",
        "getBatteryInfoBroadcastReceiver()Lcom/zenrebex/reader/datasources/reading/implementations/BatteryInfoDSImpl\$BatteryInfoBroadcastReceiver;",
        0
    ) {
    /**
     * Reads the field's current value on every call; nothing is cached.
     */
    override fun get(): Any? {
        return (receiver as BatteryInfoDSImpl).batteryInfoBroadcastReceiver
    }

    /**
     * Null is accepted; any other value that is not a receiver throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as BatteryInfoDSImpl).batteryInfoBroadcastReceiver =
            value as BatteryInfoDSImpl.BatteryInfoBroadcastReceiver?
    }
}
