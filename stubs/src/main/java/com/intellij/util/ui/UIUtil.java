/*
 * Stand-in for the IDE (IntelliJ IDEA): the look of the UI, from Swing's UIManager.
 */
package com.intellij.util.ui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class UIUtil {
    public static final Color TRANSPARENT_COLOR = new Color(0, 0, 0, 0);

    private UIUtil() {
    }

    public static Icon getWarningIcon() {
        return UIManager.getIcon("OptionPane.warningIcon");
    }

    public static Font getLabelFont() {
        return UIManager.getFont("Label.font");
    }

    public static Color getLabelForeground() {
        return UIManager.getColor("Label.foreground");
    }

    public static Color getOptionPaneBackground() {
        return UIManager.getColor("OptionPane.background");
    }

    public static boolean isUnderNimbusLookAndFeel() {
        return UIManager.getLookAndFeel().getName().contains("Nimbus");
    }

    /**
     * A CSS rule that gives HTML text the font and colour.
     */
    public static String displayPropertiesToCSS(Font font, Color fg) {
        // Bold and italic of the font are not written into the rule here, unlike the IDE's UIUtil,
        // which adds font-weight and font-style for them.
        StringBuilder rule = new StringBuilder("body {");
        if (font != null) {
            rule.append(" font-family: ").append(font.getFamily()).append(';');
            rule.append(" font-size: ").append(font.getSize()).append("pt;");
        }
        if (fg != null) {
            rule.append(" color: #").append(String.format("%06x", fg.getRGB() & 0xFFFFFF)).append(';');
        }
        return rule.append(" }").toString();
    }

    public static void invokeLaterIfNeeded(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }
}
