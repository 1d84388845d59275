package com.fenlerel.ubreader.ui.viewer.dictionary;

import com.fenlerel.ubreader.core.events.BaseEvent;

/** Posted when the chosen dictionary changed, so that a shown definition is looked up again. */
public class DictionaryResetEvent extends BaseEvent {
}
