/*
 * Maps RWXXBean objects to the RWXXBEAN table, which has a String primary key ID and eight
 * nullable TEXT columns. Properties holds each column's index, Java name and SQL name. The indexes
 * 0 to 8 must match the column order in createTable, the bind positions 1 to 9 in bindValues (one
 * higher because SQLite parameters start at 1), and the cursor offsets in readEntity. The library
 * calls bindValues when inserting or updating, readEntity and readKey when loading rows, and
 * getKey and hasKey when working with the identity-scope cache.
 */
package mdc.gxsn.com.sortfielddatacollection.app.daodata;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.RWXXBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RWXXBEAN".
*/
public class RWXXBeanDao extends AbstractDao<RWXXBean, String> {

    /**
     * DaoConfig reads the table name from this static field, so it must match the name quoted in
     * the SQL below.
     */
    public static final String TABLENAME = "RWXXBEAN";

    /**
     * Properties of entity RWXXBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks Id as the primary key, and its ordinal 0 must equal its position in
         * the CREATE statement and the cursor.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Rwmc = new Property(1, String.class, "rwmc", false, "RWMC");
        public final static Property Zxr = new Property(2, String.class, "zxr", false, "ZXR");
        public final static Property Zxrmc = new Property(3, String.class, "zxrmc", false, "ZXRMC");
        public final static Property Jzsj = new Property(4, String.class, "jzsj", false, "JZSJ");
        public final static Property Rwqhdm = new Property(5, String.class, "rwqhdm", false, "RWQHDM");
        /**
         * The Java name keeps the underscore, while the column name is the upper-case form used in
         * the SQL and in queries.
         */
        public final static Property Updated_user = new Property(6, String.class, "updated_user", false, "UPDATED_USER");
        public final static Property Zxzt = new Property(7, String.class, "zxzt", false, "ZXZT");
        public final static Property Updated_at = new Property(8, String.class, "updated_at", false, "UPDATED_AT");
    }


    public RWXXBeanDao(DaoConfig config) {
        super(config);
    }
    
    public RWXXBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Is an empty string when ifNotExists is false, so CREATE then fails if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so SQLite rejects a bean with a null id. A second plain
        // insert of the same id also fails unless insertOrReplace is used.
        db.execSQL("CREATE TABLE " + constraint + "\"RWXXBEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"RWMC\" TEXT," + // 1: rwmc
                "\"ZXR\" TEXT," + // 2: zxr
                "\"ZXRMC\" TEXT," + // 3: zxrmc
                "\"JZSJ\" TEXT," + // 4: jzsj
                "\"RWQHDM\" TEXT," + // 5: rwqhdm
                "\"UPDATED_USER\" TEXT," + // 6: updated_user
                "\"ZXZT\" TEXT," + // 7: zxzt
                "\"UPDATED_AT\" TEXT);"); // 8: updated_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS lets the upgrade path drop a table that an older schema never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RWXXBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RWXXBean entity) {
        // Compiled statements are reused across entities, so clearing first removes values left
        // from the previous one. A null field then stays unbound, and SQLite writes an unbound
        // parameter as NULL.
        stmt.clearBindings();
 
        // Each bind position is the Property ordinal plus one; for example, Rwmc at ordinal 1
        // binds to position 2.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String rwmc = entity.getRwmc();
        if (rwmc != null) {
            stmt.bindString(2, rwmc);
        }
 
        String zxr = entity.getZxr();
        if (zxr != null) {
            stmt.bindString(3, zxr);
        }
 
        String zxrmc = entity.getZxrmc();
        if (zxrmc != null) {
            stmt.bindString(4, zxrmc);
        }
 
        String jzsj = entity.getJzsj();
        if (jzsj != null) {
            stmt.bindString(5, jzsj);
        }
 
        String rwqhdm = entity.getRwqhdm();
        if (rwqhdm != null) {
            stmt.bindString(6, rwqhdm);
        }
 
        String updated_user = entity.getUpdated_user();
        if (updated_user != null) {
            stmt.bindString(7, updated_user);
        }
 
        String zxzt = entity.getZxzt();
        if (zxzt != null) {
            stmt.bindString(8, zxzt);
        }
 
        String updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindString(9, updated_at);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RWXXBean entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String rwmc = entity.getRwmc();
        if (rwmc != null) {
            stmt.bindString(2, rwmc);
        }
 
        String zxr = entity.getZxr();
        if (zxr != null) {
            stmt.bindString(3, zxr);
        }
 
        String zxrmc = entity.getZxrmc();
        if (zxrmc != null) {
            stmt.bindString(4, zxrmc);
        }
 
        String jzsj = entity.getJzsj();
        if (jzsj != null) {
            stmt.bindString(5, jzsj);
        }
 
        String rwqhdm = entity.getRwqhdm();
        if (rwqhdm != null) {
            stmt.bindString(6, rwqhdm);
        }
 
        String updated_user = entity.getUpdated_user();
        if (updated_user != null) {
            stmt.bindString(7, updated_user);
        }
 
        String zxzt = entity.getZxzt();
        if (zxzt != null) {
            stmt.bindString(8, zxzt);
        }
 
        String updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindString(9, updated_at);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. It is 0 for a plain query and
        // larger when other columns come first. The key is always the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public RWXXBean readEntity(Cursor cursor, int offset) {
        // A SQL NULL is read as null, so NULL and an empty string stay distinct. The argument
        // order must match the parameter order of RWXXBean's constructor.
        RWXXBean entity = new RWXXBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // rwmc
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // zxr
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // zxrmc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // jzsj
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rwqhdm
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // updated_user
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // zxzt
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // updated_at
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RWXXBean entity, int offset) {
        // Fills an existing object in place, as when a row is reloaded, so code holding that
        // reference sees the new values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRwmc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setZxr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setZxrmc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJzsj(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRwqhdm(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdated_user(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setZxzt(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdated_at(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final String updateKeyAfterInsert(RWXXBean entity, long rowId) {
        // Ignores rowId and returns the entity's own id, because the String key is not SQLite's
        // row id. The identity cache stores the entity under this id.
        return entity.getId();
    }
    
    @Override
    public String getKey(RWXXBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RWXXBean entity) {
        // A bean with a null id counts as having no key, which makes save() choose insert, and
        // that insert is then rejected by the NOT NULL key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() on these entities; the UPDATE finds its row by the ID
        // column.
        return true;
    }
    
}
