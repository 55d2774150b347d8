/*
 * Stand-in for the IDE (IntelliJ IDEA): the actions by id. The main menu "MainMenu" holds the IDE's
 * menus, "RunMenu" among them.
 */
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.keymap.KeymapManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActionManager {
    /**
     * Only the main menu and these nine menus are registered at start in this stub, so ids of
     * groups the IDE has, such as EditorPopupMenu or ProjectViewPopupMenu, give null from
     * getAction here.
     */
    private static final String[] MAIN_MENUS = {"FileMenu", "EditMenu", "ViewMenu", "CodeMenu", "BuildMenu",
        "RunMenu", "ToolsMenu", "WindowMenu", "HelpMenu"};

    private static final ActionManager INSTANCE = new ActionManager();

    private final Map<String, AnAction> actions = new ConcurrentHashMap<>();

    private ActionManager() {
        DefaultActionGroup mainMenu = new DefaultActionGroup("Main Menu", false);
        actions.put(ActionPlaces.MAIN_MENU, mainMenu);
        for (String id : MAIN_MENUS) {
            DefaultActionGroup menu = new DefaultActionGroup(id.replace("Menu", ""), true);
            actions.put(id, menu);
            mainMenu.add(menu);
        }
    }

    public static ActionManager getInstance() {
        return INSTANCE;
    }

    public AnAction getAction(String actionId) {
        return actions.get(actionId);
    }

    public void registerAction(String actionId, AnAction action) {
        if (actions.putIfAbsent(actionId, action) != null) {
            throw new IllegalArgumentException("Action id is already registered: " + actionId);
        }
    }

    public String getId(AnAction action) {
        for (Map.Entry<String, AnAction> entry : actions.entrySet()) {
            if (entry.getValue() == action) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * The action's first keyboard shortcut in the active keymap, or null.
     */
    public KeyboardShortcut getKeyboardShortcut(String actionId) {
        List<KeyboardShortcut> shortcuts = KeymapManager.getInstance().getActiveKeymap().getShortcuts(actionId);
        return shortcuts.isEmpty() ? null : shortcuts.get(0);
    }
}
