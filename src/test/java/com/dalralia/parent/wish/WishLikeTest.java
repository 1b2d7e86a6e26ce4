package com.dalralia.parent.wish;

import static com.dalrira.parent.lock.parent.StandInSession.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dalralia.parent.wish.data.bean.WishBean;
import com.google.gson.JsonParser;
import com.dalralia.parent.wish.net.WishNetApiUtils;
import com.dalralia.parent.wish.net.bean.QueryWishDetailRequest;
import com.dalralia.parent.wish.net.bean.QueryWishListRequest;
import com.dalralia.parent.wish.net.bean.WishListResponse;
import com.dalralia.parent.wish.net.bean.WishDetailResponse;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.StandInSession;
import com.dalrira.parent.lock.parent.http.CallKt;
import com.dalrira.parent.lock.parent.http.bean.CommonRequest;
import com.dalrira.parent.lock.parent.network.api.WishApi;
import com.dalrira.parent.lock.parent.util.TimeUtil;
import com.telrodor.sdk.wrapper.SDLAParams;
import com.telrodor.sdk.wrapper.SDLASdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

/** The parent opens the child's wish from the list and likes it: the like is kept by the server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WishLikeTest {
    private static final long CHILD = 10001;
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession();
        // the stats SDK on, as the app starts it after the guide: each request's logtrack names its event
        SDLASdk.init(ApplicationProvider.getApplicationContext(), new SDLAParams.Builder().setUid("0").setDeviceId("dev-1")
                .setToken("").setUrl(session.server.baseUrl()).setClientType(SDLAParams.ClientType.CLIENT_TYPE_PARENT).build());
        StandInSession.signIn(session.login("13900000041"));
        TimeUtil.saveCurrentChildId(CHILD);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aLikedWishReadsBackLiked() {
        WishBean wish = new WishBean(1L, "周末想去公园", 1, 0, 0, 1, CHILD, "", "", "", "");
        // the list marks the wish read as it opens its detail
        WishNetApiUtils.INSTANCE.updateAlreadyRead(wish, CHILD);
        until(() -> listed().isReaded(), r -> r == 1);
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), WishDetailActivity.class)
                .putExtra("wishBean", wish).putExtra("childId", CHILD).putExtra("fromType", "list");
        WishDetailActivity activity = Robolectric.buildActivity(WishDetailActivity.class, open).setup().get();

        activity.findViewById(R.id.wish_like_container).performClick();

        assertEquals(1, (int) until(() -> detail().isLike(), l -> l == 1));
    }

    /** The open detail, handed another wish, shows that wish and likes it. */
    @Test
    public void theOpenDetailHandedAnotherWishShowsAndLikesIt() {
        WishBean first = new WishBean(1L, "周末想去公园", 1, 0, 0, 1, CHILD, "", "", "", "");
        WishBean second = new WishBean(3L, "想学游泳", 1, 0, 0, 1, CHILD, "", "", "", "");
        session.server.addChildRecord("wishes", JsonParser.parseString(
                "{\"wishId\":3,\"childId\":10001,\"content\":\"想学游泳\",\"type\":1,\"createTime\":\"2025-12-16 10:00:00\"}"));
        ActivityController<WishDetailActivity> open = Robolectric.buildActivity(WishDetailActivity.class, detailOf(first)).setup();

        Intent other = detailOf(second);
        // Android relaunches a recreated activity with the intent it last set; Robolectric's controller, with its own
        ReflectionHelpers.setField(open, "intent", other);
        open.newIntent(other);
        until(() -> ((TextView) open.get().findViewById(R.id.wishDetail_text)).getText().toString(), "想学游泳"::equals);
        open.get().findViewById(R.id.wish_like_container).performClick();
        assertEquals(1, (int) until(() -> CallKt.execute2(WishApi.getInstance().wishDetail(
                new CommonRequest<>(new QueryWishDetailRequest(3L, CHILD))), true).getData().isLike(), l -> l == 1));
    }

    private static Intent detailOf(WishBean wish) {
        return new Intent(ApplicationProvider.getApplicationContext(), WishDetailActivity.class)
                .putExtra("wishBean", wish).putExtra("childId", CHILD).putExtra("fromType", "list");
    }

    /** The new-wish notice marks the wish read, then the list does again: neither is a like. */
    @Test
    public void readingAWishTwiceLeavesItUnliked() {
        WishBean wish = new WishBean(1L, "周末想去公园", 1, 0, 0, 1, CHILD, "", "", "", "");
        WishNetApiUtils.INSTANCE.updateAlreadyRead(wish, CHILD);
        until(() -> listed().isReaded(), r -> r == 1);
        WishNetApiUtils.INSTANCE.updateAlreadyRead(wish, CHILD);
        StandInSession.idle();

        assertEquals(0, detail().isLike());
    }

    /** The wish as the app's list fetches it (RemoteWishDataMng.updateRemote). */
    private static WishListResponse listed() {
        for (WishListResponse w : CallKt.execute2(WishApi.getInstance().wishList(
                new CommonRequest<>(new QueryWishListRequest(CHILD))), true).getData()) {
            if (w.getWishId() == 1L) {
                return w;
            }
        }
        throw new AssertionError("wish 1 is not listed");
    }

    /** The wish's detail as the app fetches it (RemoteWishDataMng.queryDetail). */
    private static WishDetailResponse detail() {
        return CallKt.execute2(WishApi.getInstance().wishDetail(
                new CommonRequest<>(new QueryWishDetailRequest(1L, CHILD))), true).getData();
    }
}
