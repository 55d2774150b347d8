/*
 * Stand-in for the IDE (IntelliJ IDEA): a repository of a distributed version control system.
 */
package com.intellij.dvcs.repo;

public interface Repository {
    String getPresentableUrl();
}
