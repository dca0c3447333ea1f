/*
 * Keeps the app's local SQLite store: one Liveness counter row, a logo blob, named image blobs,
 * certificate blobs, a person list, and election questions, answers and votes. Tables are created
 * on first open and, apart from LOGO, dropped and rebuilt on any upgrade. Questions and answers
 * are fetched by rowid, while answers and votes hold questionId and answerId text columns that are
 * matched against those ids, so the rowids returned by the insert methods are what later lookups
 * take. Most methods catch every exception and return null, an empty or fixed error string, false,
 * 0 or nothing instead.
 */
package net.obrevan.ekyc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "Qadir";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which wipes every
     * table except LOGO.
     */
    private static final int DB_VERSION = 9;
    private final Context thisContext;

    private static final String CMD_CREATE_LOGO = "CREATE TABLE IF NOT EXISTS [LOGO](\n" +
            " [File] BLOB, \n" +
            " [Name] TEXT );";
    private static final String CMD_CREATE_ACADEMY_LIST = "CREATE TABLE IF NOT EXISTS [AcademyList](" +
            " [sign] BLOB, " +
            " [personid] TEXT, " +
            " [FaceStatus] TEXT, " +
            " [FingerStatus] TEXT, " +
            " [SignStatus] TEXT  ); ";
    /**
     * The flags are declared BOOLEAN but are written from Java booleans as 1 or 0 and read back
     * with getInt(...) > 0.
     */
    private static final String CMD_CREATE_ELECTION_QUESTION = "CREATE TABLE IF NOT EXISTS [ELECTIONQUESTION](" +
            " [title] TEXT , " +
            " [userCanSee] BOOLEAN , " +
            " [nameSave] BOOLEAN , " +
            " [finished] BOOLEAN , " +
            " [LOA] TEXT  ); ";
    private static final String CMD_CREATE_ELECTION_ANSWER = "CREATE TABLE IF NOT EXISTS [ELECTIONANSWER](" +
            " [title] TEXT , " +
            " [questionId] TEXT );";
    private static final String CMD_CREATE_ELECTION_VOTE = "CREATE TABLE IF NOT EXISTS [ELECTIONVOTE](" +
            " [date] TEXT , " +
            " [questionId] TEXT , " +
            " [answerId] TEXT , " +
            " [personId] TEXT );";
    private static final String CMD_CREATE_IMAGE = "CREATE TABLE IF NOT EXISTS [IMAGE](\n" +
            " [File] BLOB, \n" +
            " [Name] TEXT );";
    /**
     * Holds a single row (rowid 1) inserted at creation; the liveness methods read and write only
     * that row.
     */
    private static final String CMD_CREATE_COUNTER_LIVENESS = "CREATE TABLE IF NOT EXISTS [Liveness](" +
            " [counter] INTEGER , " +
            " [reset] INTEGER );";
    private static final String CMD_CREATE_CER_FILES = "CREATE TABLE IF NOT EXISTS [CER](" +
            " [cerfile] BLOB , " +
            " [name] TEXT );";

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        thisContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CMD_CREATE_LOGO);
        db.execSQL(CMD_CREATE_ACADEMY_LIST);
        db.execSQL(CMD_CREATE_ELECTION_QUESTION);
        db.execSQL(CMD_CREATE_ELECTION_ANSWER);
        db.execSQL(CMD_CREATE_ELECTION_VOTE);
        db.execSQL(CMD_CREATE_IMAGE);
        db.execSQL(CMD_CREATE_COUNTER_LIVENESS);
        db.execSQL(CMD_CREATE_CER_FILES);

        // The seed row must follow the table creation so that rowid 1 exists for the counter
        // methods.
        db.execSQL("INSERT INTO Liveness (counter,reset) VALUES( 0,0 );");
    }

    /**
     * Zeroes the try counter and bumps the reset tally, e.g. counter 3, reset 1 becomes counter 0,
     * reset 2. Without the seed row moveToFirst fails and getInt throws, and nothing here catches
     * it.
     */
    public void resetLiveNessTryCounter() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT rowid , * FROM Liveness where rowid = 1", null);
        cursor.moveToFirst();
        int counter = cursor.getInt(cursor.getColumnIndex("counter"));
        int reset = cursor.getInt(cursor.getColumnIndex("reset"));

        ContentValues contentValues = new ContentValues();
        contentValues.put("counter", 0);
        contentValues.put("reset", reset + 1);
        db.update("Liveness", contentValues, "rowid = 1", null);
    }

    /**
     * Read-then-write increment of the single counter row, e.g. a stored 2 becomes 3; the read and
     * the update are not wrapped in a transaction.
     */
    public void increaseLiveNessTry() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT rowid ,counter FROM Liveness where rowid = 1", null);
        cursor.moveToFirst();
        int counter = cursor.getInt(cursor.getColumnIndex("counter"));
        ContentValues contentValues = new ContentValues();
        contentValues.put("counter", counter + 1);
        db.update("Liveness", contentValues, "rowid = 1", null);
    }

    /**
     * Returns the tries counted since the last reset; 0 right after creation or upgrade.
     */
    public int getLiveNessTryCount() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT rowid ,counter FROM Liveness where rowid = 1", null);
        cursor.moveToFirst();
        return cursor.getInt(cursor.getColumnIndex("counter"));
    }

    /**
     * Appends a row on each call, so the same name can be stored more than once; any failure is
     * silently dropped.
     */
    public void setCer(byte[] CerFile, String name) {
        try {
            ContentValues contentValues = new ContentValues();
            SQLiteDatabase db = this.getWritableDatabase();
            contentValues.put("cerfile", CerFile);
            contentValues.put("name", name);
            db.insert("CER", null, contentValues);
        } catch (Exception ignored) {
        }
    }

    /**
     * Keeps a single row named logo by inserting when getLogo finds none and updating otherwise.
     * Returns ok, or the fixed error string if anything throws.
     */
    public String setLogo(byte[] image) {
        try {
            ContentValues values = new ContentValues();
            values.put("File", image);
            values.put("Name", "logo");
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            if (getLogo() == null) {
                sqLiteDatabase.insert("LOGO", null, values);
            } else {
                sqLiteDatabase.update("LOGO", values, "Name = 'logo'", null);
            }
            return "ok";
        } catch (Exception e) {
            return "خطا";
        }
    }

    /**
     * Returns null both when no logo row exists and when the query throws, so callers cannot tell
     * the two apart.
     */
    public byte[] getLogo() {
        try {
            String selectLogo = "SELECT * FROM LOGO WHERE Name ='logo'";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor;
            byte[] logo;
            cursor = database.rawQuery(selectLogo, null);
            if (cursor.moveToFirst()) {
                logo = cursor.getBlob(cursor.getColumnIndex("File"));
            } else {
                logo = null;
            }
            return logo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Nothing makes personid unique, so repeated calls add duplicate rows; gethozor only reports
     * presence, so it is unaffected.
     */
    public void sethozor(String Person) {
        try {
            ContentValues values = new ContentValues();
            SQLiteDatabase database = this.getWritableDatabase();
            values.put("personid", Person);
            database.insert("AcademyList", null, values);
        } catch (Exception e) {
        }
    }

    /**
     * Empties the person list by rebuilding the table rather than deleting rows, so the status and
     * sign columns are cleared too.
     */
    public void freeHozor() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.execSQL("DROP TABLE IF EXISTS AcademyList");
        database.execSQL(CMD_CREATE_ACADEMY_LIST);
    }

    /**
     * True when at least one AcademyList row has this personid; false on no match or on any error.
     */
    public boolean gethozor(String Person) {
        try {
            String selectLogo = "SELECT * FROM AcademyList WHERE personid = ?";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectLogo, new String[]{Person});
            return cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the new row's rowid as text, which later serves as questionId. SQLiteDatabase.insert
     * gives -1 on an SQL error, and a thrown exception yields an empty string. nameVisible is
     * stored in the nameSave column.
     */
    public String setElectionTitle(String title, boolean userCanSee, boolean nameVisible,
                                   boolean finished, String LOA) {
        try {
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("userCanSee", userCanSee);
            values.put("nameSave", nameVisible);
            values.put("finished", finished);
            values.put("LOA", LOA);
            SQLiteDatabase database = this.getWritableDatabase();
            long rowInserted = database.insert("ELECTIONQUESTION", null, values);

            return String.valueOf(rowInserted);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns a cursor already moved to its first row, or null when no vote matches, so a caller
     * must read the current row before calling moveToNext.
     */
    public Cursor getElectionVote(String questionId) {
        try {
            String selectLogo = "SELECT * FROM ELECTIONVOTE WHERE questionId = ?";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectLogo, new String[]{questionId});
            return cursor.moveToFirst() ? cursor : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Counts votes whose answerId equals the argument, despite the parameter's name; three
     * matching votes give 3, while none or an error give 0.
     */
    public int getElectionThisAnswerCunt(String questionId) {
        try {
            String selectLogo = "SELECT rowid,* FROM ELECTIONVOTE WHERE answerId = ?";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectLogo, new String[]{questionId});
            return cursor.moveToFirst() ? cursor.getCount() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Looks up one answer by its rowid and returns its title, or null when absent or on error.
     */
    public String getElectionThisAnswer(String questionId) {
        try {
            String selectLogo = "SELECT rowid,* FROM ELECTIONANSWER WHERE rowid = ?";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectLogo, new String[]{questionId});
            String STITLE = null;
            if (cursor.moveToFirst()) {
                STITLE = cursor.getString(cursor.getColumnIndex("title"));
            }
            return STITLE;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Includes rowid so each answer's id can be passed on as answerId; positioning and
     * null-on-empty work as in getElectionVote.
     */
    public Cursor getElectionAnswer(String questionId) {
        try {
            String selectLogo = "SELECT rowid,* FROM ELECTIONANSWER WHERE questionId = ?";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectLogo, new String[]{questionId});
            return cursor.moveToFirst() ? cursor : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds a ContentValues copy of one question, turning the stored 1/0 flags into booleans. An
     * unknown rowid gives an empty ContentValues, while an exception gives null.
     */
    public ContentValues getElectionTitle(String rowid) {
        try {
            String selectLogo = "SELECT rowid,* FROM ELECTIONQUESTION WHERE rowid = ?";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectLogo, new String[]{String.valueOf(rowid)});
            ContentValues values = new ContentValues();
            if (cursor.moveToFirst()) {
                values.put("rowid", cursor.getString(cursor.getColumnIndex("rowid")));
                values.put("title", cursor.getString(cursor.getColumnIndex("title")));
                values.put("userCanSee", cursor.getInt(cursor.getColumnIndex("userCanSee")) > 0);
                values.put("nameSave", cursor.getInt(cursor.getColumnIndex("nameSave")) > 0);
                values.put("finished", cursor.getInt(cursor.getColumnIndex("finished")) > 0);
                values.put("LOA", cursor.getString(cursor.getColumnIndex("LOA")));
            }
            return values;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Links an answer to a question through questionId; returns the answer's rowid as text, -1 if
     * the insert fails, or an empty string on exception.
     */
    public String setElectionAnswer(String title, String questionId) {
        try {
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("questionId", questionId);
            SQLiteDatabase database = this.getWritableDatabase();
            long rowInserted = database.insert("ELECTIONANSWER", null, values);
            return String.valueOf(rowInserted);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Every question with its rowid, as a cursor on the first row, or null when the table is
     * empty.
     */
    public Cursor getAllQuestions() {
        try {
            String selectLogo = " SELECT rowid,* FROM ELECTIONQUESTION ";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectLogo, null);
            return cursor.moveToFirst() ? cursor : null;
        } catch (Exception e) {
            return null;
        }
    }

    public Cursor getAllActiveQuestions() {
        try {
            // False flags are stored as 0, and SQLite's numeric affinity for a BOOLEAN column
            // converts the '0' literal so it matches them.
            String selectLogo = "SELECT rowid,* FROM ELECTIONQUESTION WHERE finished = '0'";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectLogo, null);

            return cursor.moveToFirst() ? cursor : null;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Updates the flag without catching errors, then re-reads the row so the returned values show
     * what is stored; an unknown rowId updates nothing and returns an empty ContentValues.
     */
    public ContentValues setElectionFinished(String rowId, boolean finished) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("finished", finished);
        database.update("ELECTIONQUESTION", values, "rowid=?", new String[]{String.valueOf(rowId)});
        return getElectionTitle(rowId);
    }

    /**
     * Appends a row on each call with no uniqueness rule, so repeated votes are kept as separate
     * rows; returns the rowid as text, -1 on insert failure, or empty on exception.
     */
    public String setElectionVote(String date, String questionId, String answerId, String personId) {
        try {
            ContentValues values = new ContentValues();
            values.put("date", date);
            values.put("questionId", questionId);
            values.put("answerId", answerId);
            values.put("personId", personId);
            SQLiteDatabase database = this.getWritableDatabase();
            long rowInserted = database.insert("ELECTIONVOTE", null, values);
            return String.valueOf(rowInserted);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Runs when the stored version is below DB_VERSION. Every table except LOGO is dropped and
     * rebuilt, losing its data, and the Liveness seed row is re-inserted because onCreate does not
     * run again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS AcademyList");
        database.execSQL(CMD_CREATE_ACADEMY_LIST);

        database.execSQL("DROP TABLE IF EXISTS ELECTIONQUESTION");
        database.execSQL(CMD_CREATE_ELECTION_QUESTION);

        database.execSQL("DROP TABLE IF EXISTS ELECTIONANSWER");
        database.execSQL(CMD_CREATE_ELECTION_ANSWER);

        database.execSQL("DROP TABLE IF EXISTS ELECTIONVOTE");
        database.execSQL(CMD_CREATE_ELECTION_VOTE);

        database.execSQL("DROP TABLE IF EXISTS IMAGE");
        database.execSQL(CMD_CREATE_IMAGE);

        database.execSQL("DROP TABLE IF EXISTS CER");
        database.execSQL(CMD_CREATE_CER_FILES);

        database.execSQL("DROP TABLE IF EXISTS Liveness");
        database.execSQL(CMD_CREATE_COUNTER_LIVENESS);
        database.execSQL("INSERT INTO Liveness (counter,reset) VALUES( 0,0 );");
    }

    /**
     * Upserts by name: getImage decides between insert and update, so each name keeps one row
     * through this method. Image and IMAGE name the same table because SQLite table names ignore
     * case.
     */
    public String setImage(byte[] image, String Item) {
        try {
            ContentValues values = new ContentValues();
            values.put("File", image);
            values.put("Name", Item);
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            if (getImage(Item) == null) {
                sqLiteDatabase.insert("Image", null, values);
            } else {
                sqLiteDatabase.update("Image", values, "Name = ?", new String[]{Item});
            }
            return "ok";
        } catch (Exception e) {
            return "خطا";
        }
    }

    /**
     * Returns the blob stored under this name, or null when missing or on error.
     */
    public byte[] getImage(String Item) {
        try {
            String selectImage = "SELECT * FROM Image WHERE Name = ?";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor;
            byte[] image;
            cursor = database.rawQuery(selectImage, new String[]{Item});
            if (cursor.moveToFirst()) {
                image = cursor.getBlob(cursor.getColumnIndex("File"));
            } else {
                image = null;
            }
            return image;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Clears all stored images by rebuilding the table.
     */
    public void ImageDrop() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.execSQL("DROP TABLE IF EXISTS IMAGE");
        database.execSQL(CMD_CREATE_IMAGE);
    }
}
