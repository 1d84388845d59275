/*
 * Property delegate that passes changed font family strings to the view model.
 */
package com.zenrebex.reader.presentation.reading.viewmodels

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class StringObserver(defaultValue: String?, private val viewModel: BaseReaderViewModel) :
        ObservableProperty<String?>(defaultValue) {
    override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
        // Uses structural equality, so an equal string in a new instance is skipped.
        if (newValue != oldValue) {
            viewModel.applyFontFamily(newValue)
        }
    }
}
