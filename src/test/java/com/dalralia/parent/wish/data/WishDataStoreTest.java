package com.dalralia.parent.wish.data;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.dalralia.parent.wish.data.bean.WishBean;
import com.dalralia.parent.wish.data.bean.WishDetail;
import com.dalralia.parent.wish.net.bean.WishDetailResponse;
import com.dalralia.parent.wish.net.bean.WishListResponse;
import com.dalrira.parent.lock.parent.util.AppContext;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The wish store over WishData.db, built through the shipped DataBase_Impl. */
@RunWith(RobolectricTestRunner.class)
public class WishDataStoreTest {
    @Before
    public void setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext());
    }

    /** The stores are called off the main thread, as the app does. */
    private static <T> T io(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static void io(Runnable work) throws Exception {
        Executors.newSingleThreadExecutor().submit(work).get();
    }

    @After
    public void tearDown() {
        DataBase.instance.close();
        DataBase.instance = null;
    }

    private static List<WishBean> convert(long childId, WishListResponse... responses) {
        List<WishBean> beans = new ArrayList<>();
        WishDataStore.INSTANCE.convertList(Arrays.asList(responses), beans, childId);
        return beans;
    }

    @Test
    public void syncedListReplacesOnlyThatChildsWishes() throws Exception {
        WishDataStore store = WishDataStore.INSTANCE;
        DataBase db = DataBase.getDatabase(ApplicationProvider.getApplicationContext());
        List<WishBean> five = io(() -> {
            store.saveList(convert(5, new WishListResponse(1, "bike", (byte) 1, 0, (byte) 0, (byte) 0, 5, "100"),
                    new WishListResponse(2, "book", (byte) 1, 0, (byte) 0, (byte) 1, 5, "200")), 5);
            store.saveList(convert(6, new WishListResponse(1, "cat", (byte) 2, 3, (byte) 1, (byte) 0, 6, "300")), 6);
            store.saveList(convert(5, new WishListResponse(2, "book", (byte) 1, 1, (byte) 1, (byte) 1, 5, "200")), 5);
            return db.wishDao().queryWishes(5);
        });
        assertEquals(1, five.size());
        assertEquals(1, five.get(0).isLike());
        assertEquals(1, (int) io(() -> db.wishDao().queryWishes(6).size()));
        assertEquals(0, (int) io(() -> {
            store.delete(1, 6);
            return db.wishDao().queryWishes(6).size();
        }));
    }

    @Test
    public void openedDetailIsObservedUntilDeleted() throws Exception {
        WishDataStore store = WishDataStore.INSTANCE;
        WishDetail detail = new WishDetail();
        store.convertDetail(new WishDetailResponse(3, "a red bike", 2, (byte) 1, 9, "400"), detail, 5);
        io(() -> store.saveDetailList(Collections.singletonList(detail)));

        DataBase db = DataBase.getDatabase(ApplicationProvider.getApplicationContext());
        final WishDetail[] seen = new WishDetail[1];
        db.wishDetailDao().observeWishDetail(5, 3).observeForever(d -> seen[0] = d);
        awaitMain(() -> seen[0] != null);
        assertEquals("a red bike", seen[0].getContent());
        io(() -> store.deleteDetail(3, 5));
        awaitMain(() -> seen[0] == null);
    }

    @Test
    public void aWishMarkedReadIsObservedRead() throws Exception {
        WishDataStore store = WishDataStore.INSTANCE;
        List<WishBean> wishes = convert(5, new WishListResponse(1, "bike", (byte) 1, 0, (byte) 0, (byte) 0, 5, "100"));
        io(() -> store.saveList(wishes, 5));

        DataBase db = DataBase.getDatabase(ApplicationProvider.getApplicationContext());
        final List<?>[] seen = new List<?>[1];
        db.wishDao().observeWishes(5).observeForever(l -> seen[0] = l);
        awaitMain(() -> seen[0] != null && seen[0].size() == 1);
        io(() -> store.setItemRead(wishes.get(0)));
        awaitMain(() -> ((WishBean) seen[0].get(0)).isReaded() == 1);
    }

    private static void awaitMain(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(true, done.getAsBoolean());
    }
}
