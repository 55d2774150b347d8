package com.huawei.idea.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.socket.client.Socket;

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
import javax.swing.JEditorPane;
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
     * After a disconnect, one new connection carries the next messages.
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
            LocalhostConnection.disConnect();
            ClientAppUtil.launch("HiCodeIdea", "codeReview", "showPage");
            Socket socket = LocalhostConnection.socket;
            ClientAppUtil.launch("HiCodeIdea", "selfTest", "showPage");
            assertSame(socket, LocalhostConnection.socket);
            assertTrue(out.readLine().contains("codeReview"));
            assertTrue(out.readLine().contains("selfTest"));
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
            JEditorPane text = textPane(dialog);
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

    private static JEditorPane textPane(Container container) {
        JEditorPane found = null;
        for (Component child : container.getComponents()) {
            if (found == null) {
                found = child instanceof JEditorPane ? (JEditorPane) child
                    : child instanceof Container ? textPane((Container) child) : null;
            }
        }
        return found;
    }

    /**
     * With no HiCode entry among the installed apps, launch reminds the user to install it.
     */
    @Test(timeout = 30000)
    public void launchWithoutInstalledAppRemindsToInstall() throws Exception {
        File apps = tmp.newFile("apps.txt");
        Files.write(apps.toPath(), "Notepad++ 8.6.2 C:\\Notepad++\\notepad++.exe,0\n".getBytes(StandardCharsets.UTF_8));
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), ClientAppUtilTest.class.getName());
        pb.environment().put("STUB_INSTALLED_APPS", apps.getPath());
        Process child = pb.redirectErrorStream(true).start();
        String output = new Scanner(child.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertEquals(0, child.waitFor());
        assertTrue(output, output.contains("balloon: HiCode App is not installed, please install it first"));
    }

    /**
     * Run by launchWithoutInstalledAppRemindsToInstall in a JVM with its own list of installed apps:
     * prints the text of the balloon that launch shows, or exits with 2 when none shows.
     *
     * @param args none
     * @throws Exception what launch throws
     */
    public static void main(String[] args) throws Exception {
        ClientAppUtil.launch("HiCodeIdea", "codeReview", "showPage");
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && "Notification: HiCode App".equals(window.getName())) {
                    JEditorPane text = textPane(window);
                    System.out.println("balloon: " + text.getDocument().getText(0, text.getDocument().getLength()).trim());
                    System.exit(0);
                }
            }
        }
        System.exit(2);
    }
}
