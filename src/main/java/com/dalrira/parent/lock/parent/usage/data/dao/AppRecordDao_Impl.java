package com.dalrira.parent.lock.parent.usage.data.dao;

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
import androidx.sqlite.db.SupportSQLiteStatement;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;
import com.dalrira.parent.lock.parent.usage.data.entity.AppInformationEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppRecordDao_Impl implements AppRecordDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<AppInformationEntity> __insertionAdapterOfAppInformationEntity;
    private final EntityDeletionOrUpdateAdapter<AppInformationEntity> __updateAdapterOfAppInformationEntity;
    private final EntityDeletionOrUpdateAdapter<AppInformationEntity> __deletionAdapterOfAppInformationEntity;
    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    public AppRecordDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppInformationEntity = new EntityInsertionAdapter<AppInformationEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `t_app_information` (`app_id`,`app_pkg`,`app_name`,`app_type`,`statis_type`,`app_icon`,`is_white_remove`,`status`,`sort_word`,`monitor_switch`,`school_time`,`holiday_time`,`app_ori_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final AppInformationEntity entity) {
                statement.bindLong(1, entity.getAppId());
                final String _tmp2 = entity.getPkgName();
                if (_tmp2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp2);
                }
                final String _tmp3 = entity.getAppName();
                if (_tmp3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp3);
                }
                final Integer _tmp4 = entity.getAppType();
                if (_tmp4 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp4);
                }
                final Integer _tmp5 = entity.getStatisType();
                if (_tmp5 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp5);
                }
                final String _tmp6 = entity.getAppIcon();
                if (_tmp6 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp6);
                }
                final Integer _tmp7 = entity.getWhiteRemove();
                if (_tmp7 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp7);
                }
                final Integer _tmp8 = entity.getStatus();
                if (_tmp8 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, _tmp8);
                }
                final String _tmp9 = entity.getSortWord();
                if (_tmp9 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp9);
                }
                final Integer _tmp10 = entity.getMonitorSwitch();
                if (_tmp10 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp10);
                }
                final Integer _tmp11 = entity.getSchoolTime();
                if (_tmp11 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmp11);
                }
                final Integer _tmp12 = entity.getHolidayTime();
                if (_tmp12 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, _tmp12);
                }
                final Integer _tmp13 = entity.getAppOriType();
                if (_tmp13 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp13);
                }
            }
        };
        this.__updateAdapterOfAppInformationEntity = new EntityDeletionOrUpdateAdapter<AppInformationEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "UPDATE OR ABORT `t_app_information` SET `app_id` = ?,`app_pkg` = ?,`app_name` = ?,`app_type` = ?,`statis_type` = ?,`app_icon` = ?,`is_white_remove` = ?,`status` = ?,`sort_word` = ?,`monitor_switch` = ?,`school_time` = ?,`holiday_time` = ?,`app_ori_type` = ? WHERE `app_pkg` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final AppInformationEntity entity) {
                statement.bindLong(1, entity.getAppId());
                final String _tmp2 = entity.getPkgName();
                if (_tmp2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp2);
                }
                final String _tmp3 = entity.getAppName();
                if (_tmp3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp3);
                }
                final Integer _tmp4 = entity.getAppType();
                if (_tmp4 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp4);
                }
                final Integer _tmp5 = entity.getStatisType();
                if (_tmp5 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp5);
                }
                final String _tmp6 = entity.getAppIcon();
                if (_tmp6 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp6);
                }
                final Integer _tmp7 = entity.getWhiteRemove();
                if (_tmp7 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp7);
                }
                final Integer _tmp8 = entity.getStatus();
                if (_tmp8 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, _tmp8);
                }
                final String _tmp9 = entity.getSortWord();
                if (_tmp9 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp9);
                }
                final Integer _tmp10 = entity.getMonitorSwitch();
                if (_tmp10 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp10);
                }
                final Integer _tmp11 = entity.getSchoolTime();
                if (_tmp11 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmp11);
                }
                final Integer _tmp12 = entity.getHolidayTime();
                if (_tmp12 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, _tmp12);
                }
                final Integer _tmp13 = entity.getAppOriType();
                if (_tmp13 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp13);
                }
                final String _tmp14 = entity.getPkgName();
                if (_tmp14 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp14);
                }
            }
        };
        this.__deletionAdapterOfAppInformationEntity = new EntityDeletionOrUpdateAdapter<AppInformationEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `t_app_information` WHERE `app_pkg` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final AppInformationEntity entity) {
                final String _tmp1 = entity.getPkgName();
                if (_tmp1 == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp1);
                }
            }
        };
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM t_app_information";
                return _query;
            }
        };
    }

    @Override
    public List<AppInformationEntity> getAll() {
        final String _sql = "SELECT * FROM t_app_information";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
            final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_pkg");
            final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
            final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
            final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_type");
            final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
            final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_white_remove");
            final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_word");
            final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_switch");
            final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "school_time");
            final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(_cursor, "holiday_time");
            final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_ori_type");
            final List<AppInformationEntity> _result = new ArrayList<AppInformationEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AppInformationEntity _item;
                final long _tmp0 = _cursor.getLong(_cursorIndexOf0);
                final String _tmp1 = _cursor.isNull(_cursorIndexOf1) ? null : _cursor.getString(_cursorIndexOf1);
                final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                final Integer _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getInt(_cursorIndexOf3);
                final Integer _tmp4 = _cursor.isNull(_cursorIndexOf4) ? null : _cursor.getInt(_cursorIndexOf4);
                final String _tmp5 = _cursor.isNull(_cursorIndexOf5) ? null : _cursor.getString(_cursorIndexOf5);
                final Integer _tmp6 = _cursor.isNull(_cursorIndexOf6) ? null : _cursor.getInt(_cursorIndexOf6);
                final Integer _tmp7 = _cursor.isNull(_cursorIndexOf7) ? null : _cursor.getInt(_cursorIndexOf7);
                final String _tmp8 = _cursor.isNull(_cursorIndexOf8) ? null : _cursor.getString(_cursorIndexOf8);
                final Integer _tmp9 = _cursor.isNull(_cursorIndexOf9) ? null : _cursor.getInt(_cursorIndexOf9);
                final Integer _tmp10 = _cursor.isNull(_cursorIndexOf10) ? null : _cursor.getInt(_cursorIndexOf10);
                final Integer _tmp11 = _cursor.isNull(_cursorIndexOf11) ? null : _cursor.getInt(_cursorIndexOf11);
                final Integer _tmp12 = _cursor.isNull(_cursorIndexOf12) ? null : _cursor.getInt(_cursorIndexOf12);
                _item = new AppInformationEntity(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7, _tmp8, _tmp9, _tmp10, _tmp11, _tmp12);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public AppInformationEntity getAppInfo(final String pkgName) {
        final String _sql = "SELECT * FROM t_app_information WHERE app_pkg = ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (pkgName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pkgName);
        }
        _argIndex++;
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
            final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_pkg");
            final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
            final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
            final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_type");
            final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
            final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_white_remove");
            final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_word");
            final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_switch");
            final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "school_time");
            final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(_cursor, "holiday_time");
            final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_ori_type");
            final AppInformationEntity _result;
            if (_cursor.moveToFirst()) {
                final AppInformationEntity _item;
                final long _tmp0 = _cursor.getLong(_cursorIndexOf0);
                final String _tmp1 = _cursor.isNull(_cursorIndexOf1) ? null : _cursor.getString(_cursorIndexOf1);
                final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                final Integer _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getInt(_cursorIndexOf3);
                final Integer _tmp4 = _cursor.isNull(_cursorIndexOf4) ? null : _cursor.getInt(_cursorIndexOf4);
                final String _tmp5 = _cursor.isNull(_cursorIndexOf5) ? null : _cursor.getString(_cursorIndexOf5);
                final Integer _tmp6 = _cursor.isNull(_cursorIndexOf6) ? null : _cursor.getInt(_cursorIndexOf6);
                final Integer _tmp7 = _cursor.isNull(_cursorIndexOf7) ? null : _cursor.getInt(_cursorIndexOf7);
                final String _tmp8 = _cursor.isNull(_cursorIndexOf8) ? null : _cursor.getString(_cursorIndexOf8);
                final Integer _tmp9 = _cursor.isNull(_cursorIndexOf9) ? null : _cursor.getInt(_cursorIndexOf9);
                final Integer _tmp10 = _cursor.isNull(_cursorIndexOf10) ? null : _cursor.getInt(_cursorIndexOf10);
                final Integer _tmp11 = _cursor.isNull(_cursorIndexOf11) ? null : _cursor.getInt(_cursorIndexOf11);
                final Integer _tmp12 = _cursor.isNull(_cursorIndexOf12) ? null : _cursor.getInt(_cursorIndexOf12);
                _item = new AppInformationEntity(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7, _tmp8, _tmp9, _tmp10, _tmp11, _tmp12);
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
    public void insertList(final List<AppInformationEntity> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAppInformationEntity.insert(list);
            __db.setTransactionSuccessful();
            
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final AppInformationEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            _total += __updateAdapterOfAppInformationEntity.handle(entity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateAppInfo(final AppInformationEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            _total += __updateAdapterOfAppInformationEntity.handle(entity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteList(final List<AppInformationEntity> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            _total += __deletionAdapterOfAppInformationEntity.handleMultiple(list);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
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
    public Flow<List<AppInformationEntity>> allApps() {
        final String _sql = "SELECT * FROM t_app_information ORDER BY sort_word";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        return CoroutinesRoom.createFlow(__db, false, new String[] {"t_app_information"}, new Callable<List<AppInformationEntity>>() {
            @Override
            @Nullable
            public List<AppInformationEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
                    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_pkg");
                    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
                    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
                    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_type");
                    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
                    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_white_remove");
                    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_word");
                    final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_switch");
                    final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "school_time");
                    final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(_cursor, "holiday_time");
                    final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_ori_type");
                    final List<AppInformationEntity> _result = new ArrayList<AppInformationEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AppInformationEntity _item;
                        final long _tmp0 = _cursor.getLong(_cursorIndexOf0);
                        final String _tmp1 = _cursor.isNull(_cursorIndexOf1) ? null : _cursor.getString(_cursorIndexOf1);
                        final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                        final Integer _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getInt(_cursorIndexOf3);
                        final Integer _tmp4 = _cursor.isNull(_cursorIndexOf4) ? null : _cursor.getInt(_cursorIndexOf4);
                        final String _tmp5 = _cursor.isNull(_cursorIndexOf5) ? null : _cursor.getString(_cursorIndexOf5);
                        final Integer _tmp6 = _cursor.isNull(_cursorIndexOf6) ? null : _cursor.getInt(_cursorIndexOf6);
                        final Integer _tmp7 = _cursor.isNull(_cursorIndexOf7) ? null : _cursor.getInt(_cursorIndexOf7);
                        final String _tmp8 = _cursor.isNull(_cursorIndexOf8) ? null : _cursor.getString(_cursorIndexOf8);
                        final Integer _tmp9 = _cursor.isNull(_cursorIndexOf9) ? null : _cursor.getInt(_cursorIndexOf9);
                        final Integer _tmp10 = _cursor.isNull(_cursorIndexOf10) ? null : _cursor.getInt(_cursorIndexOf10);
                        final Integer _tmp11 = _cursor.isNull(_cursorIndexOf11) ? null : _cursor.getInt(_cursorIndexOf11);
                        final Integer _tmp12 = _cursor.isNull(_cursorIndexOf12) ? null : _cursor.getInt(_cursorIndexOf12);
                        _item = new AppInformationEntity(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7, _tmp8, _tmp9, _tmp10, _tmp11, _tmp12);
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
    public Flow<List<AppInformationEntity>> observeInstalledApps() {
        final String _sql = "SELECT * FROM t_app_information";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        return CoroutinesRoom.createFlow(__db, false, new String[] {"t_app_information"}, new Callable<List<AppInformationEntity>>() {
            @Override
            @Nullable
            public List<AppInformationEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
                    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_pkg");
                    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
                    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
                    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_type");
                    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
                    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_white_remove");
                    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_word");
                    final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_switch");
                    final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "school_time");
                    final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(_cursor, "holiday_time");
                    final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_ori_type");
                    final List<AppInformationEntity> _result = new ArrayList<AppInformationEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AppInformationEntity _item;
                        final long _tmp0 = _cursor.getLong(_cursorIndexOf0);
                        final String _tmp1 = _cursor.isNull(_cursorIndexOf1) ? null : _cursor.getString(_cursorIndexOf1);
                        final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                        final Integer _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getInt(_cursorIndexOf3);
                        final Integer _tmp4 = _cursor.isNull(_cursorIndexOf4) ? null : _cursor.getInt(_cursorIndexOf4);
                        final String _tmp5 = _cursor.isNull(_cursorIndexOf5) ? null : _cursor.getString(_cursorIndexOf5);
                        final Integer _tmp6 = _cursor.isNull(_cursorIndexOf6) ? null : _cursor.getInt(_cursorIndexOf6);
                        final Integer _tmp7 = _cursor.isNull(_cursorIndexOf7) ? null : _cursor.getInt(_cursorIndexOf7);
                        final String _tmp8 = _cursor.isNull(_cursorIndexOf8) ? null : _cursor.getString(_cursorIndexOf8);
                        final Integer _tmp9 = _cursor.isNull(_cursorIndexOf9) ? null : _cursor.getInt(_cursorIndexOf9);
                        final Integer _tmp10 = _cursor.isNull(_cursorIndexOf10) ? null : _cursor.getInt(_cursorIndexOf10);
                        final Integer _tmp11 = _cursor.isNull(_cursorIndexOf11) ? null : _cursor.getInt(_cursorIndexOf11);
                        final Integer _tmp12 = _cursor.isNull(_cursorIndexOf12) ? null : _cursor.getInt(_cursorIndexOf12);
                        _item = new AppInformationEntity(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7, _tmp8, _tmp9, _tmp10, _tmp11, _tmp12);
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
    public Flow<List<AppInformationEntity>> availableApps() {
        final String _sql = "SELECT * FROM t_app_information WHERE statis_type = 1 ORDER BY sort_word";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        return CoroutinesRoom.createFlow(__db, false, new String[] {"t_app_information"}, new Callable<List<AppInformationEntity>>() {
            @Override
            @Nullable
            public List<AppInformationEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
                    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_pkg");
                    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
                    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
                    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_type");
                    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
                    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_white_remove");
                    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_word");
                    final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_switch");
                    final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "school_time");
                    final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(_cursor, "holiday_time");
                    final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_ori_type");
                    final List<AppInformationEntity> _result = new ArrayList<AppInformationEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AppInformationEntity _item;
                        final long _tmp0 = _cursor.getLong(_cursorIndexOf0);
                        final String _tmp1 = _cursor.isNull(_cursorIndexOf1) ? null : _cursor.getString(_cursorIndexOf1);
                        final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                        final Integer _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getInt(_cursorIndexOf3);
                        final Integer _tmp4 = _cursor.isNull(_cursorIndexOf4) ? null : _cursor.getInt(_cursorIndexOf4);
                        final String _tmp5 = _cursor.isNull(_cursorIndexOf5) ? null : _cursor.getString(_cursorIndexOf5);
                        final Integer _tmp6 = _cursor.isNull(_cursorIndexOf6) ? null : _cursor.getInt(_cursorIndexOf6);
                        final Integer _tmp7 = _cursor.isNull(_cursorIndexOf7) ? null : _cursor.getInt(_cursorIndexOf7);
                        final String _tmp8 = _cursor.isNull(_cursorIndexOf8) ? null : _cursor.getString(_cursorIndexOf8);
                        final Integer _tmp9 = _cursor.isNull(_cursorIndexOf9) ? null : _cursor.getInt(_cursorIndexOf9);
                        final Integer _tmp10 = _cursor.isNull(_cursorIndexOf10) ? null : _cursor.getInt(_cursorIndexOf10);
                        final Integer _tmp11 = _cursor.isNull(_cursorIndexOf11) ? null : _cursor.getInt(_cursorIndexOf11);
                        final Integer _tmp12 = _cursor.isNull(_cursorIndexOf12) ? null : _cursor.getInt(_cursorIndexOf12);
                        _item = new AppInformationEntity(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7, _tmp8, _tmp9, _tmp10, _tmp11, _tmp12);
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
    public Flow<List<AppInformationEntity>> unAvailableApps() {
        final String _sql = "SELECT * FROM t_app_information WHERE statis_type IS NULL OR statis_type != 1 ORDER BY sort_word";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        return CoroutinesRoom.createFlow(__db, false, new String[] {"t_app_information"}, new Callable<List<AppInformationEntity>>() {
            @Override
            @Nullable
            public List<AppInformationEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
                    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_pkg");
                    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
                    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
                    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_type");
                    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
                    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_white_remove");
                    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_word");
                    final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_switch");
                    final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "school_time");
                    final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(_cursor, "holiday_time");
                    final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_ori_type");
                    final List<AppInformationEntity> _result = new ArrayList<AppInformationEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AppInformationEntity _item;
                        final long _tmp0 = _cursor.getLong(_cursorIndexOf0);
                        final String _tmp1 = _cursor.isNull(_cursorIndexOf1) ? null : _cursor.getString(_cursorIndexOf1);
                        final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                        final Integer _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getInt(_cursorIndexOf3);
                        final Integer _tmp4 = _cursor.isNull(_cursorIndexOf4) ? null : _cursor.getInt(_cursorIndexOf4);
                        final String _tmp5 = _cursor.isNull(_cursorIndexOf5) ? null : _cursor.getString(_cursorIndexOf5);
                        final Integer _tmp6 = _cursor.isNull(_cursorIndexOf6) ? null : _cursor.getInt(_cursorIndexOf6);
                        final Integer _tmp7 = _cursor.isNull(_cursorIndexOf7) ? null : _cursor.getInt(_cursorIndexOf7);
                        final String _tmp8 = _cursor.isNull(_cursorIndexOf8) ? null : _cursor.getString(_cursorIndexOf8);
                        final Integer _tmp9 = _cursor.isNull(_cursorIndexOf9) ? null : _cursor.getInt(_cursorIndexOf9);
                        final Integer _tmp10 = _cursor.isNull(_cursorIndexOf10) ? null : _cursor.getInt(_cursorIndexOf10);
                        final Integer _tmp11 = _cursor.isNull(_cursorIndexOf11) ? null : _cursor.getInt(_cursorIndexOf11);
                        final Integer _tmp12 = _cursor.isNull(_cursorIndexOf12) ? null : _cursor.getInt(_cursorIndexOf12);
                        _item = new AppInformationEntity(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7, _tmp8, _tmp9, _tmp10, _tmp11, _tmp12);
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
    public Flow<List<AppInformationEntity>> entertainmentApps() {
        final String _sql = "SELECT * FROM t_app_information WHERE statis_type = 2 ORDER BY sort_word";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        return CoroutinesRoom.createFlow(__db, false, new String[] {"t_app_information"}, new Callable<List<AppInformationEntity>>() {
            @Override
            @Nullable
            public List<AppInformationEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
                    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_pkg");
                    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
                    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
                    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_type");
                    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
                    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_white_remove");
                    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_word");
                    final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_switch");
                    final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "school_time");
                    final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(_cursor, "holiday_time");
                    final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_ori_type");
                    final List<AppInformationEntity> _result = new ArrayList<AppInformationEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AppInformationEntity _item;
                        final long _tmp0 = _cursor.getLong(_cursorIndexOf0);
                        final String _tmp1 = _cursor.isNull(_cursorIndexOf1) ? null : _cursor.getString(_cursorIndexOf1);
                        final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                        final Integer _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getInt(_cursorIndexOf3);
                        final Integer _tmp4 = _cursor.isNull(_cursorIndexOf4) ? null : _cursor.getInt(_cursorIndexOf4);
                        final String _tmp5 = _cursor.isNull(_cursorIndexOf5) ? null : _cursor.getString(_cursorIndexOf5);
                        final Integer _tmp6 = _cursor.isNull(_cursorIndexOf6) ? null : _cursor.getInt(_cursorIndexOf6);
                        final Integer _tmp7 = _cursor.isNull(_cursorIndexOf7) ? null : _cursor.getInt(_cursorIndexOf7);
                        final String _tmp8 = _cursor.isNull(_cursorIndexOf8) ? null : _cursor.getString(_cursorIndexOf8);
                        final Integer _tmp9 = _cursor.isNull(_cursorIndexOf9) ? null : _cursor.getInt(_cursorIndexOf9);
                        final Integer _tmp10 = _cursor.isNull(_cursorIndexOf10) ? null : _cursor.getInt(_cursorIndexOf10);
                        final Integer _tmp11 = _cursor.isNull(_cursorIndexOf11) ? null : _cursor.getInt(_cursorIndexOf11);
                        final Integer _tmp12 = _cursor.isNull(_cursorIndexOf12) ? null : _cursor.getInt(_cursorIndexOf12);
                        _item = new AppInformationEntity(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7, _tmp8, _tmp9, _tmp10, _tmp11, _tmp12);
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
    public Flow<List<AppInformationEntity>> unEntertainmentApps() {
        final String _sql = "SELECT * FROM t_app_information WHERE statis_type IS NULL OR statis_type != 2 ORDER BY sort_word";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        return CoroutinesRoom.createFlow(__db, false, new String[] {"t_app_information"}, new Callable<List<AppInformationEntity>>() {
            @Override
            @Nullable
            public List<AppInformationEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
                    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_pkg");
                    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
                    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
                    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_type");
                    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
                    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_white_remove");
                    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_word");
                    final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_switch");
                    final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "school_time");
                    final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(_cursor, "holiday_time");
                    final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_ori_type");
                    final List<AppInformationEntity> _result = new ArrayList<AppInformationEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AppInformationEntity _item;
                        final long _tmp0 = _cursor.getLong(_cursorIndexOf0);
                        final String _tmp1 = _cursor.isNull(_cursorIndexOf1) ? null : _cursor.getString(_cursorIndexOf1);
                        final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                        final Integer _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getInt(_cursorIndexOf3);
                        final Integer _tmp4 = _cursor.isNull(_cursorIndexOf4) ? null : _cursor.getInt(_cursorIndexOf4);
                        final String _tmp5 = _cursor.isNull(_cursorIndexOf5) ? null : _cursor.getString(_cursorIndexOf5);
                        final Integer _tmp6 = _cursor.isNull(_cursorIndexOf6) ? null : _cursor.getInt(_cursorIndexOf6);
                        final Integer _tmp7 = _cursor.isNull(_cursorIndexOf7) ? null : _cursor.getInt(_cursorIndexOf7);
                        final String _tmp8 = _cursor.isNull(_cursorIndexOf8) ? null : _cursor.getString(_cursorIndexOf8);
                        final Integer _tmp9 = _cursor.isNull(_cursorIndexOf9) ? null : _cursor.getInt(_cursorIndexOf9);
                        final Integer _tmp10 = _cursor.isNull(_cursorIndexOf10) ? null : _cursor.getInt(_cursorIndexOf10);
                        final Integer _tmp11 = _cursor.isNull(_cursorIndexOf11) ? null : _cursor.getInt(_cursorIndexOf11);
                        final Integer _tmp12 = _cursor.isNull(_cursorIndexOf12) ? null : _cursor.getInt(_cursorIndexOf12);
                        _item = new AppInformationEntity(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7, _tmp8, _tmp9, _tmp10, _tmp11, _tmp12);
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
    public Flow<List<AppInformationEntity>> specialApps() {
        final String _sql = "SELECT * FROM t_app_information WHERE statis_type = 4 ORDER BY sort_word";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        return CoroutinesRoom.createFlow(__db, false, new String[] {"t_app_information"}, new Callable<List<AppInformationEntity>>() {
            @Override
            @Nullable
            public List<AppInformationEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
                    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_pkg");
                    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
                    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
                    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_type");
                    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
                    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_white_remove");
                    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_word");
                    final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_switch");
                    final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "school_time");
                    final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(_cursor, "holiday_time");
                    final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_ori_type");
                    final List<AppInformationEntity> _result = new ArrayList<AppInformationEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AppInformationEntity _item;
                        final long _tmp0 = _cursor.getLong(_cursorIndexOf0);
                        final String _tmp1 = _cursor.isNull(_cursorIndexOf1) ? null : _cursor.getString(_cursorIndexOf1);
                        final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                        final Integer _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getInt(_cursorIndexOf3);
                        final Integer _tmp4 = _cursor.isNull(_cursorIndexOf4) ? null : _cursor.getInt(_cursorIndexOf4);
                        final String _tmp5 = _cursor.isNull(_cursorIndexOf5) ? null : _cursor.getString(_cursorIndexOf5);
                        final Integer _tmp6 = _cursor.isNull(_cursorIndexOf6) ? null : _cursor.getInt(_cursorIndexOf6);
                        final Integer _tmp7 = _cursor.isNull(_cursorIndexOf7) ? null : _cursor.getInt(_cursorIndexOf7);
                        final String _tmp8 = _cursor.isNull(_cursorIndexOf8) ? null : _cursor.getString(_cursorIndexOf8);
                        final Integer _tmp9 = _cursor.isNull(_cursorIndexOf9) ? null : _cursor.getInt(_cursorIndexOf9);
                        final Integer _tmp10 = _cursor.isNull(_cursorIndexOf10) ? null : _cursor.getInt(_cursorIndexOf10);
                        final Integer _tmp11 = _cursor.isNull(_cursorIndexOf11) ? null : _cursor.getInt(_cursorIndexOf11);
                        final Integer _tmp12 = _cursor.isNull(_cursorIndexOf12) ? null : _cursor.getInt(_cursorIndexOf12);
                        _item = new AppInformationEntity(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7, _tmp8, _tmp9, _tmp10, _tmp11, _tmp12);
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
    public Flow<List<AppInformationEntity>> unSpecialApps() {
        final String _sql = "SELECT * FROM t_app_information WHERE statis_type IS NULL OR statis_type != 4 ORDER BY sort_word";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        return CoroutinesRoom.createFlow(__db, false, new String[] {"t_app_information"}, new Callable<List<AppInformationEntity>>() {
            @Override
            @Nullable
            public List<AppInformationEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
                    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_pkg");
                    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
                    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
                    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_type");
                    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
                    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_white_remove");
                    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_word");
                    final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_switch");
                    final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "school_time");
                    final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(_cursor, "holiday_time");
                    final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_ori_type");
                    final List<AppInformationEntity> _result = new ArrayList<AppInformationEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AppInformationEntity _item;
                        final long _tmp0 = _cursor.getLong(_cursorIndexOf0);
                        final String _tmp1 = _cursor.isNull(_cursorIndexOf1) ? null : _cursor.getString(_cursorIndexOf1);
                        final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                        final Integer _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getInt(_cursorIndexOf3);
                        final Integer _tmp4 = _cursor.isNull(_cursorIndexOf4) ? null : _cursor.getInt(_cursorIndexOf4);
                        final String _tmp5 = _cursor.isNull(_cursorIndexOf5) ? null : _cursor.getString(_cursorIndexOf5);
                        final Integer _tmp6 = _cursor.isNull(_cursorIndexOf6) ? null : _cursor.getInt(_cursorIndexOf6);
                        final Integer _tmp7 = _cursor.isNull(_cursorIndexOf7) ? null : _cursor.getInt(_cursorIndexOf7);
                        final String _tmp8 = _cursor.isNull(_cursorIndexOf8) ? null : _cursor.getString(_cursorIndexOf8);
                        final Integer _tmp9 = _cursor.isNull(_cursorIndexOf9) ? null : _cursor.getInt(_cursorIndexOf9);
                        final Integer _tmp10 = _cursor.isNull(_cursorIndexOf10) ? null : _cursor.getInt(_cursorIndexOf10);
                        final Integer _tmp11 = _cursor.isNull(_cursorIndexOf11) ? null : _cursor.getInt(_cursorIndexOf11);
                        final Integer _tmp12 = _cursor.isNull(_cursorIndexOf12) ? null : _cursor.getInt(_cursorIndexOf12);
                        _item = new AppInformationEntity(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7, _tmp8, _tmp9, _tmp10, _tmp11, _tmp12);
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
    public Flow<List<AppInformationEntity>> searchAppsByNameLike(final String name) {
        final String _sql = "SELECT * FROM t_app_information WHERE app_name LIKE '%' || ? || '%' ORDER BY sort_word";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        _argIndex++;
        return CoroutinesRoom.createFlow(__db, false, new String[] {"t_app_information"}, new Callable<List<AppInformationEntity>>() {
            @Override
            @Nullable
            public List<AppInformationEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
                    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_pkg");
                    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
                    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
                    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_type");
                    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
                    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_white_remove");
                    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_word");
                    final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_switch");
                    final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "school_time");
                    final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(_cursor, "holiday_time");
                    final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_ori_type");
                    final List<AppInformationEntity> _result = new ArrayList<AppInformationEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AppInformationEntity _item;
                        final long _tmp0 = _cursor.getLong(_cursorIndexOf0);
                        final String _tmp1 = _cursor.isNull(_cursorIndexOf1) ? null : _cursor.getString(_cursorIndexOf1);
                        final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                        final Integer _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getInt(_cursorIndexOf3);
                        final Integer _tmp4 = _cursor.isNull(_cursorIndexOf4) ? null : _cursor.getInt(_cursorIndexOf4);
                        final String _tmp5 = _cursor.isNull(_cursorIndexOf5) ? null : _cursor.getString(_cursorIndexOf5);
                        final Integer _tmp6 = _cursor.isNull(_cursorIndexOf6) ? null : _cursor.getInt(_cursorIndexOf6);
                        final Integer _tmp7 = _cursor.isNull(_cursorIndexOf7) ? null : _cursor.getInt(_cursorIndexOf7);
                        final String _tmp8 = _cursor.isNull(_cursorIndexOf8) ? null : _cursor.getString(_cursorIndexOf8);
                        final Integer _tmp9 = _cursor.isNull(_cursorIndexOf9) ? null : _cursor.getInt(_cursorIndexOf9);
                        final Integer _tmp10 = _cursor.isNull(_cursorIndexOf10) ? null : _cursor.getInt(_cursorIndexOf10);
                        final Integer _tmp11 = _cursor.isNull(_cursorIndexOf11) ? null : _cursor.getInt(_cursorIndexOf11);
                        final Integer _tmp12 = _cursor.isNull(_cursorIndexOf12) ? null : _cursor.getInt(_cursorIndexOf12);
                        _item = new AppInformationEntity(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7, _tmp8, _tmp9, _tmp10, _tmp11, _tmp12);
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
