/*
 * Stand-in for the IDE (IntelliJ IDEA): null-safe access to a reference.
 */
package com.intellij.reference;

import java.lang.ref.Reference;

public class SoftReference {
    private SoftReference() {
    }

    public static <T> T dereference(Reference<T> reference) {
        return reference == null ? null : reference.get();
    }
}
