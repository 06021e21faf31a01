/*
 * Stores each speed-test result as one row of the SQLite table "results" and reads them all back
 * as SpeedTestRecord objects in insertion order. addResult writes the five text fields of a
 * record; getAllRecords reads the same five columns back in the same order, so the two must stay
 * in step with the column list created in onCreate. A change of DATABASE_VERSION makes onUpgrade
 * drop the table, so every saved result is lost.
 */
package cytemex.internet;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved speed-test results, in the order they were saved.
 */
public class SpeedTestDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "speedtest.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "results";

    public SpeedTestDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every value column is TEXT because the records hold already formatted strings;
        // AUTOINCREMENT gives each row a rising id that getAllRecords sorts by.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, time TEXT,"
                + " download TEXT, upload TEXT, ping TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration: the old rows are discarded and the empty table is rebuilt by onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void addResult(SpeedTestRecord record) {
        ContentValues values = new ContentValues();
        values.put("date", record.getDate());
        values.put("time", record.getTime());
        values.put("download", record.getDownload());
        values.put("upload", record.getUpload());
        values.put("ping", record.getPing());
        // The first getWritableDatabase call opens the file and, when it does not exist yet, runs
        // onCreate.
        getWritableDatabase().insert(TABLE, null, values);
    }

    public List<SpeedTestRecord> getAllRecords() {
        List<SpeedTestRecord> records = new ArrayList<>();
        // Ordering by "id" ascending returns the rows oldest first; the cursor is closed by
        // try-with-resources even if building a record throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE,
                new String[]{"date", "time", "download", "upload", "ping"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                // Indexes 0 to 4 follow the projection above: date, time, download, upload, ping,
                // the constructor's parameter order.
                records.add(new SpeedTestRecord(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
        }
        return records;
    }
}
