/*
 * Stores download records in one SQLite database file, Task.db, and reads them back as objects. It
 * keeps one table per record kind: task for videos, livebacktask for live replays, grouptask for
 * course groups, chlidtask for chapters, handouttask for handouts and datatask for data files.
 * Callers get the shared manager from getInstance and then call its synchronized insert, update,
 * query and delete methods. Those methods raise the static openCount before asking dbHelper for a
 * handle and pass the handle to closeDatabase when done, which closes it once the count falls to
 * zero. Most id-based lookups and updates pass the id through buildTaskId, which prefixes the
 * current UserSession user id.
 */
package com.bl.blcj.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bl.blcj.config.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库管理类
 */
public class TaskDatabaseManager {
    private static final String TAG = "DatabaseManager";
    /**
     * Lazily created shared manager; getInstance assigns it once under the class lock, and every
     * later call returns this same object.
     */
    private static TaskDatabaseManager instance;
    /**
     * Assigned once by the private constructor and used by every data method to obtain readable or
     * writable handles to Task.db.
     */
    private DatabaseHelper dbHelper;

    // 对SQLiteDatabase做引用计数，计数归零时关闭数据库
    private static int openCount;

    // 构建单例模式
    private TaskDatabaseManager(Context context) {
        // On a freshly constructed object this field is always null, so the helper is created here
        // for the file Task.db at version 1. The Context given to the first getInstance call is
        // the one handed to the helper.
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(context, "Task.db", 1);
        }
    }

    /**
     * 单例模式构建对象
     */
    public static TaskDatabaseManager getInstance(Context context) {
        // The whole body runs under the class lock, so the outer and inner null checks see the
        // same state. The first caller builds the instance and later callers get that object back;
        // the Context they pass is then ignored.
        synchronized (TaskDatabaseManager.class) {
            if (instance == null){
                synchronized (TaskDatabaseManager.class){
                    if (instance==null){
                        instance = new TaskDatabaseManager(context);
                    }
                }
            }
            return instance;
        }
    }

    /**
     * 根据userId和columnId查询任务列表
     * @param userId
     * @param columnId
     * @return DownloadTask3列表
     */
    public synchronized List<VideoTask> queryTaskList(String userId,String columnId) {
        // The counter is raised before a handle is taken, and closeDatabase at the end lowers it
        // again. Starting from 0, this goes 0 to 1 here and 1 to 0 in closeDatabase, which then
        // closes the handle.
        openCount++;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<VideoTask> data = new ArrayList<>();
        // Both filters are bound parameters, and userId is the plain user id, not a buildTaskId
        // value. Rows come back in ascending indexes order, so a task stored with indexes 1 is
        // listed before one with indexes 4.
        Cursor cursor = db.rawQuery("select * from task where userid = ? and column_id = ? order by indexes asc", new String[]{userId,columnId});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Columns are located by name. getColumnIndex gives -1 for a name the result set
                // lacks, and reading at -1 fails, so renaming a table column means updating every
                // read like this one.
                String urlName = cursor.getString(cursor.getColumnIndex("url"));
                String pathName = cursor.getString(cursor.getColumnIndex("path"));
                String fileName = cursor.getString(cursor.getColumnIndex("name"));
                // progress, status, watchtime and the three index columns are read as int, while
                // length, downlength and watchprogress stay text, matching the parameter types the
                // VideoTask constructor receives below.
                int currProgress = cursor.getInt(cursor.getColumnIndex("progress"));
                String length = cursor.getString(cursor.getColumnIndex("length"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                String taskid = cursor.getString(cursor.getColumnIndex("taskid"));
                String downLength = cursor.getString(cursor.getColumnIndex("downlength"));
                String grouptitle = cursor.getString(cursor.getColumnIndex("grouptitle"));
                String childtitle =cursor.getString(cursor.getColumnIndex("childtitle"));
                String groupid =cursor.getString(cursor.getColumnIndex("groupid"));
                String chidldid =cursor.getString(cursor.getColumnIndex("childid"));
                String classid =cursor.getString(cursor.getColumnIndex("classid"));
                String image =cursor.getString(cursor.getColumnIndex("image"));
                int watchtime =cursor.getInt(cursor.getColumnIndex("watchtime"));
                int indexes=cursor.getInt(cursor.getColumnIndex("indexes"));
                int groupindex=cursor.getInt(cursor.getColumnIndex("groupindex"));
                int chlidindex=cursor.getInt(cursor.getColumnIndex("chlidindex"));
                String watchprogress=cursor.getString(cursor.getColumnIndex("watchprogress"));
                // userId and columnId come from the arguments, not the row. The where clause
                // requires both to be equal, so they carry the same values the row holds. Argument
                // order must match the VideoTask constructor exactly.
                VideoTask downloadTask = new VideoTask(urlName, pathName, fileName, currProgress, length, status, taskid, downLength,grouptitle,childtitle,groupid,chidldid,classid,image,watchtime,watchprogress,userId,indexes,groupindex,chlidindex,columnId);
                Log.d(TAG, "query: " + downloadTask.toString());
                data.add(downloadTask);
            }
            // The cursor is closed before closeDatabase so that the handle is not closed while a
            // cursor over it is still open.
            cursor.close();
        }
        closeDatabase(db);
        Log.d(TAG, "query: list.size = " + data.size());
        return data;
    }

    /**
     * 根据taskId删除数据库中任务
     * @param taskId
     * @return VideoTask
     */

    public synchronized VideoTask deleteTask(String taskId) {
        // The id is normalized first. For user 42, both "abc" and "42-abc" become "42-abc", so
        // either form reaches the stored row.
        String taskid = buildTaskId(taskId);
        openCount++;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The DELETE is run through rawQuery rather than SQLiteDatabase.delete, so it yields a
        // Cursor, which the loop below reads like a select result. The match is on taskid alone,
        // so it spans all users and columns.
        Cursor cursor = db.rawQuery("delete from task where taskid = ?", new String[]{taskid});
        VideoTask downloadTask = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String urlName = cursor.getString(cursor.getColumnIndex("url"));
                String pathName = cursor.getString(cursor.getColumnIndex("path"));
                String fileName = cursor.getString(cursor.getColumnIndex("name"));
                int currProgress = cursor.getInt(cursor.getColumnIndex("progress"));
                String length = cursor.getString(cursor.getColumnIndex("length"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                String downLength = cursor.getString(cursor.getColumnIndex("downlength"));
                String grouptitle = cursor.getString(cursor.getColumnIndex("grouptitle"));
                String childtitle =cursor.getString(cursor.getColumnIndex("childtitle"));
                String groupid =cursor.getString(cursor.getColumnIndex("groupid"));
                String chidldid =cursor.getString(cursor.getColumnIndex("childid"));
                String classid =cursor.getString(cursor.getColumnIndex("classid"));
                String image =cursor.getString(cursor.getColumnIndex("image"));
                int watchtime =cursor.getInt(cursor.getColumnIndex("watchtime"));
                int indexes=cursor.getInt(cursor.getColumnIndex("indexes"));
                int groupindex=cursor.getInt(cursor.getColumnIndex("groupindex"));
                int chlidindex=cursor.getInt(cursor.getColumnIndex("chlidindex"));
                String watchprogress=cursor.getString(cursor.getColumnIndex("watchprogress"));
                // Unlike queryTaskList, userid and column_id are read from the row, because the
                // statement filters by task id only and neither value is known from the arguments.
                String userid = cursor.getString(cursor.getColumnIndex("userid"));
                String columnId = cursor.getString(cursor.getColumnIndex("column_id"));
                // taskid here is the prefixed id built at the top of the method, not the caller's
                // raw argument.
                downloadTask = new VideoTask(urlName, pathName, fileName, currProgress, length, status, taskid, downLength,grouptitle,childtitle,groupid,chidldid,classid,image,watchtime,watchprogress,userid,indexes,groupindex,chlidindex,columnId);
                return downloadTask;
            }
            cursor.close();
        }
        closeDatabase(db);
        return downloadTask;
    }

    /**
     * 插入任务到数据库
     * @param task
     */

    public synchronized void insertTask(VideoTask task) {
        // The task id is stored exactly as getTaskId returns it, with no buildTaskId call. getTask
        // and the update methods prefix their argument, so they find this row only if the stored
        // id already has the form userId-rest.
        openCount++;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // The column list and the value array are positional and must stay aligned: 21 columns, 21
        // placeholders, 21 values. Appending "" turns a number into decimal text (progress 35
        // becomes "35") and a null reference into the text "null". The url, path, lesson name,
        // group, child and class ids and the image are passed without it.
        db.execSQL("insert into task(url,path,name,progress,length,status,taskid,downlength,grouptitle," +
                        "childtitle,groupid,childid,classid,image,watchtime,watchprogress,userid,indexes,groupindex,chlidindex,column_id" +
                        ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new String[]{task.getDownloadUrl(), task.getFilePath(), task.getLessonName(), task.getProgress() + "", task.getLength() + "", task.getState() + "", task.getTaskId() + "", task.getDownLength() + "",
                        task.getGroupTitle() + "", task.getChildTitle() + "", task.getGroupId(), task.getChildId(), task.getClassId(), task.getImage(), task.getWatchTime() + "", task.getWatchProgress() + "", task.getUserId() + "",
                        task.getIndexes() + "", task.getGroupIndex() + "", task.getChildIndex() + "",task.getColumnId() + ""});

        closeDatabase(db);
        Log.d(TAG, "insert: " );
    }

    /**
     * 更新数据库中任务进度
     */
    public synchronized void updateTaskProgress(String url,int progress,int status,String id,String length,String downLength){
        // The row is found by prefixed task id, and url, progress, status, downlength and length
        // are all overwritten together. A caller that only knows the new progress must still
        // supply the current values for the other four.
        String taskId = buildTaskId(id);
        openCount++;

        SQLiteDatabase database=dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("url", url);
        values.put("progress", progress);
        values.put("status", status);
        values.put("downlength", downLength);
        values.put("length", length);
        // SQLite compares table names without regard to case, so "Task" updates the same task
        // table the queries read. The returned row count is discarded, so an id with no row
        // changes nothing and raises no error.
        database.update("Task",values,"taskid=?",new String[]{taskId});
        closeDatabase(database);
        Log.d(TAG, "update: " );
    }

        /**
         * 更新数据库中任务状态
         */
    public synchronized void updateTaskStatus(String id,int status){
        // Writes only the status column of rows whose taskid equals the prefixed id; progress and
        // lengths stay as they were.
        String taskId = buildTaskId(id);
        openCount++;

        SQLiteDatabase database=dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("status", status);
        database.update("Task",values,"taskid=?",new String[]{taskId});
        closeDatabase(database);

    }

    /**
     * 更新数据库中任务图片
     */
    public synchronized void updateTaskImage(String id,String image){
        // Replaces the image column for the prefixed task id; other columns are left alone.
        String taskId = buildTaskId(id);
        openCount++;

        SQLiteDatabase database=dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("image", image);
        database.update("Task",values,"taskid=?",new String[]{taskId});
        closeDatabase(database);
        Log.d(TAG, "update: " );
    }

    /**
     * 更新数据库中任务观看时间
     */
    public synchronized void updateTaskWatch(String id,int watchTime,String watchProgress){
        // Stores playback position: watchtime as an int and watchprogress as text, both keyed by
        // the prefixed task id.
        String taskId = buildTaskId(id);
        openCount++;

        SQLiteDatabase database=dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("watchtime", watchTime);
        values.put("watchprogress", watchProgress);
        database.update("Task",values,"taskid=?",new String[]{taskId});
        closeDatabase(database);
    }

    /**
     * 根据taskId和columnId从数据库中查询任务
     */
    public synchronized VideoTask getTask(String id,String columnId) {
        // Looks up by prefixed id and column. The loop stops after the first row, so if several
        // rows share that taskid and column_id the one with the lowest indexes is returned, for
        // example indexes 0 over 3. With no match the method returns null.
        String taskId = buildTaskId(id);
        openCount++;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from task where taskid = ? and column_id = ? order by indexes asc", new String[]{taskId,columnId});
        VideoTask task = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String urlName = cursor.getString(cursor.getColumnIndex("url"));
                String pathName = cursor.getString(cursor.getColumnIndex("path"));
                String fileName = cursor.getString(cursor.getColumnIndex("name"));
                int currProgress = cursor.getInt(cursor.getColumnIndex("progress"));
                String length = cursor.getString(cursor.getColumnIndex("length"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                String downLength = cursor.getString(cursor.getColumnIndex("downlength"));
                String grouptitle = cursor.getString(cursor.getColumnIndex("grouptitle"));
                String childtitle =cursor.getString(cursor.getColumnIndex("childtitle"));
                String groupid =cursor.getString(cursor.getColumnIndex("groupid"));
                String chidldid =cursor.getString(cursor.getColumnIndex("childid"));
                String classid =cursor.getString(cursor.getColumnIndex("classid"));
                String image =cursor.getString(cursor.getColumnIndex("image"));
                int watchtime =cursor.getInt(cursor.getColumnIndex("watchtime"));
                String watchprogress=cursor.getString(cursor.getColumnIndex("watchprogress"));
                // userid is read from the row here, because the query is not filtered by user.
                String userId = cursor.getString(cursor.getColumnIndex("userid"));
                int indexes=cursor.getInt(cursor.getColumnIndex("indexes"));
                int groupindex=cursor.getInt(cursor.getColumnIndex("groupindex"));
                int chlidindex=cursor.getInt(cursor.getColumnIndex("chlidindex"));
                // taskId is the prefixed value built above, which equals the row's taskid since
                // the where clause matched on it.
                task = new VideoTask(urlName, pathName, fileName, currProgress, length, status, taskId, downLength,grouptitle,childtitle,groupid,chidldid,classid,image,watchtime,watchprogress,userId,indexes,groupindex,chlidindex,columnId);
                break;
            }
            cursor.close();
        }
        closeDatabase(db);
        Log.d(TAG, "query: "  );
        return task;
    }

    /**
     * 根据chlidId、status、columnId从数据库中查询任务
     */
    public synchronized List<VideoTask> queryTasksByChild(String chlidid,String status,String columnId) {
        // status arrives as text because rawQuery binds its arguments as strings. Callers pass the
        // decimal form, such as String.valueOf(status). Results are ordered by ascending indexes
        // like the other video-task queries.
        openCount++;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<VideoTask> data = new ArrayList<>();
        // childid is the chapter id of the video, so this lists the videos of one chapter in a
        // given status and column.
        Cursor cursor = db.rawQuery("select * from task where childid = ? and status = ? and column_id  = ? order by indexes asc", new String[]{chlidid,status,columnId});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String urlName = cursor.getString(cursor.getColumnIndex("url"));
                String pathName = cursor.getString(cursor.getColumnIndex("path"));
                String fileName = cursor.getString(cursor.getColumnIndex("name"));
                int currProgress = cursor.getInt(cursor.getColumnIndex("progress"));
                String length = cursor.getString(cursor.getColumnIndex("length"));
                // Named taskStatus because Java does not allow a local variable with the same name
                // as the status parameter in the same method.
                int taskStatus = cursor.getInt(cursor.getColumnIndex("status"));
                String taskid = cursor.getString(cursor.getColumnIndex("taskid"));
                String downLength = cursor.getString(cursor.getColumnIndex("downlength"));
                String grouptitle = cursor.getString(cursor.getColumnIndex("grouptitle"));
                String childtitle =cursor.getString(cursor.getColumnIndex("childtitle"));
                String groupid =cursor.getString(cursor.getColumnIndex("groupid"));
                String chidldid =cursor.getString(cursor.getColumnIndex("childid"));
                String classid =cursor.getString(cursor.getColumnIndex("classid"));
                String image =cursor.getString(cursor.getColumnIndex("image"));
                int watchtime =cursor.getInt(cursor.getColumnIndex("watchtime"));
                String watchprogress=cursor.getString(cursor.getColumnIndex("watchprogress"));
                String userId = cursor.getString(cursor.getColumnIndex("userid"));
                int indexes=cursor.getInt(cursor.getColumnIndex("indexes"));
                int groupindex=cursor.getInt(cursor.getColumnIndex("groupindex"));
                int chlidindex=cursor.getInt(cursor.getColumnIndex("chlidindex"));
                // columnId comes from the argument, which the where clause guarantees equals the
                // row's column_id.
                VideoTask downloadTask = new VideoTask(urlName, pathName, fileName, currProgress, length, taskStatus, taskid, downLength,grouptitle,childtitle,groupid,chidldid,classid,image,watchtime,watchprogress,userId,indexes,groupindex,chlidindex,columnId);
                Log.d(TAG, "query: " + downloadTask.toString());
                data.add(downloadTask);
            }
            cursor.close();
        }
        closeDatabase(db);
        Log.d(TAG, "query: list.size = " + data.size());
        return data;
    }

    /**
     * 插入直播回看任务到数据库
     */
    public synchronized void insertLiveBackTask(DownloadItem liveBackTask) {
        // Live-replay records go to a separate table, livebacktask, and the task id is stored as
        // given, without buildTaskId.
        openCount++;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // 21 columns, 21 placeholders and 21 values, matched by position. The lengthlong column
        // receives getTotalLength, and watchprogress, vodid, domain, nickName, serviceType, liveid
        // and joinPwd are passed without appending "", so a null stays a null reference.
        db.execSQL("insert into livebacktask(url,path,name,taskid,userid, " +
                        "progress,length,downlength,status,image,watchtime,watchprogress,indexes,vodid" +
                        ",domain,nickName,serviceType,liveid,joinPwd," +
                        "lengthlong,column_id" +
                        ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new String[]{liveBackTask.getUrl(), liveBackTask.getFilePath(), liveBackTask.getName(),
                        liveBackTask.getTaskId() + "",liveBackTask.getUserId()+"",liveBackTask.getProgress() + "",
                        liveBackTask.getLength() + "", liveBackTask.getDownLength() + "",liveBackTask.getState() + "",liveBackTask.getImage(),
                        liveBackTask.getWatchTime() + "",liveBackTask.getWatchProgress(),liveBackTask.getIndexes() + "",
                        liveBackTask.getVodId(), liveBackTask.getDomain(),liveBackTask.getNickName(),liveBackTask.getServiceType(),
                        liveBackTask.getLiveId(),liveBackTask.getJoinPwd(),liveBackTask.getTotalLength() + "", liveBackTask.getColumnId() + ""
                        });

        closeDatabase(db);
        Log.d(TAG, "insert: " );
    }

    /**
     * 根据taskId和columnId从数据库中查询直播回看任务
     */
    public synchronized DownloadItem getLiveBackTask(String id,String columnId) {
        // Keyed by prefixed task id and column. There is no ORDER BY, so if several rows match,
        // the first in SQLite's scan order is returned; with none, the result is null.
        String taskId = buildTaskId(id);
        openCount++;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from livebacktask where taskid = ? and column_id = ?", new String[]{taskId,columnId});
        DownloadItem liveBackTask = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String urlName = cursor.getString(cursor.getColumnIndex("url"));
                String pathName = cursor.getString(cursor.getColumnIndex("path"));
                String fileName = cursor.getString(cursor.getColumnIndex("name"));
                int currProgress = cursor.getInt(cursor.getColumnIndex("progress"));
                String length = cursor.getString(cursor.getColumnIndex("length"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                String taskid = cursor.getString(cursor.getColumnIndex("taskid"));
                String downLength = cursor.getString(cursor.getColumnIndex("downlength"));
                String image =cursor.getString(cursor.getColumnIndex("image"));
                int watchtime =cursor.getInt(cursor.getColumnIndex("watchtime"));
                int indexes=cursor.getInt(cursor.getColumnIndex("indexes"));
                // userid comes from the row because the query does not filter by user.
                String userId = cursor.getString(cursor.getColumnIndex("userid"));
                String watchprogress=cursor.getString(cursor.getColumnIndex("watchprogress"));
                String vodId=cursor.getString(cursor.getColumnIndex("vodid"));
                String domain=cursor.getString(cursor.getColumnIndex("domain"));
                String nickName=cursor.getString(cursor.getColumnIndex("nickName"));
                String serviceType=cursor.getString(cursor.getColumnIndex("serviceType"));
                String liveid=cursor.getString(cursor.getColumnIndex("liveid"));
                String joinPwd=cursor.getString(cursor.getColumnIndex("joinPwd"));
                // lengthlong is read as an int, whereas length is kept as text.
                int lengthLong=cursor.getInt(cursor.getColumnIndex("lengthlong"));
                // DownloadItem takes taskid and userId right after the file name, before progress,
                // a different order from VideoTask; keep this order in sync with its constructor.
                liveBackTask = new DownloadItem(urlName, pathName, fileName, taskid,userId,currProgress,length,downLength,status,image,watchtime,watchprogress
                    ,indexes,vodId,domain,nickName,serviceType,liveid,joinPwd,lengthLong,columnId);
                break;
            }
            cursor.close();
        }
        closeDatabase(db);
        Log.d(TAG, "query: "  );
        return liveBackTask;
    }

    /**
     * 根据userId和columnId从数据库中查询直播回看任务列表
     */
    public synchronized List<DownloadItem> queryLiveBackTaskList(String id,String columnId) {
        // id is the plain user id matched against userid, not a task id, so no buildTaskId
        // prefixing is applied.
        openCount++;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<DownloadItem> data = new ArrayList<>();
        // No ORDER BY, so rows come back in SQLite's own order, unlike the video-task lists that
        // sort by indexes.
        Cursor cursor = db.rawQuery("select * from livebacktask where userid = ? and column_id = ?", new String[]{id,columnId});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String urlName = cursor.getString(cursor.getColumnIndex("url"));
                String pathName = cursor.getString(cursor.getColumnIndex("path"));
                String fileName = cursor.getString(cursor.getColumnIndex("name"));
                int currProgress = cursor.getInt(cursor.getColumnIndex("progress"));
                String length = cursor.getString(cursor.getColumnIndex("length"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                String taskid = cursor.getString(cursor.getColumnIndex("taskid"));
                String downLength = cursor.getString(cursor.getColumnIndex("downlength"));
                String image =cursor.getString(cursor.getColumnIndex("image"));
                int watchtime =cursor.getInt(cursor.getColumnIndex("watchtime"));
                int indexes=cursor.getInt(cursor.getColumnIndex("indexes"));
                String watchprogress=cursor.getString(cursor.getColumnIndex("watchprogress"));
                String vodId=cursor.getString(cursor.getColumnIndex("vodid"));
                String domain=cursor.getString(cursor.getColumnIndex("domain"));
                String nickName=cursor.getString(cursor.getColumnIndex("nickName"));
                String serviceType=cursor.getString(cursor.getColumnIndex("serviceType"));
                String liveid=cursor.getString(cursor.getColumnIndex("liveid"));
                String joinPwd=cursor.getString(cursor.getColumnIndex("joinPwd"));
                int lengthLong=cursor.getInt(cursor.getColumnIndex("lengthlong"));
                // The id argument becomes the item's userId and columnId comes from the argument;
                // both equal the row values because of the where clause.
                DownloadItem liveBackTask = new DownloadItem(urlName, pathName, fileName, taskid,id,currProgress,length,downLength,status,image,watchtime,watchprogress
                    ,indexes,vodId,domain,nickName,serviceType,liveid,joinPwd,lengthLong,columnId);
                Log.d(TAG, "query: " + liveBackTask.toString());
                data.add(liveBackTask);
            }
            cursor.close();
        }
        closeDatabase(db);
        Log.d(TAG, "query: list.size = " + data.size());
        return data;
    }

    /**
     * 根据userId、status、columnId从数据库中查询直播回看任务列表
     */
    public synchronized List<DownloadItem> queryLiveBackTasksByUserStatus(String id,String status,String columnId) {
        openCount++;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<DownloadItem> data = new ArrayList<>();
        // status is bound as text like the other arguments, so callers pass its decimal form, such
        // as "2" for status 2.
        Cursor cursor = db.rawQuery("select * from livebacktask where userid = ? and status = ? and column_id = ?", new String[]{id, status,columnId});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String urlName = cursor.getString(cursor.getColumnIndex("url"));
                String pathName = cursor.getString(cursor.getColumnIndex("path"));
                String fileName = cursor.getString(cursor.getColumnIndex("name"));
                int currProgress = cursor.getInt(cursor.getColumnIndex("progress"));
                String length = cursor.getString(cursor.getColumnIndex("length"));
                // Named taskStatus because a local variable cannot reuse the name of the status
                // parameter.
                int taskStatus = cursor.getInt(cursor.getColumnIndex("status"));
                String taskid = cursor.getString(cursor.getColumnIndex("taskid"));
                String downLength = cursor.getString(cursor.getColumnIndex("downlength"));
                String image =cursor.getString(cursor.getColumnIndex("image"));
                int watchtime =cursor.getInt(cursor.getColumnIndex("watchtime"));
                int indexes=cursor.getInt(cursor.getColumnIndex("indexes"));
                String watchprogress=cursor.getString(cursor.getColumnIndex("watchprogress"));
                String vodId=cursor.getString(cursor.getColumnIndex("vodid"));
                String domain=cursor.getString(cursor.getColumnIndex("domain"));
                String nickName=cursor.getString(cursor.getColumnIndex("nickName"));
                String serviceType=cursor.getString(cursor.getColumnIndex("serviceType"));
                String liveid=cursor.getString(cursor.getColumnIndex("liveid"));
                String joinPwd=cursor.getString(cursor.getColumnIndex("joinPwd"));
                int lengthLong=cursor.getInt(cursor.getColumnIndex("lengthlong"));
                DownloadItem liveBackTask = new DownloadItem(urlName, pathName, fileName, taskid,id,currProgress,length,downLength,taskStatus,image,watchtime,watchprogress
                    ,indexes,vodId,domain,nickName,serviceType,liveid,joinPwd,lengthLong,columnId);
                Log.d(TAG, "query: " + liveBackTask.toString());
                data.add(liveBackTask);
            }
            cursor.close();
        }
        closeDatabase(db);
        Log.d(TAG, "query: list.size = " + data.size());
        return data;
    }

    /**
     * 根据taskId删除数据库中直播回看任务
     */
    public synchronized DownloadItem deleteLiveBackTask(String id) {

        // The id is prefixed first, so "abc" and "42-abc" both target "42-abc" for user 42. The
        // match is on taskid alone, across users and columns.
        String taskId = buildTaskId(id);
        openCount++;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // As in deleteTask, the DELETE goes through rawQuery and produces a Cursor that the loop
        // reads like a select result.
        Cursor cursor = db.rawQuery("delete from livebacktask where taskid = ?", new String[]{taskId});
        DownloadItem liveBackTask = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String urlName = cursor.getString(cursor.getColumnIndex("url"));
                String pathName = cursor.getString(cursor.getColumnIndex("path"));
                String fileName = cursor.getString(cursor.getColumnIndex("name"));
                int currProgress = cursor.getInt(cursor.getColumnIndex("progress"));
                String length = cursor.getString(cursor.getColumnIndex("length"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                String taskid = cursor.getString(cursor.getColumnIndex("taskid"));
                String downLength = cursor.getString(cursor.getColumnIndex("downlength"));
                String image =cursor.getString(cursor.getColumnIndex("image"));
                int watchtime =cursor.getInt(cursor.getColumnIndex("watchtime"));
                int indexes=cursor.getInt(cursor.getColumnIndex("indexes"));
                String userId = cursor.getString(cursor.getColumnIndex("userid"));
                String watchprogress=cursor.getString(cursor.getColumnIndex("watchprogress"));
                String vodId=cursor.getString(cursor.getColumnIndex("vodid"));
                String domain=cursor.getString(cursor.getColumnIndex("domain"));
                String nickName=cursor.getString(cursor.getColumnIndex("nickName"));
                String serviceType=cursor.getString(cursor.getColumnIndex("serviceType"));
                String liveid=cursor.getString(cursor.getColumnIndex("liveid"));
                String joinPwd=cursor.getString(cursor.getColumnIndex("joinPwd"));
                int lengthLong=cursor.getInt(cursor.getColumnIndex("lengthlong"));
                // column_id and userid are taken from the row, since neither is an argument of
                // this method.
                String columnId = cursor.getString(cursor.getColumnIndex("column_id"));
                liveBackTask = new DownloadItem(urlName, pathName, fileName, taskid,userId,currProgress,length,downLength,status,image,watchtime,watchprogress
                    ,indexes,vodId,domain,nickName,serviceType,liveid,joinPwd,lengthLong,columnId);
                return liveBackTask;
            }
            cursor.close();
        }
        closeDatabase(db);
        return liveBackTask;
    }

    /**
     * 根据vodId更新数据库中直播回看任务的length及lengthlong
     */
    public synchronized void updateLiveBackLength(String vodId,String length,int lengthlong){
        // The match is on vodid, not on task id, and vodId is used as given, so every livebacktask
        // row sharing that vodId gets the new length and lengthlong, whatever its user or column.
        openCount++;

        SQLiteDatabase database=dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("length", length);
        // lengthlong is stored as an int next to the text length, matching how getLiveBackTask
        // reads the two columns back.
        values.put("lengthlong",lengthlong);
        database.update("livebacktask",values,"vodid=?",new String[]{vodId});
        closeDatabase(database);

    }

    /**
     * 根据vodId更新数据库中直播回看任务status
     */
    public synchronized void updateLiveBackStatus(String vodId,int status){
        // Sets status on all rows with the given vodid; it takes no task id, so no buildTaskId
        // prefixing takes place.
        openCount++;
        SQLiteDatabase database=dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("status", status);
        database.update("livebacktask",values,"vodid=?",new String[]{vodId});
        closeDatabase(database);
    }

    /**
     * 根据taskid更新数据库中直播回看任务vodId
     */
    public synchronized void updateLiveBackVodId(String id,String vodId){
        // The only live-replay update keyed by task id that writes vodid. Rows need a vodid set
        // this way, or at insert time, before updateLiveBackLength, updateLiveBackStatus and
        // updateLiveBackPath can reach them.
        String taskId = buildTaskId(id);
        openCount++;
        SQLiteDatabase database=dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("vodid", vodId);
        database.update("livebacktask",values,"taskid=?",new String[]{taskId});
        closeDatabase(database);
    }

    /**
     * 根据vodId更新数据库中直播回看任务路径及状态
     */
    public synchronized void updateLiveBackPath(String vodId,String path,int status){
        // path and status change together for every row whose vodid matches.
        openCount++;
        SQLiteDatabase database=dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("path", path);
        values.put("status", status);
        database.update("livebacktask",values,"vodid=?",new String[]{vodId});
        closeDatabase(database);
    }

    /**
     * 根据taskid更新数据库中直播回看任务image
     */
    public synchronized void updateLiveBackImage(String id,String image){
        // Replaces image on the livebacktask row with the prefixed task id.
        String taskId = buildTaskId(id);
        openCount++;

        SQLiteDatabase database=dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("image", image);
        database.update("livebacktask",values,"taskid=?",new String[]{taskId});
        closeDatabase(database);
        Log.d(TAG, "update: " );
    }

    /**
     * 根据taskid更新数据库中直播回看任务观看时间
     */
    public synchronized void updateLiveBackWatch(String id,int watchTime,String watchProgress){
        // Stores watchtime as an int and watchprogress as text for the prefixed task id, as
        // updateTaskWatch does for videos.
        String taskId = buildTaskId(id);

        openCount++;

        SQLiteDatabase database=dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("watchtime", watchTime);
        values.put("watchprogress",watchProgress);
        database.update("livebacktask",values,"taskid=?",new String[]{taskId});
        closeDatabase(database);
    }


    /**
     * 根据userId、classId、columnId从数据库中查询课程列表
     */
    public synchronized List<GroupTask> queryGroupTaskList(String id,String classId,String columnId) {

        // Lists groups for one user, class and column, sorted by ascending groupindex, so
        // groupindex 0 comes before 2. An empty list means no match.
        openCount++;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<GroupTask> data = new ArrayList<>();
        // In grouptask, columnid holds the group's own id, while column_id is the separate column
        // filter; the two names differ only by the underscore.
        Cursor cursor = db.rawQuery("select * from grouptask where userid = ? and classid = ? and column_id = ? order by groupindex asc", new String[]{id,classId,columnId});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The group id is read from columnid and becomes the first GroupTask argument.
                String groupId = cursor.getString(cursor.getColumnIndex("columnid"));
                String classid = cursor.getString(cursor.getColumnIndex("classid"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String userId = cursor.getString(cursor.getColumnIndex("userid"));
                int groupIndex = cursor.getInt(cursor.getColumnIndex("groupindex"));
                GroupTask downloadTask = new GroupTask(groupId, classid, title,userId,groupIndex,columnId);
                data.add(downloadTask);
            }
            cursor.close();
        }
        closeDatabase(db);
        Log.d(TAG, "query: list.size = " + data.size());
        return data;
    }

    /**
     * 根据groupId从数据库中删除课程
     */
    public synchronized GroupTask deleteGroupTask(String groupId) {

        // groupId is matched against columnid with no user or column filter, so rows with that
        // group id are removed for all users and columns. No buildTaskId prefixing applies to
        // group ids.
        openCount++;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("delete from grouptask where columnid = ?", new String[]{groupId});
        GroupTask downloadTask = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String classid = cursor.getString(cursor.getColumnIndex("classid"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String userId = cursor.getString(cursor.getColumnIndex("userid"));
                int groupindex=cursor.getInt(cursor.getColumnIndex("groupindex"));
                String columnId = cursor.getString(cursor.getColumnIndex("column_id"));
                // The groupId argument fills the id slot; the other fields come from the row.
                downloadTask = new GroupTask(groupId, classid, title,userId,groupindex,columnId);
                return downloadTask;
            }
            cursor.close();
        }
        closeDatabase(db);
        return downloadTask;
    }

    /*
    插入新课程到数据中
     */

    public synchronized void insertGroupTask(GroupTask task) {
        // getGroupId is written to columnid and getColumnId to column_id, the mapping that
        // queryGroupTaskList and getGroupTask read back.
        openCount++;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Six columns, six placeholders and six values, matched by position; groupindex and
        // column_id are turned into text by appending "".
        db.execSQL("insert into grouptask(columnid,title,userid,classid,groupindex,column_id) " +
                        "values(?,?,?,?,?,?)",
                new String[]{task.getGroupId(), task.getTitle(), task.getUserId(), task.getClassId(),task.getGroupIndex() + "",task.getColumnId() + ""});
        closeDatabase(db);
        Log.d(TAG, "insert: " );
    }


/*
根据groupId更新数据库中group任务信息
 */
    public synchronized void updateGroupTask(String groupId,String classId,String title,String userId){
        // The where clause and the new columnid value are both groupId, so the row keeps its id
        // while title and userid are overwritten. "Grouptask" reaches the grouptask table because
        // SQLite ignores case in table names.
        openCount++;

        SQLiteDatabase database=dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("columnid", groupId);
        values.put("title", title);
        values.put("userid",userId);
        database.update("Grouptask",values,"columnid=?",new String[]{groupId});
        closeDatabase(database);
        Log.d(TAG, "update: " );
    }
    /*
    根据groupId和columnId从数据库查询数据
     */
    public synchronized GroupTask getGroupTask(String groupId,String columnId) {
        // Matches the group id in columnid together with the column. Sorting by groupindex
        // followed by break returns the lowest-index match, or null when none exists.
        openCount++;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from grouptask where columnid = ? and column_id = ? order by groupindex asc", new String[]{groupId,columnId});
        GroupTask downloadTask = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String classid = cursor.getString(cursor.getColumnIndex("classid"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String userId = cursor.getString(cursor.getColumnIndex("userid"));
                int groupindex=cursor.getInt(cursor.getColumnIndex("groupindex"));
                downloadTask = new GroupTask(groupId, classid, title,userId,groupindex,columnId);
                break;
            }
            cursor.close();
        }
        closeDatabase(db);
        Log.d(TAG, "query: "  );
        return downloadTask;
    }

    /*
   根据groupId和columnId从数据库中查询章节列表
    */
    public synchronized List<ChildTask> queryChildTaskList(String groupId,String columnId) {

        // Lists one group's chapters within a column; an empty list means the group has no stored
        // chapters there.
        openCount++;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<ChildTask> data = new ArrayList<>();
        // In chlidtask, groupid holds the parent group, columnid holds the chapter's own id, and
        // column_id holds the separate filter. The groupId argument is matched against
        // groupid, so this lists all chapters of one group sorted by chlidindex.
        Cursor cursor = db.rawQuery("select * from chlidtask where groupid = ? and column_id = ? order by chlidindex asc", new String[]{groupId,columnId});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // groupid and the chapter id are read from the row, while columnId comes from the
                // argument because the where clause fixes it.
                String groupid=cursor.getString(cursor.getColumnIndex("groupid"));
                String chlidId = cursor.getString(cursor.getColumnIndex("columnid"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String userId = cursor.getString(cursor.getColumnIndex("userid"));
                int chlidindex=cursor.getInt(cursor.getColumnIndex("chlidindex"));
                ChildTask childTask = new ChildTask(chlidId, title, userId,groupid,chlidindex,columnId);
                data.add(childTask);
            }
            cursor.close();
        }
        closeDatabase(db);
        Log.d(TAG, "query: list.size = " + data.size());
        return data;
    }

    /*
    根据childId从数据库中删除章节
     */
    public synchronized ChildTask deleteChildTask(String childId) {

        // childId is used as given; chapter ids are never passed through buildTaskId.
        openCount++;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes the chapter whose id (columnid) is the argument, across users and columns.
        Cursor cursor = db.rawQuery("delete from chlidtask where columnid = ?", new String[]{childId});
        ChildTask childTask = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // userid and column_id are read from the row, since the delete filters by chapter
                // id only.
                String chlidId = cursor.getString(cursor.getColumnIndex("columnid"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String userId = cursor.getString(cursor.getColumnIndex("userid"));
                int chlidindex=cursor.getInt(cursor.getColumnIndex("chlidindex"));
                String columnId = cursor.getString(cursor.getColumnIndex("column_id"));
                // The argument fills the group id slot, and the chapter's own id comes from columnid.
                childTask = new ChildTask(chlidId, title, userId,childId,chlidindex,columnId);
                return childTask;
            }
            cursor.close();
        }
        closeDatabase(db);
        return childTask;
    }

    /*
    插入章节到数据库
     */
    public synchronized void insertChildTask(ChildTask task) {
        // getChildId is written to columnid and getGroupId to groupid, the layout that
        // queryChildTaskList and getChildTask rely on.
        openCount++;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Six positional columns, placeholders and values; chlidindex and column_id become text by
        // appending "".
        db.execSQL("insert into chlidtask(columnid,title,userid,groupid,chlidindex,column_id) " +
                        "values(?,?,?,?,?,?)",
                new String[]{task.getChildId(), task.getTitle(), task.getUserId(), task.getGroupId(),task.getChildIndex() + "",task.getColumnId() + ""});
        closeDatabase(db);
        Log.d(TAG, "insert: " );
    }

    /*
    根据childId更新数据库中章节
     */
    public synchronized void updateChildTask(String chlidId,String title,String userId,String groupId){
        // Finds the chapter by its own id in columnid and can move it to another group by
        // rewriting groupid. title and userid are replaced too, with no user or column filter.
        openCount++;

        SQLiteDatabase database=dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("groupid", groupId);
        values.put("title", title);
        values.put("userid",userId);
        database.update("chlidtask",values,"columnid=?",new String[]{chlidId});
        closeDatabase(database);
        Log.d(TAG, "update: " );
    }
    /*
  根据childId和columnId,从数据库中查询章节
   */
    public synchronized ChildTask getChildTask(String id,String columnId) {
        // id is the chapter's own id matched against columnid. Ordering by chlidindex and then
        // breaking returns the lowest-index match, or null when none exists.
        openCount++;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from chlidtask where columnid = ? and column_id = ? order by chlidindex asc", new String[]{id,columnId});
        ChildTask childTask = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String groupId = cursor.getString(cursor.getColumnIndex("groupid"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String userId = cursor.getString(cursor.getColumnIndex("userid"));
                int chlidindex=cursor.getInt(cursor.getColumnIndex("chlidindex"));
                // The id argument fills the chapter-id slot and columnId comes from the argument;
                // both equal the row values because of the where clause.
                childTask = new ChildTask(id, title, userId,groupId,chlidindex,columnId);
                break;
            }
            cursor.close();
        }
        closeDatabase(db);
        Log.d(TAG, "query: "  );
        return childTask;
    }


    /**
     * 插入讲义到数据库
     * @param task
     */

    public synchronized void insertHandoutTask(DocTask task) {
        // Handout records go to handouttask, with the task id stored exactly as getTaskId returns
        // it.
        openCount++;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // 13 columns, 13 placeholders and 13 values, matched by position. Only progress, status
        // and indexes get "" appended, so the other getters must already supply text.
        db.execSQL("insert into handouttask(userid,url,path,name,time,taskid, " +
                        "length,progress,downlength,status,indexes,image" +
                        ",column_id" +
                        ") values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new String[]{task.getUserId(), task.getDownloadUrl(), task.getFilePath(), task.getName(), task.getTime(), task.getTaskId(), task.getLength(),
                        task.getProgress() + "", task.getDownLength(), task.getState() + "",task.getIndexes() + "",task.getImage(),task.getColumnId()});

        closeDatabase(db);
        Log.d(TAG, "insert: " );
    }

    /**
     * 更新数据库中讲义任务进度
     */
    public synchronized void updateHandoutTask(String urlName,int currProgress,int status,String id,String length,String downLength){
        // Keyed by prefixed task id, and url, progress, status, length and downlength are written
        // together, so callers pass all five current values.
        String taskId = buildTaskId(id);
        openCount++;

        SQLiteDatabase database=dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("url", urlName);
        values.put("progress", currProgress);
        values.put("status", status);
        values.put("length", length);
        values.put("downlength", downLength);
        // The returned row count is ignored; an id with no handout row leaves the table unchanged.
        database.update("handouttask",values,"taskid=?",new String[]{taskId});
        closeDatabase(database);
        Log.d(TAG, "update: " );
    }

    /**
     * 更新数据库中讲义任务状态
     */
    public synchronized void updateHandoutStatus(String id,int status){
        // Writes only status for the prefixed handout task id.
        String taskId = buildTaskId(id);
        openCount++;

        SQLiteDatabase database=dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("status", status);
        database.update("handouttask",values,"taskid=?",new String[]{taskId});
        closeDatabase(database);
    }

    /**
     * 更新数据库中讲义任务图片
     */
    public synchronized void updateHandoutImage(String id,String image){
        // Replaces only image for the prefixed handout task id.
        String taskId = buildTaskId(id);
        openCount++;

        SQLiteDatabase database=dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("image", image);
        database.update("handouttask",values,"taskid=?",new String[]{taskId});
        closeDatabase(database);
        Log.d(TAG, "update: " );
    }

    /**
     * 根据taskId和columnId从数据库中查询讲义任务
     */
    public synchronized DocTask getHandoutTask(String id,String columnId) {
        // Lookup by prefixed id and column with no ORDER BY; the first row found is returned, or
        // null when none matches.
        String taskId = buildTaskId(id);
        openCount++;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from handouttask where taskid = ? and column_id = ?", new String[]{taskId,columnId});
        DocTask handoutTask = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String urlName = cursor.getString(cursor.getColumnIndex("url"));
                String pathName = cursor.getString(cursor.getColumnIndex("path"));
                String fileName = cursor.getString(cursor.getColumnIndex("name"));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                String taskid = cursor.getString(cursor.getColumnIndex("taskid"));
                String length = cursor.getString(cursor.getColumnIndex("length"));
                int currProgress = cursor.getInt(cursor.getColumnIndex("progress"));
                String downLength = cursor.getString(cursor.getColumnIndex("downlength"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                int indexes=cursor.getInt(cursor.getColumnIndex("indexes"));
                String userId = cursor.getString(cursor.getColumnIndex("userid"));
                String image =cursor.getString(cursor.getColumnIndex("image"));
                // DocTask takes userId first and image and columnId last; this order must follow
                // its constructor.
                handoutTask = new DocTask(userId,urlName, pathName, fileName,time, taskid,length,currProgress,downLength,status,indexes,image ,columnId);
                break;
            }
            cursor.close();
        }
        closeDatabase(db);
        Log.d(TAG, "query: "  );
        return handoutTask;
    }

    /**
     * 根据userId和columnId从数据库中查询讲义任务列表
     */
    public synchronized List<DocTask> queryHandoutTaskList(String id,String columnId) {
        // id is the plain user id, used without prefixing; rows come in SQLite's order because
        // there is no ORDER BY.
        openCount++;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<DocTask> data = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from handouttask where userid = ? and column_id = ?", new String[]{id,columnId});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String urlName = cursor.getString(cursor.getColumnIndex("url"));
                String pathName = cursor.getString(cursor.getColumnIndex("path"));
                String fileName = cursor.getString(cursor.getColumnIndex("name"));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                String taskid = cursor.getString(cursor.getColumnIndex("taskid"));
                String length = cursor.getString(cursor.getColumnIndex("length"));
                int currProgress = cursor.getInt(cursor.getColumnIndex("progress"));
                String downLength = cursor.getString(cursor.getColumnIndex("downlength"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                int indexes=cursor.getInt(cursor.getColumnIndex("indexes"));
                String image =cursor.getString(cursor.getColumnIndex("image"));
                // The id argument becomes the handout's userId and columnId comes from the
                // argument, both equal to the row values.
                DocTask handoutTask = new DocTask(id,urlName, pathName, fileName,time, taskid,length,currProgress,downLength,status,indexes,image ,columnId);
                Log.d(TAG, "query: " + handoutTask.toString());
                data.add(handoutTask);
            }
            cursor.close();
        }
        closeDatabase(db);
        Log.d(TAG, "query: list.size = " + data.size());
        return data;
    }

    /**
     * 根据userId、status、columnId从数据库中查询讲义任务列表
     */
    public synchronized List<DocTask> queryHandoutTasksByUserStatus(String id,String status,String columnId) {
        openCount++;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<DocTask> data = new ArrayList<>();
        // status is bound as text, so callers pass the decimal form of the status code.
        Cursor cursor = db.rawQuery("select * from handouttask where userid = ? and status = ? and column_id = ?", new String[]{id, status,columnId});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String urlName = cursor.getString(cursor.getColumnIndex("url"));
                String pathName = cursor.getString(cursor.getColumnIndex("path"));
                String fileName = cursor.getString(cursor.getColumnIndex("name"));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                String taskid = cursor.getString(cursor.getColumnIndex("taskid"));
                String length = cursor.getString(cursor.getColumnIndex("length"));
                int currProgress = cursor.getInt(cursor.getColumnIndex("progress"));
                String downLength = cursor.getString(cursor.getColumnIndex("downlength"));
                // Named taskStatus because the status parameter already uses that name in this
                // method.
                int taskStatus = cursor.getInt(cursor.getColumnIndex("status"));
                int indexes=cursor.getInt(cursor.getColumnIndex("indexes"));
                String image =cursor.getString(cursor.getColumnIndex("image"));
                DocTask handoutTask = new DocTask(id,urlName, pathName, fileName,time, taskid,length,currProgress,downLength,taskStatus,indexes,image ,columnId);
                Log.d(TAG, "query: " + handoutTask.toString());
                data.add(handoutTask);
            }
            cursor.close();
        }
        closeDatabase(db);
        Log.d(TAG, "query: list.size = " + data.size());
        return data;
    }

    /**
     * 根据taskId从数据库中删除讲义任务
     */
    public synchronized DocTask deleteHandoutTask(String taskId) {
        // Unlike the other handout methods, taskId is used as given with no buildTaskId call, so
        // callers must pass the full stored id, such as "42-abc", for the row to match.
        openCount++;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("delete from handouttask where taskid = ?", new String[]{taskId});
        DocTask handoutTask = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String urlName = cursor.getString(cursor.getColumnIndex("url"));
                String pathName = cursor.getString(cursor.getColumnIndex("path"));
                String fileName = cursor.getString(cursor.getColumnIndex("name"));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                String length = cursor.getString(cursor.getColumnIndex("length"));
                int currProgress = cursor.getInt(cursor.getColumnIndex("progress"));
                String downLength = cursor.getString(cursor.getColumnIndex("downlength"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                int indexes=cursor.getInt(cursor.getColumnIndex("indexes"));
                String userId = cursor.getString(cursor.getColumnIndex("userid"));
                String image =cursor.getString(cursor.getColumnIndex("image"));
                String columnId = cursor.getString(cursor.getColumnIndex("column_id"));
                // The taskId argument is passed through unchanged; userid and column_id come from
                // the row.
                handoutTask = new DocTask(userId,urlName, pathName, fileName,time, taskId,length,currProgress,downLength,status,indexes,image ,columnId);
                return handoutTask;
            }
            cursor.close();
        }
        closeDatabase(db);
        return handoutTask;
    }

    /**
     * 插入任务到数据库
     * @param task
     */

    public synchronized void insertDataTask(DownloadTask task) {
        // Data-file records go to datatask, which has the same layout as handouttask minus the
        // image column.
        openCount++;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // 12 columns, 12 placeholders and 12 values, matched by position. Only progress, status
        // and indexes get "" appended.
        db.execSQL("insert into datatask(userid,url,path,name,time,taskid, " +
                        "length,progress,downlength,status,indexes" +
                        ",column_id" +
                        ") values(?,?,?,?,?,?,?,?,?,?,?,?)",
                new String[]{task.getUserId(), task.getDownloadUrl(), task.getFilePath(), task.getName(), task.getTime(), task.getTaskId(), task.getLength(),
                        task.getProgress() + "", task.getDownLength(), task.getState() + "",task.getIndexes() + "",task.getColumnId()});

        closeDatabase(db);
        Log.d(TAG, "insert: " );
    }

    /**
     * 更新数据库中任务进度
     */
    public synchronized void updateDataTask(String urlName,int currProgress,int status,String id,String length,String downLength){
        // Keyed by prefixed task id, and url, progress, status, length and downlength are
        // overwritten together, mirroring updateHandoutTask for the datatask table.
        String taskId = buildTaskId(id);
        openCount++;

        SQLiteDatabase database=dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("url", urlName);
        values.put("progress", currProgress);
        values.put("status", status);
        values.put("length", length);
        values.put("downlength", downLength);
        database.update("datatask",values,"taskid=?",new String[]{taskId});
        closeDatabase(database);
        Log.d(TAG, "update: " );
    }

    /**
     * 更新数据库中任务状态
     */
    public synchronized void updateDataStatus(String id,int status){
        // Writes only status for the prefixed data task id.
        String taskId = buildTaskId(id);
        openCount++;

        SQLiteDatabase database=dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("status", status);
        database.update("datatask",values,"taskid=?",new String[]{taskId});
        closeDatabase(database);
    }

    /**
     * 根据taskId和columnId从数据库中查询任务
     */
    public synchronized DownloadTask getDataTask(String id,String columnId) {
        // Lookup by prefixed id and column with no ORDER BY; the first match is returned, or null.
        String taskId = buildTaskId(id);
        openCount++;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from datatask where taskid = ? and column_id = ?", new String[]{taskId,columnId});
        DownloadTask dataTask = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String urlName = cursor.getString(cursor.getColumnIndex("url"));
                String pathName = cursor.getString(cursor.getColumnIndex("path"));
                String fileName = cursor.getString(cursor.getColumnIndex("name"));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                String taskid = cursor.getString(cursor.getColumnIndex("taskid"));
                String length = cursor.getString(cursor.getColumnIndex("length"));
                int currProgress = cursor.getInt(cursor.getColumnIndex("progress"));
                String downLength = cursor.getString(cursor.getColumnIndex("downlength"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                int indexes=cursor.getInt(cursor.getColumnIndex("indexes"));
                String userId = cursor.getString(cursor.getColumnIndex("userid"));
                // DownloadTask takes userId first and columnId last, with no image argument,
                // following the datatask columns.
                dataTask = new DownloadTask(userId,urlName, pathName, fileName,time, taskid,length,currProgress,downLength,status,indexes,columnId);
                break;
            }
            cursor.close();
        }
        closeDatabase(db);
        Log.d(TAG, "query: "  );
        return dataTask;
    }

    /**
     * 根据userId和columnId从数据库中查询任务列表
     */
    public synchronized List<DownloadTask> queryDataTaskList(String id,String columnId) {
        // id is the plain user id matched against userid; no buildTaskId prefixing is done for
        // list queries.
        openCount++;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<DownloadTask> data = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from datatask where userid = ? and column_id = ?", new String[]{id,columnId});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String urlName = cursor.getString(cursor.getColumnIndex("url"));
                String pathName = cursor.getString(cursor.getColumnIndex("path"));
                String fileName = cursor.getString(cursor.getColumnIndex("name"));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                String taskid = cursor.getString(cursor.getColumnIndex("taskid"));
                String length = cursor.getString(cursor.getColumnIndex("length"));
                int currProgress = cursor.getInt(cursor.getColumnIndex("progress"));
                String downLength = cursor.getString(cursor.getColumnIndex("downlength"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                int indexes=cursor.getInt(cursor.getColumnIndex("indexes"));
                // The id argument is used as the task's userId and columnId comes from the
                // argument, both equal to the row values.
                DownloadTask dataTask = new DownloadTask(id,urlName, pathName, fileName,time, taskid,length,currProgress,downLength,status,indexes,columnId);
                Log.d(TAG, "query: " + dataTask.toString());
                data.add(dataTask);
            }
            cursor.close();
        }
        closeDatabase(db);
        Log.d(TAG, "query: list.size = " + data.size());
        return data;
    }

    /**
     * 根据userId、status、columnId从数据库中查询任务列表
     */
    public synchronized List<DownloadTask> queryDataTasksByUserStatus(String id,String status,String columnId) {
        openCount++;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<DownloadTask> data = new ArrayList<>();
        // status is bound as text, so callers pass its decimal form.
        Cursor cursor = db.rawQuery("select * from datatask where userid = ? and status = ? and column_id = ?", new String[]{id, status,columnId});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String urlName = cursor.getString(cursor.getColumnIndex("url"));
                String pathName = cursor.getString(cursor.getColumnIndex("path"));
                String fileName = cursor.getString(cursor.getColumnIndex("name"));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                String taskid = cursor.getString(cursor.getColumnIndex("taskid"));
                String length = cursor.getString(cursor.getColumnIndex("length"));
                int currProgress = cursor.getInt(cursor.getColumnIndex("progress"));
                String downLength = cursor.getString(cursor.getColumnIndex("downlength"));
                // Named taskStatus because a local variable cannot reuse the status parameter's
                // name.
                int taskStatus = cursor.getInt(cursor.getColumnIndex("status"));
                int indexes=cursor.getInt(cursor.getColumnIndex("indexes"));
                DownloadTask dataTask = new DownloadTask(id,urlName, pathName, fileName,time, taskid,length,currProgress,downLength,taskStatus,indexes,columnId);
                Log.d(TAG, "query: " + dataTask.toString());
                data.add(dataTask);
            }
            cursor.close();
        }
        closeDatabase(db);
        Log.d(TAG, "query: list.size = " + data.size());
        return data;
    }

    /**
     * 根据taskId从数据库中删除任务
     */
    public synchronized DownloadTask deleteDataTask(String taskId) {
        // taskId is used exactly as given, without buildTaskId, so callers pass the full stored
        // id.
        openCount++;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("delete from datatask where taskid = ?", new String[]{taskId});
        DownloadTask dataTask = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String urlName = cursor.getString(cursor.getColumnIndex("url"));
                String pathName = cursor.getString(cursor.getColumnIndex("path"));
                String fileName = cursor.getString(cursor.getColumnIndex("name"));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                String length = cursor.getString(cursor.getColumnIndex("length"));
                int currProgress = cursor.getInt(cursor.getColumnIndex("progress"));
                String downLength = cursor.getString(cursor.getColumnIndex("downlength"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                int indexes=cursor.getInt(cursor.getColumnIndex("indexes"));
                String userId = cursor.getString(cursor.getColumnIndex("userid"));
                String columnId = cursor.getString(cursor.getColumnIndex("column_id"));
                // The caller's taskId fills the id slot, while userid and column_id come from the
                // row.
                dataTask = new DownloadTask(userId,urlName, pathName, fileName,time, taskId,length,currProgress,downLength,status,indexes,columnId);
                return dataTask;
            }
            cursor.close();
        }
        closeDatabase(db);
        return dataTask;
    }

    /**
     * 引用计数减一，归零时关闭数据库
     * @param db
     */
    public static synchronized void closeDatabase(SQLiteDatabase db) {
        // Static and synchronized on the class, so it shares a lock with getInstance and
        // buildTaskId, not with the instance methods that call it. It lowers the shared counter
        // first, then decides whether to close.
        openCount--;

        // Closes only when no borrower remains. From 1, the count drops to 0 and the handle is
        // closed; from 3, it drops to 2 and the database stays open.
        if (openCount <= 0) {
            if (db != null) {
                db.close();
                // Resetting to 0 after a close keeps a count that went negative from carrying over
                // into the next open. When db is null, nothing is closed and the count stays as
                // decremented.
                openCount = 0;
            }
        }
    }

    // 为taskId加上用户前缀，已有前缀时原样返回
    public static synchronized String buildTaskId(String taskId){
        // Adds the current user's id as a prefix once. For user 42, "abc" becomes "42-abc", and
        // "42-abc" is returned unchanged. taskId must not be null, since calling startsWith on
        // null throws NullPointerException.
        if (taskId.startsWith(UserSession.getUserId() + "-")){
            return taskId;
        }else {
            // A null user id is joined as the text "null", giving for example "null-abc".
            return UserSession.getUserId() + "-" + taskId;
        }
    }

}
