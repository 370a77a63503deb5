/*
 * Keeps a local product cart in one SQLite table, which is created on first open and rebuilt empty
 * on a version change. addRecord inserts one product row, getAllrecord reads every row back as
 * GlobalCartModel objects, and ifExists checks whether a product id is present. Rows are keyed by
 * product id, so each product can be stored once. addRecord and getAllrecord open the database and
 * close it again before they return.
 */
package com.fensatec.partnerportat2.local_database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fensatec.partnerportat2.model.GlobalCartModel;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "cppartner";

    public static final String COL_PROD_ID = "_productid";

    public static final String COL_PROD_PRICE = "_price";

    public static final String COL_PROD_MODEL_NUMBER = "_modelnumber";

    public static final String COL_PROD_SH_DESC = "_shortdescription";

    public static final String COL_PROD_SH_IMAGE = "_shortimage";
    public static final String COL_PROD_SH_IMAGE_PATH = "_shortimagepath";

    public static final String COL_PROD_QTY = "_productQuantity";
    public static final String COL_PROD_SCHEME_ID = "_schemeId";
    public static final String COL_PROD_TYPE = "_productType";


    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "cppartner_db";

    /**
     * Product id is the primary key, so an insert that repeats an id fails. Price is declared
     * INTEGER although a double is written: SQLite keeps a fractional price such as 12.5 as a
     * real, while 12.0 is stored as the integer 12.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME
                    + "("

                    + COL_PROD_ID + " INTEGER PRIMARY KEY ,"
                    + COL_PROD_PRICE + " INTEGER,"
                    + COL_PROD_MODEL_NUMBER + " TEXT,"
                    + COL_PROD_SH_DESC + " TEXT,"
                    + COL_PROD_SH_IMAGE + " TEXT,"
                    + COL_PROD_SH_IMAGE_PATH + " TEXT,"
                    + COL_PROD_QTY + " INTEGER,"
                    + COL_PROD_SCHEME_ID + " TEXT,"
                    + COL_PROD_TYPE + " TEXT"
                    + ")";


    /**
     * These match the table's columns, but the methods below move data through ContentValues and
     * GlobalCartModel, not through these fields.
     */
    public int _productid;
    public double _price;
    public String _modelnumber;
    public String _shortdescription;
    public String _shortimage;
    public String _shortimagepath;
    public int _productQuantity;
    public String _schemeId;
    public String _productType;


    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }


    /**
     * The table is dropped and recreated, so raising DATABASE_VERSION throws away every cart row
     * instead of migrating it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);


        onCreate(db);
    }

    public long addRecord(int pid, double ppr, String pmodel, String pshorttext, String pshorti,
                          String pshortip, int pquntity, String pschemid, String ptype) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(COL_PROD_ID, pid);
        values.put(COL_PROD_PRICE, ppr);
        values.put(COL_PROD_MODEL_NUMBER, pmodel);
        values.put(COL_PROD_SH_DESC, pshorttext);
        values.put(COL_PROD_SH_IMAGE, pshorti);
        values.put(COL_PROD_SH_IMAGE_PATH, pshortip);
        values.put(COL_PROD_QTY, pquntity);
        values.put(COL_PROD_SCHEME_ID, pschemid);
        values.put(COL_PROD_TYPE, ptype);

        // Returns the new row id, or -1 when the insert fails, for example when pid is already in
        // the table; this call reports the failure through its return value instead of throwing.
        long id = db.insert(TABLE_NAME, null, values);

        // close db connection
        db.close();

        // return newly inserted record id
        return id;
    }


    /**
     * Returns every row, in the order SQLite hands them back, as a new list. On an empty table
     * moveToFirst returns false, so the list comes back empty, never null.
     */
    public List<GlobalCartModel> getAllrecord() {
        List<GlobalCartModel> dataList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                GlobalCartModel list = new GlobalCartModel();
                // Each column is found by name, so reading does not depend on the column order in
                // CREATE_TABLE.
                list.set_productid(cursor.getInt(cursor.getColumnIndex(COL_PROD_ID)));
                list.set_price(cursor.getDouble(cursor.getColumnIndex(COL_PROD_PRICE)));
                list.set_modelnumber(cursor.getString(cursor.getColumnIndex(COL_PROD_MODEL_NUMBER)));
                list.set_shortdescription(cursor.getString(cursor.getColumnIndex(COL_PROD_SH_DESC)));
                list.set_shortimage(cursor.getString(cursor.getColumnIndex(COL_PROD_SH_IMAGE)));
                list.set_shortimagepath(cursor.getString(cursor.getColumnIndex(COL_PROD_SH_IMAGE_PATH)));
                list.set_productQuantity(cursor.getInt(cursor.getColumnIndex(COL_PROD_QTY)));
                list.set_schemeId(cursor.getString(cursor.getColumnIndex(COL_PROD_SCHEME_ID)));
                list.set_productType(cursor.getString(cursor.getColumnIndex(COL_PROD_TYPE)));

                dataList.add(list);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // close db connection
        db.close();

        // return cart record list
        return dataList;
    }

    /**
     * Builds the query with the int id placed straight into the WHERE clause. Any row that comes
     * back means the id is present, so calling this before addRecord avoids an insert that fails
     * on the primary key.
     */
    public boolean ifExists(int productId) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + COL_PROD_ID + " FROM " + TABLE_NAME + " WHERE " + COL_PROD_ID + "=" + productId, null);

        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }
}
