/*
 * Stand-in for the IDE (IntelliJ IDEA): history helpers.
 */
package com.intellij.openapi.vcs.history;

import com.intellij.openapi.vcs.VcsException;

import java.io.IOException;

public class VcsHistoryUtil {
    private VcsHistoryUtil() {
    }

    public static byte[] loadRevisionContent(VcsFileRevision revision) throws IOException, VcsException {
        return revision.loadContent();
    }
}
