/*
 * Adapts a Long data source to ObservableResult, registering each callback through a LongListener
 * and forwarding unregister to the source.
 */
package com.zenrebex.reader.repositories.reading.implementations

import com.zenrebex.reader.domain.common.usecases.UseCaseCallback
import datasources.DataSource
import app.reader.engine.ObservableResult
import listeners.LongListener

class LongDataRepository(
    private val dataSource: DataSource<Long>
) : ObservableResult<Long> {
    override fun addObserver(updateListener: UseCaseCallback<Long>) =
        dataSource.register(
            LongListener(updateListener)
        )

    /**
     * Takes no listener, so it releases the whole data source rather than one observer.
     */
    override fun unregister() {
        dataSource.unregister()
    }
}
