/*
 * Stand-in for the IDE (IntelliJ IDEA): the loaded plugins by id.
 */
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginManager {
    private static final Map<PluginId, IdeaPluginDescriptor> PLUGINS = new ConcurrentHashMap<>();

    private PluginManager() {
    }

    /**
     * Knows only descriptors given to register, not all loaded plugins.
     */
    public static IdeaPluginDescriptor getPlugin(PluginId id) {
        return id == null ? null : PLUGINS.get(id);
    }

    public static void register(IdeaPluginDescriptor descriptor) {
        PLUGINS.put(descriptor.getPluginId(), descriptor);
    }
}
