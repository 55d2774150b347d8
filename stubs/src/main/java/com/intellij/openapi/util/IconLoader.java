/*
 * Stand-in for the IDE (IntelliJ IDEA): loads an icon from a class's resources.
 */
package com.intellij.openapi.util;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconLoader {
    private IconLoader() {
    }

    public static Icon findIcon(String path, Class<?> aClass) {
        URL url = aClass.getResource(path);
        return url == null ? null : new ImageIcon(url);
    }
}
