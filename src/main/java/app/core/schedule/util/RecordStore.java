package app.core.schedule.util;

import app.core.schedule.model.DataCenterResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The semesters the last data-center fetch brought, by id. */
public class RecordStore {
    private static final RecordStore instance = new RecordStore();
    private final Map<String, DataCenterResult> records = new ConcurrentHashMap<>();

    public static RecordStore getInstance() {
        return instance;
    }

    public DataCenterResult getRecord(String id) {
        return records.get(id);
    }

    public void putRecord(DataCenterResult record) {
        records.put(record.getId(), record);
    }
}
