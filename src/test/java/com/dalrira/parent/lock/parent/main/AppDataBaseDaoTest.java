package com.dalrira.parent.lock.parent.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.dalrira.parent.lock.parent.calendar.data.dao.SmsDao;
import com.dalrira.parent.lock.parent.calendar.data.entity.HolidayEntity;
import com.dalrira.parent.lock.parent.devices.data.dao.DeviceBindingDao;
import com.dalrira.parent.lock.parent.devices.data.dao.DeviceDao;
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity;
import com.dalrira.parent.lock.parent.devices.data.entity.MemberEntity;
import com.dalrira.parent.lock.parent.guard.data.dao.AppCategoryDao;
import com.dalrira.parent.lock.parent.guard.data.dao.CategoryDao;
import com.dalrira.parent.lock.parent.guard.data.entity.AppTimeRecord;
import com.dalrira.parent.lock.parent.guard.data.entity.TimeSettingEntity;
import com.dalrira.parent.lock.parent.profiles.data.dao.SettingsDao;
import com.dalrira.parent.lock.parent.profiles.data.entity.AppUsageEntity;
import com.dalrira.parent.lock.parent.usage.data.dao.AppRecordDao;
import com.dalrira.parent.lock.parent.usage.data.dao.FamilyMemberDao;
import com.dalrira.parent.lock.parent.usage.data.entity.AppInformationEntity;
import com.dalrira.parent.lock.parent.usage.data.entity.UsageRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/** The DAO queries the app's jobs rest on, on an in-memory database built through AppDataBase_Impl. */
@RunWith(RobolectricTestRunner.class)
public class AppDataBaseDaoTest {
    private AppDataBase db;

    @Before
    public void open() {
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDataBase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    private static <T> T first(Flow<T> flow) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> FlowKt.first(flow, cont));
    }

    private static DeviceEntity device(long childId, int status) {
        return new DeviceEntity(childId, "dev" + childId, "13800000000", "kid" + childId, "", "", 1, "", "", "",
                20120101, status, 1L, "", "", "", "", "", "", "m1", "m2", "", "", "", "", "", "", "", "", (byte) 0);
    }

    private static AppUsageEntity notice(int category, long remoteId, int msgType) {
        AppUsageEntity e = new AppUsageEntity(7L, "dad", 5L, "kid", "", category, msgType);
        e.setId(remoteId);
        return e;
    }

    @Test
    public void devicesAreStoredPerChildAndCleared() throws Exception {
        DeviceDao dao = db.deviceDao();
        dao.insertList(Arrays.asList(device(1, 2), device(2, 1)));
        dao.insert(device(1, 3));
        assertEquals(2, dao.loadAll().size());
        assertEquals("kid1", dao.findByChildId(1).getNickname());
        assertEquals(2, first(dao.observeAll()).size());
        assertEquals(1, dao.getStatusByChildId(1));
        assertNull(dao.findByChildId(1));
        dao.clearAll();
        assertNull(dao.findByChildId(2));
    }

    @Test
    public void notificationSyncReplacesOneCategoryAndMarksByRemoteIds() throws Exception {
        SettingsDao dao = db.notificationDao();
        dao.save(2, Collections.singletonList(notice(2, 100, 1001)));
        dao.save(1, Arrays.asList(notice(1, 1, 4002), notice(1, 2, 4006)));
        dao.save(1, Arrays.asList(notice(1, 3, 4002), notice(1, 4, 4006)));
        List<AppUsageEntity> all = first(dao.observeAll());
        assertEquals(3, all.size());
        assertEquals(3, (int) first(dao.observeUnreadCount()));
        assertEquals(1, dao.markByRemoteIds(1, Collections.singletonList(3L)));
        assertEquals(0, dao.markByRemoteIds(2, Collections.singletonList(4L)));
        assertEquals(2, (int) first(dao.observeUnreadCount()));
        assertEquals(1, dao.deleteByRemoteIds(2, Collections.singletonList(100L)));
        assertEquals(2, first(dao.observeAll()).size());
    }

    @Test
    public void notificationRowIsUpdatedInPlace() throws Exception {
        SettingsDao dao = db.notificationDao();
        AppUsageEntity e = notice(2, 9, 4003);
        e.setTimestamp(1234L);
        e.setLocalId(dao.insert(e));
        e.setStatus(2);
        assertEquals(1, dao.update(e));
        assertEquals(1, dao.updateChildName(4003, 1234L, "Tom"));
        AppUsageEntity stored = dao.findById(e.getLocalId());
        assertEquals(2, stored.getStatus());
        assertEquals("Tom", stored.getChildName());
    }

    @Test
    public void appListsFollowTheControlType() throws Exception {
        AppRecordDao dao = db.appInfoDao();
        dao.insertList(Arrays.asList(
                new AppInformationEntity(1, "a.free", "Free", -1, 1, "", 1, 0, "F", 1, 15, 15, 0),
                new AppInformationEntity(2, "b.game", "Game", 13, 2, "", 1, 0, "G", 1, 15, 15, 0),
                new AppInformationEntity(3, "c.pay", "Wallet", 11, 4, "", 1, 0, "W", 1, 15, 15, 0)));
        assertEquals("a.free", first(dao.availableApps()).get(0).getPkgName());
        assertEquals(2, first(dao.unAvailableApps()).size());
        assertEquals("b.game", first(dao.entertainmentApps()).get(0).getPkgName());
        assertEquals("c.pay", first(dao.specialApps()).get(0).getPkgName());
        assertEquals("b.game", first(dao.searchAppsByNameLike("am")).get(0).getPkgName());
        AppInformationEntity game = dao.getAppInfo("b.game");
        game.setStatisType(1);
        dao.update(game);
        assertEquals(2, first(dao.availableApps()).size());
        dao.deleteList(Collections.singletonList(game));
        assertEquals(2, dao.getAll().size());
    }

    @Test
    public void perAppRecordsAreFoundByChildAndPackage() {
        AppCategoryDao times = db.appCategoryDao();
        times.insertAppTimeRecord(new AppTimeRecord(5, "b.game", 1, 15, 15, 1L));
        AppTimeRecord r = times.getAppTimeRecord(5, "b.game");
        r.setSchoolTime(30);
        times.updateAppTimeRecord(r);
        assertEquals(30, (int) times.getAppTimeRecord(5, "b.game").getSchoolTime());
        assertNull(times.getAppTimeRecord(6, "b.game"));
        FamilyMemberDao usage = db.familyMemberDao();
        usage.insertUsageRecord(new UsageRecord("5", "b.game", 2, 1L));
        assertEquals(2, usage.findUsageRecord("b.game", "5").getControl());
    }

    @Test
    public void timeSettingsMembersAndRestDaysRoundTrip() throws Exception {
        CategoryDao settings = db.timeSettingDao();
        TimeSettingEntity school = new TimeSettingEntity(1);
        school.setChildId(5);
        school.setScreenTime(120);
        school.setScreenForbidRules("[{\"s\":1320,\"e\":420}]");
        settings.insertList(Arrays.asList(school, new TimeSettingEntity(2)));
        TimeSettingEntity stored = settings.findByChildId(5).get(0);
        assertEquals(120, stored.getScreenTime());
        assertEquals("[{\"s\":1320,\"e\":420}]", stored.getScreenForbidRules());

        DeviceBindingDao members = db.memberDao();
        members.insertAll(Collections.singletonList(new MemberEntity(5, 7, "", "139", "爸爸", (byte) 1, "dad", "")));
        assertEquals("爸爸", first(members.observeMembers(5)).get(0).getIdentity());
        members.deleteAll();
        assertNull(members.findById(7));

        SmsDao rest = db.getSmsDao();
        rest.insertAll(Collections.singletonList(new HolidayEntity(2026, 12, "5,6", 5)));
        assertEquals(1, rest.update(2026, 12, "5,6,25", 5));
        assertEquals("5,6,25", rest.find(2026, 12, 5).getRest());
    }
}
