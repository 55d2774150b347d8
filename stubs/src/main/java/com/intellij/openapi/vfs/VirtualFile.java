/*
 * Stand-in for the IDE (IntelliJ IDEA): a file of the local file system.
 */
package com.intellij.openapi.vfs;

import java.io.File;

/**
 * Wraps the absolute File and takes equality and hash from it, so instances made separately for
 * one path are equal.
 */
public class VirtualFile {
    private final File file;

    public VirtualFile(File file) {
        this.file = file.getAbsoluteFile();
    }

    public String getPath() {
        return file.getPath().replace(File.separatorChar, '/');
    }

    public String getName() {
        return file.getName();
    }

    public String getExtension() {
        int dot = file.getName().lastIndexOf('.');
        return dot < 0 ? null : file.getName().substring(dot + 1);
    }

    public String getNameWithoutExtension() {
        int dot = file.getName().lastIndexOf('.');
        return dot < 0 ? file.getName() : file.getName().substring(0, dot);
    }

    public File toIoFile() {
        return file;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VirtualFile && file.equals(((VirtualFile) o).file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }

    @Override
    public String toString() {
        return "file://" + getPath();
    }
}
