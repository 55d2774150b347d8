/*
 * Stand-in for the IDE (IntelliJ IDEA): the type of a file.
 */
package com.intellij.openapi.fileTypes;

public interface FileType {
    FileType UNKNOWN = () -> "UNKNOWN";

    String getName();
}
