/*
 * Stand-in for the IDE (IntelliJ IDEA): the last revision of a file.
 */
package com.intellij.openapi.vcs.diff;

import com.intellij.openapi.vcs.history.VcsRevisionNumber;

public class ItemLatestState {
    private final VcsRevisionNumber number;

    private final boolean itemExists;

    public ItemLatestState(VcsRevisionNumber number, boolean itemExists) {
        this.number = number;
        this.itemExists = itemExists;
    }

    public VcsRevisionNumber getNumber() {
        return number;
    }

    public boolean isItemExists() {
        return itemExists;
    }
}
