/*
 * Keeps recharge records, a PIN and an SMS centre number in three tables of one SQLite database.
 * Each method opens the database through SQLiteOpenHelper and runs one query or statement.
 * Recharges are added by addRecharge or insertRecharge, read or deleted by a one-day date window,
 * changed by request id, and cleared by deleteRechargeHistory. PIN rows come back as Login objects
 * with no uid, and SMS rows as SMSCentre objects, each found by its integer id.
 */
package com.mw.mrmrecharge.mwsqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandlerOff extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    // A file of its own: SQLiteOpenHelper runs onCreate only once per file.
    private static final String DATABASE_NAME = "MWDBManagerOff";
 
    // Table names
    private static final String TABLE_RECHARGES = "tbl_recharges_off";
    /**
     * Holds pid/pin pairs; the uid field of Login has no column here.
     */
    private static final String TABLE_PIN = "tbl_pin";

    // Table Columns names
    //RECHARGES
    private static final String KEY_ID = "rcid";
    private static final String KEY_DATE = "date";
    private static final String KEY_STATUS = "status";
    private static final String KEY_RCTYPE = "rctype";
    private static final String KEY_NUM = "num";
    private static final String KEY_AMT = "amt";
    private static final String KEY_REQID = "reqid";
    private static final String KEY_OPT = "opt";
    private static final String KEY_OPTID = "optid";
    /**
     * Besides rcid, optimg is the only INTEGER column, which is why getAllRecharges reads it with
     * getInt while every other column is read as a string.
     */
    private static final String KEY_OPTIMG = "optimg";
    private static final String KEY_USERID = "uid";
    //PIN and SMS centre
    private static final String KEY_ID3 = "smsid";
    private static final String KEY_SMSNUM = "smsnum";
    private static final String KEY_PIN = "pin";
    private static final String KEY_PID = "pid";
	/**
	 * Holds smsid/smsnum pairs.
	 */
	private static final String TABLE_SMS = "tblsmscentre";

    public DatabaseHandlerOff(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // With AUTOINCREMENT, SQLite picks an rcid for any insert that leaves it out, as
        // insertRecharge does, and never reuses the rcid of a deleted row.
        String CREATE_REACHARGES_TABLE = "CREATE TABLE " + TABLE_RECHARGES + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_DATE + " TEXT,"+KEY_STATUS + " TEXT,"+KEY_RCTYPE + " TEXT,"
                + KEY_NUM + " TEXT,"+KEY_AMT + " TEXT,"+KEY_REQID + " TEXT,"+KEY_OPT + " TEXT,"+KEY_OPTID 
                + " TEXT,"+KEY_OPTIMG + " INTEGER," + KEY_USERID + " TEXT"+")";
        Log.d("Create Database", "Recharge Table : "+CREATE_REACHARGES_TABLE);
        db.execSQL(CREATE_REACHARGES_TABLE);
        Log.d("dbhandle", " table created1");
        // pid and smsid have no AUTOINCREMENT, so their ids come from the caller, and inserting an
        // id already present fails that insert.
        db.execSQL("CREATE TABLE " + TABLE_PIN + "(" + KEY_PID + " INTEGER PRIMARY KEY," + KEY_PIN + " TEXT" + ")");
        db.execSQL("CREATE TABLE " + TABLE_SMS + "(" + KEY_ID3 + " INTEGER PRIMARY KEY," + KEY_SMSNUM + " TEXT" + ")");
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECHARGES);
        // All three tables are dropped, so any rise in DATABASE_VERSION discards every stored
        // recharge, PIN and SMS number.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PIN);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SMS);
 
        // Create tables again
        onCreate(db);
    }
 
    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */
 
    // Adding new recharge
    public void addRecharge(Recharges rcs) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        // rcid comes from the caller here. If that rcid already exists, insert returns -1 instead
        // of throwing, and no row is added.
        values.put(KEY_ID, rcs.getID());
        values.put(KEY_DATE, rcs.getDate());
        values.put(KEY_STATUS, rcs.getStatus());
        values.put(KEY_RCTYPE, rcs.getRcType());
        values.put(KEY_NUM, rcs.getNum());
        values.put(KEY_AMT, rcs.getAmt());
        values.put(KEY_REQID, rcs.getReqID());
        values.put(KEY_OPT, rcs.getOpt());
        values.put(KEY_OPTID, rcs.getOptId());
        values.put(KEY_OPTIMG, rcs.getOptImg());
        values.put(KEY_USERID, rcs.getUserId());
 
        // Inserting Row
        db.insert(TABLE_RECHARGES, null, values);
        db.close();
    }

    public void insertRecharge(Recharges rcs){
    	try{
    		SQLiteDatabase db = this.getWritableDatabase();
	   	    // rcid is left out of the column list so that SQLite assigns it.
	   	    String q = " insert into "+TABLE_RECHARGES+"("+KEY_DATE+","+KEY_STATUS+","+KEY_RCTYPE+","+KEY_NUM+","+KEY_AMT+","+KEY_REQID+","+KEY_OPT+","+KEY_OPTID+","+KEY_OPTIMG+","+KEY_USERID+")";
	   	    String s = "values(?,?,?,?,?,?,?,?,?,?) ";
	   	    Log.d("DatabaseHandler - insertRecharge()", "Query - "+q+s);
	   		// The bound values fill the ten placeholders by position, so their order must match
	   		// the column list in q. Any exception is only logged, leaving no row and telling the
	   		// caller nothing, and it skips db.close.
	   		db.execSQL(q+s, new Object[] { rcs.getDate(), rcs.getStatus(), rcs.getRcType(), rcs.getNum(), rcs.getAmt(),
	   				rcs.getReqID(), rcs.getOpt(), rcs.getOptId(), rcs.getOptImg(), rcs.getUserId() });
	   		db.close();
    	}catch(Exception e){
    		Log.d("insertrecharge", "exception : "+e.toString());
    	}
    }

    // Getting all recharges of a date
    public List<Recharges> getAllRecharges(String rcdate) {
        List<Recharges> rechargeList = new ArrayList<Recharges>();
        // date is TEXT and compared as a string, so stored values must begin with the same date
        // text as rcdate followed by " HH:MM:SS". The window runs from " 00:00:00" to " 23:59:59"
        // inclusive, so the whole day matches. Descending rcid puts the most recently inserted rows
        // first.
        String selectQuery  = "SELECT  * FROM " + TABLE_RECHARGES + " WHERE "+KEY_DATE+">=?"+" AND "+KEY_DATE+"<=?  ORDER BY "+KEY_ID+" DESC";
        Log.d("Databasehandler", "Select Query - "+selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        // For an rcdate D the two bound strings are "D 00:00:00" and "D 23:59:59". A date stored
        // without the time part is shorter than the lower bound, so it does not match.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { rcdate+" 00:00:00", rcdate+" 23:59:59" });
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Recharges rcs = new Recharges();
                // Indexes follow the CREATE TABLE column order, since the query selects *. rcid is
                // read as text and parsed back to an int.
                rcs.setID(Integer.parseInt(cursor.getString(0)));
                rcs.setDate(cursor.getString(1));
                rcs.setStatus(cursor.getString(2));
                rcs.setRcType(cursor.getString(3));
                rcs.setNum(cursor.getString(4));
                rcs.setAmt(cursor.getString(5));
                rcs.setReqID(cursor.getString(6));
                rcs.setOpt(cursor.getString(7));
                rcs.setOptId(cursor.getString(8));
                rcs.setOptImg(cursor.getInt(9));
                rcs.setUserId(cursor.getString(10));
                // Adding recharge to list
                rechargeList.add(rcs);
            } while (cursor.moveToNext());
        }
        cursor.close();
 
        // return recharge list
        return rechargeList;
    }

    // Getting Recharges Count
    public int getRechargesCount() {
        // Fetches every row only to take the cursor's row count.
        String countQuery = "SELECT  * FROM " + TABLE_RECHARGES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
 
        // return count
        return count;
    }
    
 // Deleting all recharges of a date
    public void deleteRechargeBydate(String rc_date) {
    	Log.d("dbhandler", "deleteRechargeBydate() called rc_date = "+rc_date);
        SQLiteDatabase db = this.getWritableDatabase();
        // Uses the same inclusive one-day string window as getAllRecharges. count is the number of
        // rows removed, 0 when none match.
        int count = db.delete(TABLE_RECHARGES, KEY_DATE + " >= ? AND " +KEY_DATE + " <= ?",
                new String[] { rc_date+" 00:00:00", rc_date+" 23:59:59" });
        Log.d("dbhandler", "Deleted Rows : "+count);
        if (db != null) {
			db.close();
		}
        Log.d("dbhandler", "deleteRechargeBydate() Over... ");
    }
    
    public void updateRechargeStatus(String reqId,String Status) {
    	Log.d("dbhandler", "updateRechargeStatus() called reqid = "+reqId+" "+Status);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updatedValues = new ContentValues();
        updatedValues.put(KEY_STATUS, Status);

        // Updates every row that shares this reqid. String.valueOf turns a null reqId into the
        // text "null", which matches only rows whose reqid is that text.
        int count = db.update(TABLE_RECHARGES, updatedValues, KEY_REQID + " = ?",
                new String[] { String.valueOf(reqId) });
        Log.d("dbhandler", "Updated Rows : "+count);
        if (db != null) {
			db.close();
		}
        Log.d("dbhandler", "updateRechargeStatus() Over... ");
    }
 
    public void deleteRechargeHistory(){
    	SQLiteDatabase db = this.getWritableDatabase();
    	// A null where clause removes every recharge row. The AUTOINCREMENT counter is not reset,
    	// so new rcids continue past the old ones.
    	db.delete(TABLE_RECHARGES, null, null);
    	if (db != null) {
			db.close();
		}
      Log.d("dbhandler", "deleted login");
    }
    
    //add Login
    public void addLogin(Login log) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        // Only the id and pin are stored. Because pid is caller-chosen, adding an id that already
        // exists makes insert fail.
        values.put(KEY_PID, log.getID());
        values.put(KEY_PIN, log.getPin());
 
        // Inserting Row
        db.insert(TABLE_PIN, null, values);
    }
    public Login getLoginDetails(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
 
        Cursor cursor = db.query(TABLE_PIN, new String[] { KEY_PID, KEY_PIN },
        KEY_PID + "=?",new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();
 
        // If no row has this pid, moveToFirst returns false and getString throws. The returned
        // Login has a null uid because the table stores none.
        Login log = new Login(Integer.parseInt(cursor.getString(0)), null, cursor.getString(1));
        db.close();
        cursor.close();
        return log;
    }
    public void deleteLogin(int id){
    	SQLiteDatabase db = this.getWritableDatabase();
    	// The literal column name "pid" equals KEY_PID.
    	db.delete(TABLE_PIN, "pid = ?", new String[] { String.valueOf(id) });
    	if (db != null) {
			db.close();
		}
      Log.d("dbhandler", "deleted login");
    }
    
    public void addSmsNum(SMSCentre sms) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        // smsid is supplied by the caller, so storing a second number under the same id fails the
        // insert.
        values.put(KEY_ID3, sms.getsmsId());
        values.put(KEY_SMSNUM, sms.getsmsNum());
 
        // Inserting Row
        db.insert(TABLE_SMS, null, values);
    }
    
    public void deleteSmsNum(int id){
    	SQLiteDatabase db = this.getWritableDatabase();
    	db.delete(TABLE_SMS, KEY_ID3 + " = ?", new String[] { String.valueOf(id) });
    	if (db != null) {
			db.close();
		}
      Log.d("dbhandler", "deleted login");
    }
    public SMSCentre getSmsNumber(int sid) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_SMS, new String[] { KEY_ID3, KEY_SMSNUM },
        KEY_ID3 +"=?",new String[] { String.valueOf(sid) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();
        // As in getLoginDetails, an sid with no row makes getString throw, because moveToFirst
        // left the cursor before any row.
        SMSCentre smsc = new SMSCentre(Integer.parseInt(cursor.getString(0)),cursor.getString(1));
        db.close();
        cursor.close();
        return smsc;
    }
}
