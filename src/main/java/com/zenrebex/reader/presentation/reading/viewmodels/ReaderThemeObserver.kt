/*
 * Property delegate that passes reader theme changes to the view model.
 */
package com.zenrebex.reader.presentation.reading.viewmodels

import com.zenrebex.common.enums.ReaderTheme
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ReaderThemeObserver(defaultValue: ReaderTheme?,
                          private val viewModel: BaseReaderViewModel) : ObservableProperty<ReaderTheme?>(defaultValue) {
    override fun afterChange(property: KProperty<*>, oldValue: ReaderTheme?, newValue: ReaderTheme?) {
        // Identity check: reassigning the same instance does nothing, and a change to null applies
        // null.
        if (newValue !== oldValue) {
            viewModel.applyReaderTheme(newValue)
        }
    }
}
