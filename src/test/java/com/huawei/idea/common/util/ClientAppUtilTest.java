package com.huawei.idea.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import javax.swing.JDialog;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests of ClientAppUtil against the stand-in HiCode App (stubs/bin/HiCode.exe on port 7788) and the
 * stand-in powershell and tasklist.exe on PATH.
 */
public class ClientAppUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void makeHome() {
        // detect() and running() run their commands in user.home
        new File(System.getProperty("user.home")).mkdirs();
    }

    /**
     * Launches the app the way a plugin does, to show two pages: the running app gets two messages.
     */
    @Test(timeout = 30000)
    public void launchSendsMessagesToRunningApp() throws Exception {
        assertEquals("C:\\Program Files\\HiCode\\HiCode.exe", ClientAppUtil.detect());
        Process app = new ProcessBuilder("stubs/bin/HiCode.exe").redirectErrorStream(true).start();
        try (BufferedReader out = new BufferedReader(new InputStreamReader(app.getInputStream(),
            StandardCharsets.UTF_8))) {
            assertTrue(out.readLine().contains("listening"));
            assertTrue(ClientAppUtil.running());
            ClientAppUtil.launch("HiCodeIdea", "codeReview", "showPage");
            ClientAppUtil.launch("HiCodeIdea", "selfTest", "showPage");
            assertEquals("codeaction: {\"content\":\"{\\\"type\\\":\\\"codeReview\\\"}\",\"target\":\"Any\","
                + "\"type\":\"showPage\"}", out.readLine());
            assertTrue(out.readLine().contains("{\\\"type\\\":\\\"selfTest\\\"}"));
        } finally {
            LocalhostConnection.disConnect();
            app.destroy();
            app.waitFor();
        }
        assertFalse(ClientAppUtil.running());
    }

    /**
     * The installed app is not running and its Windows path cannot start: a warning dialog shows the
     * tips, and its link closes it.
     */
    @Test(timeout = 30000)
    public void launchShowsDialogWhenAppCannotStart() throws Exception {
        Thread launch = new Thread(() -> {
            try {
                ClientAppUtil.launch("HiCodeIdea", "codeReview", "showPage");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        launch.start();
        JDialog dialog = null;
        try {
            while (dialog == null) {
                Thread.sleep(100);
                for (Window window : Window.getWindows()) {
                    dialog = window instanceof JDialog && window.isShowing() ? (JDialog) window : dialog;
                }
            }
            assertEquals("HiCode App", dialog.getTitle());
            JTextPane text = textPane(dialog);
            assertTrue(text.getText().contains("HiCode App could not be started."));
            SwingUtilities.invokeAndWait(() -> text.fireHyperlinkUpdate(
                new HyperlinkEvent(text, HyperlinkEvent.EventType.ACTIVATED, null, "download")));
            launch.join();
            assertFalse(dialog.isShowing());
        } finally {
            if (dialog != null) {
                dialog.dispose();
            }
        }
    }

    private static JTextPane textPane(Container container) {
        JTextPane found = null;
        for (Component child : container.getComponents()) {
            if (found == null) {
                found = child instanceof JTextPane ? (JTextPane) child
                    : child instanceof Container ? textPane((Container) child) : null;
            }
        }
        return found;
    }

    /**
     * With no HiCode entry among the installed apps, launch stops at detect() with its message.
     */
    @Test
    public void launchWithoutInstalledAppThrows() throws Exception {
        File apps = tmp.newFile("apps.txt");
        Files.write(apps.toPath(), "Notepad++ 8.6.2 C:\\Notepad++\\notepad++.exe,0\n".getBytes(StandardCharsets.UTF_8));
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), ClientAppUtilTest.class.getName());
        pb.environment().put("STUB_INSTALLED_APPS", apps.getPath());
        Process child = pb.redirectErrorStream(true).start();
        String output = new Scanner(child.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertEquals(1, child.waitFor());
        assertTrue(output, output.contains("java.lang.Exception: Can't detect location of HiCode App: "));
    }

    /**
     * Run by launchWithoutInstalledAppThrows in a JVM with its own list of installed apps.
     *
     * @param args none
     * @throws Exception what launch throws
     */
    public static void main(String[] args) throws Exception {
        ClientAppUtil.launch("HiCodeIdea", "codeReview", "showPage");
    }
}
