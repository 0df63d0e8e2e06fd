/*
 * Lazily opens a version-1 SQLite database through a helper that db() builds once per application
 * object; the helper creates both tables on first open. saveMessageIdentity looks a sender up by
 * its three key columns with getMessageIdentityId, then updates or inserts and returns the row id.
 * saveMessage relies on the UNIQUE uuid column with CONFLICT_IGNORE to drop repeats.
 */
package com.wellebex.bridge.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.wellebex.bridge.entity.db.MessageIdentityResDB;
import com.wellebex.bridge.entity.db.MessageResDB;
import com.wellebex.core.app.Ioc;

/**
 * 本地消息库（SQLite）：消息发送者 message_identity 与消息 message。
 * 发送者以 (ciden, cid, patid) 区分，再次保存时更新名称与头像；消息以 uuid 区分，重复的不再保存。
 */
public class MessageDataBaseUtil {

    public static final String DB_NAME = "wellebex_message.db";
    public static final String TABLE_IDENTITY = "message_identity";
    public static final String TABLE_MESSAGE = "message";
    /**
     * Uses IS rather than = so that a null key value matches a stored null; with =, a null
     * comparison never matches and every save would insert a new row.
     */
    private static final String IDENTITY_WHERE = "ciden IS ? AND cid IS ? AND patid IS ?";

    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    private static synchronized SQLiteDatabase db() {
        Context context = Ioc.getIoc().getApplication();
        // A different application object closes the old helper and builds a new one, so the
        // database is never held through an earlier context.
        if (helper == null || helperContext != context) {
            if (helper != null) {
                helper.close();
            }
            helperContext = context;
            // The version is 1 and onUpgrade is empty, so raising the version would run no
            // migration and leave both tables as they are.
            helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE_IDENTITY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, ciden TEXT, cid INTEGER, clg TEXT, cn TEXT, patid INTEGER)");
                    db.execSQL("CREATE TABLE " + TABLE_MESSAGE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, identity_id INTEGER, uuid TEXT UNIQUE, is_read INTEGER,"
                            + " us_id TEXT, summary TEXT, date INTEGER, content TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // getWritableDatabase opens the file, creating it on first use, and the helper caches the
        // open database so later calls reuse it.
        return helper.getWritableDatabase();
    }

    /** 保存发送者：已有则更新名称与头像，否则新增；返回行 id */
    public static long saveMessageIdentity(MessageIdentityResDB identity) {
        ContentValues values = new ContentValues();
        values.put("clg", identity.getClg());
        values.put("cn", identity.getCn());
        // AUTOINCREMENT ids start at 1, so any positive id means the sender exists and only clg
        // and cn are rewritten.
        long id = getMessageIdentityId(identity);
        if (id > 0) {
            db().update(TABLE_IDENTITY, values, "_id = ?", new String[]{String.valueOf(id)});
            return id;
        }
        // Key columns are added only for a new row, so an update never alters ciden, cid or patid;
        // insert returns -1 if the row cannot be written.
        values.put("ciden", identity.getCiden());
        values.put("cid", identity.getCid());
        values.put("patid", identity.getPatid());
        return db().insert(TABLE_IDENTITY, null, values);
    }

    /** 发送者的行 id，没有时为 -1 */
    public static long getMessageIdentityId(MessageIdentityResDB identity) {
        // 值可能为 null，逐个绑定（IS ? 同时匹配 null）
        SQLiteStatement statement = db().compileStatement("SELECT _id FROM " + TABLE_IDENTITY + " WHERE " + IDENTITY_WHERE);
        try {
            DatabaseUtils.bindObjectToProgram(statement, 1, identity.getCiden());
            DatabaseUtils.bindObjectToProgram(statement, 2, identity.getCid());
            DatabaseUtils.bindObjectToProgram(statement, 3, identity.getPatid());
            // Returns the first matching _id; with no matching row the query throws
            // SQLiteDoneException instead of returning a value.
            return statement.simpleQueryForLong();
        } catch (SQLiteDoneException e) {
            return -1;
        } finally {
            statement.close();
        }
    }

    /** 保存消息；同一 uuid 已保存过时不再保存 */
    public static void saveMessage(MessageResDB message) {
        ContentValues values = new ContentValues();
        values.put("identity_id", message.getIdenyityId());
        values.put("uuid", message.getUuid());
        values.put("is_read", message.getIsRead());
        values.put("us_id", message.getUsId());
        values.put("summary", message.getSummary());
        values.put("date", message.getDate());
        values.put("content", message.getContent());
        // A duplicate uuid makes the insert a silent no-op rather than an error. Rows with a null
        // uuid never conflict, because SQLite treats nulls as distinct in a UNIQUE column.
        db().insertWithOnConflict(TABLE_MESSAGE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
