package com.dalrira.parent.lock.parent.guard.ui;

import static org.junit.Assert.assertEquals;

import com.dalrira.parent.lock.parent.usage.data.entity.AppInformationEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The app lists of the apps manager are ordered by sort word, then by name. */
public class AppSortComparatorTest {

    private static AppInformationEntity app(String pkg, String name, String sortWord) {
        AppInformationEntity info = new AppInformationEntity(1L, pkg, name, 1, 1, null, null, null, sortWord, null, null, null, null);
        return info;
    }

    @Test
    public void ordersBySortWordThenName() {
        List<AppInformationEntity> apps = new ArrayList<>(Arrays.asList(
                app("c", "Zebra", "b"), app("a", "Beta", "a"), app("b", "Alpha", "a"), app("d", "Null", null)));
        Collections.sort(apps, new AppSortComparator());
        assertEquals("d", apps.get(0).getPkgName());
        assertEquals("b", apps.get(1).getPkgName());
        assertEquals("a", apps.get(2).getPkgName());
        assertEquals("c", apps.get(3).getPkgName());
    }
}
