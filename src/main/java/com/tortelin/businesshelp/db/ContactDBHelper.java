/*
 * Builds a local SQLite copy of the phone's contacts so they can be searched by number or by a
 * keypad-digit spelling of the name, and keeps a table of recently contacted numbers. onCreate
 * copies each phone entry from the system contacts provider into the contact table, turning the
 * name's pinyin initials and full pinyin into keypad digits through pinyinToNumber. getContacts
 * matches typed digits against the number, the initials digits and the full-pinyin digits.
 * updateRecent and getRecent maintain and read the recent table, which onCreate creates only if
 * absent and does not drop.
 */
package com.tortelin.businesshelp.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.tortelin.businesshelp.models.entity.Contact;
import com.tortelin.businesshelp.models.entity.RecentContact;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

public class ContactDBHelper extends SQLiteOpenHelper {
    public static final int DB_VERSION = 1; // DB版本号
    public static final String DB_NAME = "Contact.db"; // 数据库名称
    public static final String ID = BaseColumns._ID;
    public static final String NAME = "name"; // 名称
    public static final String TEL = "tel"; // 电话号码
    public static final String KEY = "key"; // 名称简拼转数字过后的字符串
    public static final String PINYIN = "pinyin"; // 名称全拼转数字过后的字符串
    public static final String TIME = "time"; // 记录插入或更新的时间
    public static final String RECENT_TABLE = "recent"; // 最近联系表名称
    public static final String TABLE_NAME = "contact"; // 数据库表名称
    private static final String[] PHONES_PROJECTION = new String[]{ // 获取手机联系人的一些属性
            Phone.DISPLAY_NAME, Phone.NUMBER, Phone.CONTACT_ID};
    private static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * These must match positions in PHONES_PROJECTION: the name is column 0 and the number column
     * 1, so reordering the projection without updating them reads the wrong column.
     */
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    private static final int PHONES_NUMBER_INDEX = 1;
    private Context mContext;

    public ContactDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dropping first makes each call rebuild a fresh snapshot of the phone contacts rather
        // than adding duplicates.
        db.execSQL(SQL_DELETE_ENTRIES);
        executeCreateSQL(db, TABLE_NAME);
        createRecent(db);//创建最近联系表
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 通过电话号码获取联系人
     *
     * @param number
     * @return
     */
    public List<Contact> getContacts(String number) {
        List<Contact> array = new ArrayList<>();
        String[] columns = {ID, NAME, TEL, KEY};
        SQLiteDatabase db = this.getReadableDatabase();
        StringBuilder sql = new StringBuilder();
        sql.append("select * from ");
        sql.append(TABLE_NAME);
        sql.append(" where ");
        sql.append(TEL);
        sql.append(" like ?");
        sql.append(" or ");
        sql.append(KEY);
        sql.append(" like ?");
        sql.append(" or ");
        sql.append(PINYIN);
        sql.append(" like ?");
        // The same pattern is bound to all three placeholders, so "54" matches a number containing
        // 54 or a name whose initials or pinyin digits contain 54. Because the input is a bound
        // argument, a % or _ in it still acts as a LIKE wildcard.
        String[] selectionArgs = {"%" + number + "%", "%" + number + "%", "%" + number + "%"};
        Cursor c = db.rawQuery(sql.toString(), selectionArgs);
        while (c.moveToNext()) {
            Contact contact = new Contact();
            contact.setId(c.getString(c.getColumnIndex(ID)));
            contact.setTel(c.getString(c.getColumnIndex(TEL)));
            contact.setUsername(c.getString(c.getColumnIndex(NAME)));
            // Each result carries the search text, not a stored column.
            contact.setNumber(number);
            array.add(contact);
        }
        c.close();
        return array;
    }

    /**
     * 执行手机通讯录插入方法
     */
    private void executeCreateSQL(SQLiteDatabase db, String tableName) {
        ContentResolver resolver = mContext.getContentResolver();
        // Reading the contacts provider needs the read-contacts permission; without it the query
        // throws a SecurityException.
        Cursor phoneCursor = resolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PHONES_PROJECTION, null, null, null);
        // SQLite does not enforce the varchar(50) lengths, so longer names and numbers are stored
        // whole.
        db.execSQL("create table " + tableName + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                NAME + " varchar(50), " +
                TEL + " varchar(50), " +
                KEY + " varchar(50), " +
                PINYIN + " varchar(50));");
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                // 得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                // 当手机号码为空或者为空字段 跳过当前循环
                if (TextUtils.isEmpty(phoneNumber))
                    continue;
                // Drops the first three characters, then the dashes. Example: "+86138-0000-0000"
                // becomes "13800000000".
                if (phoneNumber.contains("+86")) {
                    phoneNumber = phoneNumber.substring(3, phoneNumber.length());
                }
                if (phoneNumber.contains("-")) {
                    phoneNumber = phoneNumber.replace("-", "");
                }
                // 得到联系人名称
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                ContentValues values = new ContentValues();
                values.put(ContactDBHelper.NAME, contactName);
                values.put(ContactDBHelper.TEL, phoneNumber);
                // An empty or missing name leaves key and pinyin null, so that row can be found only
                // by its phone number.
                if (!TextUtils.isEmpty(contactName)) {
                    // Initials and full pinyin are both stored as digit strings, so one digit
                    // query from a phone keypad can hit either.
                    values.put(ContactDBHelper.KEY, pinyinToNumber(PinyinHelper.getShortPinyin(contactName)));
                    values.put(ContactDBHelper.PINYIN, pinyinToNumber(PinyinHelper.convertToPinyinString(contactName, "", PinyinFormat.WITHOUT_TONE)));
                }
                // 插入数据
                db.insert(tableName, "null", values);
            }
            // 关闭游标
            phoneCursor.close();
        }
    }

    /**
     * 创建最近联系记录表
     *
     * @param db
     */
    private void createRecent(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        sql.append("create table ");
        sql.append("if not exists ");
        sql.append(RECENT_TABLE);
        sql.append(" (");
        sql.append(ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sql.append(NAME + " varchar(50), ");
        sql.append(TEL + " varchar(50), ");
        sql.append(TIME + " int(20)");
        sql.append(");");
        db.execSQL(sql.toString());
    }

    /**
     * 添加最近联系
     *
     * @param tel
     */
    public void updateRecent(String tel) {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] columns = {ID, NAME, TEL, KEY};
        String selection = TEL + " = ?";
        String[] selectionArgs = {tel};
        String sortOrder = ID + " ASC";
        Cursor c = db.query(TABLE_NAME, columns, selection, selectionArgs, null, null, sortOrder);
        Contact contact = new Contact();
        contact.setId("");
        contact.setUsername("");
        contact.setTel(tel);
        // With ID ascending, the last matching contact wins, so the row with the highest id
        // supplies the name; with no match the name stays empty and the number is kept as passed.
        while (c.moveToNext()) {
            contact.setId(c.getString(c.getColumnIndex(ID)));
            contact.setUsername(c.getString(c.getColumnIndex(NAME)));
            contact.setTel(c.getString(c.getColumnIndex(TEL)));
        }
        c.close();

        String[] recentColumns = {ID, NAME, TEL, TIME};
        String recentSelection = TEL + " = ?";
        String[] recentSelectionArgs = {tel};
        Cursor r = db.query(RECENT_TABLE, recentColumns, recentSelection, recentSelectionArgs, null, null, sortOrder);
        // For a number already in the recent table only the time is refreshed, on every row with
        // that number; the stored name is left unchanged.
        if (r.moveToNext()) {
            ContentValues values = new ContentValues();
            // Stored as milliseconds since the epoch.
            values.put(TIME, System.currentTimeMillis());
            db.update(RECENT_TABLE, values, TEL + " = ?", new String[]{tel});
        } else {
            ContentValues values = new ContentValues();
            values.put(NAME, contact.getUsername());
            values.put(TEL, contact.getTel());
            values.put(TIME, System.currentTimeMillis());
            // 插入数据
            db.insert(RECENT_TABLE, "null", values);
        }
        r.close();
    }

    public List<RecentContact> getRecent() {
        List<RecentContact> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String[] columns = {ID, NAME, TEL, TIME};
        // No sort order is passed, so rows are not ordered by TIME here.
        Cursor c = db.query(RECENT_TABLE, columns, null, null, null, null, null);
        while (c.moveToNext()) {
            RecentContact contact = new RecentContact();
            contact.setId(c.getString(c.getColumnIndex(ID)));
            contact.setName(c.getString(c.getColumnIndex(NAME)));
            contact.setTel(c.getString(c.getColumnIndex(TEL)));
            contact.setTime(c.getString(c.getColumnIndex(TIME)));
            list.add(contact);
        }
        c.close();
        return list;
    }

    /**
     * 拼音转数字
     *
     * @param pinyin
     * @return
     */
    private String pinyinToNumber(String pinyin) {
        // Maps each lowercase letter to its digit on a phone keypad and drops any other character;
        // for example, "li" becomes "54".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pinyin.length(); i++) {
            switch (String.valueOf(pinyin.charAt(i))) {
                case "a":
                case "b":
                case "c":
                    sb.append("2");
                    break;
                case "d":
                case "e":
                case "f":
                    sb.append("3");
                    break;
                case "g":
                case "h":
                case "i":
                    sb.append("4");
                    break;
                case "j":
                case "k":
                case "l":
                    sb.append("5");
                    break;
                case "m":
                case "n":
                case "o":
                    sb.append("6");
                    break;
                case "p":
                case "q":
                case "r":
                case "s":
                    sb.append("7");
                    break;
                case "t":
                case "u":
                case "v":
                    sb.append("8");
                    break;
                case "w":
                case "x":
                case "y":
                case "z":
                    sb.append("9");
                    break;
            }
        }
        return sb.toString();
    }
}
