/*
 * Stand-in for the IDE (IntelliJ IDEA): what a plugin says of itself.
 */
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

public interface IdeaPluginDescriptor {
    PluginId getPluginId();

    String getName();

    String getVersion();
}
