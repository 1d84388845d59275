/*
 * Binds a mutable property reference to one TimeInfoDSImpl, so its time info receiver field can be
 * read or reassigned through get and set.
 */
package com.zenrebex.reader.datasources.reading.implementations

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound mutable reference to the receiver's time info broadcast receiver property.
private class TimeInfoDSImplUnregister1(receiver: TimeInfoDSImpl) :
    MutablePropertyReference0Impl(
        receiver,
        TimeInfoDSImpl::class.java,
        "timeInfoBroadcastReceiver",
        "getTimeInfoBroadcastReceiver()Lcom/zenrebex/reader/datasources/reading/implementations/TimeInfoDSImpl\$TimeInfoBroadcastReceiver;",
        0
    ) {
    /**
     * Returns whatever the field holds now, possibly null.
     */
    override fun get(): Any? {
        return (receiver as TimeInfoDSImpl).timeInfoBroadcastReceiver
    }

    /**
     * The cast lets null through, so the field can be cleared.
     */
    override fun set(value: Any?) {
        (receiver as TimeInfoDSImpl).timeInfoBroadcastReceiver =
            value as TimeInfoDSImpl.TimeInfoBroadcastReceiver?
    }
}
