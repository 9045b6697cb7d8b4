/*
 * Creates and reads a SQLite table of administrative districts loaded from an SQL script in the
 * app's assets. onCreate drops the district table and replays db/district.sql statement by
 * statement; getDistrict returns the children of one parent id in id order. Configuration supplies
 * the file name, version and asset folder.
 */
package com.tortelin.businesshelp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.tortelin.businesshelp.models.entity.District;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {
    public static final String ID = BaseColumns._ID;
    public static final String NAME = "name"; // 名称
    public static final String PARENTID = "parentid"; // 行政区域%parentid可做搜索条件
    public static final String SUFFIX = "suffix";
    public static final String TABLE_NAME = "district"; // 数据库表名称
    private static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + TABLE_NAME;
    private Context mContext;

    public DBHelper(Context context) {
        super(context, Configuration.DB_NAME, null, Configuration.DB_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_DELETE_ENTRIES);
        executeAssetsSQL(db, "district.sql");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 通过父坐标查询行政区域
     *
     * @param parentid
     * @return
     */
    public List<District> getDistrict(String parentid) {
        List<District> array = new ArrayList<>();
        String[] columns = {ID, NAME, PARENTID, SUFFIX};
        // Exact match on the parent id, so a query returns only direct children, not deeper
        // levels.
        String selection = PARENTID + " = ?";
        String[] selectionArgs = {parentid};
        String sortOrder = ID + " ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query(TABLE_NAME, columns, selection, selectionArgs, null, null, sortOrder);
        while (c.moveToNext()) {
            District district = new District();
            district.setId(c.getString(c.getColumnIndex(ID)));
            district.setName(c.getString(c.getColumnIndex(NAME)));
            district.setParentid(c.getString(c.getColumnIndex(PARENTID)));
            district.setSuffix(c.getString(c.getColumnIndex(SUFFIX)));
            array.add(district);
        }
        c.close();
        return array;
    }

    /**
     * 读取asset下sql文件夹下的sql文件
     *
     * @param db
     * @param sqlname
     */
    private void executeAssetsSQL(SQLiteDatabase db, String sqlname) {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(mContext.getAssets().open(Configuration.DB_PATH + "/" + sqlname)));
            String line;
            String buffer = "";
            while ((line = in.readLine()) != null) {
                // Lines are joined with no separator, so a statement spread over several lines
                // needs whitespace inside a line wherever its tokens would otherwise run together.
                buffer += line;
                // A statement ends only when a trimmed line ends with ";"; trailing text without
                // one at the end of the file is never run.
                if (line.trim().endsWith(";")) {
                    // Every ";" in the buffered statement is removed, including any inside string
                    // literals.
                    db.execSQL(buffer.replace(";", ""));
                    buffer = "";
                }
            }
        } catch (IOException e) {
            // On a read error the table keeps whatever statements ran before it.
            e.printStackTrace();
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
