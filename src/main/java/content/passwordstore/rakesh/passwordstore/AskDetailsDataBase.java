/*
 * Stores password entries in one SQLite table and serves the screens that add, list, search, show,
 * edit and delete them. Entries are grouped by a free-text group name. Single-entry lookups,
 * updates and deletes match on the modifieddate string rather than the id column. The list queries
 * getAllCotacts, getGroupCotacts and getSearchList append each row's modifieddate to the shared
 * updatedate list, which getUpdateDate returns; no method here clears it, so dates from successive
 * queries on one instance accumulate. getRowCount counts rows for the names that getAllCotacts
 * collected, so it only returns data after getAllCotacts has run on the same instance.
 */
package content.passwordstore.rakesh.passwordstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AskDetailsDataBase  extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "MPasswordDBName.db";
    public static final String CONTACTS_TABLE_NAME = "mpasswordstorage";
    public static final String KEY_ID = "id";
    public static final String KEY_GROUP = "groupname";
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    public static final  String KEY_USERNAME = "username";
    public static final  String KEY_PASSWORD ="password";
    public static final  String KEY_HINT = "hint";
    public static final String KEY_UPDATEDATE = "modifieddate";
    public static final String KEY_DESCRIPTION ="description";
    public static final String KEY_OTHER_1 = "other_1";
    public static final String KEY_OTHER_2 ="other_2";
    /**
     * Dates appended in query order by the three list queries; index i matches the i-th returned
     * name only while a single such query has run on this instance.
     */
    List<String> updatedate = new ArrayList<String>();
    /**
     * Filled by getAllCotacts and read by getRowCount; each getAllCotacts call appends again
     * rather than replacing the earlier names.
     */
    List<String> groupList = new ArrayList<String>();
    public AskDetailsDataBase(Context context)
    {
        // Schema version 1; raising it makes onUpgrade run, which drops every stored entry.
        super(context, DATABASE_NAME , null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // modifieddate defaults to CURRENT_TIMESTAMP, but insertContact and updateContact always
        // write getDateTime's local-time string, so the default only applies to rows written
        // without that column.
        db.execSQL("create table "+ CONTACTS_TABLE_NAME+" ("+KEY_ID+" integer primary key autoincrement, "+ KEY_GROUP+" text, "+KEY_TITLE+" text, "+KEY_URL+" text, "+ KEY_USERNAME+" text, "+KEY_PASSWORD+" text, "+ KEY_HINT+" text, "+ KEY_UPDATEDATE+" DATETIME DEFAULT CURRENT_TIMESTAMP, "+KEY_DESCRIPTION+" text, "+KEY_OTHER_1+" text, "+KEY_OTHER_2+" text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discards the table and all its rows, then recreates it empty through onCreate.
        db.execSQL("DROP TABLE IF EXISTS "+CONTACTS_TABLE_NAME);
        onCreate(db);
    }

    /**
     * Formats the current time to whole seconds, so two entries saved within the same second get
     * the same stamp, and the stamp-based lookup, update and delete then treat them as one.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Inserts one entry stamped with the current time, and returns true without checking the row
     * id that db.insert returns.
     */
    public  boolean insertContact  (String groupname, String title, String url, String username, String password, String hint, String description, String other1, String other2)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_GROUP, groupname);
        contentValues.put(KEY_TITLE, title);
        contentValues.put(KEY_URL, url);
        contentValues.put(KEY_USERNAME, username);
        contentValues.put(KEY_PASSWORD,password);
        contentValues.put(KEY_HINT, hint);
        contentValues.put(KEY_UPDATEDATE, getDateTime());
        contentValues.put(KEY_DESCRIPTION,description);
        contentValues.put(KEY_OTHER_1, other1);
        contentValues.put(KEY_OTHER_2,other2);
        db.insert(CONTACTS_TABLE_NAME, null, contentValues);
        return true;
    }

    /**
     * The argument is matched against groupname, so the cursor holds every entry of that group;
     * the caller must close it.
     */
    public Cursor getData(String id)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery( "select * from mpasswordstorage where groupname=?", new String[] { String.valueOf(id) } );
    }

    public int numberOfRows()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // queryNumEntries counts every row in the table across all groups.
        return (int) DatabaseUtils.queryNumEntries(db, CONTACTS_TABLE_NAME);
    }

    /**
     * Finds rows by their previous modifieddate (the modifieddate argument) and rewrites every
     * column except groupname and id. All rows sharing that second change together, and true is
     * returned whatever the number of rows affected.
     */
    public  boolean updateContact (String title, String url, String username, String password, String hint, String description, String modifieddate, String other1, String other2)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_TITLE, title);
        contentValues.put(KEY_URL, url);
        contentValues.put(KEY_USERNAME, username);
        contentValues.put(KEY_PASSWORD,password);
        contentValues.put(KEY_HINT, hint);
        contentValues.put(KEY_UPDATEDATE, getDateTime());
        contentValues.put(KEY_DESCRIPTION,description);
        contentValues.put(KEY_OTHER_1, other1);
        contentValues.put(KEY_OTHER_2,other2);
        // The where clause uses the old stamp while the values set a new one, so after this call
        // the entry is only found by its new time.
        db.update(CONTACTS_TABLE_NAME, contentValues,  KEY_UPDATEDATE + " = ? ", new String[] { modifieddate } );
        return true;
    }

    /**
     * Deletes by primary key and returns the number of rows removed, 0 when no row has that id; a
     * null id throws NullPointerException on unboxing.
     */
    public Integer deleteContact (Integer id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(CONTACTS_TABLE_NAME,
                KEY_ID + " = ? ",
                new String[] { Integer.toString(id) });
    }

    public String[] getAllCotacts()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns one row per distinct group. modifieddate is a bare column beside an aggregate,
        // so SQLite takes it from one row of the group. HAVING drops the group of rows whose
        // groupname is NULL, since count(groupname) is 0 there.
        Cursor res =  db.rawQuery( "SELECT groupname, modifieddate, count(groupname) FROM mpasswordstorage GROUP BY groupname HAVING count(groupname) >= 1", null );
        res.moveToFirst();
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs.
        while(res.isAfterLast() == false){
            groupList.add(res.getString(res.getColumnIndex(KEY_GROUP)));
            updatedate.add(res.getString(res.getColumnIndex(KEY_UPDATEDATE)));
            res.moveToNext();
        }
        res.close();

        // Returns all of groupList, including names added by earlier calls on this instance.
        return groupList.toArray(new String[groupList.size()]);
    }
    public String[] getGroupCotacts(String SearchGroupName)
    {
        ArrayList<String> array_list = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Titles of one group sorted ascending; each title's date is pushed to updatedate in that
        // same order.
        Cursor res =  db.rawQuery( "SELECT title, modifieddate from mpasswordstorage where groupname=? ORDER BY title ASC", new String[] { String.valueOf(SearchGroupName) });
        res.moveToFirst();

        while(res.isAfterLast() == false){
            array_list.add(res.getString(res.getColumnIndex(KEY_TITLE)));
            updatedate.add(res.getString(res.getColumnIndex(KEY_UPDATEDATE)));
            res.moveToNext();
        }
        res.close();
        return array_list.toArray(new String[array_list.size()]);
    }

    /**
     * Returns a flat array of eight strings per matching row: group, title, url, username,
     * password, hint, modifieddate, description. One match gives length 8, two rows stamped in the
     * same second give 16, and no match gives an empty array.
     */
    public String[] getItemDetails(String SearchUpdatedDate)
    {
        List<String> ItemDetailsList = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT groupname, title, url, username,password, hint, modifieddate, description from mpasswordstorage where modifieddate=?", new String[] { String.valueOf(SearchUpdatedDate) });
        res.moveToFirst();

        while(res.isAfterLast() == false){
            ItemDetailsList.add(res.getString(res.getColumnIndex(KEY_GROUP)));
            ItemDetailsList.add(res.getString(res.getColumnIndex(KEY_TITLE)));
            ItemDetailsList.add(res.getString(res.getColumnIndex(KEY_URL)));
            ItemDetailsList.add(res.getString(res.getColumnIndex(KEY_USERNAME)));
            ItemDetailsList.add(res.getString(res.getColumnIndex(KEY_PASSWORD)));
            ItemDetailsList.add(res.getString(res.getColumnIndex(KEY_HINT)));
            ItemDetailsList.add(res.getString(res.getColumnIndex(KEY_UPDATEDATE)));
            ItemDetailsList.add(res.getString(res.getColumnIndex(KEY_DESCRIPTION)));
            res.moveToNext();
        }
        res.close();
        return ItemDetailsList.toArray(new String[ItemDetailsList.size()]);
    }
    public String[] getUpdateDate()
    {
        // A copy of every date the list queries have appended so far.
        return updatedate.toArray(new String[updatedate.size()]);
    }

    /**
     * Returns the groupname of every row in table order, so a group with three entries appears
     * three times.
     */
    public String[] getGroupList()
    {
        List<String> GroupDetailsList = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "SELECT groupname from mpasswordstorage ", null);
        res.moveToFirst();

        while(res.isAfterLast() == false){
            GroupDetailsList.add(res.getString(res.getColumnIndex(KEY_GROUP)));
            res.moveToNext();
        }
        res.close();
        return GroupDetailsList.toArray(new String[GroupDetailsList.size()]);
    }

    public String[] getSearchList(String searchItem)
    {
        List<String> searchList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Substring match on title; a % or _ inside searchItem also acts as a wildcard, because it
        // is not escaped.
        Cursor res =  db.rawQuery( "SELECT title,modifieddate from mpasswordstorage where title LIKE ? ORDER BY title ASC", new String[] { "%"+searchItem+"%" });
        res.moveToFirst();

        while(res.isAfterLast() == false){
            searchList.add(res.getString(res.getColumnIndex(KEY_TITLE)));
            updatedate.add(res.getString(res.getColumnIndex(KEY_UPDATEDATE)));
            res.moveToNext();
        }
        res.close();
        return searchList.toArray(new String[searchList.size()]);
    }

    /**
     * For each name in groupList, counts matching rows by stepping the cursor, so index i lines up
     * with index i of getAllCotacts' result. The array is empty if getAllCotacts has not run.
     */
    public String[] getRowCount()
    {
        List<String> countList = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        for(String groupName: groupList)
        {
            Cursor res =  db.rawQuery( "SELECT groupname from mpasswordstorage where groupname = ? ", new String[] { String.valueOf(groupName) });
            res.moveToFirst();
            int count =0;
            while(res.isAfterLast() == false){
                count= count + 1;
                res.moveToNext();
            }
            res.close();
            countList.add(Integer.toString(count));
        }
        return countList.toArray(new String[countList.size()]);
    }
    public void DeleteGroup(String deleteItem)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // The delete is sent through rawQuery, and the statement only runs once the cursor is
        // first moved, hence moveToFirst before close.
        Cursor res =  db.rawQuery( "delete from mpasswordstorage where groupname=?", new String[] { String.valueOf(deleteItem) });
        res.moveToFirst();

        while(res.isAfterLast() == false){
            res.moveToNext();
        }
        res.close();
    }

    public void DeleteItem(String deleteItem)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // Removes every row whose stamp equals the argument, which covers all entries saved in
        // that same second.
        Cursor res =  db.rawQuery( "delete from mpasswordstorage where modifieddate=?", new String[] { String.valueOf(deleteItem) });
        res.moveToFirst();

        while(res.isAfterLast() == false){
            res.moveToNext();
        }
        res.close();
    }

}
