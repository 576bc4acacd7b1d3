package com.mw.mrmrecharge.mwsqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps login rows (id, uid, pin) in table tbllogin of its own database file, MWDBManager2.
 */
public class DatabaseHandler2 extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "MWDBManager2";
 
    // Login table name
    private static final String TABLE_LOGIN = "tbllogin";
 
    // Login Table Columns names
    private static final String KEY_PIN = "pin";
    private static final String KEY_ID2 = "id";
    private static final String KEY_UID = "uid";

    public DatabaseHandler2(Context context) {
        // SQLiteOpenHelper runs onCreate only once per file, so no other helper shares this file.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.d("dbhandle", " db deleted");
    }
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is INTEGER PRIMARY KEY, so it aliases the rowid; addLogin supplies it explicitly, and
        // a repeated id makes insert return -1 with no row added.
        String CREATE_LOGIN_TABLE = "CREATE TABLE " + TABLE_LOGIN + "("
                + KEY_ID2 + " INTEGER PRIMARY KEY,"+ KEY_UID + " TEXT," + KEY_PIN
                + " TEXT" + ")";
        db.execSQL(CREATE_LOGIN_TABLE);
        Log.d("dbhandle", " table created2");
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN);
 
        // Create tables again
        onCreate(db);
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */
 
    // Adding new login
    public void addLogin(Login log) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(KEY_ID2, log.getID());
        values.put(KEY_UID, log.getUID());
        values.put(KEY_PIN, log.getPin());
 
        // Inserting Row
        db.insert(TABLE_LOGIN, null, values);
        db.close();
    }

    // Getting All Logins
    public List<Login> getAlllogin() {
        List<Login> loginList = new ArrayList<Login>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_LOGIN;
 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Login lg = new Login();
                // Indexes follow the CREATE TABLE order: 0 id, 1 uid, 2 pin.
                lg.setID(Integer.parseInt(cursor.getString(0)));
                lg.setUID(cursor.getString(1));
                lg.setPin(cursor.getString(2));
                // Adding login to list
                loginList.add(lg);
            } while (cursor.moveToNext());
        }
        cursor.close();
 
        // return login list
        return loginList;
    }

    // Getting Login Count
    public int getLoginCount() {
        // Counts by loading every row; an empty table gives 0.
        String countQuery = "SELECT  * FROM " + TABLE_LOGIN;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
 
        // return count
        return count;
    }

    public Login getLoginDetails(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
 
        Cursor cursor = db.query(TABLE_LOGIN, new String[] { KEY_ID2, KEY_UID,
                KEY_PIN }, KEY_ID2 + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();
 
        // When no row has this id, the cursor stays before the first row and getString throws, so
        // callers must pass an existing id.
        Login log = new Login(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2));
        cursor.close();
        // return login
        return log;
    }

}
