/*
 * Property delegate that pushes animation type changes to the view model.
 */
package com.zenrebex.reader.presentation.reading.viewmodels

import com.zenrebex.common.enums.AnimationType
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class AnimationTypeObserver(defaultValue: AnimationType?,
                            private val viewModel: BaseReaderViewModel) :
        ObservableProperty<AnimationType?>(defaultValue) {
    override fun afterChange(property: KProperty<*>, oldValue: AnimationType?, newValue: AnimationType?) {
        // Reference comparison: reassigning the same instance is skipped, and switching to null
        // still applies null.
        if (newValue !== oldValue) {
            viewModel.applyAnimationType(newValue)
        }
    }
}
