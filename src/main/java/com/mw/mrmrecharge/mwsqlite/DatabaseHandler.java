/*
 * Stores the app's recharge records, offline recharges, recharge reports, login, SMS number and
 * offline PIN values in a local SQLite database of six tables, all created together in onCreate
 * and all dropped and rebuilt when the version changes. Callers pass the model objects Recharges,
 * OffRecharges, RechargeReport, Login, SMSCentre and OfflinePin. Writes copy their getters into
 * named columns, and reads rebuild them from rows by column position, so the CREATE TABLE column
 * order and the cursor indexes must stay in step. Recharge and offline-recharge rows are read and
 * deleted by day through text bounds on their date column, and online recharges are later updated
 * by request id. Most methods get the database, run one statement or query, and close it before
 * returning, so calls need no particular order.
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

/**
 * Class for handling database queries
 *
 */
public class DatabaseHandler extends SQLiteOpenHelper {
	
	// Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "MWDBManager";

    // tables name
    private static final String TABLE_RECHARGES = "tblrecharges";
    private static final String TABLE_PIN = "tblofflinepin";
    private static final String TABLE_LOGIN = "tbllogin";
    private static final String TABLE_SMS = "tblsmscentre";
    private static final String TABLE_OFF_RECHARGES = "tbloffrecharges";
    private static final String TABLE_RECHARGE_RPT = "tblrechargerpt";

    // tblofflinepin colums names
    private static final String KEY_PID = "pinid";
    private static final String KEY_PINNO="pinno";

    // tblrecharges columns name
    private static final String KEY_ID = "id";
    /**
     * In onCreate these columns are laid out as id, date, status, rctype, num, amt, reqid, opt,
     * optid, optimg, uid, transid, which differs from the declaration order here. getAllRecharges
     * reads by that table order, indexes 0 to 11.
     */
    private static final String KEY_DATE = "date";
    private static final String KEY_STATUS = "status";
    private static final String KEY_RCTYPE = "rctype";
    private static final String KEY_NUM = "num";
    private static final String KEY_AMT = "amt";
    private static final String KEY_OPT = "opt";
    private static final String KEY_OPTID = "optid";
    private static final String KEY_OPTIMG = "optimg";
    private static final String KEY_REQID = "reqid";
    private static final String KEY_USERID = "uid";
    private static final String KEY_TRANSID = "transid";
    
    // tblrechargerpt columns names
    private static final String SKEY_ID = "id";
    /**
     * onCreate uses these in declaration order, giving getAllRechargesReport cursor indexes 0 (id)
     * through 16 (optimg); the transaction id column is named opttxnsid.
     */
    private static final String SKEY_RECHID = "rechid";
    private static final String SKEY_USERTYPE = "usertype";
    private static final String SKEY_MOBNO = "mobileno";
    private static final String SKEY_OWNERNAME = "ownername";
    private static final String SKEY_PROVIDERNAME = "providername";
    private static final String SKEY_RTYPE = "rtype";
    private static final String SKEY_CUSTNO = "customerno";
    private static final String SKEY_RECHMODE = "rechmode";
    private static final String SKEY_RECHARGETYPE = "rechargetype";
    private static final String SKEY_CURRENTBALANCE = "currentbalance";
    private static final String SKEY_AMOUNT = "amount";
    private static final String SKEY_RECHARGEDATE = "rechargedate";
    private static final String SKEY_STATUS = "status";
    private static final String SKEY_OPTTXNID = "opttxnsid";
    private static final String SKEY_OPTID = "optid";
    private static final String SKEY_OPTIMG = "optimg";
    
    // tblsmscentre colums names
    private static final String KEY_ID3 = "smsid";
    private static final String KEY_SMSNUM="smsnum";
    
    // tbllogin colums names
    private static final String KEY_ID2="id";
    private static final String KEY_UID="uid";
    private static final String KEY_PIN = "pin";
    
	// tbloffrecharges colums name
    private static final String OFF_ID = "id";
    /**
     * Declaration order is also the table order, so rctype sits at index 2 and status at 3, the
     * reverse of tblrecharges.
     */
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
    

    /**
     * SQLiteOpenHelper opens the MWDBManager file only on the first getWritableDatabase or
     * getReadableDatabase call. It runs onCreate if the file is new, or onUpgrade if the stored
     * version is below DATABASE_VERSION.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // optimg is the only INTEGER data column; dates, amounts and numbers are TEXT, so date
        // range filters and any ordering compare strings, not numbers or times.
        String CREATE_REACHARGES_TABLE = "CREATE TABLE " + TABLE_RECHARGES + "("
                									+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                									+ KEY_DATE + " TEXT,"
                									+ KEY_STATUS + " TEXT,"
                									+ KEY_RCTYPE + " TEXT,"
                									+ KEY_NUM + " TEXT,"
                									+ KEY_AMT + " TEXT,"
                									+ KEY_REQID + " TEXT,"
                									+ KEY_OPT + " TEXT,"
                									+ KEY_OPTID + " TEXT,"
                									+ KEY_OPTIMG + " INTEGER,"
                									+ KEY_USERID + " TEXT,"
                									+ KEY_TRANSID + " TEXT"                									
                									+ ")";
        Log.d("Create Database","Recharge Table : "+CREATE_REACHARGES_TABLE);
        db.execSQL(CREATE_REACHARGES_TABLE);
        Log.d("dbhandle"," table created1");
        
        // Like tblsmscentre and tblofflinepin, this key is INTEGER PRIMARY KEY without
        // AUTOINCREMENT, so rows are keyed by the id the caller puts in and a repeated id cannot
        // be inserted.
        String CREATE_LOGIN_TABLE = "CREATE TABLE " + TABLE_LOGIN + "("
				+ KEY_ID2 + " INTEGER PRIMARY KEY,"
				+ KEY_UID + " TEXT,"
				+ KEY_PIN + " TEXT" + ")";
		Log.d("Create Database","Login Table : "+CREATE_LOGIN_TABLE);
		db.execSQL(CREATE_LOGIN_TABLE);
		Log.d("dbhandle"," table created2");
		
		// Report ids come from AUTOINCREMENT, which keeps its counter in SQLITE_SEQUENCE;
		// deleteRechargeReport clears both the rows and that counter.
		String CREATE_REACHARGE_REPORT_TABLE = "CREATE TABLE " + TABLE_RECHARGE_RPT + "("
						+ SKEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ SKEY_RECHID + " TEXT,"
						+ SKEY_USERTYPE + " TEXT,"
						+ SKEY_MOBNO + " TEXT,"
						+ SKEY_OWNERNAME + " TEXT,"
						+ SKEY_PROVIDERNAME + " TEXT,"
						+ SKEY_RTYPE + " TEXT,"
						+ SKEY_CUSTNO + " TEXT,"
						+ SKEY_RECHMODE + " TEXT,"
						+ SKEY_RECHARGETYPE + " TEXT,"
						+ SKEY_CURRENTBALANCE + " TEXT,"
						+ SKEY_AMOUNT + " TEXT,"
						+ SKEY_RECHARGEDATE + " TEXT,"
						+ SKEY_STATUS + " TEXT,"
						+ SKEY_OPTTXNID + " TEXT,"
						+ SKEY_OPTID + " TEXT,"
						+ SKEY_OPTIMG + " INTEGER"                															
						+ ")";
		Log.d("Create Database","Recharge Table : "+CREATE_REACHARGE_REPORT_TABLE);
		db.execSQL(CREATE_REACHARGE_REPORT_TABLE);
		Log.d("dbhandle"," table created3");
        
        String CREATE_SMSCENTRE_TABLE = "CREATE TABLE " + TABLE_SMS + "("
				+ KEY_ID3 + " INTEGER PRIMARY KEY,"
				+ KEY_SMSNUM + " TEXT" + ")";
		Log.d("Create Database","Sms Table : "+CREATE_SMSCENTRE_TABLE);
		db.execSQL(CREATE_SMSCENTRE_TABLE);
		Log.d("dbhandle"," table created4");
		
		String CREATE_OFFLINEPIN_TABLE = "CREATE TABLE " + TABLE_PIN + "("
				+ KEY_PID + " INTEGER PRIMARY KEY,"
				+ KEY_PINNO + " TEXT" + ")";
		Log.d("Create Database","Pin Table : "+CREATE_OFFLINEPIN_TABLE);
		db.execSQL(CREATE_OFFLINEPIN_TABLE);
		Log.d("dbhandle"," table created5");
		
		// Offline rows keep a user PIN and an operator name where tblrecharges keeps a request id
		// and a user id.
		String CREATE_OFFRECHARGES_TABLE = "CREATE TABLE " + TABLE_OFF_RECHARGES + "("
				+ OFF_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ OFF_DATE + " TEXT,"
				+ OFF_RCTYPE + " TEXT,"
				+ OFF_STATUS + " TEXT,"
				+ OFF_NUM + " TEXT,"
				+ OFF_AMT + " TEXT,"
				+ OFF_OPT_ID + " TEXT,"
				+ OFF_OPT_NM + " TEXT,"
				+ OFF_OPT_IMG + " INTEGER,"
				+ OFF_USERPIN + " TEXT,"
				+ OFF_TRANSID + " TEXT"
				+ ")";
		Log.d("Create Database","Offline Recharge Table : "+CREATE_OFFRECHARGES_TABLE);
		db.execSQL(CREATE_OFFRECHARGES_TABLE);
		Log.d("dbhandle"," table created6");

    }
    
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECHARGES);
        // Every table is dropped, not just changed ones, and onCreate then rebuilds all six empty.
        // Raising DATABASE_VERSION therefore wipes all stored recharges, reports, login, SMS and
        // PIN rows on existing installs.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SMS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECHARGE_RPT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PIN);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OFF_RECHARGES);
        // Create tables again
        onCreate(db);
    }
    
    /**
     * All CRUD Operations
     */
 

    // Adding new Recharge
    public void addRecharge(Recharges rcs) {
        // Unlike insertRecharge, this writes the caller's id into the AUTOINCREMENT key. An id
        // already in the table makes the insert fail, which SQLiteDatabase.insert reports by
        // returning -1 rather than by throwing.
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
        values.put(KEY_USERID, rcs.getUserId());
        values.put(KEY_TRANSID, rcs.getTransId());
        
        // Inserting Row
        db.insert(TABLE_RECHARGES, null, values);
        db.close(); // Closing database connection
    }
    
    
    /**
     * Leaves id out of the column list so AUTOINCREMENT assigns the next one. The eleven
     * placeholders are bound in order from the Object array, so that array must follow the column
     * list in the query string.
     */
    public void insertRecharge(Recharges rcs) {
    	try{
	    	SQLiteDatabase db = this.getWritableDatabase();
	    	String query = " insert into "+TABLE_RECHARGES+"("+KEY_DATE+","+KEY_STATUS+","+KEY_RCTYPE+","+KEY_NUM+","+KEY_AMT+","+KEY_REQID+","+KEY_OPT+","+KEY_OPTID+","+KEY_OPTIMG+","+KEY_USERID+","+KEY_TRANSID+")";
	    	String value = "values(?,?,?,?,?,?,?,?,?,?,?) ";
	    	Log.d("DatabaseHandler - insertRecharge()", "Query - "+query+value);
	    	db.execSQL(query+value, new Object[] { rcs.getDate(), rcs.getStatus(), rcs.getRcType(), rcs.getNum(), rcs.getAmt(), rcs.getReqID(), rcs.getOpt(), rcs.getOptId(), rcs.getOptImg(), rcs.getUserId(), rcs.getTransId() });
	    	db.close();
    	}catch(Exception ex){
    		Log.d("insertrecharge", "exception : "+ex.toString());
    	}
    }
 
    // Getting Recharges of a particular date
    public List<Recharges> getAllRecharges(String rcdate) {
        
    	// The list comes back empty, never null, when no row falls within the day.
    	List<Recharges> rechargeList = new ArrayList<Recharges>();
    	
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_RECHARGES + " WHERE "+KEY_DATE+">=? AND "+KEY_DATE+"<=?  ORDER BY "+KEY_ID+" DESC";
        Log.d("Databasehandler", "Select Query - "+selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        // For a day string D the bounds are "D 00:00:00" and "D 23:59:59". The date column is
        // TEXT, so the match is a string comparison, and stored dates must use the same day layout
        // as rcdate followed by a time, from midnight to the day's last second.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { rcdate+" 00:00:00", rcdate+" 23:59:59" });
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Recharges rcs = new Recharges();
                // Indexes follow the tblrecharges table order, not the KEY_ declaration order, so
                // reqid is read at 6 and opt at 7. The integer id is fetched as text and parsed
                // back to int.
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
                rcs.setTransId(cursor.getString(11));                                                                               
                
                // Adding Recharge to list
                rechargeList.add(rcs);
            } while (cursor.moveToNext());
        }
        // Rows arrive highest id first; with ids from AUTOINCREMENT, that means the latest insert
        // comes first.
        cursor.close();
        if(db != null) db.close();	// DataBase Closing
 
        // return recharge list
        return rechargeList;
    }

    // Getting recharges Count
    public int getRechargesCount() {
        // Counts every row of tblrecharges regardless of date by loading all rows and taking the
        // cursor size; an empty table gives 0.
        String countQuery = "SELECT  * FROM " + TABLE_RECHARGES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
 
        if(db != null) db.close();	// DataBase Closing
        
        // return count
        return count;
    }
    
    // Deleting recharges of a particular date
    public void deleteRechargeBydate(String rc_date) {
    	Log.d("dbhandler","deleteRechargeBydate() called rc_date = "+rc_date);
    	SQLiteDatabase db = this.getWritableDatabase();   
    	// Uses the same day bounds as getAllRecharges: for a day D it removes rows whose date text
    	// lies between "D 00:00:00" and "D 23:59:59" inclusive. The count is the number of rows
    	// removed, 0 when none match.
    	int count = db.delete(TABLE_RECHARGES, KEY_DATE + " >= ? AND "+KEY_DATE + " <= ?", new String[] { rc_date+" 00:00:00", rc_date+" 23:59:59" });
    	Log.d("dbhandler","Deleted Rows : "+count);
    	if(db != null) db.close();	// DataBase Closing
    	Log.d("dbhandler","deleteRechargeBydate() Over... ");
    }
    
    // Updating the status of recharges with the given request id
	public void updateRechargeStatus(String reqId, String Status, String transid) {
		Log.d("dbhandler", "updateRechargeStatus() called reqid = "+reqId + " "+ Status + " " + transid);
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_STATUS, Status);
		values.put(KEY_TRANSID, transid);

		// Sets status and transid together on every row whose reqid equals reqId. Several rows
		// sharing a request id all change, and an unknown one changes nothing (count 0).
		// String.valueOf turns a null reqId into the text "null", which would then match only rows
		// holding that literal text.
		int count = db.update(TABLE_RECHARGES, values, KEY_REQID + " = ?",
				new String[] { String.valueOf(reqId) });
		Log.d("dbhandler", "Updated Rows : " + count);

		if (db != null)
			db.close(); //DataBase Closing
		Log.d("dbhandler", "updateRechargeStatus() Over... ");
	}
    
    //Deleting all recharges history
    public void deleteRechargeHistory() {
    	SQLiteDatabase db = this.getWritableDatabase();   
    	// A null where clause removes every row. Unlike deleteRechargeReport, this leaves the
    	// AUTOINCREMENT counter, so new ids continue after the last one used.
    	db.delete(TABLE_RECHARGES, null, null );     	 	
    	if(db != null) db.close();
    	Log.d("dbhandler","deleted recharges.");
    }
    
    
    public void insertRechargeOff(OffRecharges rcs) {
    	try{
	    	SQLiteDatabase db = this.getWritableDatabase();
	    	// Same pattern as insertRecharge, for tbloffrecharges: id is left to AUTOINCREMENT and
	    	// ten values bind by position, with rctype before status to match this column list.
	    	String query = " insert into "+TABLE_OFF_RECHARGES+"("+OFF_DATE+","+OFF_RCTYPE+","+OFF_STATUS+","+OFF_NUM+","+OFF_AMT+","+OFF_OPT_ID+","+OFF_OPT_NM+","+OFF_OPT_IMG+","+OFF_USERPIN+","+OFF_TRANSID+")";
	    	String value = "values(?,?,?,?,?,?,?,?,?,?) ";
	    	Log.d("DatabaseHandler - insertRechargeOff()", "Query - "+query+value);
	    	db.execSQL(query+value, new Object[] { rcs.getDate(), rcs.getRcType(), rcs.getStatus(), rcs.getNum(), rcs.getAmt(), rcs.getOptId(), rcs.getOptName(), rcs.getOptImg(), rcs.getUserPin(), rcs.getTransId() });
	    	db.close();
    	}catch(Exception ex){
    		Log.d("insertrechargeoff()", "exception : "+ex.toString());
    	}
    }
    
    // Getting Off Recharges of a particular date
    public List<OffRecharges> getAllRechargesOff(String rcdate) {
        
    	List<OffRecharges> rechargeList = new ArrayList<OffRecharges>();
    	
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_OFF_RECHARGES + " WHERE "+OFF_DATE+">=? AND "+OFF_DATE+"<=?  ORDER BY "+OFF_ID+" DESC";
        Log.d("Databasehandler", "Select Query - "+selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        // Applies the same per-day text bounds and highest-id-first order as getAllRecharges,
        // against tbloffrecharges; an empty list is returned when nothing matches.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { rcdate+" 00:00:00", rcdate+" 23:59:59" });
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                OffRecharges rcs = new OffRecharges();
                // Indexes follow tbloffrecharges: rctype at 2 before status at 3, operator id 6,
                // operator name 7, image 8 read as an int, user pin 9, transid 10.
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
                
                // Adding Recharge to list
                rechargeList.add(rcs);
            } while (cursor.moveToNext());
        }
        cursor.close();
        if(db != null) db.close();	// DataBase Closing
 
        // return recharge list
        return rechargeList;
    }
    
    // Getting recharges Count
    public int getRechargesCountOff() {
        // Counts all offline rows, whatever their date, through the cursor size; 0 for an empty
        // table.
        String countQuery = "SELECT  * FROM " + TABLE_OFF_RECHARGES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
 
        if(db != null) db.close();	// DataBase Closing
        
        // return count
        return count;
    }
    
    // Deleting off recharges of a particular date
    public void deleteRechargeBydateOff(String rc_date) {
    	Log.d("dbhandler","deleteRechargeBydate() called rc_date = "+rc_date);
    	SQLiteDatabase db = this.getWritableDatabase();   
    	// Removes offline rows whose date text lies within "D 00:00:00" to "D 23:59:59" for the
    	// given day D, matching the rows getAllRechargesOff returns for that day.
    	int count = db.delete(TABLE_OFF_RECHARGES, OFF_DATE + " >= ? AND "+OFF_DATE + " <= ?", new String[] { rc_date+" 00:00:00", rc_date+" 23:59:59" });
    	Log.d("dbhandler","Deleted Rows : "+count);
    	if(db != null) db.close();	// DataBase Closing
    	Log.d("dbhandler","deleteRechargeBydate() Over... ");
    }
    
    // Deleting recharges report table data and resetting its id sequence
    public void deleteRechargeReport(){
    	SQLiteDatabase db = this.getWritableDatabase(); 
    	// A null where clause removes every report row before the counter reset below.
    	db.delete(TABLE_RECHARGE_RPT, null, null );
    	Log.d("dbhandler","deleteRechargeReports... ");
    	// SQLITE_SEQUENCE holds the highest id AUTOINCREMENT has handed out for each table.
    	// Removing this table's entry after the rows are gone makes the next addRechargeReport row
    	// get id 1 again.
    	String qry = "DELETE FROM SQLITE_SEQUENCE WHERE NAME = '"+TABLE_RECHARGE_RPT+"'";
    	db.execSQL(qry);
    	Log.d("dbhandler","Reseed Complete... ");
    	if(db != null) db.close();	// DataBase Closing    
    }
    
 // Adding New Row to TABLE_RECHARGE_RPT
    public void addRechargeReport(RechargeReport rr) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        // No id is put, so AUTOINCREMENT assigns it. Each getter maps to one column, with
        // getTransId going to opttxnsid.
        ContentValues values = new ContentValues();
        values.put(SKEY_RECHID, rr.getRechID());
        values.put(SKEY_USERTYPE, rr.getUserType()); 
        values.put(SKEY_MOBNO, rr.getMobNo());
        values.put(SKEY_OWNERNAME, rr.getOwnerName());
        values.put(SKEY_PROVIDERNAME, rr.getProviderName());
        values.put(SKEY_RTYPE, rr.getRType());
        values.put(SKEY_CUSTNO, rr.getCustomerNo());
        values.put(SKEY_RECHMODE, rr.getRechargeMode());
        values.put(SKEY_RECHARGETYPE, rr.getRechargeType());
        values.put(SKEY_CURRENTBALANCE, rr.getCurrentBalance());
        values.put(SKEY_AMOUNT, rr.getAmount());
        values.put(SKEY_RECHARGEDATE, rr.getRechargeDate());
        values.put(SKEY_STATUS, rr.getStatus());
        values.put(SKEY_OPTTXNID, rr.getTransId());
        values.put(SKEY_OPTID, rr.getOptId());
        values.put(SKEY_OPTIMG, rr.getOptImg());

        
        // Inserting Row
        db.insert(TABLE_RECHARGE_RPT, null, values);
        db.close(); // Closing database connection
    }
    
    // Getting Recharge reports, optionally filtered by customer number and status
    public List<RechargeReport> getAllRechargesReport(boolean filter, String Mobno, String status) {
        
    	List<RechargeReport> rechargeList = new ArrayList<RechargeReport>();
    	
        // Select All Query
    	String selectQuery = "";
    	Cursor cursor;
        SQLiteDatabase db = this.getReadableDatabase();
        
        // With filter set, both conditions apply as substring matches through LIKE and surrounding
        // % signs. For example, Mobno "98" matches customer numbers "1298" and "9800", and an
        // empty status becomes "%%", which matches any non-null status. SQLite LIKE ignores case
        // only for ASCII letters. Results sort by status text, then customer number text.
        if(filter){
        	selectQuery = "SELECT  * FROM " + TABLE_RECHARGE_RPT + " WHERE "+SKEY_CUSTNO+" LIKE ? AND "+SKEY_STATUS+" LIKE ? ORDER BY "+SKEY_STATUS+","+SKEY_CUSTNO;
        	cursor = db.rawQuery(selectQuery, new String[] { "%"+Mobno+"%", "%"+status+"%" });
        }else{
        	// Without filter, Mobno and status are ignored and every row is returned with no ORDER
        	// BY, so row order is whatever SQLite yields.
        	selectQuery = "SELECT  * FROM " + TABLE_RECHARGE_RPT+" ";
        	cursor = db.rawQuery(selectQuery, null);
        }
        
        Log.d("Databasehandler", "Select Query - "+selectQuery);
        Log.d("Databasehandler", "Cursor Count - "+cursor.getCount());
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                RechargeReport rr = new RechargeReport();
                // Positions 0 to 16 follow the tblrechargerpt column order; index 14 is opttxnsid,
                // which addRechargeReport fills from getTransId.
                rr.setID(Integer.parseInt(cursor.getString(0)));
                rr.setRechID(cursor.getString(1));
                rr.setUserType(cursor.getString(2));
                rr.setMobNo(cursor.getString(3));
                rr.setOwnerName(cursor.getString(4));
                rr.setProviderName(cursor.getString(5));
                rr.setRType(cursor.getString(6));
                rr.setCustomerNo(cursor.getString(7));
                rr.setRechargeMode(cursor.getString(8));
                rr.setRechargeType(cursor.getString(9));
                rr.setCurrentBalance(cursor.getString(10));
                rr.setAmount(cursor.getString(11));
                rr.setRechargeDate(cursor.getString(12));
                rr.setStatus(cursor.getString(13));
                rr.setTransId(cursor.getString(14));
                rr.setOptId(cursor.getString(15));
                rr.setOptImg(cursor.getInt(16));                               
                
                // Adding Recharge to list
                rechargeList.add(rr);
            } while (cursor.moveToNext());
        }
        cursor.close();
        if(db != null) db.close();	// DataBase Closing
 
        // return report list
        return rechargeList;
    }
    
    
    //Adding Login Details
    public void addLogin(Login log) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        // The caller's id becomes the primary key, and an id already present makes insert return
        // -1. Replacing a login under the same id therefore takes deleteLogin first.
        values.put(KEY_ID2, log.getID());
        values.put(KEY_UID, log.getUID());
        values.put(KEY_PIN, log.getPin());
        
        // Inserting Row
        db.insert(TABLE_LOGIN, null, values); 
    }
    
    //Getting Login 
    public Login getLoginDetails(int id) {
    	SQLiteDatabase db = this.getReadableDatabase();
        
        // Column order in the result comes from this projection array (id, uid, pin), not from the
        // table definition.
        Cursor cursor = db.query(TABLE_LOGIN, new String[] { KEY_ID2,
        		KEY_UID, KEY_PIN }, KEY_ID2 + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // Expects a row for id: if none matches, moveToFirst returns false and the getString calls
        // below throw. Callers should only ask for an id that addLogin stored.
        if (cursor != null)
            cursor.moveToFirst();       
       
        Login log = new Login(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2));
        
        db.close();	// DataBase closing
        cursor.close();
        // return Login details
        return log;
    }
    
    // Deleting single Login entry
    public void deleteLogin(int id) {
    	SQLiteDatabase db = this.getWritableDatabase();   
    	// Removes the row with that id; an absent id deletes nothing.
    	db.delete(TABLE_LOGIN, KEY_ID2 + " = ?",new String[] { String.valueOf(id) });
    	if(db != null) db.close();	// DataBase closing
    	Log.d("dbhandler","deleted login");
    }
    
    //////////////////////////////SmsCentre////////////////////////////////////
    
    //Adding Sms Number 
    public void addSmsNum(SMSCentre sms) {
    	SQLiteDatabase db = this.getWritableDatabase();
    	 
        ContentValues values = new ContentValues();
        // The caller's sms id is the primary key, so a repeated id is rejected by insert, which
        // returns -1; deleteSmsNum with that id has to run first to replace a number.
        values.put(KEY_ID3, sms.getsmsId());
        values.put(KEY_SMSNUM, sms.getsmsNum());
        
        // Inserting Row
        db.insert(TABLE_SMS, null, values); 
    }
    
    // Deleting single sms number
    public void deleteSmsNum(int id) {
    	SQLiteDatabase db = this.getWritableDatabase();   
    	// Removes the SMS number with that id; an absent id deletes nothing.
    	db.delete(TABLE_SMS, KEY_ID3 + " = ?",new String[] { String.valueOf(id) });
    	if(db != null) db.close();	// DataBase closing
    	Log.d("dbhandler","deleted login");
    }
    
    //Getting Sms Number
    public SMSCentre getSmsNumber(int sid) {
    	SQLiteDatabase db = this.getReadableDatabase();
        
        // Returns id and number in projection order. Like getLoginDetails, it needs a stored row
        // for sid, since with no match the getString calls after moveToFirst throw.
        Cursor cursor = db.query(TABLE_SMS, new String[] { KEY_ID3,
        		KEY_SMSNUM }, KEY_ID3 + "=?",
                new String[] { String.valueOf(sid) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();       
       
        SMSCentre smsc = new SMSCentre(Integer.parseInt(cursor.getString(0)), cursor.getString(1));
        
        db.close();	// DataBase closing
        cursor.close();
        // return SMS details
        return smsc;
    }
    
/////////////////////////////Off Line Pin//////////////////////////////////////////////
   
 // Adding New Row to TABLE_PIN
    public void addOfflinePin(OfflinePin offpin) {
    	SQLiteDatabase db = this.getWritableDatabase();
    	 
        ContentValues values = new ContentValues();        
        // The caller's pin id is the primary key; inserting an existing id fails with insert
        // returning -1, so deleteofflinePinNum must clear it before a new PIN is stored under that
        // id.
        values.put(KEY_PID, offpin.getpinId());
        values.put(KEY_PINNO, offpin.getpinNum());
        
        // Inserting Row
        db.insert(TABLE_PIN, null, values); 
    }
    
    // Deleting single offline pin number
    public void deleteofflinePinNum(int pinid) {
    	SQLiteDatabase db = this.getWritableDatabase();   
    	// Removes the PIN row with that id; an absent id deletes nothing.
    	db.delete(TABLE_PIN, KEY_PID + " = ?",new String[] { String.valueOf(pinid) });
    	if(db != null) db.close();	// DataBase closing
    	Log.d("dbhandler","deleted pin no");
    }
    
    //Getting Offline Pin Number
    public OfflinePin getofflinePinNumber(int pinid) {
    	SQLiteDatabase db = this.getReadableDatabase();
        
        // Reads pinid and pinno in projection order. A pinid with no stored row leaves the cursor
        // before the first row, and the getString calls below then throw.
        Cursor cursor = db.query(TABLE_PIN, new String[] { KEY_PID,
        		KEY_PINNO }, KEY_PID + "=?",
                new String[] { String.valueOf(pinid) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();       
       
        OfflinePin offpin = new OfflinePin(Integer.parseInt(cursor.getString(0)), cursor.getString(1));
        
        db.close();	// DataBase closing
        cursor.close();
        // return Pin details
        return offpin;
    }

}
