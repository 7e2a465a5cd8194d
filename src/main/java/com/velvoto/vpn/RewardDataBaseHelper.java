package com.velvoto.vpn;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Points total, kept as text in column 1 (total) of the first row of table points.
 */
public class RewardDataBaseHelper extends SQLiteOpenHelper {

    public RewardDataBaseHelper(Context context) {
        super(context, "reward.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE points (id INTEGER PRIMARY KEY, total TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor getPoints() {
        return getReadableDatabase().rawQuery("SELECT id, total FROM points ORDER BY id", null);
    }

    public void insertPoints(int points) {
        ContentValues values = new ContentValues();
        values.put("total", String.valueOf(points));
        getWritableDatabase().insert("points", null, values);
    }

    /** Writes the first row's total, or inserts it when there is no row. */
    public void updatePoints(int points) {
        ContentValues values = new ContentValues();
        values.put("total", String.valueOf(points));
        SQLiteDatabase db = getWritableDatabase();
        if (db.update("points", values, "id = (SELECT MIN(id) FROM points)", null) == 0) {
            db.insert("points", null, values);
        }
    }
}
