/*
 * Shows a warning dialog with a warning icon beside a read-only message and a single OK button.
 * The constructor stores the title and message, then calls init, which has DialogWrapper build the
 * window through createCenterPanel before the title is applied. Messages longer than
 * MSG_LENGTH_LIMIT characters are placed in a scroll pane limited to a fraction of the screen.
 * Activating any link in an HTML message closes the dialog with the OK code and opens the URL held
 * in Constant in the browser. showWarningDialog builds the dialog and shows it in one call.
 */
package com.huawei.idea.common.util;

import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.HyperlinkAdapter;
import com.intellij.ui.ScrollPaneFactory;
import com.intellij.util.ui.UIUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.html.HTMLEditorKit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Warning dialog whose message links open the client app page.
 */
public class SettingDialog extends DialogWrapper {
    /**
     * Counts characters of the raw message, HTML markup included, not pixels, so a short but wide
     * message is still shown without a scroll pane.
     */
    private static final int MSG_LENGTH_LIMIT = 100;
    /**
     * Pixel gap between the icon column and the message in the outer BorderLayout.
     */
    private static final int HORIZONTAL_GAP = 15;

    private String title;
    private String message;

    /**
     * Constructor
     *
     * @param project project
     * @param title title
     * @param message message
     */
    public SettingDialog(Project project, @NotNull String title, @NotNull String message) {
        super(project, false);
        this.title = title;
        this.message = message;
        // init must run after both fields are assigned, because super.init() builds the center
        // panel from this.message and would otherwise find it null and show only the icon.
        this.init();
    }

    @Override
    public void init() {
        super.init();
        // Applied after super.init() so the stored title is what the finished window shows.
        this.setTitle(this.title);
    }

    @Nullable
    @Override
    public JComponent createCenterPanel() {
        return doCreateCenterPanel();
    }

    private JComponent doCreateCenterPanel() {
        JPanel panel = new JPanel(new BorderLayout(HORIZONTAL_GAP, 0));
        JLabel iconLabel = new JLabel(UIUtil.getWarningIcon());
        Container container = new Container();
        container.setLayout(new BorderLayout());
        // The icon sits at NORTH of its own container so it stays at the top instead of being
        // centred beside a tall message.
        container.add(iconLabel, BorderLayout.NORTH);
        panel.add(container, BorderLayout.WEST);
        // With a null message the panel holds only the icon.
        if (null != this.message) {
            JTextPane messageComponent = createMessageComponent(this.message);
            messageComponent.addHyperlinkListener(new HyperlinkAdapter() {
                @Override
                protected void hyperlinkActivated(HyperlinkEvent event) {
                    if (event.getEventType() != HyperlinkEvent.EventType.ACTIVATED) {
                        return;
                    }
                    // The dialog closes with the OK exit code before the browser opens.
                    close(OK_EXIT_CODE);
                    // Every link opens the same URL, whatever its href.
                    BrowserUtil.browse(Constant.HICODE_CLIENT_APP_URL);
                }
            });
            Dimension screenSize = messageComponent.getToolkit().getScreenSize();
            Dimension textSize = messageComponent.getPreferredSize();
            // Example: on a 1920x1080 screen with text preferring 1200x500 and a 15-pixel
            // scrollbar, the pane prefers min(1200, 960) + 15 = 975 by min(500, 360) + 15 = 375.
            if (this.message.length() > MSG_LENGTH_LIMIT) {
                JScrollPane pane = ScrollPaneFactory.createScrollPane(messageComponent);
                pane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
                pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                // A throwaway vertical scrollbar is created only to measure its width, which is
                // added to both dimensions to leave room for either bar.
                int scrollSize = (int) new JScrollBar(JScrollBar.VERTICAL).getPreferredSize().getWidth();
                Dimension preferredSize = new Dimension(Math.min(textSize.width, screenSize.width / 2) + scrollSize,
                        Math.min(textSize.height, screenSize.height / 3) + scrollSize);
                pane.setPreferredSize(preferredSize);
                panel.add(pane, BorderLayout.CENTER);
            } else {
                panel.add(messageComponent, BorderLayout.CENTER);
            }
        }
        return panel;
    }

    private JTextPane createMessageComponent(String msg) {
        JTextPane messageComponent = new JTextPane();
        return configureMessagePaneUi(messageComponent, msg);
    }

    @NotNull
    private JTextPane configureMessagePaneUi(JTextPane messageComponent, String msg) {
        messageComponent.setFont(UIUtil.getLabelFont());
        // Only strings BasicHTML recognises as HTML get the HTML kit, so plain text is shown
        // literally and has no clickable links; the added CSS rule makes HTML text use the label
        // font and colour.
        if (BasicHTML.isHTMLString(msg)) {
            HTMLEditorKit editorKit = new HTMLEditorKit();
            editorKit.getStyleSheet()
                .addRule(UIUtil.displayPropertiesToCSS(UIUtil.getLabelFont(), UIUtil.getLabelForeground()));
            messageComponent.setEditorKit(editorKit);
            messageComponent.setContentType("text/html");
        }
        messageComponent.setText(msg);
        messageComponent.setEditable(false);
        // Moves the view back to the start of the text so a scrolled message opens at its top.
        if (null != messageComponent.getCaret()) {
            messageComponent.setCaretPosition(0);
        }

        // Under Nimbus the pane is made transparent; other look-and-feels get the option-pane
        // background.
        if (UIUtil.isUnderNimbusLookAndFeel()) {
            messageComponent.setOpaque(false);
            messageComponent.setBackground(UIUtil.TRANSPARENT_COLOR);
        } else {
            messageComponent.setBackground(UIUtil.getOptionPaneBackground());
        }
        messageComponent.setForeground(UIUtil.getLabelForeground());

        return messageComponent;
    }

    @NotNull
    @Override
    public Action[] createActions() {
        // Only the OK action is offered, so the dialog has no Cancel button.
        return new Action[] {getOKAction()};
    }

    /**
     * Popup problem dialog window.
     *
     * @param project project.
     * @param title String showing in title of Window.
     * @param message Messages need to be notified.
     */
    public static void showWarningDialog(Project project, String title, String message) {
        SettingDialog settingDialog = new SettingDialog(project, title, message);
        settingDialog.show();
    }
}
