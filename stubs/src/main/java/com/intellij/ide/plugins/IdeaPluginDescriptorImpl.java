/*
 * Stand-in for the IDE (IntelliJ IDEA): a descriptor read from an <idea-plugin> element, as in a
 * plugin's META-INF/plugin.xml or a plugin repository's list.
 */
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class IdeaPluginDescriptorImpl implements IdeaPluginDescriptor {
    private final PluginId pluginId;

    private final String name;

    private final String version;

    private final List<String> startupActivities = new ArrayList<>();

    /**
     * This stub reads only the id, name, version and postStartupActivity implementations, while
     * the IDE's descriptor reads much more of plugin.xml, such as dependencies and other
     * extensions.
     */
    private IdeaPluginDescriptorImpl(Element element) {
        pluginId = PluginId.getId(text(element, "id"));
        name = text(element, "name");
        version = text(element, "version");
        NodeList activities = element.getElementsByTagName("postStartupActivity");
        for (int i = 0; i < activities.getLength(); i++) {
            startupActivities.add(((Element) activities.item(i)).getAttribute("implementation"));
        }
    }

    /**
     * Reads every <idea-plugin> element of the XML.
     */
    public static List<IdeaPluginDescriptor> parse(InputStream in) throws IOException {
        List<IdeaPluginDescriptor> descriptors = new ArrayList<>();
        try {
            NodeList plugins = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                .getElementsByTagName("idea-plugin");
            for (int i = 0; i < plugins.getLength(); i++) {
                descriptors.add(new IdeaPluginDescriptorImpl((Element) plugins.item(i)));
            }
        } catch (Exception e) {
            throw e instanceof IOException ? (IOException) e : new IOException(e.getMessage(), e);
        }
        return descriptors;
    }

    private static String text(Element element, String tag) {
        NodeList nodes = element.getElementsByTagName(tag);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : null;
    }

    @Override
    public PluginId getPluginId() {
        return pluginId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getVersion() {
        return version;
    }

    /**
     * The classes of the plugin's postStartupActivity extensions.
     */
    public List<String> getStartupActivities() {
        return startupActivities;
    }
}
