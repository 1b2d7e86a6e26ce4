package com.dalrira.parent.lock.parent.devices.data.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl implements DeviceDao {
    private final RoomDatabase __db;

    private final SharedSQLiteStatement __preparedStmtOfClearAll;
    private final SharedSQLiteStatement __preparedStmtOfGetStatusByChildId;
    private final EntityInsertionAdapter<DeviceEntity> __insertionAdapterOfDeviceEntity;

    public DeviceDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM t_device_binding";
                return _query;
            }
        };
        this.__preparedStmtOfGetStatusByChildId = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM t_device_binding WHERE child_id = ?";
                return _query;
            }
        };
        this.__insertionAdapterOfDeviceEntity = new EntityInsertionAdapter<DeviceEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `t_device_binding` (`child_id`,`child_device_id`,`parent_number`,`name`,`photo_path`,`photo_name`,`sex`,`city`,`grade`,`hobby`,`born`,`status`,`timestamp`,`brand`,`model`,`os360Ver`,`landingPageUrl`,`deviceName`,`versions`,`m1`,`m2`,`osVer`,`osChannel`,`otaBrand`,`osHardware`,`srcType`,`imei1`,`imei2`,`startTime`,`isVirtual`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final DeviceEntity entity) {
                statement.bindLong(1, entity.childId);
                final String _tmp2 = entity.childDeviceId;
                if (_tmp2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp2);
                }
                final String _tmp3 = entity.parentNumber;
                if (_tmp3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp3);
                }
                final String _tmp4 = entity.nickname;
                if (_tmp4 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp4);
                }
                final String _tmp5 = entity.photoPath;
                if (_tmp5 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp5);
                }
                final String _tmp6 = entity.photoName;
                if (_tmp6 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp6);
                }
                statement.bindLong(7, entity.sex);
                final String _tmp8 = entity.city;
                if (_tmp8 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp8);
                }
                final String _tmp9 = entity.grade;
                if (_tmp9 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp9);
                }
                final String _tmp10 = entity.hobby;
                if (_tmp10 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp10);
                }
                statement.bindLong(11, entity.birthday);
                statement.bindLong(12, entity.status);
                statement.bindLong(13, entity.timestamp);
                final String _tmp14 = entity.brand;
                if (_tmp14 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp14);
                }
                final String _tmp15 = entity.model;
                if (_tmp15 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp15);
                }
                final String _tmp16 = entity.os360Ver;
                if (_tmp16 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp16);
                }
                final String _tmp17 = entity.landingPageUrl;
                if (_tmp17 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, _tmp17);
                }
                final String _tmp18 = entity.deviceName;
                if (_tmp18 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp18);
                }
                final String _tmp19 = entity.versions;
                if (_tmp19 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp19);
                }
                final String _tmp20 = entity.firstExtra;
                if (_tmp20 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, _tmp20);
                }
                final String _tmp21 = entity.secondExtra;
                if (_tmp21 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmp21);
                }
                final String _tmp22 = entity.osVer;
                if (_tmp22 == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, _tmp22);
                }
                final String _tmp23 = entity.osChannel;
                if (_tmp23 == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, _tmp23);
                }
                final String _tmp24 = entity.otaBrand;
                if (_tmp24 == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, _tmp24);
                }
                final String _tmp25 = entity.osHardware;
                if (_tmp25 == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, _tmp25);
                }
                final String _tmp26 = entity.srcType;
                if (_tmp26 == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, _tmp26);
                }
                final String _tmp27 = entity.imei1;
                if (_tmp27 == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, _tmp27);
                }
                final String _tmp28 = entity.imei2;
                if (_tmp28 == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, _tmp28);
                }
                final String _tmp29 = entity.startTime;
                if (_tmp29 == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, _tmp29);
                }
                statement.bindLong(30, entity.isVirtual);
            }
        };
    }

    @Override
    public void clearAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        int _argIndex = 1;
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClearAll.release(_stmt);
        }
    }

    @Override
    public Flow<List<DeviceEntity>> observeAll() {
        final String _sql = "SELECT * FROM t_device_binding";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        return CoroutinesRoom.createFlow(__db, false, new String[] {"t_device_binding"}, new Callable<List<DeviceEntity>>() {
            @Override
            @Nullable
            public List<DeviceEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
                    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_device_id");
                    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_number");
                    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_path");
                    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_name");
                    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
                    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
                    final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "hobby");
                    final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "born");
                    final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOf13 = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
                    final int _cursorIndexOf14 = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
                    final int _cursorIndexOf15 = CursorUtil.getColumnIndexOrThrow(_cursor, "os360Ver");
                    final int _cursorIndexOf16 = CursorUtil.getColumnIndexOrThrow(_cursor, "landingPageUrl");
                    final int _cursorIndexOf17 = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
                    final int _cursorIndexOf18 = CursorUtil.getColumnIndexOrThrow(_cursor, "versions");
                    final int _cursorIndexOf19 = CursorUtil.getColumnIndexOrThrow(_cursor, "m1");
                    final int _cursorIndexOf20 = CursorUtil.getColumnIndexOrThrow(_cursor, "m2");
                    final int _cursorIndexOf21 = CursorUtil.getColumnIndexOrThrow(_cursor, "osVer");
                    final int _cursorIndexOf22 = CursorUtil.getColumnIndexOrThrow(_cursor, "osChannel");
                    final int _cursorIndexOf23 = CursorUtil.getColumnIndexOrThrow(_cursor, "otaBrand");
                    final int _cursorIndexOf24 = CursorUtil.getColumnIndexOrThrow(_cursor, "osHardware");
                    final int _cursorIndexOf25 = CursorUtil.getColumnIndexOrThrow(_cursor, "srcType");
                    final int _cursorIndexOf26 = CursorUtil.getColumnIndexOrThrow(_cursor, "imei1");
                    final int _cursorIndexOf27 = CursorUtil.getColumnIndexOrThrow(_cursor, "imei2");
                    final int _cursorIndexOf28 = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    final int _cursorIndexOf29 = CursorUtil.getColumnIndexOrThrow(_cursor, "isVirtual");
                    final List<DeviceEntity> _result = new ArrayList<DeviceEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DeviceEntity _item;
                        final long _tmp0 = _cursor.getLong(_cursorIndexOf0);
                        final String _tmp1 = _cursor.isNull(_cursorIndexOf1) ? null : _cursor.getString(_cursorIndexOf1);
                        final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                        final String _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getString(_cursorIndexOf3);
                        final String _tmp4 = _cursor.isNull(_cursorIndexOf4) ? null : _cursor.getString(_cursorIndexOf4);
                        final String _tmp5 = _cursor.isNull(_cursorIndexOf5) ? null : _cursor.getString(_cursorIndexOf5);
                        final int _tmp6 = _cursor.getInt(_cursorIndexOf6);
                        final String _tmp7 = _cursor.isNull(_cursorIndexOf7) ? null : _cursor.getString(_cursorIndexOf7);
                        final String _tmp8 = _cursor.isNull(_cursorIndexOf8) ? null : _cursor.getString(_cursorIndexOf8);
                        final String _tmp9 = _cursor.isNull(_cursorIndexOf9) ? null : _cursor.getString(_cursorIndexOf9);
                        final int _tmp10 = _cursor.getInt(_cursorIndexOf10);
                        final int _tmp11 = _cursor.getInt(_cursorIndexOf11);
                        final long _tmp12 = _cursor.getLong(_cursorIndexOf12);
                        final String _tmp13 = _cursor.isNull(_cursorIndexOf13) ? null : _cursor.getString(_cursorIndexOf13);
                        final String _tmp14 = _cursor.isNull(_cursorIndexOf14) ? null : _cursor.getString(_cursorIndexOf14);
                        final String _tmp15 = _cursor.isNull(_cursorIndexOf15) ? null : _cursor.getString(_cursorIndexOf15);
                        final String _tmp16 = _cursor.isNull(_cursorIndexOf16) ? null : _cursor.getString(_cursorIndexOf16);
                        final String _tmp17 = _cursor.isNull(_cursorIndexOf17) ? null : _cursor.getString(_cursorIndexOf17);
                        final String _tmp18 = _cursor.isNull(_cursorIndexOf18) ? null : _cursor.getString(_cursorIndexOf18);
                        final String _tmp19 = _cursor.isNull(_cursorIndexOf19) ? null : _cursor.getString(_cursorIndexOf19);
                        final String _tmp20 = _cursor.isNull(_cursorIndexOf20) ? null : _cursor.getString(_cursorIndexOf20);
                        final String _tmp21 = _cursor.isNull(_cursorIndexOf21) ? null : _cursor.getString(_cursorIndexOf21);
                        final String _tmp22 = _cursor.isNull(_cursorIndexOf22) ? null : _cursor.getString(_cursorIndexOf22);
                        final String _tmp23 = _cursor.isNull(_cursorIndexOf23) ? null : _cursor.getString(_cursorIndexOf23);
                        final String _tmp24 = _cursor.isNull(_cursorIndexOf24) ? null : _cursor.getString(_cursorIndexOf24);
                        final String _tmp25 = _cursor.isNull(_cursorIndexOf25) ? null : _cursor.getString(_cursorIndexOf25);
                        final String _tmp26 = _cursor.isNull(_cursorIndexOf26) ? null : _cursor.getString(_cursorIndexOf26);
                        final String _tmp27 = _cursor.isNull(_cursorIndexOf27) ? null : _cursor.getString(_cursorIndexOf27);
                        final String _tmp28 = _cursor.isNull(_cursorIndexOf28) ? null : _cursor.getString(_cursorIndexOf28);
                        final byte _tmp29 = (byte) _cursor.getShort(_cursorIndexOf29);
                        _item = new DeviceEntity(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7, _tmp8, _tmp9, _tmp10, _tmp11, _tmp12, _tmp13, _tmp14, _tmp15, _tmp16, _tmp17, _tmp18, _tmp19, _tmp20, _tmp21, _tmp22, _tmp23, _tmp24, _tmp25, _tmp26, _tmp27, _tmp28, _tmp29);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public DeviceEntity findByChildId(final long childId) {
        final String _sql = "SELECT * FROM t_device_binding WHERE child_id = ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, childId);
        _argIndex++;
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
            final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_device_id");
            final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_number");
            final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_path");
            final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_name");
            final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
            final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
            final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "hobby");
            final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "born");
            final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOf13 = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
            final int _cursorIndexOf14 = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
            final int _cursorIndexOf15 = CursorUtil.getColumnIndexOrThrow(_cursor, "os360Ver");
            final int _cursorIndexOf16 = CursorUtil.getColumnIndexOrThrow(_cursor, "landingPageUrl");
            final int _cursorIndexOf17 = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            final int _cursorIndexOf18 = CursorUtil.getColumnIndexOrThrow(_cursor, "versions");
            final int _cursorIndexOf19 = CursorUtil.getColumnIndexOrThrow(_cursor, "m1");
            final int _cursorIndexOf20 = CursorUtil.getColumnIndexOrThrow(_cursor, "m2");
            final int _cursorIndexOf21 = CursorUtil.getColumnIndexOrThrow(_cursor, "osVer");
            final int _cursorIndexOf22 = CursorUtil.getColumnIndexOrThrow(_cursor, "osChannel");
            final int _cursorIndexOf23 = CursorUtil.getColumnIndexOrThrow(_cursor, "otaBrand");
            final int _cursorIndexOf24 = CursorUtil.getColumnIndexOrThrow(_cursor, "osHardware");
            final int _cursorIndexOf25 = CursorUtil.getColumnIndexOrThrow(_cursor, "srcType");
            final int _cursorIndexOf26 = CursorUtil.getColumnIndexOrThrow(_cursor, "imei1");
            final int _cursorIndexOf27 = CursorUtil.getColumnIndexOrThrow(_cursor, "imei2");
            final int _cursorIndexOf28 = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOf29 = CursorUtil.getColumnIndexOrThrow(_cursor, "isVirtual");
            final DeviceEntity _result;
            if (_cursor.moveToFirst()) {
                final DeviceEntity _item;
                final long _tmp0 = _cursor.getLong(_cursorIndexOf0);
                final String _tmp1 = _cursor.isNull(_cursorIndexOf1) ? null : _cursor.getString(_cursorIndexOf1);
                final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                final String _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getString(_cursorIndexOf3);
                final String _tmp4 = _cursor.isNull(_cursorIndexOf4) ? null : _cursor.getString(_cursorIndexOf4);
                final String _tmp5 = _cursor.isNull(_cursorIndexOf5) ? null : _cursor.getString(_cursorIndexOf5);
                final int _tmp6 = _cursor.getInt(_cursorIndexOf6);
                final String _tmp7 = _cursor.isNull(_cursorIndexOf7) ? null : _cursor.getString(_cursorIndexOf7);
                final String _tmp8 = _cursor.isNull(_cursorIndexOf8) ? null : _cursor.getString(_cursorIndexOf8);
                final String _tmp9 = _cursor.isNull(_cursorIndexOf9) ? null : _cursor.getString(_cursorIndexOf9);
                final int _tmp10 = _cursor.getInt(_cursorIndexOf10);
                final int _tmp11 = _cursor.getInt(_cursorIndexOf11);
                final long _tmp12 = _cursor.getLong(_cursorIndexOf12);
                final String _tmp13 = _cursor.isNull(_cursorIndexOf13) ? null : _cursor.getString(_cursorIndexOf13);
                final String _tmp14 = _cursor.isNull(_cursorIndexOf14) ? null : _cursor.getString(_cursorIndexOf14);
                final String _tmp15 = _cursor.isNull(_cursorIndexOf15) ? null : _cursor.getString(_cursorIndexOf15);
                final String _tmp16 = _cursor.isNull(_cursorIndexOf16) ? null : _cursor.getString(_cursorIndexOf16);
                final String _tmp17 = _cursor.isNull(_cursorIndexOf17) ? null : _cursor.getString(_cursorIndexOf17);
                final String _tmp18 = _cursor.isNull(_cursorIndexOf18) ? null : _cursor.getString(_cursorIndexOf18);
                final String _tmp19 = _cursor.isNull(_cursorIndexOf19) ? null : _cursor.getString(_cursorIndexOf19);
                final String _tmp20 = _cursor.isNull(_cursorIndexOf20) ? null : _cursor.getString(_cursorIndexOf20);
                final String _tmp21 = _cursor.isNull(_cursorIndexOf21) ? null : _cursor.getString(_cursorIndexOf21);
                final String _tmp22 = _cursor.isNull(_cursorIndexOf22) ? null : _cursor.getString(_cursorIndexOf22);
                final String _tmp23 = _cursor.isNull(_cursorIndexOf23) ? null : _cursor.getString(_cursorIndexOf23);
                final String _tmp24 = _cursor.isNull(_cursorIndexOf24) ? null : _cursor.getString(_cursorIndexOf24);
                final String _tmp25 = _cursor.isNull(_cursorIndexOf25) ? null : _cursor.getString(_cursorIndexOf25);
                final String _tmp26 = _cursor.isNull(_cursorIndexOf26) ? null : _cursor.getString(_cursorIndexOf26);
                final String _tmp27 = _cursor.isNull(_cursorIndexOf27) ? null : _cursor.getString(_cursorIndexOf27);
                final String _tmp28 = _cursor.isNull(_cursorIndexOf28) ? null : _cursor.getString(_cursorIndexOf28);
                final byte _tmp29 = (byte) _cursor.getShort(_cursorIndexOf29);
                _item = new DeviceEntity(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7, _tmp8, _tmp9, _tmp10, _tmp11, _tmp12, _tmp13, _tmp14, _tmp15, _tmp16, _tmp17, _tmp18, _tmp19, _tmp20, _tmp21, _tmp22, _tmp23, _tmp24, _tmp25, _tmp26, _tmp27, _tmp28, _tmp29);
                _result = _item;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DeviceEntity> loadAll() {
        final String _sql = "SELECT * FROM t_device_binding";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
            final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_device_id");
            final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_number");
            final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_path");
            final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_name");
            final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
            final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
            final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "hobby");
            final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "born");
            final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOf13 = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
            final int _cursorIndexOf14 = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
            final int _cursorIndexOf15 = CursorUtil.getColumnIndexOrThrow(_cursor, "os360Ver");
            final int _cursorIndexOf16 = CursorUtil.getColumnIndexOrThrow(_cursor, "landingPageUrl");
            final int _cursorIndexOf17 = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            final int _cursorIndexOf18 = CursorUtil.getColumnIndexOrThrow(_cursor, "versions");
            final int _cursorIndexOf19 = CursorUtil.getColumnIndexOrThrow(_cursor, "m1");
            final int _cursorIndexOf20 = CursorUtil.getColumnIndexOrThrow(_cursor, "m2");
            final int _cursorIndexOf21 = CursorUtil.getColumnIndexOrThrow(_cursor, "osVer");
            final int _cursorIndexOf22 = CursorUtil.getColumnIndexOrThrow(_cursor, "osChannel");
            final int _cursorIndexOf23 = CursorUtil.getColumnIndexOrThrow(_cursor, "otaBrand");
            final int _cursorIndexOf24 = CursorUtil.getColumnIndexOrThrow(_cursor, "osHardware");
            final int _cursorIndexOf25 = CursorUtil.getColumnIndexOrThrow(_cursor, "srcType");
            final int _cursorIndexOf26 = CursorUtil.getColumnIndexOrThrow(_cursor, "imei1");
            final int _cursorIndexOf27 = CursorUtil.getColumnIndexOrThrow(_cursor, "imei2");
            final int _cursorIndexOf28 = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOf29 = CursorUtil.getColumnIndexOrThrow(_cursor, "isVirtual");
            final List<DeviceEntity> _result = new ArrayList<DeviceEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DeviceEntity _item;
                final long _tmp0 = _cursor.getLong(_cursorIndexOf0);
                final String _tmp1 = _cursor.isNull(_cursorIndexOf1) ? null : _cursor.getString(_cursorIndexOf1);
                final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                final String _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getString(_cursorIndexOf3);
                final String _tmp4 = _cursor.isNull(_cursorIndexOf4) ? null : _cursor.getString(_cursorIndexOf4);
                final String _tmp5 = _cursor.isNull(_cursorIndexOf5) ? null : _cursor.getString(_cursorIndexOf5);
                final int _tmp6 = _cursor.getInt(_cursorIndexOf6);
                final String _tmp7 = _cursor.isNull(_cursorIndexOf7) ? null : _cursor.getString(_cursorIndexOf7);
                final String _tmp8 = _cursor.isNull(_cursorIndexOf8) ? null : _cursor.getString(_cursorIndexOf8);
                final String _tmp9 = _cursor.isNull(_cursorIndexOf9) ? null : _cursor.getString(_cursorIndexOf9);
                final int _tmp10 = _cursor.getInt(_cursorIndexOf10);
                final int _tmp11 = _cursor.getInt(_cursorIndexOf11);
                final long _tmp12 = _cursor.getLong(_cursorIndexOf12);
                final String _tmp13 = _cursor.isNull(_cursorIndexOf13) ? null : _cursor.getString(_cursorIndexOf13);
                final String _tmp14 = _cursor.isNull(_cursorIndexOf14) ? null : _cursor.getString(_cursorIndexOf14);
                final String _tmp15 = _cursor.isNull(_cursorIndexOf15) ? null : _cursor.getString(_cursorIndexOf15);
                final String _tmp16 = _cursor.isNull(_cursorIndexOf16) ? null : _cursor.getString(_cursorIndexOf16);
                final String _tmp17 = _cursor.isNull(_cursorIndexOf17) ? null : _cursor.getString(_cursorIndexOf17);
                final String _tmp18 = _cursor.isNull(_cursorIndexOf18) ? null : _cursor.getString(_cursorIndexOf18);
                final String _tmp19 = _cursor.isNull(_cursorIndexOf19) ? null : _cursor.getString(_cursorIndexOf19);
                final String _tmp20 = _cursor.isNull(_cursorIndexOf20) ? null : _cursor.getString(_cursorIndexOf20);
                final String _tmp21 = _cursor.isNull(_cursorIndexOf21) ? null : _cursor.getString(_cursorIndexOf21);
                final String _tmp22 = _cursor.isNull(_cursorIndexOf22) ? null : _cursor.getString(_cursorIndexOf22);
                final String _tmp23 = _cursor.isNull(_cursorIndexOf23) ? null : _cursor.getString(_cursorIndexOf23);
                final String _tmp24 = _cursor.isNull(_cursorIndexOf24) ? null : _cursor.getString(_cursorIndexOf24);
                final String _tmp25 = _cursor.isNull(_cursorIndexOf25) ? null : _cursor.getString(_cursorIndexOf25);
                final String _tmp26 = _cursor.isNull(_cursorIndexOf26) ? null : _cursor.getString(_cursorIndexOf26);
                final String _tmp27 = _cursor.isNull(_cursorIndexOf27) ? null : _cursor.getString(_cursorIndexOf27);
                final String _tmp28 = _cursor.isNull(_cursorIndexOf28) ? null : _cursor.getString(_cursorIndexOf28);
                final byte _tmp29 = (byte) _cursor.getShort(_cursorIndexOf29);
                _item = new DeviceEntity(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7, _tmp8, _tmp9, _tmp10, _tmp11, _tmp12, _tmp13, _tmp14, _tmp15, _tmp16, _tmp17, _tmp18, _tmp19, _tmp20, _tmp21, _tmp22, _tmp23, _tmp24, _tmp25, _tmp26, _tmp27, _tmp28, _tmp29);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertList(final List<DeviceEntity> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDeviceEntity.insert(list);
            __db.setTransactionSuccessful();
            
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(final DeviceEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDeviceEntity.insert(entity);
            __db.setTransactionSuccessful();
            
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int getStatusByChildId(final long childId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfGetStatusByChildId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, childId);
        try {
            __db.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfGetStatusByChildId.release(_stmt);
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
