/*
 * Stand-in for the IDE (IntelliJ IDEA): a revision and who made it.
 */
package com.intellij.openapi.vcs.history;

public interface VcsRevisionDescription {
    VcsRevisionNumber getRevisionNumber();

    String getAuthor();
}
