/*
 * Stand-in for the IDE (IntelliJ IDEA): the application-level key/value store, kept in
 * ~/.stub-idea/options.properties.
 */
package com.intellij.ide.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class PropertiesComponent {
    private static final PropertiesComponent INSTANCE = new PropertiesComponent(
        new File(System.getProperty("user.home"), ".stub-idea/options.properties"));

    private final File file;

    private final Properties values = new Properties();

    private PropertiesComponent(File file) {
        this.file = file;
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                System.err.println("Can't read " + file + ": " + e.getMessage());
            }
        }
    }

    public static PropertiesComponent getInstance() {
        return INSTANCE;
    }

    public synchronized String getValue(String name) {
        return values.getProperty(name);
    }

    /**
     * Each change rewrites the whole file at once in this stub, while the IDE keeps the values in
     * memory and writes them when it saves its settings.
     */
    public synchronized void setValue(String name, String value) {
        if (value == null) {
            values.remove(name);
        } else {
            values.setProperty(name, value);
        }
        save();
    }

    public void setValue(String name, float value, float defaultValue) {
        setValue(name, value == defaultValue ? null : String.valueOf(value));
    }

    private void save() {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            System.err.println("Can't write " + file + ": " + e.getMessage());
        }
    }
}
