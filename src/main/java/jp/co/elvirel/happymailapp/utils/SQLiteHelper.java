/*
 * Maps plain objects onto SQLite tables through reflection: each class gets a table named after
 * its simple class name, with one column per public field and an extra autoincrement _id.
 * getFields decides which fields take part and in what order, and the CREATE, INSERT and SELECT
 * builders all walk that same array, so column positions line up between them. The singleton opens
 * one writable database when first built, and that database is shared by every caller.
 * Integer-typed fields go in as integers and all other fields as text, with null written as the
 * string "null" and turned back into null on read.
 */
package jp.co.elvirel.happymailapp.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.model.AreaInfo;

public class SQLiteHelper {

    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static SQLiteHelper mInstance;

    /**
     * Opened writable in the constructor; when the database file is first created, onCreate builds
     * the AreaInfo table.
     */
    public final SQLiteDatabase mDb;

    private static final int DB_VERSION = 1;

    private static final String DB = "happymailapp.db";

    private SQLiteHelper(Context context) {
        mDb = new MySQLiteOpenHelper(context).getWritableDatabase();
    }

    /**
     * Get Singleton Instance
     * @return SQLiteHelper Instance
     */
    public static SQLiteHelper getInstance(@NonNull Context context) {
        // Only the first call's context is used to open the database; later calls ignore their
        // argument.
        if (mInstance == null) {
            mInstance = new SQLiteHelper(context);
        }

        return mInstance;
    }

    public interface TransactionListener {
        void operateDB(SQLiteHelper sqLiteHelper);

        void onAfterEndTransaction(SQLiteHelper sqLiteHelper);
    }

    /**
     * setTransactionSuccessful is reached only if operateDB returns normally, so an exception
     * rolls back its work. onAfterEndTransaction runs in the finally block after endTransaction,
     * even on failure, so it is the place for statements that SQLite refuses inside a transaction.
     */
    public void transaction(@NonNull TransactionListener listener) {
        mDb.beginTransaction();
        try {
            listener.operateDB(this);
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
            listener.onAfterEndTransaction(this);
        }
    }

    public <T> long insert(@NonNull T obj, @Nullable String nullColumnHack) {
        // Every field is stored as its String.valueOf form, and the return value is the row id
        // from SQLiteDatabase.insert.
        return mDb.insert(obj.getClass().getSimpleName(), nullColumnHack, getContentValues(obj));
    }

    /**
     * The first element's class picks the table and columns for the whole list. The statement is
     * compiled once and rebound for each row; clearBindings stops one row's values from carrying
     * into the next. Wrap the call in transaction() to commit all rows at once.
     */
    public <T> void bulkInsert(@NonNull List<T> list) {
        if (!list.isEmpty()) {
            Class<?> clazz = list.get(0).getClass();
            Field[] fields = getFields(clazz);
            SQLiteStatement insert = mDb.compileStatement(createStatementInsertSql(clazz, fields));
            for (T obj : list) {
                bindFields(insert, fields, obj);
                insert.executeInsert();
                insert.clearBindings();
            }
        }
    }

    /**
     * For class Foo with fields a and b this gives "Insert into Foo(a, b) values (?, ?);", with
     * one placeholder per field in getFields order.
     */
    private String createStatementInsertSql(Class<?> clazz, Field[] fields) {
        StringBuilder sql = new StringBuilder();
        sql.append("Insert into ");
        sql.append(clazz.getSimpleName());

        StringBuffer column = new StringBuffer();
        StringBuffer values = new StringBuffer();

        for (Field field : fields) {
            if (column.length() > 0) {
                column.append(", ");
                values.append(", ");
            }
            column.append(field.getName());
            values.append("?");
        }

        sql.append("(");
        sql.append(column.toString());
        sql.append(") values (");
        sql.append(values.toString());
        sql.append(");");

        return sql.toString();
    }

    /**
     * Binding indexes start at 1, and the field order must match the placeholders. Integer fields
     * are parsed from their string form, so a null value there makes Long.valueOf throw.
     */
    private <T> void bindFields(SQLiteStatement statement, Field[] fields, T obj) {
        int index = 1;

        for (Field field : fields) {
            try {
                String str = String.valueOf(field.get(obj));
                if (isTypeInteger(field)) {
                    statement.bindLong(index, Long.valueOf(str));
                } else {
                    statement.bindString(index, str);
                }
            } catch (IllegalAccessException e) {}

            index++;
        }
    }

    private boolean isTypeInteger(Field field) {
        // Compares getType().getName() with the two literals; every other type becomes a text
        // column.
        String type = field.getType().getName();
        return TextUtils.equals(type, "int") || TextUtils.equals(type, "Integer");
    }

    public <T> ArrayList<T> select(@NonNull Class<T> clazz, @Nullable String where, @Nullable String ... args) {
        ArrayList<T> results = new ArrayList<T>();

        Field[] fields = getFields(clazz);

        // Lists the fields first and _id last, so cursor column i is field i. For Foo(a, b) the
        // query is "SELECT a, b,  _id  FROM Foo <where>;".
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT ");
        for (Field field : fields) {
            sql.append(field.getName());
            sql.append(", ");
        }
        sql.append(" _id ");
        sql.append(" FROM ");
        sql.append(clazz.getSimpleName());
        sql.append(" ");

        if (!TextUtils.isEmpty(where)) {
            // Appended verbatim, so the caller must write the WHERE keyword itself, using ?
            // placeholders filled from args.
            sql.append(where);
        }
        sql.append(";");

        Cursor cursor = mDb.rawQuery(sql.toString(), args);
        while(cursor.moveToNext()) {
            try {
                T obj = clazz.newInstance();
                Object val;
                int column = 0;
                for (Field field : fields) {
                    if (isTypeInteger(field)) {
                        val = cursor.getInt(column);
                    } else {
                        val = cursor.getString(column);
                        // Undoes String.valueOf(null) from the write path, so any stored text
                        // "null" reads back as null.
                        if (TextUtils.equals((String) val, "null")) {
                            // Check null string and set null value
                            val = null;
                        }
                    }
                    field.set(obj, val);
                    column++;
                }
                results.add(obj);
            } catch (InstantiationException | IllegalAccessException e) {}
        }
        cursor.close();

        return results;
    }

    public <T> ContentValues getContentValues(@NonNull T obj) {
        ContentValues values = new ContentValues();
        for (Field field : getFields(obj.getClass())) {
            try {
                values.put(field.getName(), String.valueOf(field.get(obj)));
            } catch (IllegalAccessException e) {}
        }
        return values;
    }

    /**
     * DELETE runs inside a transaction, and VACUUM runs only after it ends, because SQLite rejects
     * VACUUM inside a transaction.
     */
    public void truncateTable(@NonNull final Class clazz) {
        transaction(new SQLiteHelper.TransactionListener() {

            @Override
            public void operateDB(SQLiteHelper sqLiteHelper) {
                StringBuffer sb = new StringBuffer();
                sb.append("DELETE FROM  ");
                sb.append(clazz.getSimpleName());
                sb.append(";");
                sqLiteHelper.mDb.execSQL(sb.toString());
            }

            @Override
            public void onAfterEndTransaction(SQLiteHelper sqLiteHelper) {
                sqLiteHelper.mDb.execSQL("VACUUM");
            }
        });
    }

    private class MySQLiteOpenHelper extends SQLiteOpenHelper {

        public MySQLiteOpenHelper(Context context) {
            super(context, DB, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTable(db, AreaInfo.class);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only version 1 exists, so an upgrade leaves the schema as it is.
            switch (newVersion) {
                default:
                    return;
            }
        }
    }

    private void createTable(SQLiteDatabase db, Class clazz) {
        StringBuffer sb = new StringBuffer();
        sb.append("create table ");
        sb.append(clazz.getSimpleName());
        sb.append(" (");
        sb.append(getCreateTableValues(clazz));
        sb.append(" );");
        db.execSQL(sb.toString());
    }

    private String getCreateTableValues(Class<?> cls) {
        StringBuffer sb = new StringBuffer();
        // For Foo(int a, String b) this yields " _id integer primary key autoincrement, a integer,
        // b text".
        sb.append(" _id integer primary key autoincrement");

        for (Field field : getFields(cls)) {
            sb.append(", " );
            sb.append(field.getName());

            if (isTypeInteger(field)) {
                sb.append(" integer");
            } else {
                sb.append(" text" );
            }
        }

        return sb.toString();
    }

    /**
     * Takes only public fields, inherited ones included, and drops names starting with "$". Every
     * builder relies on this one order.
     */
    private Field[] getFields(Class<?> cls) {
        List<Field> fieldlist =  new ArrayList<Field>();
        for (Field field : cls.getFields()) {
            if (!field.getName().startsWith("$")) {
                fieldlist.add(field);
            }
        }

        Field[] fileds = new Field[fieldlist.size()];
        return fieldlist.toArray(fileds);
    }
}
