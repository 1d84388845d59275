/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.utils;

import android.content.Context;

import com.zenrebex.reader.renderer.zlibrary.core.options.ZLOptions;

/** Writes the renderer's settings by option id, from their text form. */
public class ConfigHolder {
    public ConfigHolder(Context context) {
    }

    public void setValue(String optionId, String value) {
        ZLOptions.setValue(optionId, value);
    }
}
