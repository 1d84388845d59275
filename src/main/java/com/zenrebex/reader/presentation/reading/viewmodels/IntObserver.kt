/*
 * Property delegate that passes changed integer values to the view model as the font size.
 */
package com.zenrebex.reader.presentation.reading.viewmodels

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class IntObserver(defaultValue: Int, private val viewModel: BaseReaderViewModel) :
        ObservableProperty<Int>(defaultValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        // Equal values are skipped: 16 to 16 does nothing, while 16 to 18 applies 18.
        if (newValue != oldValue) {
            viewModel.applyFontSize(newValue)
        }
    }
}
