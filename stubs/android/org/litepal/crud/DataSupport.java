/*
 * Small working replacement of the LitePal ORM (org.litepal.crud.DataSupport), which the build does
 * not have, over Android's SQLite. Each model class gets a table named after it, made on first use
 * from its String, int, long, boolean, double and float fields (boxed too; static, transient and
 * other fields are skipped) plus a row id column; columns missing from an older table are added.
 * The row id lives in a transient field here, so Gson and Serializable never see it. Values always
 * go to SQLite as bound parameters.
 */
package org.litepal.crud;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.litepal.LitePalApplication;

/**
 * 数据库模型的父类
 */
public class DataSupport {
	private static final String ID = "_id";
	private static SQLiteDatabase sDb;
	private static Context sDbContext;
	private static final Set<Class<?>> sTables = new HashSet<Class<?>>();

	/** id of this object's row, 0 when not saved */
	private transient long baseObjId;

	/**
	 * Stores this object: updates its row when it has one, else inserts a new row and keeps its id.
	 *
	 * @return true
	 */
	public boolean save() {
		// save() here either returns true or throws, since a failing statement or field access
		// propagates, while LitePal's save() catches such failures and returns false (its
		// saveThrows() is the throwing form).
		Map<String, Field> fields = fields(getClass());
		SQLiteDatabase db = table(getClass());
		String table = quote(getClass().getSimpleName());
		if (baseObjId > 0) {
			StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ").append(ID).append('=').append(ID);
			for (String name : fields.keySet())
				sql.append(',').append(quote(name)).append("=?");
			SQLiteStatement update = db.compileStatement(sql.append(" WHERE ").append(ID).append("=?").toString());
			int i = bind(update, fields);
			update.bindLong(i, baseObjId);
			int rows = update.executeUpdateDelete();
			update.close();
			if (rows > 0)
				return true;
		}
		StringBuilder sql = new StringBuilder("INSERT INTO ").append(table).append(" (").append(ID);
		StringBuilder values = new StringBuilder("NULL");
		for (String name : fields.keySet()) {
			sql.append(',').append(quote(name));
			values.append(",?");
		}
		SQLiteStatement insert = db.compileStatement(sql.append(") VALUES (").append(values).append(')').toString());
		bind(insert, fields);
		baseObjId = insert.executeInsert();
		insert.close();
		return true;
	}

	/**
	 * Deletes this object's row.
	 *
	 * @return the number of rows deleted
	 */
	public int delete() {
		// Only this object's own row goes; LitePal's delete() also removes the rows of associated
		// models, which this class does not map at all.
		if (baseObjId <= 0)
			return 0;
		int rows = table(getClass()).delete(quote(getClass().getSimpleName()), ID + "=?", new String[] { String.valueOf(baseObjId) });
		baseObjId = 0;
		return rows;
	}

	/**
	 * @return every row of the class's table, oldest first; never null
	 */
	public static <T> List<T> findAll(Class<T> modelClass) {
		return query(modelClass, " ORDER BY " + ID);
	}

	/**
	 * @return the newest row of the class's table, null when it has none
	 */
	public static <T> T findLast(Class<T> modelClass) {
		List<T> last = query(modelClass, " ORDER BY " + ID + " DESC LIMIT 1");
		return last.isEmpty() ? null : last.get(0);
	}

	/**
	 * Deletes every row of the class's table.
	 *
	 * @return the number of rows deleted
	 */
	public static int deleteAll(Class<?> modelClass) {
		return table(modelClass).delete(quote(modelClass.getSimpleName()), "1", null);
	}

	private static <T> List<T> query(Class<T> modelClass, String order) {
		Map<String, Field> fields = fields(modelClass);
		Cursor cursor = table(modelClass).rawQuery("SELECT * FROM " + quote(modelClass.getSimpleName()) + order, null);
		List<T> list = new ArrayList<T>();
		try {
			Constructor<T> constructor = modelClass.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T model = constructor.newInstance();
				for (Map.Entry<String, Field> entry : fields.entrySet()) {
					int column = cursor.getColumnIndex(entry.getKey());
					Field field = entry.getValue();
					Class<?> type = field.getType();
					if (cursor.isNull(column)) {
						if (!type.isPrimitive())
							field.set(model, null);
					} else if (type == String.class) {
						field.set(model, cursor.getString(column));
					} else if (type == int.class || type == Integer.class) {
						field.set(model, cursor.getInt(column));
					} else if (type == long.class || type == Long.class) {
						field.set(model, cursor.getLong(column));
					} else if (type == boolean.class || type == Boolean.class) {
						field.set(model, cursor.getInt(column) != 0);
					} else if (type == double.class || type == Double.class) {
						field.set(model, cursor.getDouble(column));
					} else {
						field.set(model, cursor.getFloat(column));
					}
				}
				if (model instanceof DataSupport)
					((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex(ID));
				list.add(model);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(modelClass.getName() + " needs a constructor without arguments", e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Binds the object's field values to parameters 1..n.
	 *
	 * @return the next parameter index
	 */
	private int bind(SQLiteStatement statement, Map<String, Field> fields) {
		int i = 1;
		try {
			for (Field field : fields.values()) {
				Object value = field.get(this);
				if (value == null)
					statement.bindNull(i);
				else if (value instanceof String)
					statement.bindString(i, (String) value);
				else if (value instanceof Boolean)
					statement.bindLong(i, (Boolean) value ? 1 : 0);
				else if (value instanceof Double || value instanceof Float)
					statement.bindDouble(i, ((Number) value).doubleValue());
				else
					statement.bindLong(i, ((Number) value).longValue());
				i++;
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return i;
	}

	/**
	 * @return the stored fields of the class and its superclasses below DataSupport, by name
	 */
	private static Map<String, Field> fields(Class<?> modelClass) {
		Map<String, Field> fields = new LinkedHashMap<String, Field>();
		for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic() || columnType(field.getType()) == null
						|| fields.containsKey(field.getName()))
					continue;
				field.setAccessible(true);
				fields.put(field.getName(), field);
			}
		}
		return fields;
	}

	/**
	 * A field of any other type gets no column and is skipped without notice; LitePal itself also
	 * stores Date, short and char fields and links associated models.
	 */
	private static String columnType(Class<?> type) {
		if (type == String.class)
			return "TEXT";
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class || type == boolean.class || type == Boolean.class)
			return "INTEGER";
		if (type == double.class || type == Double.class || type == float.class || type == Float.class)
			return "REAL";
		return null;
	}

	/**
	 * @return the database, with the class's table made and holding a column for each stored field
	 */
	private static SQLiteDatabase table(Class<?> modelClass) {
		Context context = LitePalApplication.getContext();
		if (context == null)
			throw new IllegalStateException("org.litepal.LitePalApplication is not the application: name it in the manifest");
		if (sDb == null || sDbContext != context || !sDb.isOpen()) {
			// The file name is fixed and no version is kept, so tables only ever gain the columns
			// added below; LitePal takes name, version and mapped classes from assets/litepal.xml
			// and upgrades tables when that version rises.
			sDb = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
			sDbContext = context;
			sTables.clear();
		}
		if (sTables.add(modelClass)) {
			String table = quote(modelClass.getSimpleName());
			Map<String, Field> fields = fields(modelClass);
			sDb.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT)");
			Set<String> columns = new HashSet<String>();
			Cursor cursor = sDb.rawQuery("PRAGMA table_info(" + table + ")", null);
			while (cursor.moveToNext())
				columns.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
			cursor.close();
			for (Map.Entry<String, Field> entry : fields.entrySet())
				if (!columns.contains(entry.getKey().toLowerCase()))
					sDb.execSQL("ALTER TABLE " + table + " ADD COLUMN " + quote(entry.getKey()) + " " + columnType(entry.getValue().getType()));
		}
		return sDb;
	}

	private static String quote(String name) {
		return '"' + name + '"';
	}
}
