/*
 * Stand-in for the IDE (IntelliJ IDEA): the class loader of one plugin, which registers the plugin
 * described by the META-INF/plugin.xml among its URLs. The plugin's classes come from its own URLs
 * first; the host's (com.intellij, git4idea) from the parent.
 */
package com.intellij.ide.plugins.cl;

import com.intellij.ide.plugins.IdeaPluginDescriptorImpl;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.extensions.PluginId;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

public class PluginClassLoader extends URLClassLoader {
    private final IdeaPluginDescriptorImpl descriptor;

    public PluginClassLoader(URL[] urls, ClassLoader parent) throws IOException {
        super(urls, parent);
        URL pluginXml = findResource("META-INF/plugin.xml");
        if (pluginXml == null) {
            throw new IOException("No META-INF/plugin.xml in the plugin");
        }
        try (InputStream in = pluginXml.openStream()) {
            descriptor = (IdeaPluginDescriptorImpl) IdeaPluginDescriptorImpl.parse(in).get(0);
        }
        PluginManager.register(descriptor);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null && !name.startsWith("com.intellij.") && !name.startsWith("git4idea.")) {
                try {
                    loaded = findClass(name);
                } catch (ClassNotFoundException e) {
                    // not the plugin's own: the parent has it
                }
            }
            if (loaded == null) {
                return super.loadClass(name, resolve);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    public PluginId getPluginId() {
        return descriptor.getPluginId();
    }

    public IdeaPluginDescriptorImpl getDescriptor() {
        return descriptor;
    }
}
