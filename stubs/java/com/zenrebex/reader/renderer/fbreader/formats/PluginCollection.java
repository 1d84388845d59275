/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.fbreader.formats;

import com.zenrebex.reader.renderer.zlibrary.core.filesystem.ZLFile;
import com.zenrebex.reader.renderer.zlibrary.core.util.SystemInfo;

/** The formats the renderer reads: EPUB only. */
public final class PluginCollection {
    private static PluginCollection instance;

    private final FormatPlugin[] plugins = {new EpubPlugin()};

    private PluginCollection() {
    }

    public static synchronized PluginCollection getInstance(SystemInfo systemInfo) {
        if (instance == null) {
            instance = new PluginCollection();
        }
        return instance;
    }

    public FormatPlugin getPlugin(ZLFile file) {
        for (FormatPlugin plugin : plugins) {
            if (plugin.accepts(file.getPath())) {
                return plugin;
            }
        }
        return null;
    }
}
