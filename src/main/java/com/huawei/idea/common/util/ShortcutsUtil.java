/*
 * Detects when an action's keyboard shortcut clashes with other bindings in the active keymap, and
 * shows a warning balloon about it. Both methods look up the action's keyboard shortcut through
 * ActionManager and do nothing, or report no conflict, when the action has none. The balloon names
 * the shortcut and the action and carries an "editKeymap" link that opens the keymap editor at
 * that action.
 */
package com.huawei.idea.common.util;

import com.huawei.idea.common.i18n.ClientBundle;
import com.huawei.idea.common.notification.BalloonNotifications;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationListener;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.KeyboardShortcut;
import com.intellij.openapi.keymap.Keymap;
import com.intellij.openapi.keymap.KeymapManager;
import com.intellij.openapi.keymap.impl.ui.EditKeymapsDialog;
import com.intellij.openapi.project.Project;

import javax.swing.event.HyperlinkEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * To detect conflicts of shortcuts.
 */
public class ShortcutsUtil {
    private static final String HICODE_PREFIX = "[HiCode] ";

    private ShortcutsUtil() {
    }

    /**
     * To detect conflicts of shortcuts.
     *
     * @param actionId action id.
     * @return true if there are conflicts in shortcuts.
     */
    public static boolean hasShortcutsConflicts(@NotNull String actionId) {
        KeyboardShortcut keyboardShortcut = ActionManager.getInstance().getKeyboardShortcut(actionId);
        if (null == keyboardShortcut) {
            return false;
        }
        Keymap activeKeymap = KeymapManager.getInstance().getActiveKeymap();
        if (null == activeKeymap) {
            return false;
        }
        // Any conflicting binding in the active keymap for this shortcut makes the result true.
        return !activeKeymap.getConflicts(actionId, keyboardShortcut).isEmpty();
    }

    /**
     * Popup notification to suggest for updating shortcuts.
     *
     * @param actionId action id.
     * @param project project.
     */
    public static void notifyUpdateShortcuts(@NotNull String actionId, @Nullable Project project) {
        KeyboardShortcut keyboardShortcut = ActionManager.getInstance().getKeyboardShortcut(actionId);
        if (null == keyboardShortcut) {
            return;
        }
        // Only the first keystroke is named. Stripping the event words turns "ctrl pressed K" into
        // "ctrl  K", with the doubled space left in.
        String shortcuts = keyboardShortcut.getFirstKeyStroke().toString();
        shortcuts = shortcuts.replaceAll("released", "");
        shortcuts = shortcuts.replaceAll("pressed", "");
        shortcuts = shortcuts.replaceAll("typed", "");
        AnAction action = ActionManager.getInstance().getAction(actionId);
        String actionText = action.getTemplatePresentation().getText();
        // The prefix constant is removed so the balloon shows the bare action name.
        if (actionText != null && actionText.startsWith(HICODE_PREFIX)) {
            actionText = actionText.substring(HICODE_PREFIX.length());
        }
        // The shortcut text fills two placeholders of the message template.
        String message = ClientBundle.message("notify.update.shortcuts.message", shortcuts,
                actionText, shortcuts);
        BalloonNotifications.showWarnNotification(message, project, new NotificationListener.Adapter() {
            @Override
            protected void hyperlinkActivated(@NotNull Notification notification,
                    @NotNull HyperlinkEvent event) {
                // Only a link whose description is "editKeymap" opens the keymap editor,
                // preselected on actionId; other links are ignored.
                if ("editKeymap".equals(event.getDescription())) {
                    new EditKeymapsDialog(project, actionId).show();
                }
            }
        }, ClientUtil.getPluginName(), true);
    }
}
