package com.dalrira.striker.external;

import static org.junit.Assert.assertEquals;

import com.dalrira.parent.lock.parent.util.BuildEnvironment;
import com.dalrira.striker.sdk.striker.data.model.adApp.AdPkg;
import com.dalrira.striker.sdk.striker.data.model.adApp.AdSpace;
import com.dalrira.striker.sdk.striker.data.model.adApp.Space;
import com.dalrira.striker.sdk.striker.data.model.search.SearchResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StrikerHelperTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        System.setProperty(BuildEnvironment.KEY_SERVER_URL, server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(BuildEnvironment.KEY_SERVER_URL);
    }

    @Test
    public void appCenterSpacesCarryTheServersApps() {
        List<Space> spaces = new ArrayList<>();
        spaces.add(new Space("S-1", 20));
        spaces.add(new Space("S-2", 20));
        List<AdSpace> result = StrikerHelper.getAppInfos(spaces, Collections.singletonList(new AdPkg("", "")), new ArrayList<>());

        assertEquals(2, result.size());
        assertEquals("S-2", result.get(1).getSpace_id());
        assertEquals("学习词典", result.get(0).getAppInfos(0).get(0).getApp_name());
    }

    @Test
    public void searchFindsAppsByName() {
        SearchResponse result = StrikerHelper.getSearch(new Space("S-3", 0, null), null, "口算", new ArrayList<>());

        assertEquals(1, result.getData().getApp_infos().size());
        assertEquals("com.example.math", result.getData().getApp_infos().get(0).getPkg_name());
    }
}
