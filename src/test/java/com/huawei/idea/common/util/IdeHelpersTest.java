/*
 * Checks the helpers that plugin actions call: ActionUtil's presentation update and its main-menu
 * group, and ShortcutsUtil's conflict test on the active keymap. It also covers EditorUtil's
 * selection text and one-based line numbers, UIUtil's text for each Swing component kind, and
 * FileUtil's class path for a Java source. ActionManager and the keymap are taken from getInstance
 * calls rather than built for each test.
 */
package com.huawei.idea.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionPlaces;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.KeyboardShortcut;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.keymap.Keymap;
import com.intellij.openapi.keymap.KeymapManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaFile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The IDE and UI helpers a plugin action calls, in the stand-in IDE.
 */
public class IdeHelpersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void updateActionAndHiCodeMainMenu() {
        Project project = new Project(tmp.getRoot().getPath());
        Presentation popup = new Presentation();
        // In the project-view popup with a project, the text gets a bracketed prefix and the
        // action is enabled and visible.
        ActionUtil.updateAction(new AnActionEvent(project, ActionPlaces.PROJECT_VIEW_POPUP, popup), "Review");
        assertEquals("[HiCode] Review", popup.getText());
        assertTrue(popup.isEnabled() && popup.isVisible());
        Presentation menu = new Presentation();
        // With no project and the main-menu place, the text stays as given and the action is
        // disabled and hidden.
        ActionUtil.updateAction(new AnActionEvent(null, ActionPlaces.MAIN_MENU, menu), "Review");
        assertEquals("Review", menu.getText());
        assertFalse(menu.isEnabled() || menu.isVisible());

        ActionManager manager = ActionManager.getInstance();
        DefaultActionGroup hicode = ActionUtil.getHiCodeMainMenu();
        // Repeated calls return the same group, which is the one registered in ActionManager under
        // the id HiCodeMenu.
        assertSame(hicode, ActionUtil.getHiCodeMainMenu());
        assertSame(hicode, manager.getAction("HiCodeMenu"));
        List<String> ids = new ArrayList<>();
        // Collects the ids of the main menu's children in order, to find where the group was
        // inserted.
        for (AnAction action : ((DefaultActionGroup) manager.getAction("MainMenu")).getChildActionsOrStubs()) {
            ids.add(manager.getId(action));
        }
        // The group sits right after RunMenu. Although getHiCodeMainMenu ran twice above, the
        // group appears only once.
        assertEquals(ids.indexOf("RunMenu") + 1, ids.indexOf("HiCodeMenu"));
        assertEquals(1, Collections.frequency(ids, "HiCodeMenu"));
    }

    @Test
    public void shortcutConflictsOnlyWithAnotherActionOnTheSameShortcut() {
        Keymap keymap = KeymapManager.getInstance().getActiveKeymap();
        KeyboardShortcut shared = new KeyboardShortcut(KeyStroke.getKeyStroke("ctrl alt shift F7"), null);
        // ha.Review and ha.Other share one keystroke, while ha.Alone has its own and ha.NoShortcut
        // has none.
        keymap.addShortcut("ha.Review", shared);
        keymap.addShortcut("ha.Other", shared);
        keymap.addShortcut("ha.Alone", new KeyboardShortcut(KeyStroke.getKeyStroke("ctrl alt shift F8"), null));
        // A conflict needs another action on the same shortcut, so an action with its own shortcut
        // or with no shortcut at all gives false.
        assertTrue(ShortcutsUtil.hasShortcutsConflicts("ha.Review"));
        assertFalse(ShortcutsUtil.hasShortcutsConflicts("ha.Alone"));
        assertFalse(ShortcutsUtil.hasShortcutsConflicts("ha.NoShortcut"));
    }

    @Test
    public void selectionLinesAreOneBased() {
        // The offsets are a=0, newline=1, b=2, c=3, newline=4, d=5, newline=6 and end=7.
        Editor editor = new Editor(new Document("a\nbc\nd\n"));
        editor.getSelectionModel().setSelection(0, 4);
        assertEquals("a\nbc", EditorUtil.getSelectedText(editor));
        assertEquals(1, EditorUtil.getStartLine(editor));
        assertEquals(2, EditorUtil.getEndLine(editor));
        editor.getSelectionModel().setSelection(5, 7);
        assertEquals(3, EditorUtil.getStartLine(editor));
        assertEquals(4, EditorUtil.getEndLine(editor));
    }

    @Test
    public void textOfEachComponentKind() {
        JComboBox<Object> combo = new JComboBox<>(new Object[] {" Green Zone ", 7});
        // A String item is trimmed. Selecting the Integer 7 next gives an empty string, so only
        // String items yield text.
        assertEquals("Green Zone", UIUtil.getTextForJComponent(combo));
        combo.setSelectedIndex(1);
        assertEquals("", UIUtil.getTextForJComponent(combo));
        // Text fields and labels are trimmed and a password field returns its characters
        // untrimmed. A button, or a label with no text, gives an empty string.
        assertEquals("bob", UIUtil.getTextForJComponent(new JTextField(" bob ")));
        assertEquals(" pw ", UIUtil.getTextForJComponent(new JPasswordField(" pw ")));
        assertEquals("Name", UIUtil.getTextForJComponent(new JLabel("Name ")));
        assertEquals("", UIUtil.getTextForJComponent(new JButton("OK")));
        assertEquals("", UIUtil.getTextForJComponent(new JLabel()));
    }

    @Test
    public void classPathOfJavaFileOnly() throws Exception {
        File java = tmp.newFile("Foo.java");
        Files.write(java.toPath(), "// x\npackage com.x;\nclass Foo {}\n".getBytes(StandardCharsets.UTF_8));
        // The package is found after a leading comment line and joined with the platform
        // separator, and the path ends in the class name plus .class.
        assertEquals("com" + File.separator + "x" + File.separator + "Foo.class",
            FileUtil.getClassPath(new PsiJavaFile(new VirtualFile(java))));
        // A PsiFile that is not a PsiJavaFile gives null, and so does a PsiJavaFile over an empty
        // .kt file.
        assertNull(FileUtil.getClassPath(new PsiFile(new VirtualFile(java))));
        assertNull(FileUtil.getClassPath(new PsiJavaFile(new VirtualFile(tmp.newFile("Foo.kt")))));
    }
}
