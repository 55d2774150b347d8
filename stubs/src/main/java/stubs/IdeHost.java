/*
 * Stand-in for the host, the IDE: the example that loads the built plugin jar and its runtime
 * libraries through PluginClassLoader, opens a project in its frame, runs the plugin's
 * postStartupActivity classes and then opens the login dialog, as a plugin action would.
 *
 * Run: java stubs.IdeHost <plugin jar> <folder of its libraries> [project folder]
 */
package stubs;

import com.intellij.ide.plugins.cl.PluginClassLoader;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.impl.ProjectManagerImpl;
import com.intellij.openapi.startup.StartupActivity;
import com.intellij.openapi.ui.DialogWrapper;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class IdeHost {
    private IdeHost() {
    }

    public static void main(String[] args) throws Exception {
        List<URL> urls = new ArrayList<>();
        urls.add(new File(args[0]).toURI().toURL());
        for (File lib : new File(args[1]).listFiles((dir, name) -> name.endsWith(".jar"))) {
            urls.add(lib.toURI().toURL());
        }
        PluginClassLoader loader = new PluginClassLoader(urls.toArray(new URL[0]), IdeHost.class.getClassLoader());
        Project project = new Project(args.length > 2 ? args[2] : ".");
        ProjectManagerImpl.getInstanceEx().openProject(project);
        for (String activity : loader.getDescriptor().getStartupActivities()) {
            ((StartupActivity) loader.loadClass(activity).getDeclaredConstructor().newInstance()).runActivity(project);
        }
        Class<?> loginDialog = loader.loadClass("com.huawei.idea.common.login.LoginDialog");
        SwingUtilities.invokeLater(() -> {
            try {
                ((DialogWrapper) loginDialog.getConstructor(Project.class).newInstance(project)).show();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
