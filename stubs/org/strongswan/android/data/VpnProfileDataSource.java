// Stand-in for the strongSwan VPN library's SQLite profile store (org.strongswan.android.data.VpnProfileDataSource).
package org.strongswan.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.UUID;

public class VpnProfileDataSource {
    private static final String TABLE = "vpnprofile";
    /**
     * Stores only these columns, while strongSwan's store keeps one for each profile setting, such
     * as certificates, port and MTU.
     */
    private static final String[] COLUMNS = {"_id", "_uuid", "name", "gateway", "vpn_type", "flag", "username", "password"};
    private final SQLiteOpenHelper mHelper;
    private SQLiteDatabase mDatabase;

    public VpnProfileDataSource(Context context) {
        mHelper = new SQLiteOpenHelper(context, "strongswan.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _uuid TEXT UNIQUE,"
                        + " name TEXT, gateway TEXT, vpn_type TEXT, flag TEXT, username TEXT, password TEXT)");
            }

            // Does nothing on upgrade, unlike strongSwan's store, which migrates older schemas to
            // the current version.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public VpnProfileDataSource open() {
        mDatabase = mHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        mHelper.close();
    }

    public VpnProfile insertProfile(VpnProfile profile) {
        ContentValues values = new ContentValues();
        values.put("_uuid", profile.getUUID().toString());
        values.put("name", profile.getName());
        values.put("gateway", profile.getGateway());
        values.put("vpn_type", profile.getVpnType().name());
        values.put("flag", profile.getmFlag());
        values.put("username", profile.getUsername());
        values.put("password", profile.getPassword());
        profile.setId(mDatabase.insert(TABLE, null, values));
        return profile;
    }

    public boolean deleteVpnProfile(VpnProfile profile) {
        return mDatabase.delete(TABLE, "_id = ?", new String[]{String.valueOf(profile.getId())}) > 0;
    }

    public VpnProfile getVpnProfile(String uuid) {
        return query("_uuid = ?", uuid);
    }

    public VpnProfile getVpnProfile(long id) {
        return query("_id = ?", String.valueOf(id));
    }

    private VpnProfile query(String selection, String arg) {
        try (Cursor c = mDatabase.query(TABLE, COLUMNS, selection, new String[]{arg}, null, null, null)) {
            if (!c.moveToFirst()) return null;
            VpnProfile profile = new VpnProfile();
            profile.setId(c.getLong(0));
            profile.setUUID(UUID.fromString(c.getString(1)));
            profile.setName(c.getString(2));
            profile.setGateway(c.getString(3));
            profile.setVpnType(VpnType.valueOf(c.getString(4)));
            profile.setmFlag(c.getString(5));
            profile.setUsername(c.getString(6));
            profile.setPassword(c.getString(7));
            return profile;
        }
    }
}
