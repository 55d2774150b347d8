/*
 * Stand-in for the IDE (IntelliJ IDEA): reads a plugin repository's list of plugins.
 */
package com.intellij.ide.plugins;

import com.intellij.openapi.progress.ProgressIndicator;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class RepositoryHelper {
    private static final int TIMEOUT_MS = 10000;

    private RepositoryHelper() {
    }

    /**
     * The indicator is ignored in this stub, so it shows no progress and cannot cancel the
     * download, unlike the IDE's helper, which reports through it.
     */
    public static List<IdeaPluginDescriptor> loadPlugins(String repositoryUrl, ProgressIndicator indicator)
        throws IOException {
        URLConnection connection = new URL(repositoryUrl).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try (InputStream in = connection.getInputStream()) {
            return IdeaPluginDescriptorImpl.parse(in);
        }
    }
}
