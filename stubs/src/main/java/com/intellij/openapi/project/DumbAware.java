/*
 * Stand-in for the IDE (IntelliJ IDEA): marks work that may run while indexes are built.
 */
package com.intellij.openapi.project;

public interface DumbAware {
}
