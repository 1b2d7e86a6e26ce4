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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import com.dalralia.parent.wish.data.bean.WishDetail;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WishDetailDaoImpl implements WishDetailDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<WishDetail> __insertionAdapterOfWishDetail;
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public WishDetailDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWishDetail = new EntityInsertionAdapter<WishDetail>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `WishDetail` (`wishId`,`content`,`likeCount`,`isLike`,`childId`,`createTime`,`data1`,`data2`,`data3`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final WishDetail entity) {
                statement.bindLong(1, entity.getWishId());
                final String _tmp2 = entity.getContent();
                if (_tmp2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp2);
                }
                statement.bindLong(3, entity.getLikeCount());
                statement.bindLong(4, entity.isLike());
                statement.bindLong(5, entity.getChildId());
                final String _tmp6 = entity.getCreateTime();
                if (_tmp6 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp6);
                }
                final String _tmp7 = entity.getData1();
                if (_tmp7 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp7);
                }
                final String _tmp8 = entity.getData2();
                if (_tmp8 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp8);
                }
                final String _tmp9 = entity.getData3();
                if (_tmp9 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp9);
                }
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM WishDetail WHERE wishId = ? AND childId = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertList(final List<WishDetail> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfWishDetail.insert(list);
            __db.setTransactionSuccessful();
            
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<WishDetail> observeWishDetail(final long childId, final long wishId) {
        final String _sql = "SELECT * FROM WishDetail WHERE childId = ? AND wishId = ?";
        final int _argCount = 2;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, childId);
        _argIndex++;
        _statement.bindLong(_argIndex, wishId);
        _argIndex++;
        return __db.getInvalidationTracker().createLiveData(new String[] {"WishDetail"}, false, new Callable<WishDetail>() {
            @Override
            @Nullable
            public WishDetail call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "wishId");
                    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
                    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "isLike");
                    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
                    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "data1");
                    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "data2");
                    final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "data3");
                    final WishDetail _result;
                    if (_cursor.moveToFirst()) {
                        final WishDetail _item;
                        final long _tmp0 = _cursor.getLong(_cursorIndexOf0);
                        final String _tmp1 = _cursor.isNull(_cursorIndexOf1) ? null : _cursor.getString(_cursorIndexOf1);
                        final int _tmp2 = _cursor.getInt(_cursorIndexOf2);
                        final int _tmp3 = _cursor.getInt(_cursorIndexOf3);
                        final long _tmp4 = _cursor.getLong(_cursorIndexOf4);
                        final String _tmp5 = _cursor.isNull(_cursorIndexOf5) ? null : _cursor.getString(_cursorIndexOf5);
                        final String _tmp6 = _cursor.isNull(_cursorIndexOf6) ? null : _cursor.getString(_cursorIndexOf6);
                        final String _tmp7 = _cursor.isNull(_cursorIndexOf7) ? null : _cursor.getString(_cursorIndexOf7);
                        final String _tmp8 = _cursor.isNull(_cursorIndexOf8) ? null : _cursor.getString(_cursorIndexOf8);
                        _item = new WishDetail(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7, _tmp8);
                        _result = _item;
                    } else {
                        _result = null;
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

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
