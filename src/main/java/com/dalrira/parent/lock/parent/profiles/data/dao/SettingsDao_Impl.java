package com.dalrira.parent.lock.parent.profiles.data.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;
import com.dalrira.parent.lock.parent.profiles.data.entity.AppUsageEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SettingsDao_Impl implements SettingsDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<AppUsageEntity> __insertionAdapterOfAppUsageEntity;
    private final EntityDeletionOrUpdateAdapter<AppUsageEntity> __updateAdapterOfAppUsageEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByCategory;
    private final SharedSQLiteStatement __preparedStmtOfUpdateChildName;

    public SettingsDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppUsageEntity = new EntityInsertionAdapter<AppUsageEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `t_notification` (`_id`,`number`,`child_id`,`msg_body`,`category`,`msg_type`,`read`,`status`,`timestamp`,`parent_id`,`parent_name`,`child_name`,`remote_id`,`apply_id`,`data1`,`data2`,`data3`,`data4`,`data5`,`data6`,`data7`,`data8`,`data9`,`data10`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final AppUsageEntity entity) {
                statement.bindLong(1, entity.getLocalId());
                final String _tmp2 = entity.getNumber();
                if (_tmp2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp2);
                }
                statement.bindLong(3, entity.getChildId());
                final String _tmp4 = entity.getContent();
                if (_tmp4 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp4);
                }
                statement.bindLong(5, entity.getCategory());
                statement.bindLong(6, entity.getMsgType());
                statement.bindLong(7, entity.getIsReaded());
                statement.bindLong(8, entity.getStatus());
                statement.bindLong(9, entity.getTimestamp());
                final Long _tmp10 = entity.getParentId();
                if (_tmp10 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp10);
                }
                final String _tmp11 = entity.getParentName();
                if (_tmp11 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp11);
                }
                final String _tmp12 = entity.getChildName();
                if (_tmp12 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmp12);
                }
                final Long _tmp13 = entity.getId();
                if (_tmp13 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp13);
                }
                final Long _tmp14 = entity.getApplyId();
                if (_tmp14 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, _tmp14);
                }
                final String _tmp15 = entity.getData1();
                if (_tmp15 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp15);
                }
                final String _tmp16 = entity.getData2();
                if (_tmp16 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp16);
                }
                final String _tmp17 = entity.getData3();
                if (_tmp17 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, _tmp17);
                }
                final String _tmp18 = entity.getData4();
                if (_tmp18 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp18);
                }
                final String _tmp19 = entity.getData5();
                if (_tmp19 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp19);
                }
                final String _tmp20 = entity.getData6();
                if (_tmp20 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, _tmp20);
                }
                final String _tmp21 = entity.getData7();
                if (_tmp21 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmp21);
                }
                final String _tmp22 = entity.getLogtrack();
                if (_tmp22 == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, _tmp22);
                }
                final Long _tmp23 = entity.getExtraValue();
                if (_tmp23 == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, _tmp23);
                }
                final String _tmp24 = entity.getExtJson();
                if (_tmp24 == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindBlob(24, _tmp24.getBytes(StandardCharsets.UTF_8));
                }
            }
        };
        this.__updateAdapterOfAppUsageEntity = new EntityDeletionOrUpdateAdapter<AppUsageEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "UPDATE OR ABORT `t_notification` SET `_id` = ?,`number` = ?,`child_id` = ?,`msg_body` = ?,`category` = ?,`msg_type` = ?,`read` = ?,`status` = ?,`timestamp` = ?,`parent_id` = ?,`parent_name` = ?,`child_name` = ?,`remote_id` = ?,`apply_id` = ?,`data1` = ?,`data2` = ?,`data3` = ?,`data4` = ?,`data5` = ?,`data6` = ?,`data7` = ?,`data8` = ?,`data9` = ?,`data10` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final AppUsageEntity entity) {
                statement.bindLong(1, entity.getLocalId());
                final String _tmp2 = entity.getNumber();
                if (_tmp2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp2);
                }
                statement.bindLong(3, entity.getChildId());
                final String _tmp4 = entity.getContent();
                if (_tmp4 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp4);
                }
                statement.bindLong(5, entity.getCategory());
                statement.bindLong(6, entity.getMsgType());
                statement.bindLong(7, entity.getIsReaded());
                statement.bindLong(8, entity.getStatus());
                statement.bindLong(9, entity.getTimestamp());
                final Long _tmp10 = entity.getParentId();
                if (_tmp10 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp10);
                }
                final String _tmp11 = entity.getParentName();
                if (_tmp11 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp11);
                }
                final String _tmp12 = entity.getChildName();
                if (_tmp12 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmp12);
                }
                final Long _tmp13 = entity.getId();
                if (_tmp13 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp13);
                }
                final Long _tmp14 = entity.getApplyId();
                if (_tmp14 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, _tmp14);
                }
                final String _tmp15 = entity.getData1();
                if (_tmp15 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp15);
                }
                final String _tmp16 = entity.getData2();
                if (_tmp16 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp16);
                }
                final String _tmp17 = entity.getData3();
                if (_tmp17 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, _tmp17);
                }
                final String _tmp18 = entity.getData4();
                if (_tmp18 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp18);
                }
                final String _tmp19 = entity.getData5();
                if (_tmp19 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp19);
                }
                final String _tmp20 = entity.getData6();
                if (_tmp20 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, _tmp20);
                }
                final String _tmp21 = entity.getData7();
                if (_tmp21 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmp21);
                }
                final String _tmp22 = entity.getLogtrack();
                if (_tmp22 == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, _tmp22);
                }
                final Long _tmp23 = entity.getExtraValue();
                if (_tmp23 == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, _tmp23);
                }
                final String _tmp24 = entity.getExtJson();
                if (_tmp24 == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindBlob(24, _tmp24.getBytes(StandardCharsets.UTF_8));
                }
                statement.bindLong(25, entity.getLocalId());
            }
        };
        this.__preparedStmtOfDeleteByCategory = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM t_notification WHERE category = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateChildName = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE t_notification SET child_name = ? WHERE msg_type = ? AND timestamp = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(final AppUsageEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfAppUsageEntity.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertList(final List<AppUsageEntity> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAppUsageEntity.insert(list);
            __db.setTransactionSuccessful();
            
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final AppUsageEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            _total += __updateAdapterOfAppUsageEntity.handle(entity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteByCategory(final int category) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCategory.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, category);
        _argIndex++;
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
            __preparedStmtOfDeleteByCategory.release(_stmt);
        }
    }

    @Override
    public void save(final int category, final List<AppUsageEntity> list) {
        __db.beginTransaction();
        try {
            SettingsDao.super.save(category, list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Flow<List<AppUsageEntity>> observeAll() {
        final String _sql = "SELECT * FROM t_notification ORDER BY timestamp DESC";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        return CoroutinesRoom.createFlow(__db, false, new String[] {"t_notification"}, new Callable<List<AppUsageEntity>>() {
            @Override
            @Nullable
            public List<AppUsageEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
                    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_body");
                    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
                    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
                    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                    final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_name");
                    final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_name");
                    final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
                    final int _cursorIndexOf13 = CursorUtil.getColumnIndexOrThrow(_cursor, "apply_id");
                    final int _cursorIndexOf14 = CursorUtil.getColumnIndexOrThrow(_cursor, "data1");
                    final int _cursorIndexOf15 = CursorUtil.getColumnIndexOrThrow(_cursor, "data2");
                    final int _cursorIndexOf16 = CursorUtil.getColumnIndexOrThrow(_cursor, "data3");
                    final int _cursorIndexOf17 = CursorUtil.getColumnIndexOrThrow(_cursor, "data4");
                    final int _cursorIndexOf18 = CursorUtil.getColumnIndexOrThrow(_cursor, "data5");
                    final int _cursorIndexOf19 = CursorUtil.getColumnIndexOrThrow(_cursor, "data6");
                    final int _cursorIndexOf20 = CursorUtil.getColumnIndexOrThrow(_cursor, "data7");
                    final int _cursorIndexOf21 = CursorUtil.getColumnIndexOrThrow(_cursor, "data8");
                    final int _cursorIndexOf22 = CursorUtil.getColumnIndexOrThrow(_cursor, "data9");
                    final int _cursorIndexOf23 = CursorUtil.getColumnIndexOrThrow(_cursor, "data10");
                    final List<AppUsageEntity> _result = new ArrayList<AppUsageEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AppUsageEntity _item;
                        _item = new AppUsageEntity();
                        _item.setLocalId(_cursor.getLong(_cursorIndexOf0));
                        _item.setNumber(_cursor.isNull(_cursorIndexOf1) ? null : _cursor.getString(_cursorIndexOf1));
                        _item.setChildId(_cursor.getLong(_cursorIndexOf2));
                        _item.setContent(_cursor.isNull(_cursorIndexOf3) ? null : _cursor.getString(_cursorIndexOf3));
                        _item.setCategory(_cursor.getInt(_cursorIndexOf4));
                        _item.setMsgType(_cursor.getInt(_cursorIndexOf5));
                        _item.setIsReaded(_cursor.getInt(_cursorIndexOf6));
                        _item.setStatus(_cursor.getInt(_cursorIndexOf7));
                        _item.setTimestamp(_cursor.getLong(_cursorIndexOf8));
                        _item.setParentId(_cursor.isNull(_cursorIndexOf9) ? null : _cursor.getLong(_cursorIndexOf9));
                        _item.setParentName(_cursor.isNull(_cursorIndexOf10) ? null : _cursor.getString(_cursorIndexOf10));
                        _item.setChildName(_cursor.isNull(_cursorIndexOf11) ? null : _cursor.getString(_cursorIndexOf11));
                        _item.setId(_cursor.isNull(_cursorIndexOf12) ? null : _cursor.getLong(_cursorIndexOf12));
                        _item.setApplyId(_cursor.isNull(_cursorIndexOf13) ? null : _cursor.getLong(_cursorIndexOf13));
                        _item.setData1(_cursor.isNull(_cursorIndexOf14) ? null : _cursor.getString(_cursorIndexOf14));
                        _item.setData2(_cursor.isNull(_cursorIndexOf15) ? null : _cursor.getString(_cursorIndexOf15));
                        _item.setData3(_cursor.isNull(_cursorIndexOf16) ? null : _cursor.getString(_cursorIndexOf16));
                        _item.setData4(_cursor.isNull(_cursorIndexOf17) ? null : _cursor.getString(_cursorIndexOf17));
                        _item.setData5(_cursor.isNull(_cursorIndexOf18) ? null : _cursor.getString(_cursorIndexOf18));
                        _item.setData6(_cursor.isNull(_cursorIndexOf19) ? null : _cursor.getString(_cursorIndexOf19));
                        _item.setData7(_cursor.isNull(_cursorIndexOf20) ? null : _cursor.getString(_cursorIndexOf20));
                        _item.setLogtrack(_cursor.isNull(_cursorIndexOf21) ? null : _cursor.getString(_cursorIndexOf21));
                        _item.setExtraValue(_cursor.isNull(_cursorIndexOf22) ? null : _cursor.getLong(_cursorIndexOf22));
                        _item.setExtJson(_cursor.isNull(_cursorIndexOf23) ? null : new String(_cursor.getBlob(_cursorIndexOf23), StandardCharsets.UTF_8));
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
    public Flow<Integer> observeUnreadCount() {
        final String _sql = "SELECT COUNT(*) FROM t_notification WHERE read = 0";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        return CoroutinesRoom.createFlow(__db, false, new String[] {"t_notification"}, new Callable<Integer>() {
            @Override
            @Nullable
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        _result = _cursor.getInt(0);
                    } else {
                        _result = 0;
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
    public AppUsageEntity findById(final long id) {
        final String _sql = "SELECT * FROM t_notification WHERE _id = ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        _argIndex++;
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
            final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_body");
            final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
            final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_name");
            final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_name");
            final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
            final int _cursorIndexOf13 = CursorUtil.getColumnIndexOrThrow(_cursor, "apply_id");
            final int _cursorIndexOf14 = CursorUtil.getColumnIndexOrThrow(_cursor, "data1");
            final int _cursorIndexOf15 = CursorUtil.getColumnIndexOrThrow(_cursor, "data2");
            final int _cursorIndexOf16 = CursorUtil.getColumnIndexOrThrow(_cursor, "data3");
            final int _cursorIndexOf17 = CursorUtil.getColumnIndexOrThrow(_cursor, "data4");
            final int _cursorIndexOf18 = CursorUtil.getColumnIndexOrThrow(_cursor, "data5");
            final int _cursorIndexOf19 = CursorUtil.getColumnIndexOrThrow(_cursor, "data6");
            final int _cursorIndexOf20 = CursorUtil.getColumnIndexOrThrow(_cursor, "data7");
            final int _cursorIndexOf21 = CursorUtil.getColumnIndexOrThrow(_cursor, "data8");
            final int _cursorIndexOf22 = CursorUtil.getColumnIndexOrThrow(_cursor, "data9");
            final int _cursorIndexOf23 = CursorUtil.getColumnIndexOrThrow(_cursor, "data10");
            final AppUsageEntity _result;
            if (_cursor.moveToFirst()) {
                final AppUsageEntity _item;
                _item = new AppUsageEntity();
                _item.setLocalId(_cursor.getLong(_cursorIndexOf0));
                _item.setNumber(_cursor.isNull(_cursorIndexOf1) ? null : _cursor.getString(_cursorIndexOf1));
                _item.setChildId(_cursor.getLong(_cursorIndexOf2));
                _item.setContent(_cursor.isNull(_cursorIndexOf3) ? null : _cursor.getString(_cursorIndexOf3));
                _item.setCategory(_cursor.getInt(_cursorIndexOf4));
                _item.setMsgType(_cursor.getInt(_cursorIndexOf5));
                _item.setIsReaded(_cursor.getInt(_cursorIndexOf6));
                _item.setStatus(_cursor.getInt(_cursorIndexOf7));
                _item.setTimestamp(_cursor.getLong(_cursorIndexOf8));
                _item.setParentId(_cursor.isNull(_cursorIndexOf9) ? null : _cursor.getLong(_cursorIndexOf9));
                _item.setParentName(_cursor.isNull(_cursorIndexOf10) ? null : _cursor.getString(_cursorIndexOf10));
                _item.setChildName(_cursor.isNull(_cursorIndexOf11) ? null : _cursor.getString(_cursorIndexOf11));
                _item.setId(_cursor.isNull(_cursorIndexOf12) ? null : _cursor.getLong(_cursorIndexOf12));
                _item.setApplyId(_cursor.isNull(_cursorIndexOf13) ? null : _cursor.getLong(_cursorIndexOf13));
                _item.setData1(_cursor.isNull(_cursorIndexOf14) ? null : _cursor.getString(_cursorIndexOf14));
                _item.setData2(_cursor.isNull(_cursorIndexOf15) ? null : _cursor.getString(_cursorIndexOf15));
                _item.setData3(_cursor.isNull(_cursorIndexOf16) ? null : _cursor.getString(_cursorIndexOf16));
                _item.setData4(_cursor.isNull(_cursorIndexOf17) ? null : _cursor.getString(_cursorIndexOf17));
                _item.setData5(_cursor.isNull(_cursorIndexOf18) ? null : _cursor.getString(_cursorIndexOf18));
                _item.setData6(_cursor.isNull(_cursorIndexOf19) ? null : _cursor.getString(_cursorIndexOf19));
                _item.setData7(_cursor.isNull(_cursorIndexOf20) ? null : _cursor.getString(_cursorIndexOf20));
                _item.setLogtrack(_cursor.isNull(_cursorIndexOf21) ? null : _cursor.getString(_cursorIndexOf21));
                _item.setExtraValue(_cursor.isNull(_cursorIndexOf22) ? null : _cursor.getLong(_cursorIndexOf22));
                _item.setExtJson(_cursor.isNull(_cursorIndexOf23) ? null : new String(_cursor.getBlob(_cursorIndexOf23), StandardCharsets.UTF_8));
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
    public int deleteByRemoteIds(final int category, final List<Long> remoteIds) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM t_notification WHERE category = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND remote_id IN (");
        final int _inputSizeremoteIds = remoteIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSizeremoteIds);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 1 + _inputSizeremoteIds;
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, category);
        _argIndex++;
        for (Long _item : remoteIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int markByRemoteIds(final int category, final List<Long> remoteIds) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE t_notification SET read = 1 WHERE category = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND remote_id IN (");
        final int _inputSizeremoteIds = remoteIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSizeremoteIds);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 1 + _inputSizeremoteIds;
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, category);
        _argIndex++;
        for (Long _item : remoteIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateChildName(final int eventType, final long timestamp, final String childName) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChildName.acquire();
        int _argIndex = 1;
        if (childName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, childName);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, eventType);
        _argIndex++;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex++;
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
            __preparedStmtOfUpdateChildName.release(_stmt);
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
