/*
 * Stores a car's records in a local SQLite file through Android's SQLiteOpenHelper. Five tables
 * (status, car properties, dates, gas fills and a log) are created in onCreate, and each table
 * gets its own group of insert, list, update-by-id, delete-by-id and count methods. The
 * constructor opens one writable connection and keeps it in the db field, which every data method
 * uses, so a helper must be constructed before any of them is called. The table and column name
 * constants are public so callers can look up columns in the returned cursors by name.
 */
package com.torbero.mycar.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Raising DATABASE_VERSION above 2 on a device that already has car.db makes the framework call
 * onUpgrade, which discards every stored row.
 */
public class DBhelper extends SQLiteOpenHelper {
	
	

    // DATABASE
	private static final String DATABASE_NAME = "car.db";
	// VERSION
	private static final int DATABASE_VERSION = 2;

	//Table name
	public static final String TABLE_STATE = "Status";
	/**
	 * Status table: a required text name plus two nullable integer columns.
	 */
	public static final String STATE_NAME= "State";
	public static final String LAST_KM="last_km";
	public static final String CYCLE="cycle";
	
	
	public static final String TABLE_PROPERTIES = "Car_Properties";
	public static final String PROPERTIES_NAME= "Properties";
	public static final String CURRENT_KM="current_km";
	public static final String AVERAGE_USAGE="average_usage";
	
	public static final String TABLE_DATES = "dates";
	public static final String DATE_NAME= "date_name";
	public static final String DATE_DISCREPTION="date_discreption";
	public static final String DATE_VALUE="date_value";
	public static final String DATE_SPARE="date_spare";
	
	
	/**
	 * The gas constants hold the same column strings as the dates table. They name columns of a
	 * separate table, so nothing clashes, but in the gas table the date is kept in
	 * date_discreption and the km in date_spare.
	 */
	public static final String TABLE_GAS = "gas";
	public static final String GAS_NAME= "date_name";
	public static final String GAS_DATE="date_discreption";
	public static final String GAS_VALUE="date_value";
	public static final String GAS_KM="date_spare";
	
	
	/**
	 * Log table: eleven data columns besides _id, all declared in onCreate below.
	 */
	public static final String TABLE_LOG = "log";
	public static final String LOG_NAME= "log_name";
	public static final String LOG_DATE="log_discreption";
	public static final String LOG_VALUE="log_value";
	public static final String LOG_KM="log_km";
	public static final String LOG_DISCRIP="log_discription";
	public static final String LOG_PLACE="log_place";
	public static final String LOG_PIECE="log_piece";
	public static final String LOG_WARRANTY="log_warranty";
	public static final String LOG_NOTES="log_notes";
	public static final String LOG_SPARE1="log_spare1";
	public static final String LOG_SPARE2="log_spare2";
	
	// ID
	public static final String _ID = "_id";
	

	/**
	 * Assigned once in the constructor and shared by all insert, query, update, delete and count
	 * methods.
	 */
	SQLiteDatabase db;

    

	/**
	 * getWritableDatabase creates or upgrades the file on first use, so onCreate or onUpgrade runs
	 * inside this call, before the db field is assigned.
	 */
	public DBhelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// get db connection
		db = this.getWritableDatabase();
		
		
		
	}
	

	/**
	 * Runs only when car.db does not exist yet. The parameter db shadows the field, which is still
	 * null at this point, so table creation must go through the parameter.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE "+ TABLE_STATE+" ("
		+ _ID+ " INTEGER PRIMARY KEY AUTOINCREMENT, " 
		+ STATE_NAME+ " TEXT NOT NULL, " 
		+ LAST_KM+ " INTEGER, " 
		+ CYCLE+ " INTEGER" +
				");";
	    //create the table
		db.execSQL(sql);
		
		 
		String sqlProperties="CREATE TABLE "+ TABLE_PROPERTIES+" ("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ PROPERTIES_NAME+ " TEXT NOT NULL, " 
				+ CURRENT_KM+ " INTEGER, " 
				+ AVERAGE_USAGE+ " INTEGER" +
						");";
			    //create the table
		db.execSQL(sqlProperties);
		
		String sqlDate="CREATE TABLE "+ TABLE_DATES+" ("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ DATE_NAME+ " TEXT NOT NULL, " 
				+ DATE_DISCREPTION+ " TEXT NOT NULL, " 
				+ DATE_VALUE+ " TEXT NOT NULL, " 
				+ DATE_SPARE+ " INTEGER" +
						");";
			    //create the table
		db.execSQL(sqlDate);
		
		
		String sqlGas="CREATE TABLE "+ TABLE_GAS+" ("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ GAS_NAME+ " TEXT NOT NULL, " 
				+ GAS_DATE+ " TEXT NOT NULL, " 
				+ GAS_VALUE+ " INTEGER, " 
				+ GAS_KM+ " INTEGER" +
						");";
			    //create the table
		db.execSQL(sqlGas);
		
		// Every text column of the log is NOT NULL, including notes and both spare fields, so
		// callers must pass empty strings rather than null for unused ones.
		String sqlLog="CREATE TABLE "+ TABLE_LOG+" ("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ LOG_NAME+ " TEXT NOT NULL, " 
				+ LOG_DATE+ " TEXT NOT NULL, " 
				+ LOG_VALUE+ " INTEGER, " 
				+ LOG_KM+ " INTEGER, "
				+ LOG_DISCRIP+ " TEXT NOT NULL, " 
				+ LOG_PLACE+ " TEXT NOT NULL, " 
				+LOG_PIECE+ " TEXT NOT NULL, " 
				+LOG_WARRANTY+ " TEXT NOT NULL, " 
				+LOG_NOTES+ " TEXT NOT NULL, " 
				+LOG_SPARE1+ " TEXT NOT NULL, " 
				+LOG_SPARE2+ " TEXT NOT NULL " 
				+
						");";
			    //create the table
		db.execSQL(sqlLog);
		
		
		
	}


	/**
	 * oldVersion and newVersion are ignored: any version change drops all five tables and rebuilds
	 * them, so existing data is lost rather than migrated.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop Table
		db.execSQL("DROP TABLE IF EXISTS "
				+ TABLE_STATE);
		
		db.execSQL("DROP TABLE IF EXISTS "
				+ TABLE_PROPERTIES);
		
		db.execSQL("DROP TABLE IF EXISTS "
				+ TABLE_DATES);
		
		db.execSQL("DROP TABLE IF EXISTS "
				+ TABLE_GAS);
		
		db.execSQL("DROP TABLE IF EXISTS "
				+ TABLE_LOG);
		
		// Rebuilds the schema on the same connection the framework passed in.
		onCreate(db);
		
		
	}

	
	
	
	// -------------------------------Log-----------------------------------------------------------

	public void insertLog(String name, String date,int value, int km, String discrip, 
			String place,String piece,String warranty,String notes,String spare1,String spare2) {
		// The arguments map one to one onto the log columns. value and km go into INTEGER columns
		// and the rest into TEXT NOT NULL columns, so a null string makes insertOrThrow throw
		// SQLException instead of returning -1.
		ContentValues newValues = new ContentValues();
		newValues.put(LOG_NAME, name);
		newValues.put(LOG_DATE, date);
		newValues.put(LOG_VALUE, value);
		newValues.put(LOG_KM, km);
		newValues.put(LOG_DISCRIP, discrip);
		newValues.put(LOG_PLACE, place);
		newValues.put(LOG_PIECE, piece);
		newValues.put(LOG_WARRANTY, warranty);
		newValues.put(LOG_NOTES, notes);
		newValues.put(LOG_SPARE1, spare1);
		newValues.put(LOG_SPARE2, spare2);
		
		

		// SQL Insert
		db.insertOrThrow(TABLE_LOG, null, newValues);
		
	}

	/**
	 * Returns every log row with all columns in ascending _id order, which with AUTOINCREMENT is
	 * insertion order. The caller owns the cursor and has to close it.
	 */
	public Cursor allLog() {

		String[] columns = { _ID, LOG_NAME,LOG_DATE,LOG_VALUE, LOG_KM, LOG_DISCRIP, 
				LOG_PLACE, LOG_PIECE, LOG_WARRANTY, LOG_NOTES, LOG_SPARE1, LOG_SPARE2};
		
		String sortColumn = _ID;
		return db.query(TABLE_LOG, columns, null, null, null, null, sortColumn);
	}

	
	/**
	 * Overwrites all eleven data columns of the row whose _id equals rowId, with the id bound
	 * through the ? placeholder. If no row has that id nothing changes, and since the affected-row
	 * count from update is discarded the caller is not told.
	 */
	public void updateRowLog(long rowId, String name, String date,int value, int km, String discrip, 
			String place,String piece,String warranty,String notes,String spare1,String spare2) {
		
		String where = _ID + "=?";
		
		String[] whereArgs = { Long.toString(rowId) };
				
		ContentValues updateValues = new ContentValues();
		updateValues.put(LOG_NAME, name);
		updateValues.put(LOG_DATE, date);
		updateValues.put(LOG_VALUE, value);
		updateValues.put(LOG_KM, km);
		updateValues.put(LOG_DISCRIP, discrip);
		updateValues.put(LOG_PLACE, place);
		updateValues.put(LOG_PIECE, piece);
		updateValues.put(LOG_WARRANTY, warranty);
		updateValues.put(LOG_NOTES, notes);
		updateValues.put(LOG_SPARE1, spare1);
		updateValues.put(LOG_SPARE2, spare2);
		
		
		db.update(TABLE_LOG, updateValues, where, whereArgs);
		
	}

	/**
	 * Removes at most one row because _id is the primary key, and an unknown id deletes nothing
	 * without any signal. Because of AUTOINCREMENT, a deleted id is not handed out again.
	 */
	public void deleteRowLog(long rowId) {
		String where = _ID + "=?";//column name,value
		
		String[] whereArgs = { Long.toString(rowId) };//value 

		db.delete(TABLE_LOG, where, whereArgs);
	}
	/**
	 * queryNumEntries runs COUNT(*) over the whole table, so every row is counted whatever its
	 * content.
	 */
	public long countLog() {
		return DatabaseUtils.queryNumEntries(db, TABLE_LOG);
	}
	
	
	// ---------------------------------Gasoline---------------------------------------------------------

	public void insertGas(String name, String date,int value, int km) {
		// name and date go into TEXT NOT NULL columns, so a null there makes the insert throw.
		// value and km are stored as integers.
		ContentValues newValues = new ContentValues();
		newValues.put(GAS_NAME, name);
		newValues.put(GAS_DATE, date);
		newValues.put(GAS_VALUE, value);
		newValues.put(GAS_KM, km);
		

		// SQL Insert
		db.insertOrThrow(TABLE_GAS, null, newValues);
		
	}

	/**
	 * Ascending sort on the km column (date_spare in this table). For example, rows inserted with
	 * km 12000, 9500 and 15000 come back as 9500, 12000, 15000.
	 */
	public Cursor allGas() {

		String[] columns = { _ID, GAS_NAME, GAS_DATE, GAS_VALUE, GAS_KM };
		
		String sortColumn = GAS_KM;
		return db.query(TABLE_GAS, columns, null, null, null, null, sortColumn);
	}

	
	/**
	 * Replaces all four data columns of the row matching rowId. An unmatched id leaves the table
	 * unchanged.
	 */
	public void updateRowGas(long rowId, String name, String date,int value, int km) {
		
		String where = _ID + "=?";
		
		String[] whereArgs = { Long.toString(rowId) };
				
		ContentValues updateValues = new ContentValues();
		updateValues.put(GAS_NAME, name);
		updateValues.put(GAS_DATE, date);
		updateValues.put(GAS_VALUE, value);
		updateValues.put(GAS_KM, km);
		
		

		db.update(TABLE_GAS, updateValues, where, whereArgs);
		
		
	}

	public void deleteRowGas(long rowId) {
		String where = _ID + "=?";//column name,value
		
		String[] whereArgs = { Long.toString(rowId) };//value 

		db.delete(TABLE_GAS, where, whereArgs);
	}
	public long countGas() {
		return DatabaseUtils.queryNumEntries(db, TABLE_GAS);
	}
	
	
	
	
	
	// ---------------------------------Maintenance---------------------------------------------------------

	public void insertDate(String name, String date,String value, int km) {
		// date is written to the description column and km to the spare column. Unlike gas and
		// log, value here is a String and goes into a TEXT NOT NULL column.
		ContentValues newValues = new ContentValues();
		newValues.put(DATE_NAME, name);
		newValues.put(DATE_DISCREPTION, date);
		newValues.put(DATE_VALUE, value);
		newValues.put(DATE_SPARE, km);
		

		// SQL Insert
		db.insertOrThrow(TABLE_DATES, null, newValues);
		
	}

	/**
	 * Rows come back in _id, that is insertion, order; the caller closes the cursor.
	 */
	public Cursor allDate() {

		String[] columns = { _ID, DATE_NAME, DATE_DISCREPTION, DATE_VALUE, DATE_SPARE };
		
		String sortColumn = _ID;
		return db.query(TABLE_DATES, columns, null, null, null, null, sortColumn);
	}

	
	public void updateRowDate(long rowId, String name, String date,String value, int km) {
		
		String where = _ID + "=?";
		
		String[] whereArgs = { Long.toString(rowId) };
				
		ContentValues updateValues = new ContentValues();
		updateValues.put(DATE_NAME, name);
		updateValues.put(DATE_DISCREPTION, date);
		updateValues.put(DATE_VALUE, value);
		updateValues.put(DATE_SPARE, km);
		
		

		db.update(TABLE_DATES, updateValues, where, whereArgs);
		
		
	}

	public void deleteRowDate(long rowId) {
		String where = _ID + "=?";//column name,value
		
		String[] whereArgs = { Long.toString(rowId) };//value 

		db.delete(TABLE_DATES, where, whereArgs);
	}
	public long countDate() {
		return DatabaseUtils.queryNumEntries(db, TABLE_DATES);
	}
	
	
	
	// ---------------------------------State---------------------------------------------------------

	public void insertState(String name, int mLAST_KM,int mCycle) {
		// name fills the required State column. The two ints can never be null, so only a null
		// name makes insertOrThrow fail.
		ContentValues newValues = new ContentValues();
		newValues.put(STATE_NAME, name);
		newValues.put(LAST_KM, mLAST_KM);
		newValues.put(CYCLE, mCycle);
		
		db.insertOrThrow(TABLE_STATE, null, newValues);
		
	}

	/**
	 * Same pattern as the other list methods: all columns, ascending _id.
	 */
	public Cursor allState() {

		
		String[] columns = { _ID,STATE_NAME, LAST_KM, CYCLE };
		
		String sortColumn = _ID;
		return db.query(TABLE_STATE, columns, null, null, null, null, sortColumn);
	}

	
	/**
	 * Rewrites name, last km and cycle together, so a caller changing only one value must pass the
	 * current values of the others.
	 */
	public void updateRowState(long rowId, String state,int mLAST_KM,int mCycle) {
		
		String where = _ID + "=?";
		
		String[] whereArgs = { Long.toString(rowId) };
				
		ContentValues updateValues = new ContentValues();
		updateValues.put(STATE_NAME, state);
		updateValues.put(LAST_KM, mLAST_KM);
		updateValues.put(CYCLE, mCycle);
		
		
		
		db.update(TABLE_STATE, updateValues, where, whereArgs);
		
		
	}

	public void deleteRowState(long rowId) {
		String where = _ID + "=?";//column name,value
		
		String[] whereArgs = { Long.toString(rowId) };//value 

		db.delete(TABLE_STATE, where, whereArgs);
	}
	public long countState() {
		return DatabaseUtils.queryNumEntries(db, TABLE_STATE);
	}
	
	
	
	// ---------------------------------Properties---------------------------------------------------------

	public void insertProperties(String discription, int cur_km,int mAVERAGE_USAGE) {
		// The description argument becomes the required Properties name, and a null throws.
		ContentValues newValues = new ContentValues();
		newValues.put(PROPERTIES_NAME, discription);
		newValues.put(CURRENT_KM, cur_km);
		newValues.put(AVERAGE_USAGE, mAVERAGE_USAGE);
		
		db.insertOrThrow(TABLE_PROPERTIES, null, newValues);
		
	}

	/**
	 * Sorted by the name text under SQLite's default BINARY collation, where uppercase sorts
	 * before lowercase; for example, 'Zeta' is returned before 'alpha'.
	 */
	public Cursor allProperties() {

		String[] columns = { _ID,PROPERTIES_NAME, CURRENT_KM, AVERAGE_USAGE };
		
		String sortColumn = PROPERTIES_NAME;
		return db.query(TABLE_PROPERTIES, columns, null, null, null, null, sortColumn);
	}

	/**
	 * Updates name, current km and average usage of one row, matched by _id through a bound
	 * argument.
	 */
	public void updateRowProperties(long rowId, String discription, int cur_km,int mAVERAGE_USAGE) {
		
		String where = _ID + "=?";
		
		String[] whereArgs = { Long.toString(rowId) };
				
		ContentValues updateValues = new ContentValues();
		updateValues.put(PROPERTIES_NAME, discription);
		updateValues.put(CURRENT_KM, cur_km);
		updateValues.put(AVERAGE_USAGE, mAVERAGE_USAGE);
		
		db.update(TABLE_PROPERTIES, updateValues, where, whereArgs);
		
		
	}

	public void deleteRowProperties(long rowId) {
		String where = _ID + "=?";//column name,value
		
		String[] whereArgs = { Long.toString(rowId) };//value 

		db.delete(TABLE_PROPERTIES, where, whereArgs);
	}
	/**
	 * Row count of the properties table; it is 0 right after onCreate or onUpgrade.
	 */
	public long countProperties() {
		return DatabaseUtils.queryNumEntries(db, TABLE_PROPERTIES);
	}

	

}
