/*
 * Loads the plugin's compiled classes from target/classes through a new PluginClassLoader for each
 * test, and calls VersionUtil by reflection so the code runs in that loader. serve writes a
 * plugins.xml list into the temporary folder and starts a local repository server on port 18082 on
 * first use, and tearDown stops it. window polls the event queue until a named window or titled
 * dialog is visible. This lets each test check and dispose the notification or error dialog that
 * the update check opens.
 */
package com.huawei.idea.common.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.intellij.ide.plugins.cl.PluginClassLoader;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.startup.StartupActivity;
import com.sun.net.httpserver.HttpServer;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.PluginRepository;

/**
 * The plugin-update tip (the postStartupActivity of plugin.xml) and the version rules of
 * VersionUtil, with the plugin loaded from target/classes through the stand-in PluginClassLoader,
 * as the IDE loads it, and the plugin repository on 127.0.0.1:18082 (config.properties).
 */
public class VersionUpgradeTipsManagerTest {
    /**
     * This is the plugin id, and only list entries with this id count as versions of this plugin.
     */
    private static final String ID = "com.huawei.idea.common";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PluginClassLoader loader;

    private Project project;

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // target/classes holds the compiled plugin, and the test's own class loader is the parent.
        loader = new PluginClassLoader(new URL[] {new File("target/classes").toURI().toURL()},
            getClass().getClassLoader());
        project = new Project(tmp.getRoot().getPath());
    }

    @After
    public void tearDown() {
        // Only tests that call serve start a server.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void newerVersionShowsTheUpdateBalloon() throws Exception {
        serve(ID + " 1.1.0");
        // The 1.1.0 entry makes hasNewVersion true. Running each startup activity listed in the
        // plugin descriptor then shows the notification window found below.
        assertEquals(true, versionUtil("hasNewVersion"));
        for (String activity : loader.getDescriptor().getStartupActivities()) {
            ((StartupActivity) loader.loadClass(activity).getConstructor().newInstance()).runActivity(project);
        }
        window("Notification: HiCode").dispose();
    }

    @Test
    public void latestIsTheHighestVersionOfThisPluginOnly() throws Exception {
        // 1.10.0 beats 1.9.0, so versions are compared part by part as numbers rather than as
        // text. The other plugin's 9.0.0 is ignored.
        serve(ID + " 1.9.0", ID + " 1.10.0", "org.example.other 9.0.0");
        assertEquals("1.10.0", versionUtil("getLatestVersion"));
        // The second serve only rewrites plugins.xml, and the server from the first call keeps
        // serving the same path. The highest entry is now 1.0.0, which gives no new version.
        serve(ID + " 1.0.0", ID + " 0.9.0", "org.example.other 9.0.0");
        assertEquals(false, versionUtil("hasNewVersion"));
    }

    @Test
    public void unreachableRepositoryGivesDefaultVersionAndErrorDialog() throws Exception {
        // No server is started, so the check falls back to 0.0.0 and opens an error dialog whose
        // option pane carries the connection failure.
        assertEquals("0.0.0", versionUtil("getLatestVersion"));
        JDialog dialog = (JDialog) window("Error HiCode Plugin Update");
        Object message = ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage();
        // Disposed on the event thread, where Swing components are meant to be changed.
        SwingUtilities.invokeAndWait(dialog::dispose);
        assertTrue(String.valueOf(message).contains("refused"));
    }

    private Object versionUtil(String method) throws Exception {
        // Reflection keeps VersionUtil in the plugin loader, because naming it directly would load
        // it through the test's own class loader.
        return loader.loadClass("com.huawei.idea.common.util.VersionUtil").getMethod(method, Project.class)
            .invoke(null, project);
    }

    private void serve(String... plugins) throws Exception {
        // Each entry becomes an idea-plugin element with id and version children, all inside one
        // plugins element.
        StringBuilder xml = new StringBuilder("<plugins>");
        for (String plugin : plugins) {
            // Each argument is an id and a version separated by one space.
            String[] idVersion = plugin.split(" ");
            xml.append("<idea-plugin><id>").append(idVersion[0]).append("</id><version>").append(idVersion[1])
                .append("</version></idea-plugin>");
        }
        File file = new File(tmp.getRoot(), "plugins.xml");
        Files.write(file.toPath(), xml.append("</plugins>").toString().getBytes(StandardCharsets.UTF_8));
        if (server == null) {
            // Port 18082 is the plugin repository address that the plugin reads from
            // config.properties.
            server = PluginRepository.start(18082, file.getPath());
        }
    }

    private Window window(String name) throws Exception {
        // Up to 50 rounds of 100 ms, about five seconds, run before the method gives up with an
        // AssertionError.
        for (int i = 0; i < 50; i++) {
            // An empty task run with invokeAndWait lets every event queued before it finish, so
            // windows opened by earlier events are visible.
            SwingUtilities.invokeAndWait(() -> { });
            for (Window window : Window.getWindows()) {
                // Matches the component name, or the title when the window is a dialog.
                if (window.isVisible() && (name.equals(window.getName())
                    || window instanceof Dialog && name.equals(((Dialog) window).getTitle()))) {
                    return window;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + name);
    }
}
