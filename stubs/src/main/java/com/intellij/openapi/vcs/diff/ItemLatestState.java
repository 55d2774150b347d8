/*
 * Stand-in for the IDE (IntelliJ IDEA): the last revision of a file.
 */
package com.intellij.openapi.vcs.diff;

import com.intellij.openapi.vcs.history.VcsRevisionNumber;

public class ItemLatestState {
    private final VcsRevisionNumber number;

    public ItemLatestState(VcsRevisionNumber number) {
        this.number = number;
    }

    public VcsRevisionNumber getNumber() {
        return number;
    }
}
