package com.huawei.idea.common.util;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.wm.WindowManager;

import java.awt.Cursor;
import java.awt.Desktop;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.text.JTextComponent;

/**
 * To update, change and evaluate the UI of plugin.
 */
public class UIUtil {
    /**
     * To open a url in default browser.
     *
     * @param url url to open.
     * @throws IOException when the browser cannot be opened
     * @throws URISyntaxException when the url is not a valid URI
     */
    public static void browse(String url) throws IOException, URISyntaxException {
        // A null url does nothing. A malformed one fails in the URL constructor with an
        // IOException subclass.
        if (null != url) {
            Desktop.getDesktop().browse(new URL(url).toURI());
        }
    }

    /**
     * Get the hand cursor.
     *
     * @return the hand cursor.
     */
    public static Cursor getHandCursor() {
        return new Cursor(Cursor.HAND_CURSOR);
    }

    /**
     * To get text information for component.
     *
     * @param component Editable text field.
     * @return the text information.
     */
    public static String getTextForJComponent(JComponent component) {
        String text = null;
        if (component instanceof JTextComponent) {
            if (component instanceof JPasswordField) {
                // Password fields are read through getPassword. Their value is returned untrimmed,
                // unlike the other cases.
                char[] pwds = ((JPasswordField) component).getPassword();
                return pwds != null ? String.valueOf(pwds) : "";
            }
            text = ((JTextComponent) component).getText();
        } else if (component instanceof JComboBox) {
            // A selected item that is not a String gives "".
            Object selectedItem = ((JComboBox) component).getSelectedItem();
            if (selectedItem instanceof String) {
                text = (String) selectedItem;
            }
        } else if (component instanceof JLabel) {
            text = ((JLabel) component).getText();
        }
        // Never returns null. Unsupported component types and missing text give "".
        return text != null ? text.trim() : "";
    }

    /**
     * Set status bar of the main window.
     *
     * @param project Project of main window.
     * @param info content need to show in status bar.
     */
    public static void setStatusBarInfo(Project project, String info) {
        if (null == project) {
            return;
        }
        // invokeLater lets this be called from any thread. The status bar is looked up later on
        // the event thread.
        ApplicationManager.getApplication().invokeLater(() -> WindowManager.getInstance()
                .getStatusBar(project).setInfo(info));
    }

    /**
     * Popup message to users.
     *
     * @param message Messages need to be notified.
     * @param title String showing in title of Window.
     */
    public static void showWarningMessage(String message, String title) {
        // The caller blocks until the user dismisses the modal dialog, even when called under
        // another modal state.
        ApplicationManager.getApplication().invokeAndWait(() -> {
            Messages.showWarningDialog(message, title);
        }, ModalityState.any());
    }

    /**
     * Popup message to users.
     *
     * @param project Main Window of plugin project.
     * @param question Messages need to be notified.
     * @param title String showing in title of Window.
     * @param yesText string of yes button.
     * @param noText string of no button.
     * @return user's choice.
     */
    public static int showQuestionMessage(Project project, String question, String title,
                                          String yesText, String noText) {
        // Returns the Messages yes or no code for the button the user chose.
        return Messages.showYesNoDialog(project, question, title, yesText, noText,
                IconUtil.load("/icons/questiondialog.png"));
    }

    /**
     * To set text and icon of button.
     *
     * @param text text.
     * @param icon icon.
     * @param button button.
     * @param toolTipText toolTip Text.
     */
    public static void setButton(String text, Icon icon, JButton button, String toolTipText) {
        // A null button is ignored.
        if (button != null) {
            button.setText(text);
            button.setIcon(icon);
            button.setToolTipText(toolTipText);
            button.setCursor(new Cursor(Cursor.HAND_CURSOR));
        }
    }
}
