/*
 * Stand-in for the IDE (IntelliJ IDEA): a keymap, which binds shortcuts to action ids.
 */
package com.intellij.openapi.keymap;

import com.intellij.openapi.actionSystem.KeyboardShortcut;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Keymap {
    /**
     * This stub keeps one flat map and has no parent keymap, so lookups and conflicts see only
     * bindings added to this object; IntelliJ keymaps can also inherit bindings from a parent.
     */
    private final Map<String, List<KeyboardShortcut>> bindings = new LinkedHashMap<>();

    public synchronized void addShortcut(String actionId, KeyboardShortcut shortcut) {
        bindings.computeIfAbsent(actionId, id -> new ArrayList<>()).add(shortcut);
    }

    public synchronized List<KeyboardShortcut> getShortcuts(String actionId) {
        return new ArrayList<>(bindings.getOrDefault(actionId, Collections.emptyList()));
    }

    public synchronized Map<String, List<KeyboardShortcut>> getBindings() {
        return new LinkedHashMap<>(bindings);
    }

    /**
     * The other actions bound to the same shortcut.
     */
    public synchronized Map<String, List<KeyboardShortcut>> getConflicts(String actionId,
        KeyboardShortcut shortcut) {
        Map<String, List<KeyboardShortcut>> conflicts = new LinkedHashMap<>();
        for (Map.Entry<String, List<KeyboardShortcut>> entry : bindings.entrySet()) {
            if (!entry.getKey().equals(actionId) && entry.getValue().contains(shortcut)) {
                conflicts.put(entry.getKey(), Collections.singletonList(shortcut));
            }
        }
        return conflicts;
    }
}
