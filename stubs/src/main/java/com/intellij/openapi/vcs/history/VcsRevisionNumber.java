/*
 * Stand-in for the IDE (IntelliJ IDEA): a revision of a version control system.
 */
package com.intellij.openapi.vcs.history;

public interface VcsRevisionNumber {
    String asString();
}
