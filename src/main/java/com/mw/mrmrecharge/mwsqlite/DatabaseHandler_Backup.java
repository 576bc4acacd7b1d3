/*
 * Stores recharge records, offline recharges, a login row, an SMS number and an offline PIN in
 * five tables of a local SQLite file. onCreate builds all five tables together, and onUpgrade
 * drops them and builds them again. Callers pass plain holder objects: insert methods copy their
 * getters into columns, and read methods rebuild objects column by column from a cursor. Both
 * recharge tables are listed and deleted one day at a time through a string range on their date
 * column, and a recharge's status is updated by its request id. No state is shared between calls
 * beyond the helper itself, because every method fetches the database on its own.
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

public class DatabaseHandler_Backup extends SQLiteOpenHelper{

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing file, which here
	 * drops all five tables, so every stored row is lost.
	 */
	private static final int DATABASE_VERSION = 1;
	// A file of its own: SQLiteOpenHelper runs onCreate only once per file.
	private static final String DATABASE_NAME = "MWDBManagerBackup";
	/**
	 * Table names are joined straight into the SQL text of every statement below, so a changed
	 * name only takes effect in a file that onCreate builds afresh.
	 */
	private static final String TABLE_RECHARGES = "tblrecharges";
	private static final String TABLE_LOGIN = "tbllogin";
	private static final String TABLE_SMS = "tblsmscentre";
	private static final String TABLE_OFF_RECHARGES = "tbloffrecharges";
	private static final String TABLE_PIN = "tblofflinepin";
    /**
     * KEY_ID, KEY_ID2 and OFF_ID all name a column called id, and KEY_USERID and KEY_UID both name
     * uid; the literal id in the ORDER BY clauses refers to the same column.
     */
    private static final String KEY_ID = "id";
	private static final String KEY_USERID = "uid";
	private static final String KEY_PIN = "pin";
	private static final String KEY_SMSNUM = "smsnum";
	private static final String KEY_ID2 = "id";
    private static final String KEY_DATE = "date";
	private static final String KEY_STATUS = "status";
	private static final String KEY_RCTYPE = "rctype";
    private static final String KEY_NUM = "num";
    private static final String KEY_AMT = "amt";
	private static final String KEY_OPT = "opt";
	private static final String KEY_OPTID = "optid";
	private static final String KEY_OPTIMG = "optimg";
	private static final String KEY_UID = "uid";
	private static final String KEY_REQID = "reqid";
	/**
	 * The lookups in getSmsNumber and getofflinePinNumber spell smsid, smsnum, pinid and pinno as
	 * literals, so renaming one of these constants means changing those strings too.
	 */
	private static final String KEY_ID3 = "smsid";
	private static final String KEY_PINNO = "pinno";
	private static final String KEY_PID = "pinid";
	private static final String OFF_ID = "id";
	private static final String OFF_DATE = "date";
	private static final String OFF_RCTYPE = "rctype";
	private static final String OFF_STATUS = "status";
	private static final String OFF_NUM = "num";
	private static final String OFF_AMT = "amt";
	private static final String OFF_OPT_ID = "optid";
	private static final String OFF_OPT_NM = "optnm";
	private static final String OFF_OPT_IMG = "optimg";
	private static final String OFF_USERPIN = "userpin";
	private static final String OFF_TRANSID = "transid";

    public DatabaseHandler_Backup(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
@Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the cursor positions 0 to 10 that getAllRecharges reads, because
        // SELECT * returns columns in table order; in this table status comes before rctype.
        String CREATE_REACHARGES_TABLE =
       		 "CREATE TABLE " + TABLE_RECHARGES + "(" + 
       			KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
        		+ KEY_DATE + " TEXT," + KEY_STATUS + " TEXT,"
        		+ KEY_RCTYPE + " TEXT," + KEY_NUM + " TEXT," 
        		+ KEY_AMT + " TEXT," + KEY_REQID + " TEXT," 
        		+ KEY_OPT + " TEXT," + KEY_OPTID + " TEXT,"
        		+ KEY_OPTIMG + " INTEGER," + KEY_UID + " TEXT" + ")";
    	Log.d("Create Database", "Recharge Table : " + CREATE_REACHARGES_TABLE);
    	// Each CREATE goes through its own execSQL call because execSQL runs a single statement.
    	db.execSQL(CREATE_REACHARGES_TABLE);
        Log.d("dbhandle", " table created1");

        String CREATE_LOGIN_TABLE =
	       		 "CREATE TABLE " + TABLE_LOGIN + "(" + 
        			KEY_ID2 + " INTEGER PRIMARY KEY,"
	        		+ KEY_USERID + " TEXT," + KEY_PIN + " TEXT" + ")";
        Log.d("Create Database", "Login Table : " + CREATE_LOGIN_TABLE);
        db.execSQL(CREATE_LOGIN_TABLE);
		Log.d("dbhandle", " table created2");

        String CREATE_SMSCENTRE_TABLE =
	       		 "CREATE TABLE " + TABLE_SMS + "(" + 
       			KEY_ID3 + " INTEGER PRIMARY KEY," + KEY_SMSNUM + " TEXT" + ")";
        Log.d("Create Database", "Sms Table : " + CREATE_SMSCENTRE_TABLE);
        db.execSQL(CREATE_SMSCENTRE_TABLE);
        Log.d("dbhandle", " table created3");

        String CREATE_OFFLINEPIN_TABLE =
	       		 "CREATE TABLE " + TABLE_PIN + "(" + 
      			KEY_PID + " INTEGER PRIMARY KEY," + KEY_PINNO + " TEXT" + ")";
       Log.d("Create Database", "Pin Table : " + CREATE_OFFLINEPIN_TABLE);
       db.execSQL(CREATE_OFFLINEPIN_TABLE);
       Log.d("dbhandle", " table created4");
       
       // Unlike tblrecharges, rctype comes before status and there is no reqid or uid column;
       // optnm, userpin and transid stand in their place, so getAllRechargesOff reads rctype at
       // index 2 and status at 3.
       String CREATE_OFFRECHARGES_TABLE =
      		 "CREATE TABLE " + TABLE_OFF_RECHARGES + "(" + 
       			OFF_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
       			+ OFF_DATE + " TEXT,"
       			+ OFF_RCTYPE + " TEXT," + OFF_STATUS + " TEXT,"
       			+ OFF_NUM + " TEXT," + OFF_AMT + " TEXT," 
       			+ OFF_OPT_ID + " TEXT," + OFF_OPT_NM + " TEXT,"
       			+ OFF_OPT_IMG + " INTEGER,"+ OFF_USERPIN + " TEXT,"
      			+ OFF_TRANSID + " TEXT" + ")";
      	Log.d("Create Database", "Offline Recharge Table : " + CREATE_OFFRECHARGES_TABLE);
      	db.execSQL(CREATE_OFFRECHARGES_TABLE);
      	Log.d("dbhandle", " table created5");
      }

    /**
     * Discards every row of all five tables and rebuilds them with onCreate; IF EXISTS lets this
     * run even when a table is absent. A table added to onCreate must be dropped here too, or its
     * CREATE TABLE would fail because the table already exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECHARGES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SMS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PIN);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OFF_RECHARGES);
        
        // Create tables again
        onCreate(db);
    }

    /**
     * Writes through ContentValues and includes the object's own id, so the row takes that id
     * instead of an AUTOINCREMENT one; db.insert reports a rejected row, such as a clash on id, by
     * returning -1 rather than throwing.
     */
    public void addRecharge(Recharges rcs) {
       SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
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
        values.put(KEY_UID, rcs.getUserId());

        // Inserting Row
        db.insert(TABLE_RECHARGES, null, values);
        db.close(); // Closing database connection
    }

    //add method
    public void insertRecharge(Recharges rcs){
        try{
            //create and/or open the database for writing
            SQLiteDatabase db = this.getWritableDatabase();

            // The id column is left out so SQLite assigns the next AUTOINCREMENT value; the ten ?
            // marks are bound in order to the array below, so that array must follow this column
            // list.
            String INSERT_RECHARGE_TABLE =
                    " insert into "
                    + TABLE_RECHARGES
                    + "(" + KEY_DATE + "," + KEY_STATUS + "," + KEY_RCTYPE + ","
                    + KEY_NUM + "," + KEY_AMT + "," + KEY_REQID + ","
                    + KEY_OPT + "," + KEY_OPTID + "," + KEY_OPTIMG + ","
                    + KEY_UID + ")"
                    + "values(?,?,?,?,?,?,?,?,?,?) ";

            Log.d("DatabaseHandler - insertRecharge()", "Query - " + INSERT_RECHARGE_TABLE);

            //execute the query
            db.execSQL(INSERT_RECHARGE_TABLE, new Object[] {
                    rcs.getDate(),
                    rcs.getStatus(),
                    rcs.getRcType(),
                    rcs.getNum(),
                    rcs.getAmt(),
                    rcs.getReqID(),
                    rcs.getOpt(),
                    rcs.getOptId(),
                    rcs.getOptImg(),
                    rcs.getUserId() });
            db.close();
        }
            catch(Exception e) {
            // Exceptions are caught and logged here and never reach the caller.
            Log.d("insertrecharge", "exception : "+ e.toString());
        }
    }

    //selectall method
    public List<Recharges> getAllRecharges(String rcdate) {
        // Builds the day's rows as Recharges objects, newest id first; the list stays empty when
        // nothing matches.
        List<Recharges> rechargeList = new ArrayList<Recharges>();

        // ORDER BY id DESC returns, for example, ids 4, 7 and 9 as 9, 7, 4, so the latest insert
        // comes first.
        String selectQuery =
                "SELECT  * FROM "
                + TABLE_RECHARGES
                + " WHERE "
                + KEY_DATE+">=?"
                + " AND "
                + KEY_DATE+"<=?"
                + "  ORDER BY id DESC";

        Log.d("Databasehandler", "Select Query - " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        // These bounds are compared as strings. For rcdate D they are "D 00:00:00" and "D
        // 23:59:59", so a stored date matches only if it starts with D written in the same format.
        Cursor cursor = db.rawQuery(selectQuery,
                new String[] { rcdate + " 00:00:00", rcdate + " 23:59:59" });

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Recharges rcs = new Recharges();
                // Fields are read by position in the CREATE order: 0 id, 2 status, 3 rctype, 9
                // optimg as an int, 10 uid; the id comes back as text and is parsed to an int.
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
                // Adding recharges to list
                rechargeList.add(rcs);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database it was reading from.
        cursor.close();
        if(db != null){
            db.close(); // Closing database connection
        }
        // return recharge list
        return rechargeList;
    }

    //count all recharges
    public int getRechargesCount() {
		 // Counts by fetching every row and taking the cursor's size; an empty table gives 0.
		 String countQuery = "SELECT  * FROM " + TABLE_RECHARGES;
		 SQLiteDatabase db = this.getReadableDatabase();
		 Cursor cursor = db.rawQuery(countQuery, null);
		 int count = cursor.getCount();
		 cursor.close();
         if(db != null){
             db.close(); // Closing database connection
         }
		 // return count
		 return count;
	    }

    //delete all rows by date
    public void deleteRechargeBydate(String rc_date) {
        Log.d("dbhandler", "deleteRechargeBydate() called rc_date = " + rc_date);
        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        // Uses the same one-day string range as getAllRecharges; delete returns how many rows it
        // removed, for example 3 when three rows carry that day's date.
        count = db.delete(TABLE_RECHARGES, KEY_DATE + " >= ?" + " AND " + KEY_DATE + " <= ?",
                new String[] { rc_date+" 00:00:00", rc_date+" 23:59:59" });
        Log.d("dbhandler", "Deleted Rows : "+ count);
        if(db != null){
            db.close(); // Closing database connection
        }
        Log.d("dbhandler", "deleteRechargeBydate() Over... ");
    }

    //update status
    public void updateRechargeStatus(String reqId, String Status) {
        Log.d("dbhandler", "updateRechargeStatus() called reqid = " + reqId +" "+Status);
        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_STATUS, Status);

        // reqid has no UNIQUE constraint, so every row with this request id gets the new status;
        // count may be 0, 1 or more.
        count = db.update(TABLE_RECHARGES, values, KEY_REQID + " = ?",
                new String[] { String.valueOf(reqId) });
        Log.d("dbhandler", "Updated Rows : "+ count);
        if(db != null){
            db.close(); // Closing database connection
        }
        Log.d("dbhandler", "updateRechargeStatus() Over... ");
    }
    
    public void deleteRechargeHistory() {
	    SQLiteDatabase db = this.getWritableDatabase();
	    // A null where clause removes every row, but the AUTOINCREMENT counter is kept, so after
	    // ids 1 to 5 are deleted the next insertRecharge row gets id 6.
	    db.delete(TABLE_RECHARGES,null,null);
        if(db != null){
            db.close(); // Closing database connection
        }
	    Log.d("dbhandler", "deleted recharges.");
	}
//-------------------offline recharge--------------------------------------------------------


    //add method
    public void insertRechargeOff(OffRecharges rcs){
        try{
            //create and/or open the database for writing
            SQLiteDatabase db = this.getWritableDatabase();

            // Follows insertRecharge for the offline table: id is left to AUTOINCREMENT and the
            // bind array matches this column list, with rctype before status.
            String INSERT_OFFRECHARGE_TABLE =
                    " insert into "
                            + TABLE_OFF_RECHARGES
                            + "(" 
                            + OFF_DATE + "," + OFF_RCTYPE + "," + OFF_STATUS + ","
                            + OFF_NUM + "," + OFF_AMT + "," + OFF_OPT_ID + ","
                            + OFF_OPT_NM + "," + OFF_OPT_IMG + "," + OFF_USERPIN + ","
                            + OFF_TRANSID + ")"
                            + "values(?,?,?,?,?,?,?,?,?,?) ";

            Log.d("DatabaseHandler - insertRechargeOff()", "Query - " + INSERT_OFFRECHARGE_TABLE);

            //execute the query
            db.execSQL(INSERT_OFFRECHARGE_TABLE, new Object[] {
                    rcs.getDate(),
                    rcs.getRcType(),
                    rcs.getStatus(),
                    rcs.getNum(),
                    rcs.getAmt(),
                    rcs.getOptId(),
                    rcs.getOptName(),
                    rcs.getOptImg(),
                    rcs.getUserPin(),
                    rcs.getTransId() });
            db.close();
        }
            catch(Exception e) {
        	// Errors are logged and not passed on.
        	Log.d("insertrechargeoff()", "exception : "+ e.toString());
        }
    }
    
  //selectall method
    public List<OffRecharges> getAllRechargesOff(String rcdate) {
        List<OffRecharges> rechargeList = new ArrayList<OffRecharges>();

        String selectQuery =
                "SELECT  * FROM "
                + TABLE_OFF_RECHARGES
                + " WHERE "
                + OFF_DATE+">=?"
                + " AND "
                + OFF_DATE+"<=?"
                + "  ORDER BY id DESC";

        Log.d("Databasehandler", "Select Query - " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        // Applies the same one-day string bounds as getAllRecharges to the offline table's date
        // column.
        Cursor cursor = db.rawQuery(selectQuery,
                new String[] { rcdate + " 00:00:00", rcdate + " 23:59:59" });

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	OffRecharges rcs = new OffRecharges();
                // Positions follow the offline table's CREATE order: 2 rctype, 3 status, 6 optid,
                // 7 optnm, 8 optimg as an int, 9 userpin, 10 transid.
                rcs.setID(Integer.parseInt(cursor.getString(0)));
                rcs.setDate(cursor.getString(1));
                rcs.setRcType(cursor.getString(2));
                rcs.setStatus(cursor.getString(3));
                rcs.setNum(cursor.getString(4));
                rcs.setAmt(cursor.getString(5));
                rcs.setOptId(cursor.getString(6));
                rcs.setOptName(cursor.getString(7));
                rcs.setOptImg(cursor.getInt(8));
                rcs.setUserPin(cursor.getString(9));
                rcs.setTransId(cursor.getString(10));
                // Adding recharges to list
                rechargeList.add(rcs);
            } while (cursor.moveToNext());
        }
        cursor.close();
        if(db != null){
            db.close(); // Closing database connection
        }
        // return recharge list
        return rechargeList;
    }
    
    //count all offline recharges
    public int getRechargesCountOff() {
		 // Counts offline rows the same way as getRechargesCount, by the size of a full SELECT.
		 String countQuery = "SELECT  * FROM " + TABLE_OFF_RECHARGES;
		 SQLiteDatabase db = this.getReadableDatabase();
		 Cursor cursor = db.rawQuery(countQuery, null);
		 int count = cursor.getCount();
		 cursor.close();
         if(db != null){
             db.close(); // Closing database connection
         }
		 // return count
		 return count;
	    }
    
    //delete all rows by date
    public void deleteRechargeBydateOff(String rc_date) {
        Log.d("dbhandler", "deleteRechargeBydate() called rc_date = " + rc_date);
        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes offline rows whose date falls in the day's string range; the log text repeats
        // the name of the online method.
        count = db.delete(TABLE_OFF_RECHARGES, OFF_DATE + " >= ?" 
        + " AND " + OFF_DATE + " <= ?",
                new String[] { rc_date+" 00:00:00", rc_date+" 23:59:59" });
        Log.d("dbhandler", "Deleted Rows : "+ count);
        if(db != null){
            db.close(); // Closing database connection
        }
        Log.d("dbhandler", "deleteRechargeBydate() Over... ");
    }

    //--------------------------------------------------------------------------------------------
    // Login table
    public void addLogin(Login log) {
        // Stores the Login's id, uid and pin; because id is the INTEGER PRIMARY KEY, a second
        // login with the same id is rejected and insert returns -1.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID2, log.getID());
        values.put(KEY_USERID, log.getUID());
        values.put(KEY_PIN, log.getPin());

        // Inserting Row
        db.insert(TABLE_LOGIN, null, values);
    }

    public Login getLoginDetails(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // The column and selection names are literals that match KEY_ID2, KEY_USERID and KEY_PIN,
        // and at most one row can come back because id is the primary key.
        Cursor cursor = db.query(TABLE_LOGIN, new String[] { "id",
                        "uid", "pin" }, "id=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        // Values are copied into the Login, with the id text parsed to an int, before the database
        // and cursor are closed.
        Login log = new Login(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2));
        db.close();
        cursor.close();
        // return login
        return log;
    }

    //delete login
    public void deleteLogin(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes only the login row with this id; an unknown id deletes nothing.
        db.delete(TABLE_LOGIN, KEY_ID2 + " = ?",
                new String[] { String.valueOf(id) });
        if(db != null){
            db.close(); // Closing database connection
        }
        Log.d("dbhandler", "deleted login");
    }
    //-------------------------------------------------------------------------------------
    // SMS Center table
    public void addSmsNum(SMSCentre sms) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // smsid is the table's INTEGER PRIMARY KEY and comes from the SMSCentre object, so the
        // caller chooses the key and a repeated id is refused.
        values.put(KEY_ID3, sms.getsmsId());
        values.put(KEY_SMSNUM, sms.getsmsNum());

        // Inserting Row
        db.insert(TABLE_SMS, null, values);
    }

    //delete sms number
    public void deleteSmsNum(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SMS, KEY_ID3 + " = ?",
                new String[] { String.valueOf(id) });
        if(db != null){
            db.close(); // Closing database connection
        }
        Log.d("dbhandler", "deleted login");
    }

    public SMSCentre getSmsNumber(int sid) {
        SQLiteDatabase db = this.getReadableDatabase();

        // Looks up the row by smsid and copies its first result into an SMSCentre, parsing the id
        // text to an int.
        Cursor cursor = db.query(TABLE_SMS, new String[] { "smsid",
                        "smsnum"}, "smsid=?",
                new String[] { String.valueOf(sid) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        SMSCentre smsc = new SMSCentre(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1));
        db.close();
        cursor.close();
        // return sms number
        return smsc;
    }
//offline pin
    public void addOfflinePin(OfflinePin offpin) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // pinid comes from the OfflinePin object, so each PIN is stored under the caller's id
        // rather than one that SQLite picks.
        values.put(KEY_PID, offpin.getpinId());
        values.put(KEY_PINNO, offpin.getpinNum());

        // Inserting Row
        db.insert(TABLE_PIN, null, values);
    }
    
	public void deleteofflinePinNum(int pinid) {
	SQLiteDatabase db = this.getWritableDatabase();
	// Deletes only the PIN stored under this pinid.
	db.delete(TABLE_PIN, KEY_PID + " = ?",
	            new String[] { String.valueOf(pinid) });
	if(db != null){
	    db.close(); // Closing database connection
	}
	Log.d("dbhandler", "deleted pin no");
	}
	
	//get offlinepin details
	public OfflinePin getofflinePinNumber(int pinid) {
	SQLiteDatabase db = this.getReadableDatabase();
	
	// Reads pinid and pinno by name and builds an OfflinePin from the first row, parsing the id
	// text to an int.
	Cursor cursor = db.query(TABLE_PIN, new String[] { "pinid",
	        "pinno"}, "pinid=?",
	new String[] { String.valueOf(pinid) }, null, null, null, null);
	if (cursor != null)
	cursor.moveToFirst();
	
	OfflinePin offpin = new OfflinePin(Integer.parseInt(cursor.getString(0)),
	cursor.getString(1));
	db.close();
	cursor.close();
	// return pin no
	return offpin;
	}
}
