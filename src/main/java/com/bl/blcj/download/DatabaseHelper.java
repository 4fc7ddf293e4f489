/*
 * Defines six download tables in one schema, built in onCreate, which SQLiteOpenHelper runs once
 * when it creates the database file. The tables hold lesson videos with their course-tree ids,
 * live replays, course groups, chapters, handouts and study files. The entity constructors take
 * the columns in table order, except GroupTask.
 */
package com.bl.blcj.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Creates the download tables of Task.db. Counters and states are INTEGER, the rest TEXT. */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Passes a null cursor factory, so queries use the default cursors; the file name and schema
     * version come from the caller.
     */
    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Video rows carry their place in the course tree: group and chapter ids and titles, plus
        // the groupindex, chlidindex and indexes integers.
        db.execSQL("create table task(url text, path text, name text, progress integer, length text, status integer, taskid text,"
                + " downlength text, grouptitle text, childtitle text, groupid text, childid text, classid text, image text,"
                + " watchtime integer, watchprogress text, userid text, indexes integer, groupindex integer, chlidindex integer,"
                + " column_id text)");
        // Column order matches the DownloadItem constructor; lengthlong fills its totalLength.
        db.execSQL("create table livebacktask(url text, path text, name text, taskid text, userid text, progress integer,"
                + " length text, downlength text, status integer, image text, watchtime integer, watchprogress text,"
                + " indexes integer, vodid text, domain text, nickName text, serviceType text, liveid text, joinPwd text,"
                + " lengthlong integer, column_id text)");
        // grouptask puts columnid first and classid fourth, while GroupTask takes groupId then
        // classId.
        db.execSQL("create table grouptask(columnid text, title text, userid text, classid text, groupindex integer, column_id text)");
        db.execSQL("create table chlidtask(columnid text, title text, userid text, groupid text, chlidindex integer, column_id text)");
        // Same columns as datatask, with image added before column_id.
        db.execSQL("create table handouttask(userid text, url text, path text, name text, time text, taskid text, length text,"
                + " progress integer, downlength text, status integer, indexes integer, image text, column_id text)");
        db.execSQL("create table datatask(userid text, url text, path text, name text, time text, taskid text, length text,"
                + " progress integer, downlength text, status integer, indexes integer, column_id text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
