package com.dalrira.parent.lock.parent.guard.data.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;
import com.dalrira.parent.lock.parent.guard.data.entity.TimeSettingEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDao_Impl implements CategoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<TimeSettingEntity> __insertionAdapterOfTimeSettingEntity;

    public CategoryDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTimeSettingEntity = new EntityInsertionAdapter<TimeSettingEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `settings` (`child_id`,`type`,`status`,`switch_whole_times`,`max_whole_times`,`extraWholeTimes`,`extra_whole_date`,`disallowed_whole_switch`,`disallowed_whole_start`,`disallowed_whole_end`,`max_play_times`,`switch_play_times`,`weixin_switch`,`max_weixin_times`,`update_timestamp`,`disallowed_play_switch`,`disallowed_play_start`,`disallowed_play_end`,`disallowed_weixin_switch`,`disallowed_weixin_start`,`disallowed_weixin_end`,`wholeTempTime`,`wholeTempDay`,`palyTempTime`,`playTempDay`,`weixinTempTime`,`weixinTempDay`,`screenForbidExt`,`playForbidExt`,`tencentForbidExt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final TimeSettingEntity entity) {
                statement.bindLong(1, entity.childId);
                statement.bindLong(2, entity.type);
                statement.bindLong(3, entity.status);
                statement.bindLong(4, entity.screenSwitch);
                statement.bindLong(5, entity.screenTime);
                statement.bindLong(6, entity.extraScreenTime);
                statement.bindLong(7, entity.extraScreenDate);
                statement.bindLong(8, entity.screenForbidSwitch);
                statement.bindLong(9, entity.screenForbidStart);
                statement.bindLong(10, entity.screenForbidEnd);
                statement.bindLong(11, entity.pastimeTime);
                statement.bindLong(12, entity.pastimeSwitch);
                statement.bindLong(13, entity.tencentSwitch);
                statement.bindLong(14, entity.tencentTime);
                statement.bindLong(15, entity.updateTime);
                statement.bindLong(16, entity.pastimeForbidSwitch);
                statement.bindLong(17, entity.pastimeForbidStart);
                statement.bindLong(18, entity.pastimeForbidEnd);
                statement.bindLong(19, entity.tencentForbidSwitch);
                statement.bindLong(20, entity.tencentForbidStart);
                statement.bindLong(21, entity.tencentForbidEnd);
                statement.bindLong(22, entity.screenTempTime);
                statement.bindLong(23, entity.screenTempDay);
                statement.bindLong(24, entity.pastimeTempTime);
                statement.bindLong(25, entity.pastimeTempDay);
                statement.bindLong(26, entity.tencentTempTime);
                statement.bindLong(27, entity.tencentTempDay);
                final String _tmp28 = entity.screenForbidExt;
                if (_tmp28 == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, _tmp28);
                }
                final String _tmp29 = entity.pastimeForbidExt;
                if (_tmp29 == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, _tmp29);
                }
                final String _tmp30 = entity.tencentForbidExt;
                if (_tmp30 == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, _tmp30);
                }
            }
        };
    }

    @Override
    public void insertList(final List<TimeSettingEntity> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfTimeSettingEntity.insert(list);
            __db.setTransactionSuccessful();
            
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<TimeSettingEntity> findByChildId(final long childId) {
        final String _sql = "SELECT * FROM settings WHERE child_id = ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, childId);
        _argIndex++;
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
            final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_whole_times");
            final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "max_whole_times");
            final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extraWholeTimes");
            final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_whole_date");
            final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowed_whole_switch");
            final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowed_whole_start");
            final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowed_whole_end");
            final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "max_play_times");
            final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_play_times");
            final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(_cursor, "weixin_switch");
            final int _cursorIndexOf13 = CursorUtil.getColumnIndexOrThrow(_cursor, "max_weixin_times");
            final int _cursorIndexOf14 = CursorUtil.getColumnIndexOrThrow(_cursor, "update_timestamp");
            final int _cursorIndexOf15 = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowed_play_switch");
            final int _cursorIndexOf16 = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowed_play_start");
            final int _cursorIndexOf17 = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowed_play_end");
            final int _cursorIndexOf18 = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowed_weixin_switch");
            final int _cursorIndexOf19 = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowed_weixin_start");
            final int _cursorIndexOf20 = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowed_weixin_end");
            final int _cursorIndexOf21 = CursorUtil.getColumnIndexOrThrow(_cursor, "wholeTempTime");
            final int _cursorIndexOf22 = CursorUtil.getColumnIndexOrThrow(_cursor, "wholeTempDay");
            final int _cursorIndexOf23 = CursorUtil.getColumnIndexOrThrow(_cursor, "palyTempTime");
            final int _cursorIndexOf24 = CursorUtil.getColumnIndexOrThrow(_cursor, "playTempDay");
            final int _cursorIndexOf25 = CursorUtil.getColumnIndexOrThrow(_cursor, "weixinTempTime");
            final int _cursorIndexOf26 = CursorUtil.getColumnIndexOrThrow(_cursor, "weixinTempDay");
            final int _cursorIndexOf27 = CursorUtil.getColumnIndexOrThrow(_cursor, "screenForbidExt");
            final int _cursorIndexOf28 = CursorUtil.getColumnIndexOrThrow(_cursor, "playForbidExt");
            final int _cursorIndexOf29 = CursorUtil.getColumnIndexOrThrow(_cursor, "tencentForbidExt");
            final List<TimeSettingEntity> _result = new ArrayList<TimeSettingEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TimeSettingEntity _item;
                _item = new TimeSettingEntity();
                _item.childId = _cursor.getLong(_cursorIndexOf0);
                _item.type = _cursor.getInt(_cursorIndexOf1);
                _item.status = _cursor.getInt(_cursorIndexOf2);
                _item.screenSwitch = _cursor.getInt(_cursorIndexOf3);
                _item.screenTime = _cursor.getInt(_cursorIndexOf4);
                _item.extraScreenTime = _cursor.getInt(_cursorIndexOf5);
                _item.extraScreenDate = _cursor.getLong(_cursorIndexOf6);
                _item.screenForbidSwitch = _cursor.getInt(_cursorIndexOf7);
                _item.screenForbidStart = _cursor.getInt(_cursorIndexOf8);
                _item.screenForbidEnd = _cursor.getInt(_cursorIndexOf9);
                _item.pastimeTime = _cursor.getInt(_cursorIndexOf10);
                _item.pastimeSwitch = _cursor.getInt(_cursorIndexOf11);
                _item.tencentSwitch = _cursor.getInt(_cursorIndexOf12);
                _item.tencentTime = _cursor.getInt(_cursorIndexOf13);
                _item.updateTime = _cursor.getLong(_cursorIndexOf14);
                _item.pastimeForbidSwitch = _cursor.getInt(_cursorIndexOf15);
                _item.pastimeForbidStart = _cursor.getInt(_cursorIndexOf16);
                _item.pastimeForbidEnd = _cursor.getInt(_cursorIndexOf17);
                _item.tencentForbidSwitch = _cursor.getInt(_cursorIndexOf18);
                _item.tencentForbidStart = _cursor.getInt(_cursorIndexOf19);
                _item.tencentForbidEnd = _cursor.getInt(_cursorIndexOf20);
                _item.screenTempTime = _cursor.getInt(_cursorIndexOf21);
                _item.screenTempDay = _cursor.getLong(_cursorIndexOf22);
                _item.pastimeTempTime = _cursor.getInt(_cursorIndexOf23);
                _item.pastimeTempDay = _cursor.getLong(_cursorIndexOf24);
                _item.tencentTempTime = _cursor.getInt(_cursorIndexOf25);
                _item.tencentTempDay = _cursor.getLong(_cursorIndexOf26);
                _item.screenForbidExt = _cursor.isNull(_cursorIndexOf27) ? null : _cursor.getString(_cursorIndexOf27);
                _item.pastimeForbidExt = _cursor.isNull(_cursorIndexOf28) ? null : _cursor.getString(_cursorIndexOf28);
                _item.tencentForbidExt = _cursor.isNull(_cursorIndexOf29) ? null : _cursor.getString(_cursorIndexOf29);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flow<List<TimeSettingEntity>> observeByChildId(final long childId) {
        final String _sql = "SELECT * FROM settings WHERE child_id = ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, childId);
        _argIndex++;
        return CoroutinesRoom.createFlow(__db, false, new String[] {"settings"}, new Callable<List<TimeSettingEntity>>() {
            @Override
            @Nullable
            public List<TimeSettingEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
                    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_whole_times");
                    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "max_whole_times");
                    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extraWholeTimes");
                    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_whole_date");
                    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowed_whole_switch");
                    final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowed_whole_start");
                    final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowed_whole_end");
                    final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "max_play_times");
                    final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_play_times");
                    final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(_cursor, "weixin_switch");
                    final int _cursorIndexOf13 = CursorUtil.getColumnIndexOrThrow(_cursor, "max_weixin_times");
                    final int _cursorIndexOf14 = CursorUtil.getColumnIndexOrThrow(_cursor, "update_timestamp");
                    final int _cursorIndexOf15 = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowed_play_switch");
                    final int _cursorIndexOf16 = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowed_play_start");
                    final int _cursorIndexOf17 = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowed_play_end");
                    final int _cursorIndexOf18 = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowed_weixin_switch");
                    final int _cursorIndexOf19 = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowed_weixin_start");
                    final int _cursorIndexOf20 = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowed_weixin_end");
                    final int _cursorIndexOf21 = CursorUtil.getColumnIndexOrThrow(_cursor, "wholeTempTime");
                    final int _cursorIndexOf22 = CursorUtil.getColumnIndexOrThrow(_cursor, "wholeTempDay");
                    final int _cursorIndexOf23 = CursorUtil.getColumnIndexOrThrow(_cursor, "palyTempTime");
                    final int _cursorIndexOf24 = CursorUtil.getColumnIndexOrThrow(_cursor, "playTempDay");
                    final int _cursorIndexOf25 = CursorUtil.getColumnIndexOrThrow(_cursor, "weixinTempTime");
                    final int _cursorIndexOf26 = CursorUtil.getColumnIndexOrThrow(_cursor, "weixinTempDay");
                    final int _cursorIndexOf27 = CursorUtil.getColumnIndexOrThrow(_cursor, "screenForbidExt");
                    final int _cursorIndexOf28 = CursorUtil.getColumnIndexOrThrow(_cursor, "playForbidExt");
                    final int _cursorIndexOf29 = CursorUtil.getColumnIndexOrThrow(_cursor, "tencentForbidExt");
                    final List<TimeSettingEntity> _result = new ArrayList<TimeSettingEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TimeSettingEntity _item;
                        _item = new TimeSettingEntity();
                        _item.childId = _cursor.getLong(_cursorIndexOf0);
                        _item.type = _cursor.getInt(_cursorIndexOf1);
                        _item.status = _cursor.getInt(_cursorIndexOf2);
                        _item.screenSwitch = _cursor.getInt(_cursorIndexOf3);
                        _item.screenTime = _cursor.getInt(_cursorIndexOf4);
                        _item.extraScreenTime = _cursor.getInt(_cursorIndexOf5);
                        _item.extraScreenDate = _cursor.getLong(_cursorIndexOf6);
                        _item.screenForbidSwitch = _cursor.getInt(_cursorIndexOf7);
                        _item.screenForbidStart = _cursor.getInt(_cursorIndexOf8);
                        _item.screenForbidEnd = _cursor.getInt(_cursorIndexOf9);
                        _item.pastimeTime = _cursor.getInt(_cursorIndexOf10);
                        _item.pastimeSwitch = _cursor.getInt(_cursorIndexOf11);
                        _item.tencentSwitch = _cursor.getInt(_cursorIndexOf12);
                        _item.tencentTime = _cursor.getInt(_cursorIndexOf13);
                        _item.updateTime = _cursor.getLong(_cursorIndexOf14);
                        _item.pastimeForbidSwitch = _cursor.getInt(_cursorIndexOf15);
                        _item.pastimeForbidStart = _cursor.getInt(_cursorIndexOf16);
                        _item.pastimeForbidEnd = _cursor.getInt(_cursorIndexOf17);
                        _item.tencentForbidSwitch = _cursor.getInt(_cursorIndexOf18);
                        _item.tencentForbidStart = _cursor.getInt(_cursorIndexOf19);
                        _item.tencentForbidEnd = _cursor.getInt(_cursorIndexOf20);
                        _item.screenTempTime = _cursor.getInt(_cursorIndexOf21);
                        _item.screenTempDay = _cursor.getLong(_cursorIndexOf22);
                        _item.pastimeTempTime = _cursor.getInt(_cursorIndexOf23);
                        _item.pastimeTempDay = _cursor.getLong(_cursorIndexOf24);
                        _item.tencentTempTime = _cursor.getInt(_cursorIndexOf25);
                        _item.tencentTempDay = _cursor.getLong(_cursorIndexOf26);
                        _item.screenForbidExt = _cursor.isNull(_cursorIndexOf27) ? null : _cursor.getString(_cursorIndexOf27);
                        _item.pastimeForbidExt = _cursor.isNull(_cursorIndexOf28) ? null : _cursor.getString(_cursorIndexOf28);
                        _item.tencentForbidExt = _cursor.isNull(_cursorIndexOf29) ? null : _cursor.getString(_cursorIndexOf29);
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

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
