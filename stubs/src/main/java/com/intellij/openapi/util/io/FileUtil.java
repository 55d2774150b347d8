/*
 * Stand-in for the IDE (IntelliJ IDEA): file helpers.
 */
package com.intellij.openapi.util.io;

import java.io.File;

public class FileUtil {
    private FileUtil() {
    }

    public static boolean createParentDirs(File file) {
        File parent = file.getAbsoluteFile().getParentFile();
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }
}
