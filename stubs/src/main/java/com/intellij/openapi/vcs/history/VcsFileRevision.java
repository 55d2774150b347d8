/*
 * Stand-in for the IDE (IntelliJ IDEA): a file at a revision.
 */
package com.intellij.openapi.vcs.history;

import com.intellij.openapi.vcs.VcsException;

import java.io.IOException;

public interface VcsFileRevision {
    byte[] loadContent() throws IOException, VcsException;
}
