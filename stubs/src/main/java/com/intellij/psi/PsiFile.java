/*
 * Stand-in for the IDE (IntelliJ IDEA): a parsed source file.
 */
package com.intellij.psi;

import com.intellij.ide.highlighter.JavaFileType;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;

/**
 * The type comes from the extension alone: .java gives the Java type, anything else UNKNOWN.
 */
public class PsiFile {
    private final VirtualFile virtualFile;

    public PsiFile(VirtualFile virtualFile) {
        this.virtualFile = virtualFile;
    }

    public VirtualFile getVirtualFile() {
        return virtualFile;
    }

    public FileType getFileType() {
        return "java".equals(virtualFile.getExtension()) ? JavaFileType.INSTANCE : FileType.UNKNOWN;
    }
}
