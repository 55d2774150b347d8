/*
 * Stand-in for the IDE (IntelliJ IDEA): the IDE log, written to stderr.
 */
package com.intellij.openapi.diagnostic;

public class Logger {
    private final String category;

    private Logger(String category) {
        this.category = category;
    }

    public static Logger getInstance(Class<?> cl) {
        return new Logger(cl.getName());
    }

    /**
     * Always printed in this stub, while the IDE's logger drops debug messages unless debug is
     * turned on for the category.
     */
    public void debug(String message) {
        log("DEBUG", message, null);
    }

    public void info(String message) {
        log("INFO", message, null);
    }

    public void warn(String message) {
        log("WARN", message, null);
    }

    public void warn(Throwable t) {
        log("WARN", t.getMessage(), t);
    }

    public void error(String message, Throwable t) {
        log("ERROR", message, t);
    }

    public void error(Throwable t) {
        log("ERROR", t.getMessage(), t);
    }

    private void log(String level, String message, Throwable t) {
        System.err.println(level + " - " + category + " - " + message);
        if (t != null) {
            t.printStackTrace();
        }
    }
}
