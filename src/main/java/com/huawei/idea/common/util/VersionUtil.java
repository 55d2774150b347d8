package com.huawei.idea.common.util;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.ide.plugins.RepositoryHelper;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.UIUtil;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * To process version numbers and plugins.
 */
public class VersionUtil {
    private static final Logger LOGGER = Logger.getInstance(VersionUtil.class);
    private static final String DEFAULT_VERSION = "0.0.0";

    /**
     * These are IDE branch numbers, compared with getIdeBaselineVersion(), e.g. 191 for a 191.x
     * build.
     */
    public static final int BASELINE_VERSION_145 = 145;

    public static final int BASELINE_VERSION_162 = 162;

    public static final int BASELINE_VERSION_171 = 171;

    public static final int BASELINE_VERSION_172 = 172;

    public static final int BASELINE_VERSION_182 = 182;

    public static final int BASELINE_VERSION_191 = 191;

    /**
     * To obtain the version number of latest plugin.
     *
     * @param project project.
     * @return version number of latest plugin.
     */
    public static String getLatestVersion(@Nullable Project project) {
        IdeaPluginDescriptor latestPluginDescriptor = getLatestPluginDescriptor(project);
        // "0.0.0" stands in when the repository lookup fails.
        return latestPluginDescriptor != null ? latestPluginDescriptor.getVersion() : DEFAULT_VERSION;
    }

    /**
     * To obtain the current version number.
     *
     * @return current version number.
     */
    public static String getCurrentVersion() {
        String pluginId = ClientUtil.getPluginId();
        if (null == pluginId) {
            // Without a plugin id the current version is reported as "0.0.0".
            return DEFAULT_VERSION;
        }

        // Obtain plugin descriptor by plugin id.
        IdeaPluginDescriptor pluginDescriptor = PluginManager.getPlugin(PluginId.getId(pluginId));
        return pluginDescriptor != null ? pluginDescriptor.getVersion() : DEFAULT_VERSION;
    }

    /**
     * Determine whether there is a newer version of this plugin.
     *
     * @param project project.
     * @return <code>true</code> if there is a newer version of this plugin,
     *         <code>false</code> otherwise.
     */
    public static boolean hasNewVersion(@Nullable Project project) {
        // When the lookup fails, latest is "0.0.0", which is never greater than the installed
        // version, so no update is reported.
        String latestVersion = getLatestVersion(project);
        String currentVersion = getCurrentVersion();

        // Use to check against the latest version of plugin. String comparator may give wrong result.
        return StringUtil.compareVersionNumbers(latestVersion, currentVersion) == 1;
    }

    /**
     * To obtain the plugin descriptor.
     *
     * @param project project.
     * @return plugin descriptor.
     */
    public static IdeaPluginDescriptor getLatestPluginDescriptor(@Nullable Project project) {
        try {
            URL versionUrl = new URL(Constant.IDEA_VERSION_URL);

            // This is a network request and blocks the calling thread.
            List<IdeaPluginDescriptor> pluginDescriptors
                    = RepositoryHelper.loadPlugins(versionUrl.toString(), null);

            // An empty repository listing gives null.
            if (pluginDescriptors.size() <= 0) {
                return null;
            }
            List<IdeaPluginDescriptor> myPluginDescriptors = new ArrayList<>();
            for (IdeaPluginDescriptor pluginDescriptor : pluginDescriptors) {
                PluginId pluginId = pluginDescriptor.getPluginId();
                if (null == pluginId) {
                    continue;
                }
                // Only entries with this plugin's id are kept. If the id is null, nothing matches
                // and the result is null.
                if (pluginId.getIdString().equals(ClientUtil.getPluginId())) {
                    myPluginDescriptors.add(pluginDescriptor);
                }
            }

            // Descending by version number.
            myPluginDescriptors.sort((o1, o2) -> StringUtil.compareVersionNumbers(o2.getVersion(), o1.getVersion()));
            if (myPluginDescriptors.size() <= 0) {
                return null;
            }
            // After the descending sort, the first entry has the highest version.
            return myPluginDescriptors.get(0);
        } catch (IOException e) {
            // I/O failures, including a malformed URL, are logged and shown to the user, then null
            // is returned so callers fall back to "0.0.0".
            LOGGER.warn(e);

            // Popup error message
            UIUtil.invokeLaterIfNeeded(() -> {
                // Example: plugin name "X" gives the title "Error X Plugin Update".
                String message = String.format("Error %s Plugin Update", ClientUtil.getPluginName());
                Messages.showErrorDialog(project, e.getMessage(), message);
            });
            return null;
        }
    }

    /**
     * To obtain the baseline version of the running IDE.
     *
     * @return baseline version of the running IDE.
     */
    public static int getIdeBaselineVersion() {
        ApplicationInfo applicationInfo = ApplicationInfo.getInstance();
        // Example: build "182.4505.22" has baseline 182.
        return applicationInfo.getBuild().getBaselineVersion();
    }
}
