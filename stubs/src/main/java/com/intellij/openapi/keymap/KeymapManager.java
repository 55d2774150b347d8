/*
 * Stand-in for the IDE (IntelliJ IDEA): the active keymap.
 */
package com.intellij.openapi.keymap;

public class KeymapManager {
    private static final KeymapManager INSTANCE = new KeymapManager();

    private final Keymap activeKeymap = new Keymap();

    private KeymapManager() {
    }

    public static KeymapManager getInstance() {
        return INSTANCE;
    }

    public Keymap getActiveKeymap() {
        return activeKeymap;
    }
}
