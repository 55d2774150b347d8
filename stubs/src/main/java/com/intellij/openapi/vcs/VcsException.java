/*
 * Stand-in for the IDE (IntelliJ IDEA): a version control command failed.
 */
package com.intellij.openapi.vcs;

public class VcsException extends Exception {
    public VcsException(String message) {
        super(message);
    }

    public VcsException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
