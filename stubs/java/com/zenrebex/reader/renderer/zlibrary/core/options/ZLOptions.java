/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.options;

/** Finds an option by its id and sets it from text; an unknown id changes nothing. */
public final class ZLOptions {
    private ZLOptions() {
    }

    public static void setValue(String optionId, String value) {
        final ZLOption<?> option = ZLOption.byId(optionId);
        if (option != null) {
            option.setValueFromString(value);
        }
    }
}
