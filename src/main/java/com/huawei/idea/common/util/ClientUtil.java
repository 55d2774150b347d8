/*
 * Gathers facts about the current user, the IDE and this plugin, and sends usage log events. The
 * IDE details come from ApplicationInfo, read once when the class loads. The plugin details come
 * from the descriptor found through the class loader that loaded this class. log and logCodeFlow
 * hand the network calls to LogService inside a task queued with invokeLater, so the caller
 * returns at once.
 */
package com.huawei.idea.common.util;

import com.huawei.idea.common.service.LogService;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.ide.plugins.cl.PluginClassLoader;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.extensions.PluginId;

import java.io.IOException;

/**
 * the client util
 *
 */
public class ClientUtil {
    private static final Logger LOG = Logger.getInstance(ClientUtil.class);
    /**
     * Read once, when the class is first used; the null checks below make the IDE name and version
     * fall back to "" when no instance was available.
     */
    private static final ApplicationInfo APPLICATION_INFO = ApplicationInfo.getInstance();

    private ClientUtil() {
    }

    /**
     * get username
     *
     * @return user name
     */
    public static String getUsername() {
        return System.getProperty("user.name");
    }

    /**
     * get IDE name
     *
     * @return string
     */
    public static String getIdeName() {
        return APPLICATION_INFO != null ? APPLICATION_INFO.getVersionName() : "";
    }

    /**
     * get IDE version
     *
     * @return string
     */
    public static String getIdeVersion() {
        return APPLICATION_INFO != null ? APPLICATION_INFO.getFullVersion() : "";
    }

    /**
     * get plugin id
     *
     * @return string
     */
    public static String getPluginId() {
        IdeaPluginDescriptor pluginDescriptor = getPluginDescriptor();
        if (pluginDescriptor != null) {
            PluginId pluginId = pluginDescriptor.getPluginId();
            // The id getter returns null both when no descriptor is found and when the descriptor
            // has no id.
            return pluginId != null ? pluginId.getIdString() : null;
        }
        return null;
    }

    /**
     * get plugin name
     *
     * @return string
     */
    public static String getPluginName() {
        IdeaPluginDescriptor pluginDescriptor = getPluginDescriptor();
        return pluginDescriptor != null ? pluginDescriptor.getName() : null;
    }

    /**
     * get plugin version
     *
     * @return string
     */
    public static String getPluginVersion() {
        IdeaPluginDescriptor pluginDescriptor = getPluginDescriptor();
        return pluginDescriptor != null ? pluginDescriptor.getVersion() : null;
    }

    /**
     * get plugin descriptor
     *
     * @return plugin descriptor
     */
    private static IdeaPluginDescriptor getPluginDescriptor() {
        IdeaPluginDescriptor descriptor = null;
        ClassLoader classLoader = ClientUtil.class.getClassLoader();
        // The plugin id can be read only when this class was loaded by the IDE's plugin class
        // loader; under any other loader the descriptor stays null, so the plugin id, name and
        // version getters all return null.
        if (classLoader instanceof PluginClassLoader) {
            PluginId pluginId = ((PluginClassLoader) classLoader).getPluginId();
            descriptor = PluginManager.getPlugin(pluginId);
        }
        return descriptor;
    }

    public static void log(String action, String apiType) {
        // The IOException is caught inside the queued task, so it never reaches the caller; only a
        // warning that names the action is logged.
        ApplicationManager.getApplication().invokeLater(() -> {
            try {
                LogService.getInstance().log(action, apiType);
            } catch (IOException e) {
                LOG.warn(String.format("%s log failed: %s", action, e.getMessage()));
            }
        });
    }

    /**
     * log the action to both the client and the code flow endpoints
     *
     * @param action action
     * @param apiType api type
     */
    public static void logCodeFlow(String action, String apiType) {
        ApplicationManager.getApplication().invokeLater(() -> {
            try {
                LogService.getInstance().log(action, apiType);
                // Both entries are sent in order within one try, so if the first log call throws,
                // the code flow entry is skipped.
                LogService.getInstance().logCodeFlow(action);
            } catch (IOException e) {
                LOG.warn(String.format("%s log failed: %s", action, e.getMessage()));
            }
        });
    }
}
