/*
 * Exercises FileUtil on real files under a JUnit temporary folder. It covers writing and reading
 * text, looking up lines, finding files by relative path or name pattern, deleting a tree
 * recursively, validating directory paths, and detecting Chinese characters in a list of paths.
 */
package com.huawei.idea.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests of FileUtil.
 */
public class FileUtilTest {
    /**
     * readToFormatString ends every line with the platform separator, so expectations are built
     * from it.
     */
    private static final String NL = System.getProperty("line.separator");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a file in a tree, reads it back whole and by line, finds it and deletes the tree.
     */
    @Test
    public void writeReadFindAndDelete() throws Exception {
        File root = tmp.newFolder("root");
        File dir = new File(root, "out/com/x");
        assertTrue(dir.mkdirs());
        String path = new File(dir, "Foo.class").getPath();
        FileUtil.writeFile(path, "a long first text");
        // The second write must replace the longer first text entirely, not just overwrite its
        // start.
        FileUtil.writeFile(path, "x\ny");
        // readToString drops line breaks: "x\ny" reads back as "xy".
        assertEquals("xy", FileUtil.readToString(path));
        assertEquals("x" + NL + "y" + NL, FileUtil.readToFormatString(path, "UTF-8"));
        assertEquals("y", FileUtil.getLine(path, "UTF-8", 2));
        // Lines are numbered from 1; asking past the last line gives null.
        assertNull(FileUtil.getLine(path, "UTF-8", 3));
        assertEquals(new File(path), FileUtil.findClassFile(root, "com/x/Foo.class"));
        // Only the full relative path matches: com/Foo.class is not found, even though Foo.class
        // exists under com/x.
        assertNull(FileUtil.findClassFile(root, "com/Foo.class"));
        assertEquals(Collections.singletonList(new File(path)),
            FileUtil.findFilesByMask(Pattern.compile("F.*\\.class"), root));
        // The pattern must match the whole file name: oo occurs inside Foo.class, yet nothing is
        // found.
        assertTrue(FileUtil.findFilesByMask(Pattern.compile("oo"), root).isEmpty());
        FileUtil.deleteAllFiles(root);
        assertFalse(root.exists());
    }

    /**
     * Empty paths, ".." and a trailing separator are rejected, and a rejected path reads as "".
     */
    @Test
    public void rejectsPathsThatCanonicalFormShortens() throws Exception {
        String root = tmp.getRoot().getCanonicalPath();
        assertFalse(FileUtil.isInvalidDirectoryPath(root));
        assertTrue(FileUtil.isInvalidDirectoryPath(""));
        // A path is rejected when its canonical form differs from it, as with ".." or a trailing
        // separator.
        assertTrue(FileUtil.isInvalidDirectoryPath(root + "/a/../b"));
        assertTrue(FileUtil.isInvalidDirectoryPath(root + "/"));
        File file = tmp.newFile("f.txt");
        FileUtil.writeFile(file.getPath(), "text");
        // An invalid path does not throw: it reads as "" even though the file it resolves to
        // exists.
        assertEquals("", FileUtil.readToFormatString(root + "/x/../f.txt", "UTF-8"));
    }

    /**
     * A list of paths contains Chinese when any of them does.
     */
    @Test
    public void findsChineseInAnyPath() {
        // One path with Chinese characters is enough for the whole list to count.
        assertTrue(FileUtil.isPathsContainsChinese(Arrays.asList("/src/a", "/src/\u4ee3\u7801")));
        assertFalse(FileUtil.isPathsContainsChinese(Arrays.asList("/src/a", "/src/b")));
    }
}
