/*
 * Groups file-system helpers used around IntelliJ PSI files: a path sanity check, mapping a Java
 * source file to its .class path, recursive searches, text reading and writing, recursive deletion
 * and a check for Chinese characters in paths. getClassPath produces the relative path that
 * findClassFile then looks for beneath an output directory. readToFormatString guards its path
 * with isInvalidDirectoryPath, while readToString, getLine and writeFile use the path as given.
 * The one-argument read and write overloads fix the encoding to UTF-8 through Constant.UTF8.
 */
package com.huawei.idea.common.util;

import com.intellij.ide.highlighter.JavaFileType;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaFile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 文件工具类
 */
public class FileUtil {
    /**
     * try to avoid path contains characters like: '\\', ".."
     *
     * @param path the path to be validated
     * @return whether the path is acceptable
     */
    public static boolean isInvalidDirectoryPath(String path) {
        if (StringUtil.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        try {
            String canonicalPath = file.getCanonicalPath();
            // A canonical path shorter than the input means something was collapsed, such as "..",
            // ".", a doubled separator or a trailing one. For example, "/a/b/../c" becomes "/a/c",
            // 4 characters against 9, so it is flagged. A relative input grows once made absolute
            // and so passes.
            return canonicalPath.length() < path.length();
        } catch (IOException ioException) {
            return true;
        }
    }

    /**
     * 获取Java文件的包路径
     *
     * @param psiFile Java文件
     * @return 返回包路径
     */
    public static String getClassPath(PsiFile psiFile) {
        if (psiFile instanceof PsiJavaFile) {
            if (psiFile.getFileType() instanceof JavaFileType) {
                String packageName = ((PsiJavaFile) psiFile).getPackageName();
                // A package com.x with source Foo.java gives com/x/Foo.class on Unix. The default
                // package has an empty name, which yields a leading separator: /Foo.class.
                String packagePath = packageName.replace('.', File.separatorChar);
                VirtualFile virtualFile = psiFile.getVirtualFile();
                if (virtualFile != null) {
                    return packagePath + File.separator + virtualFile.getNameWithoutExtension() + ".class";
                }
            }
        }
        return null;
    }

    /**
     *  寻找符合路径的文件
     *
     * @param dir 目标文件夹路径
     * @param classPath java文件目录
     * @return 编译后的文件目录
     */
    public static File findClassFile(File dir, String classPath) {
        if (null == dir || null == classPath) {
            return null;
        }
        // The direct location dir/classPath is tried first. Only then are subdirectories searched
        // depth-first, and the first hit in listFiles order wins, an order the platform does not
        // specify.
        File classFile = new File(dir, classPath);
        if (classFile.isFile()) {
            return classFile;
        }
        File resultFile = null;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    resultFile = findClassFile(file, classPath);
                    if (resultFile != null) {
                        return resultFile;
                    }
                }
            }
        }
        return resultFile;
    }

    /**
     * 在参数dir目录中递归查找与正则表达式pattern匹配的文件
     *
     * @param pattern 目标文件名的正则表达式
     * @param dir     要查找的目录
     * @return 符合条件的文件列表
     */
    public static List<File> findFilesByMask(Pattern pattern, File dir) {
        if (null == pattern || null == dir) {
            return Collections.emptyList();
        }
        List<File> found = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // matches() needs the whole file name to fit the pattern, so .*\.class finds
                // Foo.class but the pattern class does not. Directories are only descended into
                // and never added, even when their names match.
                if (file.isFile() && pattern.matcher(file.getName()).matches()) {
                    found.add(file);
                }
                if (file.isDirectory()) {
                    found.addAll(findFilesByMask(pattern, file));
                }
            }
        }
        return found;
    }

    /**
     * 以字符串的形式读取文件
     *
     * @param fileName 文件路径
     * @return 文件在字符串中的内容
     * @throws IOException 异常.
     */
    public static String readToString(String fileName) throws IOException {
        return readToString(fileName, Constant.UTF8);
    }

    /**
     * 以字符串的形式读取文件
     *
     * @param fileName 文件路径
     * @param encoding 字符编码类型
     * @return 文件在字符串中的内容
     * @throws FileNotFoundException FileNotFoundException
     * @throws IOException           文件读取错误
     */
    public static String readToString(String fileName, String encoding) throws IOException {
        // A null name gives an empty string, but a missing file throws FileNotFoundException from
        // FileInputStream.
        if (null == fileName) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), encoding))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator, so a file holding a, a newline, then b reads
                // back as ab; readToFormatString keeps the line breaks.
                sb.append(line);
            }
        }
        return sb.toString();
    }

    /**
     * 以字符串的形式读取文件
     *
     * @param filePath 文件路径
     * @param encoding 字符编码
     * @return String
     * @throws FileNotFoundException FileNotFoundException
     * @throws IOException           文件读取错误
     */
    public static String readToFormatString(String filePath, String encoding) throws IOException {
        // An unacceptable path and an empty encoding both give an empty string, which looks the
        // same as an empty file.
        if (isInvalidDirectoryPath(filePath) || StringUtil.isEmpty(encoding)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), encoding))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line, the last one included, is followed by the platform line separator, so
                // a two-line file yields two separators even if its last line had none.
                sb.append(line).append(System.getProperty("line.separator"));
            }
        }
        return sb.toString();
    }

    /**
     * 将内容写入到文本文件中
     *
     * @param fileName    文件完整路径
     * @param fileContent 文件内容
     * @throws IOException 异常.
     */
    public static void writeFile(String fileName, String fileContent) throws IOException {
        writeFile(fileName, fileContent, Constant.UTF8);
    }

    /**
     * 将内容写入到文本文件中
     *
     * @param fileName    文件完整路径
     * @param fileContent 文件内容
     * @param encoding    字符编码
     * @throws IOException 文件写入错误
     */
    public static void writeFile(String fileName, String fileContent, String encoding) throws IOException {
        // Null arguments return without writing. FileOutputStream truncates an existing file, so
        // the content replaces the old text rather than being appended.
        if (null == fileName || null == fileContent) {
            return;
        }
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), encoding))) {
            writer.write(fileContent);
            writer.flush();
        }
    }

    /**
     * 删除指定路径下的文件或文件夹
     *
     * @param file 文件或文件夹
     */
    public static void deleteAllFiles(File file) {
        // file must not be null. Children are deleted before their directory because File.delete
        // fails on a non-empty directory; the boolean results of delete are not checked.
        if (!file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteAllFiles(f);
                }
            }
        }
        file.delete();
    }

    /**
     * 读取文件中指定行号的内容
     *
     * @param fileName   文件全路径
     * @param encoding   字符编码
     * @param lineNumber 文件行号
     * @return String
     * @throws IOException IOException
     */
    public static String getLine(String fileName, String encoding, int lineNumber) throws IOException {
        if (null == fileName) {
            return "";
        }
        int lineNum = 0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), encoding))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lineNum += 1;
                // Numbering is one-based, so lineNumber 1 is the first line. A value of 0, a
                // negative number or one past the end falls through to null, whereas a null
                // fileName gives an empty string.
                if (lineNum == lineNumber) {
                    return line;
                }
            }
        }
        return null;
    }

    /**
     * 判断文件列表中是否包含中文
     * @param paths 文件列表
     * @return boolean
     */
    public static boolean isPathsContainsChinese(List<String> paths) {
        // An empty list gives false; the loop stops at the first path that StringUtil reports as
        // containing Chinese.
        boolean isContainsChinese = false;
        // 判断文件路径是否包含中文.
        for (String path : paths) {
            if (StringUtil.isContainsChinese(path)) {
                isContainsChinese = true;
                break;
            }
        }
        return isContainsChinese;
    }
}
