/*
 * SQLite store of favourite stations, one row per station id. SQLiteOpenHelper opens the database
 * on first use and calls onCreate the first time, or onUpgrade when DATABASE_VERSION rises. Both
 * read paths go through the private query helper, which turns rows into Radio objects in column
 * order.
 */
package com.telvanex.radio.app.australia.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvanex.radio.app.australia.models.Radio;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite stations, kept in SQLite. Values always go in as parameters.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favorites.db";
    /**
     * Raising this runs onUpgrade, which drops every stored favourite.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_FAVORITES = "favorites";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_IMAGE_URL = "image_url";
    private static final String KEY_STREAM_URL = "stream_url";

    /**
     * The order matters: query reads the cursor by index 0 to 4 in exactly this order, matching
     * the five-argument Radio constructor.
     */
    private static final String[] COLUMNS = {KEY_ID, KEY_NAME, KEY_CATEGORY, KEY_IMAGE_URL, KEY_STREAM_URL};

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_FAVORITES + " ("
                + KEY_ID + " TEXT PRIMARY KEY, "
                + KEY_NAME + " TEXT, "
                + KEY_CATEGORY + " TEXT, "
                + KEY_IMAGE_URL + " TEXT, "
                + KEY_STREAM_URL + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The schema changes by discarding the table, so old favourites are lost rather than
        // migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
        onCreate(db);
    }

    /** Stores the station; a station already stored under the same id is replaced. */
    public void addFavorite(Radio radio) {
        ContentValues values = new ContentValues();
        // description is not stored, so a station read back has only these five fields.
        values.put(KEY_ID, radio.id);
        values.put(KEY_NAME, radio.name);
        values.put(KEY_CATEGORY, radio.category);
        values.put(KEY_IMAGE_URL, radio.imageUrl);
        values.put(KEY_STREAM_URL, radio.streamUrl);
        // On a conflict, CONFLICT_REPLACE deletes the old row and inserts a new one. A re-added
        // station therefore moves to the end of the rowid order.
        getWritableDatabase().insertWithOnConflict(TABLE_FAVORITES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Removes the station with radio's id. */
    public void removeFavorite(Radio radio) {
        // Deleting an id that is not stored changes nothing and raises no error.
        getWritableDatabase().delete(TABLE_FAVORITES, KEY_ID + " = ?", new String[]{radio.id});
    }

    /** The stored stations with this id: an empty list when it is not a favourite. */
    public List<Radio> getFavoriteById(String id) {
        // The list has at most one element, because id is the primary key.
        return query(KEY_ID + " = ?", new String[]{id});
    }

    /** Every stored station, in the order they were added. */
    public List<Radio> getAllFavorites() {
        return query(null, null);
    }

    private List<Radio> query(String selection, String[] selectionArgs) {
        ArrayList<Radio> radios = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws. The database itself
        // stays open for reuse.
        try (Cursor cursor = getReadableDatabase().query(TABLE_FAVORITES, COLUMNS, selection, selectionArgs,
                null, null, "rowid")) {
            while (cursor.moveToNext()) {
                radios.add(new Radio(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
        }
        return radios;
    }
}
