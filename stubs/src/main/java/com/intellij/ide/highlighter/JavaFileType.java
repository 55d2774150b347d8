/*
 * Stand-in for the IDE (IntelliJ IDEA): the type of Java source files.
 */
package com.intellij.ide.highlighter;

import com.intellij.openapi.fileTypes.FileType;

public final class JavaFileType implements FileType {
    public static final JavaFileType INSTANCE = new JavaFileType();

    private JavaFileType() {
    }

    @Override
    public String getName() {
        return "JAVA";
    }
}
