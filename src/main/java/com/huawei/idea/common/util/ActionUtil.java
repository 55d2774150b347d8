/*
 * Adjusts how the plugin's actions appear and builds the plugin's top-level menu group.
 * updateAction sets the action text, adds a bracketed tag only when isEditorOrProjectViewPopup
 * says the action sits in the editor or project-view context menu, and hides the action when no
 * project is open. getHiCodeMainMenu returns the group registered as "HiCodeMenu". On the first
 * call it creates and registers that group and inserts it after "RunMenu" in the main menu.
 */
package com.huawei.idea.common.util;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionPlaces;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Anchor;
import com.intellij.openapi.actionSystem.Constraints;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;

/**
 * IDEA action util
 *
 */
public class ActionUtil {
    private ActionUtil() {
    }

    /**
     * is editor popup or project popup
     *
     * @param place place
     * @return result
     */
    public static boolean isEditorOrProjectViewPopup(String place) {
        return ActionPlaces.EDITOR_POPUP.equals(place) || ActionPlaces.PROJECT_VIEW_POPUP.equals(place);
    }

    /**
     * update action
     *
     * @param e          action event
     * @param actionText action text
     */
    public static void updateAction(@NotNull AnActionEvent e, @NotNull String actionText) {
        Presentation presentation = e.getPresentation();
        String newActionText = actionText;
        // Example: at place EDITOR_POPUP the text "Review" becomes "[HiCode] Review"; the main
        // menu and toolbars keep the plain text.
        if (isEditorOrProjectViewPopup(e.getPlace())) {
            newActionText = "[HiCode] " + actionText;
        }
        presentation.setText(newActionText);
        Project project = e.getProject();
        // Enabled and visible are set together, so with no open project the action is neither
        // shown nor runnable.
        presentation.setEnabledAndVisible(project != null);
    }

    /**
     * get main menu
     *
     * @return default action group
     */
    public static DefaultActionGroup getHiCodeMainMenu() {
        ActionManager am = ActionManager.getInstance();
        AnAction hicodeMenu = am.getAction("HiCodeMenu");
        // Registering under the fixed id makes later calls find and reuse the same group, so it is
        // added to the main menu only once.
        if (null == hicodeMenu) {
            hicodeMenu = new DefaultActionGroup("HiCode", true);
            am.registerAction("HiCodeMenu", hicodeMenu);
            AnAction mainMenu = am.getAction("MainMenu");
            // If the main menu is not a DefaultActionGroup, the new group is still registered but
            // never shown there.
            if (mainMenu instanceof DefaultActionGroup) {
                ((DefaultActionGroup) mainMenu).add(hicodeMenu, new Constraints(Anchor.AFTER, "RunMenu"));
            }
        }
        // Returns null when the "HiCodeMenu" id is already held by an action that is not a
        // DefaultActionGroup.
        return hicodeMenu instanceof DefaultActionGroup ? (DefaultActionGroup) hicodeMenu : null;
    }
}
