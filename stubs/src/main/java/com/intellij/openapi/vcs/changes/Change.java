/*
 * Stand-in for the IDE (IntelliJ IDEA): a local change of a file.
 */
package com.intellij.openapi.vcs.changes;

public class Change {
    private final Type type;

    public Change(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    /**
     * The kind of change.
     */
    public enum Type {
        MODIFICATION,
        NEW,
        DELETED
    }
}
