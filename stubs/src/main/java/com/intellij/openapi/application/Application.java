/*
 * Stand-in for the IDE (IntelliJ IDEA): runs work on the Swing event thread.
 */
package com.intellij.openapi.application;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class Application {
    public void invokeLater(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }

    /**
     * modalityState is ignored in this stub, so the runnable runs even while a modal dialog is
     * open, unlike the IDE, which waits until that modality allows it.
     */
    public void invokeAndWait(Runnable runnable, ModalityState modalityState) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(runnable);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
