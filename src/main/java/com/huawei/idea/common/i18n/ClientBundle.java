/*
 * Looks up localized message text in the messages.ClientBundle resource bundle and formats any
 * parameters into it. The loaded bundle is cached behind a soft reference, so the JVM may drop it
 * when memory is low and it is reloaded on the next lookup.
 */
package com.huawei.idea.common.i18n;

import com.intellij.CommonBundle;
import com.intellij.reference.SoftReference;

import java.lang.ref.Reference;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

/**
 * Client Bundle
 */
public class ClientBundle {
    @NonNls
    private static final String BUNDLE_NAME = "messages.ClientBundle";
    /**
     * Null until the first lookup; the garbage collector may clear the referent at any time, and
     * getBundle then loads the bundle again.
     */
    private static Reference<ResourceBundle> clientBundle;

    /**
     * getBundle
     *
     * @return ResourceBundle
     */
    private static ResourceBundle getBundle() {
        ResourceBundle bundle = SoftReference.dereference(clientBundle);
        if (null == bundle) {
            bundle = ResourceBundle.getBundle(BUNDLE_NAME);
            clientBundle = new java.lang.ref.SoftReference<ResourceBundle>(bundle);
        }

        return bundle;
    }

    private ClientBundle() {
    }

    /**
     * message
     *
     * @param key    String
     * @param params 参数
     * @return String
     */
    public static String message(@NotNull @PropertyKey(resourceBundle = BUNDLE_NAME) String key,
        @NotNull Object... params) {
        return CommonBundle.message(getBundle(), key, params);
    }
}
