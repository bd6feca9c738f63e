// Stand-in for LitePal's DataSupport (org.litepal.crud), which no registry here serves: a small
// working replacement on Android's SQLite with just the members this app calls. Each model class
// listed in assets/litepal.xml gets a table named after the class, with an integer key "id" and a
// column per instance field; values always go to SQLite as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataSupport {

    private static SQLiteOpenHelper helper;

    /**
     * Always inserts a new row, unlike LitePal, whose save updates the row of a model that was
     * saved before.
     */
    public boolean save() {
        SQLiteDatabase db = database();
        ContentValues values = new ContentValues();
        Field idField = null;
        for (Field field : columns(getClass())) {
            if (field.getName().equalsIgnoreCase("id")) {
                idField = field;
                continue;
            }
            Object value = get(field, this);
            if (value == null) {
                values.putNull(field.getName());
            } else if (value instanceof Boolean) {
                values.put(field.getName(), (Boolean) value ? 1 : 0);
            } else {
                values.put(field.getName(), value.toString());
            }
        }
        long rowId = db.insert(table(getClass()), null, values);
        if (rowId == -1) {
            return false;
        }
        if (idField != null && (idField.getType() == int.class || idField.getType() == long.class)) {
            set(idField, this, String.valueOf(rowId));
        }
        return true;
    }

    public static <T extends DataSupport> void saveAll(Collection<T> models) {
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            for (T model : models) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return database().delete(table(modelClass), where, args);
    }

    public static int count(Class<?> modelClass) {
        Cursor cursor = database().rawQuery("select count(*) from " + table(modelClass), null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static Query select(String... columns) {
        Query query = new Query();
        query.columns = columns;
        return query;
    }

    /** A query built by select(...).where(...) and run by find(...). */
    public static class Query {
        private String[] columns;
        private String where;
        private String[] args;

        public Query where(String... conditions) {
            where = conditions.length > 0 ? conditions[0] : null;
            args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
            return this;
        }

        public <T> List<T> find(Class<T> modelClass) {
            List<T> result = new ArrayList<T>();
            Cursor cursor = database().query(table(modelClass), columns, where, args, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    T model = modelClass.getDeclaredConstructor().newInstance();
                    for (Field field : columns(modelClass)) {
                        int index = cursor.getColumnIndex(field.getName());
                        if (index >= 0 && !cursor.isNull(index)) {
                            set(field, model, cursor.getString(index));
                        }
                    }
                    result.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } finally {
                cursor.close();
            }
            return result;
        }
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : modelClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Object get(Field field, Object model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only String, int, long, boolean and double fields and their boxed types are filled here; a
     * field of another type, such as float or Date, keeps its default value, whereas LitePal reads
     * it.
     */
    private static void set(Field field, Object model, String value) {
        Class<?> type = field.getType();
        try {
            if (type == String.class) {
                field.set(model, value);
            } else if (type == int.class || type == Integer.class) {
                field.set(model, Integer.valueOf(value));
            } else if (type == long.class || type == Long.class) {
                field.set(model, Long.valueOf(value));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(model, "1".equals(value) || "true".equals(value));
            } else if (type == double.class || type == Double.class) {
                field.set(model, Double.valueOf(value));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the database named in assets/litepal.xml, creating a table per mapped class. */
    private static synchronized SQLiteDatabase database() {
        if (helper == null) {
            final Context context = LitePalApplication.getContext();
            String xml;
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            } catch (Exception e) {
                throw new IllegalStateException("assets/litepal.xml", e);
            }
            final List<String> mappings = new ArrayList<String>();
            Matcher mapping = Pattern.compile("<mapping\\s+class=\"([^\"]+)\"").matcher(xml);
            while (mapping.find()) {
                mappings.add(mapping.group(1));
            }
            helper = new SQLiteOpenHelper(context, attribute(xml, "dbname") + ".db", null,
                    Integer.parseInt(attribute(xml, "version"))) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (String name : mappings) {
                        createTable(db, name);
                    }
                }

                // An upgrade here only creates tables that are missing and never adds or drops
                // columns of existing ones, unlike LitePal, which alters tables to match the
                // mapped classes.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    for (String name : mappings) {
                        createTable(db, name);
                    }
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static void createTable(SQLiteDatabase db, String className) {
        Class<?> modelClass;
        try {
            modelClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder sql = new StringBuilder("create table if not exists ")
                .append(table(modelClass)).append(" (id integer primary key autoincrement");
        for (Field field : columns(modelClass)) {
            if (!field.getName().equalsIgnoreCase("id")) {
                // Every column is text here, whereas LitePal gives numeric and boolean fields
                // numeric column types.
                sql.append(", ").append(field.getName()).append(" text");
            }
        }
        db.execSQL(sql.append(")").toString());
    }

    private static String attribute(String xml, String tag) {
        Matcher matcher = Pattern.compile("<" + tag + "\\s+value=\"([^\"]+)\"").matcher(xml);
        if (!matcher.find()) {
            throw new IllegalStateException("assets/litepal.xml has no " + tag);
        }
        return matcher.group(1);
    }
}
