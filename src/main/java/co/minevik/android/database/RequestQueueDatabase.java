/*
 * Stores pending HTTP requests in one SQLite table so they can be sent later. enqueue hands an
 * insert to a background SaveRequestTask, getPendingRequests reads rows back as ClientInfo
 * objects, and deleteRequests removes rows by request id. The singleton is built from
 * FlightRecorder's context, so that context must be set before the first getInstance call. Raising
 * DATABASE_VERSION makes onUpgrade drop and recreate the table, which discards every queued row.
 */
package co.minevik.android.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import co.minevik.android.FlightRecorder;
import co.minevik.android.event.ClientInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RequestQueueDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "frdatabase";
    /**
     * Raising this value drops the queue table the next time the database opens, because onUpgrade
     * recreates the table instead of migrating rows.
     */
    private static final int DATABASE_VERSION = 13;
    private static final String TABLE_NAME = "fr_http_queue";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_URL = "url";
    private static final String COLUMN_JSON = "json";
    private static final String COLUMN_METHOD = "method";
    private static final String COLUMN_SESSION_ID = "sessionid";
    private static final String COLUMN_REQUEST_ID = "requestid";

    private static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS '" + TABLE_NAME + "';";

    /**
     * id autoincrements. requestid is the caller-supplied key that deleteRequests matches on; it
     * has no uniqueness constraint, so every row sharing a request id is deleted together.
     */
    private static final String CREATE_TABLE_SQL =
            "CREATE TABLE `" + TABLE_NAME + "` (" +
                    "`" + COLUMN_ID + "`\tINTEGER PRIMARY KEY AUTOINCREMENT," +
                    "`" + COLUMN_URL + "`\tTEXT," +
                    "`" + COLUMN_JSON + "`\tTEXT," +
                    "`" + COLUMN_METHOD + "`\tTEXT," +
                    "`" + COLUMN_SESSION_ID + "`\tTEXT," +
                    "`" + COLUMN_REQUEST_ID + "`\tTEXT" +
                    ");";

    private static final String DELETE_BY_REQUEST_ID_SQL = "DELETE FROM " + TABLE_NAME + " WHERE requestid = ?";

    private static RequestQueueDatabase instance = null;


    private RequestQueueDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private static void createTable(SQLiteDatabase database) {
        database.execSQL(CREATE_TABLE_SQL);
    }

    public static RequestQueueDatabase getInstance() {
        if (instance == null) {
            // FlightRecorder's context is read only on the first call; changing the context later
            // does not affect the helper that already exists.
            instance = new RequestQueueDatabase(FlightRecorder.getInstance().context);
        }
        return instance;
    }

    private static void dropTable(SQLiteDatabase database) {
        database.execSQL(DROP_TABLE_SQL);
    }

    /**
     * Enqueue new request
     *
     * @param clientInfo send entity
     */
    public final void enqueue(ClientInfo clientInfo) {
        // Returns before the row is written, because the insert runs on SaveRequestTask's
        // background thread. A getPendingRequests call made right after may not see the row yet.
        new SaveRequestTask(this).execute(new ClientInfo[]{clientInfo});
    }

    public final void insertRequest(String json, String httpMethod, String url, String sessionID, String requestGuid) {
        String sql = "INSERT INTO " + TABLE_NAME + " (" + COLUMN_JSON + "," + COLUMN_METHOD + "," + COLUMN_URL + "," + COLUMN_SESSION_ID + "," + COLUMN_REQUEST_ID + ") VALUES(?,?,?,?,?)";

        // bindString on Android throws IllegalArgumentException for null, so every value,
        // including the session id, must be non-null. The finally block closes the statement in
        // that case too.
        SQLiteStatement statement = this.getWritableDatabase().compileStatement(sql);
        try {
            statement.bindString(1, json);
            statement.bindString(2, httpMethod);
            statement.bindString(3, url);
            statement.bindString(4, sessionID);
            statement.bindString(5, requestGuid);
            statement.execute();
        } finally {
            statement.close();
        }
    }

    public final void deleteRequests(List requestIDs) {
        SQLiteStatement statement = null;
        try {
            statement = this.getWritableDatabase().compileStatement(DELETE_BY_REQUEST_ID_SQL);
            // One compiled statement is rebound and executed for each id. An SQLException stops
            // the loop and is swallowed, which leaves the remaining ids in the table.
            Iterator idIterator = requestIDs.iterator();
            while (idIterator.hasNext()) {
                String rid = (String) idIterator.next();
                statement.bindString(1, rid);
                statement.execute();
            }
        } catch (SQLException e) {
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    public final void openDatabase() {
        // Opens or creates the database file, so onCreate or onUpgrade runs now instead of on the
        // first query.
        this.getWritableDatabase();
    }

    /**
     * Rows with a null session id are left out. Returns null, not an empty list, when anything
     * fails, so callers must handle both. Each row maps to the ClientInfo field of the
     * same name.
     */
    public final List getPendingRequests() {
        List queueEntities = null;
        try {
            queueEntities = new ArrayList();
            SQLiteDatabase db = this.getWritableDatabase();
            // Columns are looked up by name, so the order of columns in the table does not matter
            // here.
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE sessionid IS NOT NULL", null);
            while (cursor.moveToNext()) {
                String json = cursor.getString(cursor.getColumnIndex(COLUMN_JSON));
                String url = cursor.getString(cursor.getColumnIndex(COLUMN_URL));
                String method = cursor.getString(cursor.getColumnIndex(COLUMN_METHOD));
                String sessionId = cursor.getString(cursor.getColumnIndex(COLUMN_SESSION_ID));
                String requestId = cursor.getString(cursor.getColumnIndex(COLUMN_REQUEST_ID));
                ClientInfo tmpEntity = new ClientInfo();
                tmpEntity.json = json;
                tmpEntity.method = method;
                tmpEntity.requestId = requestId;
                tmpEntity.sessionId = sessionId;
                tmpEntity.url = url;
                queueEntities.add(tmpEntity);
            }
            cursor.close();
        } catch (Exception exception) {
            queueEntities = null;
        }
        return queueEntities;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        try {
            // Errors while creating the table are printed and not rethrown.
            database.execSQL(CREATE_TABLE_SQL);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        try {
            // The table is dropped before onCreate runs, because CREATE TABLE fails if the table
            // already exists.
            database.execSQL(DROP_TABLE_SQL);
            onCreate(database);
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }
}
