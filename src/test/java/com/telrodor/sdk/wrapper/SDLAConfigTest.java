package com.telrodor.sdk.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDLAConfigTest {

    @Before
    public void setUp() {
        SDLASdk.mSdlaParams = new SDLAParams.Builder().setUid("42").setDeviceId("dev-1").build();
    }

    /** A repository tags its request (code 0, method 1), then its response on the same task. */
    @Test
    public void tagsRequestThenResponseOnOneTask() {
        SDLAConfig request = new SDLAConfig.Builder().setHost("m_p").setBusiness("dr").setCode("0")
                .setMethod(SDLAParams.Method.SEND).build();
        HashMap<String, String> sent = request.toHashMap();
        assertTrue(request.isValid());
        assertEquals("0", sent.get("__step"));
        assertEquals("42", sent.get("__p_id"));
        assertEquals("dev-1", sent.get("__s_id"));
        assertEquals("dr", sent.get("__business"));

        SDLAConfig response = new SDLAConfig.Builder().setConfig(request).setHost("m_p").setBusiness("drs")
                .setCode("200").setMethod(SDLAParams.Method.RECEIVE).build();
        HashMap<String, String> got = response.toHashMap();
        assertEquals(sent.get("__task_id"), got.get("__task_id"));
        assertEquals(sent.get("__date"), got.get("__date"));
        assertEquals("200", got.get("__code"));
        assertEquals("2", got.get("__method"));
        assertTrue(response.getKey().endsWith("_m_p_2_42_dev-1_" + request.getTaskId()));
        // the request's record is its own: the response's tags leave it as it was sent
        assertEquals(sent, request.toHashMap());
    }

    /** A record carried in a push keeps the sender's task and step; one without a task is not valid. */
    @Test
    public void pushedRecordKeepsSendersTask() {
        SDLAConfig pushed = new SDLAConfig.Builder().setJson("{\"__task_id\":\"t1\",\"__step\":\"3\",\"__p_id\":\"9\"}")
                .setHost("m_p").setBusiness("1003").setCode("0").setMethod("2").build();
        pushed.inCreaseStep();
        HashMap<String, String> map = pushed.toHashMap();
        assertEquals("t1", map.get("__task_id"));
        assertEquals("4", map.get("__step"));
        assertEquals("42", map.get("__p_id"));

        assertFalse(new SDLAConfig.Builder().setJson("[1]").build().isValid());
    }
}
