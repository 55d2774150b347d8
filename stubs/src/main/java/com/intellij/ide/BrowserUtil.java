/*
 * Stand-in for the IDE (IntelliJ IDEA): opens a URL in the browser, or prints it where there is none.
 */
package com.intellij.ide;

import java.awt.Desktop;
import java.net.URI;

public class BrowserUtil {
    private BrowserUtil() {
    }

    public static void browse(String url) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
                return;
            }
        } catch (Exception e) {
            System.err.println("Browser failed: " + e.getMessage());
        }
        System.out.println("Browse: " + url);
    }
}
