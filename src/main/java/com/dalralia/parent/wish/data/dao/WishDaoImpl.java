package com.dalralia.parent.wish.data.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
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
import com.dalralia.parent.wish.data.bean.WishBean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WishDaoImpl implements WishDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<WishBean> __insertionAdapterOfWishBean;
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public WishDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWishBean = new EntityInsertionAdapter<WishBean>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `WishBean` (`wishId`,`abstractContent`,`type`,`likeCount`,`isLike`,`isReaded`,`childId`,`createTime`,`data1`,`data2`,`data3`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final WishBean entity) {
                statement.bindLong(1, entity.getWishId());
                final String _tmp2 = entity.getAbstractContent();
                if (_tmp2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp2);
                }
                statement.bindLong(3, entity.getType());
                statement.bindLong(4, entity.getLikeCount());
                statement.bindLong(5, entity.isLike());
                statement.bindLong(6, entity.isReaded());
                statement.bindLong(7, entity.getChildId());
                final String _tmp8 = entity.getCreateTime();
                if (_tmp8 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp8);
                }
                final String _tmp9 = entity.getData1();
                if (_tmp9 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp9);
                }
                final String _tmp10 = entity.getData2();
                if (_tmp10 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp10);
                }
                final String _tmp11 = entity.getData3();
                if (_tmp11 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp11);
                }
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM WishBean WHERE wishId = ? AND childId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM WishBean WHERE childId = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertList(final List<WishBean> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfWishBean.insert(list);
            __db.setTransactionSuccessful();
            
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<WishBean> queryWishes(final long childId) {
        final String _sql = "SELECT * FROM WishBean WHERE childId = ? ORDER BY createTime DESC";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, childId);
        _argIndex++;
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "wishId");
            final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "abstractContent");
            final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
            final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "isLike");
            final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "isReaded");
            final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
            final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "data1");
            final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "data2");
            final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "data3");
            final List<WishBean> _result = new ArrayList<WishBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WishBean _item;
                final long _tmp0 = _cursor.getLong(_cursorIndexOf0);
                final String _tmp1 = _cursor.isNull(_cursorIndexOf1) ? null : _cursor.getString(_cursorIndexOf1);
                final int _tmp2 = _cursor.getInt(_cursorIndexOf2);
                final int _tmp3 = _cursor.getInt(_cursorIndexOf3);
                final int _tmp4 = _cursor.getInt(_cursorIndexOf4);
                final int _tmp5 = _cursor.getInt(_cursorIndexOf5);
                final long _tmp6 = _cursor.getLong(_cursorIndexOf6);
                final String _tmp7 = _cursor.isNull(_cursorIndexOf7) ? null : _cursor.getString(_cursorIndexOf7);
                final String _tmp8 = _cursor.isNull(_cursorIndexOf8) ? null : _cursor.getString(_cursorIndexOf8);
                final String _tmp9 = _cursor.isNull(_cursorIndexOf9) ? null : _cursor.getString(_cursorIndexOf9);
                final String _tmp10 = _cursor.isNull(_cursorIndexOf10) ? null : _cursor.getString(_cursorIndexOf10);
                _item = new WishBean(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7, _tmp8, _tmp9, _tmp10);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<WishBean>> observeWishes(final long childId) {
        final String _sql = "SELECT * FROM WishBean WHERE childId = ? ORDER BY createTime DESC";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, childId);
        _argIndex++;
        return __db.getInvalidationTracker().createLiveData(new String[] {"WishBean"}, false, new Callable<List<WishBean>>() {
            @Override
            @Nullable
            public List<WishBean> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "wishId");
                    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "abstractContent");
                    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
                    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "isLike");
                    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "isReaded");
                    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
                    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "data1");
                    final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "data2");
                    final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "data3");
                    final List<WishBean> _result = new ArrayList<WishBean>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final WishBean _item;
                        final long _tmp0 = _cursor.getLong(_cursorIndexOf0);
                        final String _tmp1 = _cursor.isNull(_cursorIndexOf1) ? null : _cursor.getString(_cursorIndexOf1);
                        final int _tmp2 = _cursor.getInt(_cursorIndexOf2);
                        final int _tmp3 = _cursor.getInt(_cursorIndexOf3);
                        final int _tmp4 = _cursor.getInt(_cursorIndexOf4);
                        final int _tmp5 = _cursor.getInt(_cursorIndexOf5);
                        final long _tmp6 = _cursor.getLong(_cursorIndexOf6);
                        final String _tmp7 = _cursor.isNull(_cursorIndexOf7) ? null : _cursor.getString(_cursorIndexOf7);
                        final String _tmp8 = _cursor.isNull(_cursorIndexOf8) ? null : _cursor.getString(_cursorIndexOf8);
                        final String _tmp9 = _cursor.isNull(_cursorIndexOf9) ? null : _cursor.getString(_cursorIndexOf9);
                        final String _tmp10 = _cursor.isNull(_cursorIndexOf10) ? null : _cursor.getString(_cursorIndexOf10);
                        _item = new WishBean(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7, _tmp8, _tmp9, _tmp10);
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
    public int delete(final long wishId, final long childId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, wishId);
        _argIndex++;
        _stmt.bindLong(_argIndex, childId);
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
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public int deleteAll(final long childId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, childId);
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
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
