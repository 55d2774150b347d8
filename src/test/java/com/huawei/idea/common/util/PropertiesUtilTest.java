package com.huawei.idea.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Tests of PropertiesUtil and the Constant values it reads from config/config.properties.
 */
public class PropertiesUtilTest {
    /**
     * The service URLs come from the config file.
     */
    @Test
    public void readsConfig() {
        assertEquals("http://127.0.0.1:18080", Constant.IDEACLIENTSERVICE_API_BASEURL);
        assertEquals("http://127.0.0.1:18082/hicode-app", PropertiesUtil.getProperty("hicode.client.app.url"));
        assertNull(PropertiesUtil.getProperty(null));
    }
}
