/*
 * Stand-in for the IDE (IntelliJ IDEA): the modality that work on the event thread waits for.
 */
package com.intellij.openapi.application;

public final class ModalityState {
    private static final ModalityState ANY = new ModalityState();

    private ModalityState() {
    }

    public static ModalityState any() {
        return ANY;
    }
}
