/*
 * Stand-in for the IDE (IntelliJ IDEA): a balloon with a title and HTML text at the bottom right of
 * the project's frame (or of the screen). A click on a link goes to the listener. An important
 * balloon stays until it is closed; the others close after ten seconds.
 */
package com.intellij.notification;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.impl.WindowManagerImpl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class Notification {
    private static final int HIDE_DELAY_MS = 10000;

    private static final List<JWindow> SHOWN = new ArrayList<>();

    private final String title;

    private final String content;

    private final NotificationType type;

    private final NotificationListener listener;

    private boolean important;

    private JWindow balloon;

    /**
     * groupDisplayId is ignored in this stub, while in the IDE the group decides how the
     * notification is shown and whether it is shown at all; the notification also never reaches
     * the IDE's event log here.
     */
    public Notification(String groupDisplayId, String title, String content, NotificationType type,
        NotificationListener listener) {
        this.title = title;
        this.content = content;
        this.type = type;
        this.listener = listener;
    }

    public void setImportant(boolean important) {
        this.important = important;
    }

    public void notify(Project project) {
        SwingUtilities.invokeLater(() -> show(WindowManagerImpl.getInstanceEx().suggestParentWindow(project)));
    }

    public void expire() {
        SwingUtilities.invokeLater(() -> {
            if (balloon != null) {
                SHOWN.remove(balloon);
                balloon.dispose();
            }
        });
    }

    private void show(Window owner) {
        balloon = new JWindow(owner);
        balloon.setName("Notification: " + title);
        balloon.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        JPanel panel = new JPanel(new BorderLayout(8, 4));
        Color border = type == NotificationType.INFORMATION ? new Color(0x4A90D9) : new Color(0xE0A030);
        panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(border, 2),
            BorderFactory.createEmptyBorder(6, 8, 6, 8)));
        JLabel titleLabel = new JLabel(type + ": " + title);
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
        JButton close = new JButton("x");
        close.addActionListener(e -> expire());
        JPanel header = new JPanel(new BorderLayout());
        header.add(titleLabel, BorderLayout.CENTER);
        header.add(close, BorderLayout.EAST);
        JEditorPane text = new JEditorPane("text/html", content);
        text.setEditable(false);
        text.addHyperlinkListener(e -> {
            if (listener != null) {
                listener.hyperlinkUpdate(this, e);
            }
        });
        panel.add(header, BorderLayout.NORTH);
        panel.add(text, BorderLayout.CENTER);
        balloon.getContentPane().add(panel);
        balloon.pack();
        balloon.setSize(new Dimension(Math.max(balloon.getWidth(), 360), balloon.getHeight()));
        Rectangle area = owner != null && owner.isShowing() ? owner.getBounds()
            : balloon.getGraphicsConfiguration().getBounds();
        int above = 0;
        for (JWindow shown : SHOWN) {
            above += shown.getHeight() + 8;
        }
        balloon.setLocation(area.x + area.width - balloon.getWidth() - 16,
            area.y + area.height - balloon.getHeight() - 40 - above);
        SHOWN.add(balloon);
        balloon.setVisible(true);
        if (!important) {
            Timer timer = new Timer(HIDE_DELAY_MS, e -> expire());
            timer.setRepeats(false);
            timer.start();
        }
    }
}
