/*
 * Maps TaskMapAreaBean objects to a two-column SQLite table through greenDAO, keyed by the text
 * area code. The static createTable and dropTable build and remove the table. The two bindValues
 * overloads copy an entity's fields into a prepared statement for insert or update. readKey and
 * both readEntity forms read a cursor row back, starting at a given column offset. The ordinals 0
 * and 1 in Properties, the column order in CREATE TABLE, the bind indexes 1 and 2 and the cursor
 * offsets must all agree, since each is matched by position rather than by name.
 */
package mdc.gxsn.com.sortfielddatacollection.app.daodata;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TaskMapAreaBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TASK_MAP_AREA_BEAN".
*/
public class TaskMapAreaBeanDao extends AbstractDao<TaskMapAreaBean, String> {

    public static final String TABLENAME = "TASK_MAP_AREA_BEAN";

    /**
     * Properties of entity TaskMapAreaBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes area code the key, and the ordinal is also
         * the offset readEntity reads this field from.
         */
        public final static Property AreaCode = new Property(0, String.class, "areaCode", true, "AREA_CODE");
        public final static Property MapAreaJson = new Property(1, String.class, "mapAreaJson", false, "MAP_AREA_JSON");
    }


    public TaskMapAreaBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TaskMapAreaBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_MAP_AREA_BEAN\" (" + //
                "\"AREA_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: areaCode
                "\"MAP_AREA_JSON\" TEXT);"); // 1: mapAreaJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_MAP_AREA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskMapAreaBean entity) {
        // The statement can be reused across entities, and a null field is skipped rather than
        // bound; clearing first makes a skipped field go in as SQL NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        String areaCode = entity.getAreaCode();
        if (areaCode != null) {
            // Bind indexes are one-based, so column 0 binds at 1 and column 1 at 2.
            stmt.bindString(1, areaCode);
        }
 
        String mapAreaJson = entity.getMapAreaJson();
        if (mapAreaJson != null) {
            stmt.bindString(2, mapAreaJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskMapAreaBean entity) {
        stmt.clearBindings();
 
        String areaCode = entity.getAreaCode();
        if (areaCode != null) {
            stmt.bindString(1, areaCode);
        }
 
        String mapAreaJson = entity.getMapAreaJson();
        if (mapAreaJson != null) {
            stmt.bindString(2, mapAreaJson);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway through the row; with offset 3 the
        // key is read from cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public TaskMapAreaBean readEntity(Cursor cursor, int offset) {
        TaskMapAreaBean entity = new TaskMapAreaBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // areaCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // mapAreaJson
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TaskMapAreaBean entity, int offset) {
        // Fills an existing object in place, so a NULL column overwrites any earlier value with
        // null.
        entity.setAreaCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMapAreaJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(TaskMapAreaBean entity, long rowId) {
        // The key is the area code the caller set, not the SQLite row id, so an insert leaves the
        // entity's key unchanged.
        return entity.getAreaCode();
    }
    
    @Override
    public String getKey(TaskMapAreaBean entity) {
        if(entity != null) {
            return entity.getAreaCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TaskMapAreaBean entity) {
        // Unlike getKey there is no null check here, so the caller must pass a non-null entity.
        return entity.getAreaCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the greenDAO base class that rows of this table may be updated as
        // well as inserted and read.
        return true;
    }
    
}
