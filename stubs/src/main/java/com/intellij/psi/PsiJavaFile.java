/*
 * Stand-in for the IDE (IntelliJ IDEA): a Java source file, whose package is read from its text.
 */
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rereads the file as UTF-8 on each call; the first line shaped like a package statement wins,
 * even inside a comment.
 */
public class PsiJavaFile extends PsiFile {
    private static final Pattern PACKAGE = Pattern.compile("^\\s*package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE);

    public PsiJavaFile(VirtualFile virtualFile) {
        super(virtualFile);
    }

    public String getPackageName() {
        try {
            String text = new String(Files.readAllBytes(getVirtualFile().toIoFile().toPath()), StandardCharsets.UTF_8);
            Matcher matcher = PACKAGE.matcher(text);
            return matcher.find() ? matcher.group(1) : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
