package listeners

import com.zenrebex.reader.domain.common.usecases.UseCaseCallback
import com.zenrebex.reader.domain.reading.BatteryInfoAndChargingState
import jalsanex.BatteryInfoAndChargingState2
import transformers.RepoModelTransformers

/** Hands each battery state of the data source on to the use case as its domain model. */
class BatteryInfoListener(
    private val callback: UseCaseCallback<BatteryInfoAndChargingState>
) : UpdateListener<BatteryInfoAndChargingState2> {
    override fun onUpdate(data: BatteryInfoAndChargingState2) {
        callback.onResult(RepoModelTransformers.toBatteryInfo(data))
    }
}
