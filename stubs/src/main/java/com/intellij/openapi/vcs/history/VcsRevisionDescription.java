/*
 * Stand-in for the IDE (IntelliJ IDEA): who made a revision.
 */
package com.intellij.openapi.vcs.history;

public interface VcsRevisionDescription {
    String getAuthor();
}
