/*
 * Maps CDDLBBean objects to rows of the CDDLBBEAN SQLite table through greenDAO's AbstractDao,
 * keyed by the text column ID. createTable and dropTable create and remove the table. The greenDAO
 * base class then calls bindValues to fill insert and update statements, and readKey and
 * readEntity to turn cursor rows back into beans. Every method relies on one column order, ID,
 * CDLXMC, CDTYPE, AREA_CODE, which is shared by the Properties ordinals, the CREATE TABLE text,
 * the bind indexes and the cursor offsets. A column change therefore has to be made in all four
 * places at once.
 */
package mdc.gxsn.com.sortfielddatacollection.app.daodata;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.CDDLBBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CDDLBBEAN".
*/
public class CDDLBBeanDao extends AbstractDao<CDDLBBean, String> {

    /**
     * Same name that createTable and dropTable write inside double quotes, so a rename has to
     * touch all three.
     */
    public static final String TABLENAME = "CDDLBBEAN";

    /**
     * Properties of entity CDDLBBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are column positions: ordinal n is read at cursor offset+n and bound at
         * statement index n+1. Only Id is marked as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Cdlxmc = new Property(1, String.class, "cdlxmc", false, "CDLXMC");
        public final static Property Cdtype = new Property(2, String.class, "cdtype", false, "CDTYPE");
        public final static Property Area_code = new Property(3, String.class, "area_code", false, "AREA_CODE");
    }


    public CDDLBBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CDDLBBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so a bean's id must be set before it is inserted; the
        // other three columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CDDLBBEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CDLXMC\" TEXT," + // 1: cdlxmc
                "\"CDTYPE\" TEXT," + // 2: cdtype
                "\"AREA_CODE\" TEXT);"); // 3: area_code
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDDLBBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CDDLBBean entity) {
        // Statements are reused and null fields are skipped rather than bound, so clearing first
        // turns each skipped field into NULL instead of leaving the previous bean's value.
        // Example: area_code, ordinal 3, binds at index 4.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String cdlxmc = entity.getCdlxmc();
        if (cdlxmc != null) {
            stmt.bindString(2, cdlxmc);
        }
 
        String cdtype = entity.getCdtype();
        if (cdtype != null) {
            stmt.bindString(3, cdtype);
        }
 
        String area_code = entity.getArea_code();
        if (area_code != null) {
            stmt.bindString(4, area_code);
        }
    }

    /**
     * Same binding for Android's raw SQLiteStatement; keep it identical to the overload above, or
     * the two paths will write different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CDDLBBean entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String cdlxmc = entity.getCdlxmc();
        if (cdlxmc != null) {
            stmt.bindString(2, cdlxmc);
        }
 
        String cdtype = entity.getCdtype();
        if (cdtype != null) {
            stmt.bindString(3, cdtype);
        }
 
        String area_code = entity.getArea_code();
        if (area_code != null) {
            stmt.bindString(4, area_code);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * offset is where this bean's first column sits in the cursor. With offset 2, id comes from
     * column 2 and area_code from column 5. A NULL column becomes a null field.
     */
    @Override
    public CDDLBBean readEntity(Cursor cursor, int offset) {
        CDDLBBean entity = new CDDLBBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cdlxmc
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cdtype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // area_code
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CDDLBBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCdlxmc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCdtype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setArea_code(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /**
     * The text ID is not SQLite's integer rowid, so rowId is ignored and the bean's own id stays
     * its key.
     */
    @Override
    protected final String updateKeyAfterInsert(CDDLBBean entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(CDDLBBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity without a null check, unlike getKey, so a null entity throws; a bean
     * with no id reports false.
     */
    @Override
    public boolean hasKey(CDDLBBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
