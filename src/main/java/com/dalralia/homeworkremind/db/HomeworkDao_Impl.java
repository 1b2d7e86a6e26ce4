package com.dalralia.homeworkremind.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalralia.homeworkremind.db.bean.HomeWorkBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Room's implementation of {@link HomeworkDao}, written in the style of the generated ones. */
public final class HomeworkDao_Impl implements HomeworkDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<HomeWorkBean> __insertionAdapterOfHomeWorkBean;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByChildId;

    public HomeworkDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHomeWorkBean = new EntityInsertionAdapter<HomeWorkBean>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `homeWork` (`id`,`childId`,`parentId`,`title`,`detailJson`,`imagesPath`,`imagesUrl`,`startTime`,`endTime`,`status`,`createTime`,`notifyShowing`,`extend1`,`extend2`,`extend3`,`extend4`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, HomeWorkBean entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getChildId());
                statement.bindLong(3, entity.getParentId());
                statement.bindString(4, entity.getTitle());
                statement.bindString(5, entity.getDetailJson());
                statement.bindString(6, entity.getImagesPath());
                statement.bindString(7, entity.getImagesUrl());
                statement.bindLong(8, entity.getStartTime());
                statement.bindLong(9, entity.getEndTime());
                statement.bindLong(10, entity.getStatus());
                statement.bindLong(11, entity.getCreateTime());
                statement.bindLong(12, entity.getNotifyShowing() ? 1 : 0);
                statement.bindString(13, entity.getExtend1());
                statement.bindString(14, entity.getExtend2());
                statement.bindString(15, entity.getExtend3());
                statement.bindString(16, entity.getExtend4());
            }
        };
        this.__preparedStmtOfDeleteByChildId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM homeWork WHERE childId = ?";
            }
        };
    }

    @Override
    public void insertOrUpdate(List<HomeWorkBean> homeworks) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfHomeWorkBean.insert(homeworks);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByChildId(long childId) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByChildId.acquire();
        _stmt.bindLong(1, childId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteByChildId.release(_stmt);
        }
    }

    @Override
    public void deleteByIds(long childId, List<Long> ids) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM homeWork WHERE childId = ? AND id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, childId);
        _argIndex = 2;
        for (Long _item : ids) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<HomeWorkBean> getHomeworkById(long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM homeWork WHERE id = ?", 1);
        _statement.bindLong(1, id);
        return __db.getInvalidationTracker().createLiveData(new String[]{"homeWork"}, false, new Callable<HomeWorkBean>() {
            @Override
            public HomeWorkBean call() {
                List<HomeWorkBean> _result = __query(_statement);
                return _result.isEmpty() ? null : _result.get(0);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<HomeWorkBean>> getHomeworksByRemindId(long remindId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM homeWork WHERE id = ?", 1);
        _statement.bindLong(1, remindId);
        return __listLiveData(_statement);
    }

    @Override
    public LiveData<List<HomeWorkBean>> getHomeworksByChildId(long childId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM homeWork WHERE childId = ? ORDER BY createTime DESC", 1);
        _statement.bindLong(1, childId);
        return __listLiveData(_statement);
    }

    private LiveData<List<HomeWorkBean>> __listLiveData(final RoomSQLiteQuery _statement) {
        return __db.getInvalidationTracker().createLiveData(new String[]{"homeWork"}, false, new Callable<List<HomeWorkBean>>() {
            @Override
            public List<HomeWorkBean> call() {
                return __query(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    private List<HomeWorkBean> __query(RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDetailJson = CursorUtil.getColumnIndexOrThrow(_cursor, "detailJson");
            final int _cursorIndexOfImagesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagesPath");
            final int _cursorIndexOfImagesUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imagesUrl");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfNotifyShowing = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyShowing");
            final int _cursorIndexOfExtend1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend1");
            final int _cursorIndexOfExtend2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend2");
            final int _cursorIndexOfExtend3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend3");
            final int _cursorIndexOfExtend4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extend4");
            final List<HomeWorkBean> _result = new ArrayList<HomeWorkBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new HomeWorkBean(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getLong(_cursorIndexOfChildId),
                        _cursor.getLong(_cursorIndexOfParentId),
                        _cursor.getString(_cursorIndexOfTitle),
                        _cursor.getString(_cursorIndexOfDetailJson),
                        _cursor.getString(_cursorIndexOfImagesPath),
                        _cursor.getString(_cursorIndexOfImagesUrl),
                        _cursor.getLong(_cursorIndexOfStartTime),
                        _cursor.getLong(_cursorIndexOfEndTime),
                        _cursor.getInt(_cursorIndexOfStatus),
                        _cursor.getLong(_cursorIndexOfCreateTime),
                        _cursor.getInt(_cursorIndexOfNotifyShowing) != 0,
                        _cursor.getString(_cursorIndexOfExtend1),
                        _cursor.getString(_cursorIndexOfExtend2),
                        _cursor.getString(_cursorIndexOfExtend3),
                        _cursor.getString(_cursorIndexOfExtend4)));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
