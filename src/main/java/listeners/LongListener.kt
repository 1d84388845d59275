package listeners

import com.zenrebex.reader.domain.common.usecases.UseCaseCallback

/** Hands each value of the data source on to the use case unchanged. */
class LongListener(private val callback: UseCaseCallback<Long>) : UpdateListener<Long> {
    override fun onUpdate(data: Long) {
        callback.onResult(data)
    }
}
