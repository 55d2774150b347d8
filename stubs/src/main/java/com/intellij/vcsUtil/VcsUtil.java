/*
 * Stand-in for the IDE (IntelliJ IDEA): makes file paths for version control.
 */
package com.intellij.vcsUtil;

import com.intellij.openapi.vcs.FilePath;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;

public class VcsUtil {
    private VcsUtil() {
    }

    public static FilePath getFilePath(VirtualFile file) {
        return new FilePath(file.toIoFile());
    }

    public static FilePath getFilePath(String path) {
        return new FilePath(new File(path));
    }
}
