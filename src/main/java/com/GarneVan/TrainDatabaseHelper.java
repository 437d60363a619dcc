/*
 * Stores data in the SQLite database "indianrail" with two tables: wallet, holding saved PNR
 * entries split by an integer type that is queried as 0 or 1, and train, holding train rows
 * stamped with a creation time. Every public method opens its own connection, runs one statement
 * or query and closes it, so calls are independent. Readers use SELECT * and map columns by
 * position into PnrRecord or TrainRecord, which ties them to the column order in onCreate. The
 * count methods let callers test for an existing row before inserting, since the tables have no
 * unique constraint besides the id.
 */
package com.GarneVan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TrainDatabaseHelper extends SQLiteOpenHelper {
 
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "indianrail";
 
    // Table names
    private static final String WALLET_TABLE = "wallet";
    
    private static final String TRAIN_TABLE = "train";
    
    // Column names
    private static final String PNR_ID = "wallet_id";
    /**
     * Both tables use the column names from_stn, to_stn and type; each query uses its own table's
     * constants.
     */
    private static final String PNR_NUM = "pnr";
    private static final String PNR_DATE = "doj";
    private static final String PNR_TXT = "pnr_json_txt";
    private static final String PNR_FROM = "from_stn";
    private static final String PNR_TO = "to_stn";
    private static final String PNR_TYPE = "type";
    
    /**
     * Same name as PNR_TYPE, but declared TEXT in the train table and INTEGER in the wallet table.
     */
    private static final String TRAIN_TYPE = "type";
    private static final String TRAIN_ID = "train_id";
    private static final String TRAIN_NUM = "train_num";
    private static final String TRAIN_NAME = "train_name";
    private static final String TRAIN_FROM = "from_stn";
    private static final String TRAIN_TO = "to_stn";
    /**
     * Never set by insertTrain; SQLite fills it from CURRENT_TIMESTAMP, a UTC text value with
     * one-second resolution, used for ordering and for the five-day purge.
     */
    private static final String TRAIN_CREATED_ON = "created_on";
    
 
    public TrainDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the cursor indexes: wallet_id 0, pnr 1, doj 2, pnr_json_txt 3,
        // from_stn 4, to_stn 5, type 6.
        String CREATE_PNR_TABLE = "CREATE TABLE " + WALLET_TABLE + "("
                + PNR_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + PNR_NUM + " TEXT,"
                + PNR_DATE + " TEXT," + PNR_TXT + " TEXT," 
                + PNR_FROM + " TEXT," + PNR_TO + " TEXT,"+ PNR_TYPE + " INTEGER"+")";
        
        // Train columns map to indexes train_id 0, train_num 1, train_name 2, from_stn 3, to_stn
        // 4, type 5, created_on 6.
        String CREATE_TRAIN_TABLE = "CREATE TABLE " + TRAIN_TABLE + "("
                + TRAIN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + TRAIN_NUM + " TEXT,"
                + TRAIN_NAME + " TEXT," + TRAIN_FROM + " TEXT," 
                + TRAIN_TO + " TEXT,"+ TRAIN_TYPE + " TEXT,"
                
                + TRAIN_CREATED_ON + "  DATETIME DEFAULT CURRENT_TIMESTAMP " 
                
                +")";
        db.execSQL(CREATE_PNR_TABLE);
        db.execSQL(CREATE_TRAIN_TABLE);
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        if(oldVersion < 1){
        // Dropping and recreating both tables discards every stored wallet entry and train.
        db.execSQL("DROP TABLE IF EXISTS " + WALLET_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + TRAIN_TABLE);
        // Create tables again
        onCreate(db);
        }
    }
 
    // Adding new pnr
    public void insertWallet(String pnr,String doj,String json,String from,String to,int type) {
        // Opened per call and closed at the end, so the helper holds no connection between calls.
        SQLiteDatabase db =this.getWritableDatabase();
        
        ContentValues values = new ContentValues();
        values.put(PNR_NUM, pnr);
        values.put(PNR_DATE, doj);
        values.put(PNR_TXT, json);
        values.put(PNR_FROM, from);
        values.put(PNR_TO, to);
        values.put(PNR_TYPE, type);
        // The row id or -1 returned by insert is ignored, and a pnr already saved with the same
        // type is added again unless the caller checked countWalletPnrType0 or countWalletPnrType1
        // first.
        db.insert(WALLET_TABLE, null, values);
        db.close(); // Closing database connection
    }
    
    public void insertTrain(String track,String ttName,String ttFrom,String ttTo,String type) {
        SQLiteDatabase db =this.getWritableDatabase();
        
        ContentValues values = new ContentValues();
        
        values.put(TRAIN_NUM, track);
        values.put(TRAIN_NAME, ttName);
        values.put(TRAIN_FROM, ttFrom);
        values.put(TRAIN_TO, ttTo);
        values.put(TRAIN_TYPE, type);
        
        // Like insertWallet, this inserts even when the train number is already stored; callers
        // check countTrainNum first.
        db.insert(TRAIN_TABLE, null, values);
        
        db.close(); // Closing database connection
    }
     
    
     
    // Getting All pnr
    public List<PnrRecord> getWalletEntriesType1(){
    	List<PnrRecord> pnrList = new ArrayList<PnrRecord>();
    	// Newest entries come first by autoincrement id; rows with ids 3, 5 and 9 come back as 9,
    	// 5, 3.
    	String selectQuery = "SELECT * FROM " + WALLET_TABLE + " where type=1 " + " ORDER BY " + PNR_ID + " desc";
    	SQLiteDatabase db = this.getReadableDatabase();
    	Cursor cursor = db.rawQuery(selectQuery, null);
    	
    	// moveToFirst returns false on an empty result, so no records are built and an empty list
    	// is returned.
    	if(cursor.moveToFirst()){
    		do{
    			PnrRecord pnrRecord = new PnrRecord(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6));
    			pnrList.add(pnrRecord);
    		} while(cursor.moveToNext());
    	}
    	
    	cursor.close();
    	db.close();
    	
    	return pnrList;
    }
    
    public List<PnrRecord> getWalletEntriesType0(){
    	List<PnrRecord> pnrList = new ArrayList<PnrRecord>();
    	String selectQuery = "SELECT * FROM " + WALLET_TABLE + " where type=0 " + " ORDER BY " + PNR_ID + " desc";
    	SQLiteDatabase db = this.getReadableDatabase();
    	Cursor cursor = db.rawQuery(selectQuery, null);
    	
    	if(cursor.moveToFirst()){
    		do{
    			PnrRecord pnrRecord = new PnrRecord(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6));
    			pnrList.add(pnrRecord);
    		} while(cursor.moveToNext());
    	}
    	
    	cursor.close();
    	db.close();
    	
    	return pnrList;
    }
    //get all trains
    
    public List<TrainRecord> getAllTrains(){
    	List<TrainRecord> trainList = new ArrayList<TrainRecord>();
    	
    	// Sorted newest first by creation time; rows created within the same second compare equal,
    	// so this query does not fix their relative order.
    	String selectQuery = "SELECT * FROM " + TRAIN_TABLE  + " order by " + TRAIN_CREATED_ON + " desc";
    	SQLiteDatabase db = this.getReadableDatabase();
    	Cursor cursor = db.rawQuery(selectQuery, null);
    	
    	if(cursor.moveToFirst()){
    		do{
    			// created_on at index 6 is used only by the sort and is not passed to TrainRecord.
    			TrainRecord ttRecord = new TrainRecord(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5));
    			
    			
    			trainList.add(ttRecord);
    		} while(cursor.moveToNext());
    	}
    	
    	cursor.close();
    	db.close();
    	
    	return trainList;
    }
    
    
     
 //delete train    
    public void deleteTrain(String track){
    	SQLiteDatabase db = this.getReadableDatabase();
    	
    	// The bound parameter matches every row with this train number, so duplicates are removed
    	// together.
    	db.delete(TRAIN_TABLE, TRAIN_NUM + " = ?", new String[] { track });
    	
    	String deleted ="deleting train num";
    	Log.e(deleted,track);
    	db.close();
    }
    
    // Deleting old train
    public void deleteOldTrains(){
    	SQLiteDatabase db = this.getWritableDatabase();    	
    	// Both sides are UTC, matching CURRENT_TIMESTAMP; a train saved six days ago is deleted,
    	// one saved four days ago is kept.
    	db.execSQL("DELETE FROM " + TRAIN_TABLE + " WHERE datetime(" + TRAIN_CREATED_ON + ") < " + "datetime('now','-5 day')"); 
    	db.close();
    }
    
    
    
    // Deleting one wallet entry
    public void deleteWallet(String pnr,int type) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the entry with both this pnr and this type is removed; the type is bound as text
        // and compared numerically because the column has INTEGER affinity.
        db.delete(WALLET_TABLE, PNR_NUM + "=? AND " + PNR_TYPE + "=?", new String[] { pnr, String.valueOf(type) });
        db.close();
    }
    
    // Getting wallet pnr count
    public int countWalletPnrType1(String num) {
        // The count is the number of matching rows, so 0 means this pnr is not saved with type 1.
        String countQuery = "SELECT " + PNR_NUM + " FROM " + WALLET_TABLE + " WHERE " + PNR_NUM + "=? and " + PNR_TYPE + "=1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[] {num});
        int cnt = cursor.getCount();
        
 
        cursor.close();
        db.close();
        return cnt;
    }
    
 // Getting wallet pnr count
    public int countWalletPnrType0(String num) {
        String countQuery = "SELECT " + PNR_NUM + " FROM " + WALLET_TABLE + " WHERE " + PNR_NUM + "=? and " + PNR_TYPE + "=0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[] {num});
        int cnt = cursor.getCount();
        
 
        cursor.close();
        db.close();
        return cnt;
    }
    
    // Getting train count
    public int countTrainNum(String num) {
        // Returns how many train rows carry this number; 0 means it is not yet stored.
        String countQuery = "SELECT * FROM " + TRAIN_TABLE + " where " + TRAIN_NUM + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[] {num});
        int cnt = cursor.getCount();
        
 
        cursor.close();
        db.close();
        return cnt;
    }
 
}
