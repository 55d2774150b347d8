/*
 * Stand-in for the IDE (IntelliJ IDEA): the path of a file under version control.
 */
package com.intellij.openapi.vcs;

import java.io.File;

public class FilePath {
    private final File file;

    public FilePath(File file) {
        this.file = file.getAbsoluteFile();
    }

    public String getPath() {
        return file.getPath().replace(File.separatorChar, '/');
    }

    public File getIOFile() {
        return file;
    }

    @Override
    public String toString() {
        return getPath();
    }
}
