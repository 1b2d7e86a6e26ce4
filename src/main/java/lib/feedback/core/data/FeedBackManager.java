package lib.feedback.core.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalrira.feedback.bean.FeedBackInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback SDK's record store: one row per feedback, keyed by its tag (the creation time in
 * milliseconds), holding its upload state and the whole record as JSON.
 * States 5 and 7 are done; every other state still has something to upload.
 */
public final class FeedBackManager extends SQLiteOpenHelper {
    private static final String TABLE = "feedback";
    private static final String NOT_DONE = "upload_state NOT IN (5, 7)";
    private static volatile FeedBackManager instance;
    private final Gson gson = new Gson();

    private FeedBackManager(Context context) {
        super(context, "feedback.db", null, 1);
    }

    public static FeedBackManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FeedBackManager.class) {
                if (instance == null) {
                    instance = new FeedBackManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (tag TEXT PRIMARY KEY, time INTEGER, upload_state INTEGER, info TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Newest first. */
    public List<FeedBackInfo> getAllFeedBacks() {
        return query(null, null);
    }

    public List<FeedBackInfo> getPendingFeedBacks() {
        return query(NOT_DONE, null);
    }

    public FeedBackInfo getFeedBack(String tag) {
        List<FeedBackInfo> list = query("tag = ?", new String[]{tag});
        return list.isEmpty() ? null : list.get(0);
    }

    public long getCountWithoutSuccess() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE " + NOT_DONE, null)) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    /** Stores a new feedback, stamping its send time. */
    public void insert(FeedBackInfo info) {
        if (info.getTime() == 0) {
            info.setTime(System.currentTimeMillis());
        }
        save(info);
    }

    public void save(FeedBackInfo info) {
        getWritableDatabase().insertWithOnConflict(TABLE, null, values(info), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void update(FeedBackInfo info) {
        updateByTag(info.getTag(), info);
    }

    public void updateByTag(String tag, FeedBackInfo info) {
        getWritableDatabase().update(TABLE, values(info), "tag = ?", new String[]{tag});
    }

    public void updateUploadState(String tag, int uploadState, String identifier) {
        FeedBackInfo info = getFeedBack(tag);
        if (info != null) {
            info.setUploadState(uploadState);
            info.setIdentifier(identifier);
            update(info);
        }
    }

    /** A resent feedback replaces the earlier submission it was edited from (same send time). */
    public void prepareRetry(FeedBackInfo info) {
        getWritableDatabase().delete(TABLE, "time = ? AND tag != ?", new String[]{String.valueOf(info.getTime()), info.getTag()});
        save(info);
    }

    public void deleteFeedBack(String tag) {
        getWritableDatabase().delete(TABLE, "tag = ?", new String[]{tag});
    }

    private ContentValues values(FeedBackInfo info) {
        ContentValues v = new ContentValues();
        v.put("tag", info.getTag());
        v.put("time", info.getTime());
        v.put("upload_state", info.getUploadState());
        v.put("info", gson.toJson(info));
        return v;
    }

    private List<FeedBackInfo> query(String selection, String[] args) {
        List<FeedBackInfo> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"info"}, selection, args, null, null, "tag DESC")) {
            while (c.moveToNext()) {
                list.add(gson.fromJson(c.getString(0), FeedBackInfo.class));
            }
        }
        return list;
    }
}
