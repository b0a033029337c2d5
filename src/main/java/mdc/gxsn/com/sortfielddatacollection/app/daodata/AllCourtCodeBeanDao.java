/*
 * Maps AllCourtCodeBean objects to the ALL_COURT_CODE_BEAN table for greenDAO. Properties,
 * createTable, bindValues and readEntity all use the same fifteen-column order, with dm as the
 * String primary key. Writes go through bindValues, which fills statement slots 1 to 15; reads go
 * through readEntity, which takes cursor columns offset to offset+14. The key comes from the
 * entity itself, so insert never assigns one.
 */
package mdc.gxsn.com.sortfielddatacollection.app.daodata;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.AllCourtCodeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ALL_COURT_CODE_BEAN".
*/
public class AllCourtCodeBeanDao extends AbstractDao<AllCourtCodeBean, String> {

    /**
     * Used for queries built by this DAO; it matches the literal in createTable and dropTable, so
     * a rename has to change all three.
     */
    public static final String TABLENAME = "ALL_COURT_CODE_BEAN";

    /**
     * Properties of entity AllCourtCodeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is a column position: readEntity reads ordinal n at cursor offset+n, and
         * bindValues binds it to slot n+1. Only Dm is flagged as the primary key.
         */
        public final static Property Dm = new Property(0, String.class, "dm", true, "DM");
        public final static Property Mc = new Property(1, String.class, "mc", false, "MC");
        public final static Property Cdlxmc = new Property(2, String.class, "cdlxmc", false, "CDLXMC");
        /**
         * Cdtype is the only int property and maps to an INTEGER NOT NULL column; every other
         * property is nullable TEXT.
         */
        public final static Property Cdtype = new Property(3, int.class, "cdtype", false, "CDTYPE");
        public final static Property Sffscd = new Property(4, String.class, "sffscd", false, "SFFSCD");
        public final static Property Fscd_kxx = new Property(5, String.class, "fscd_kxx", false, "FSCD_KXX");
        public final static Property Fxcd_kxx = new Property(6, String.class, "fxcd_kxx", false, "FXCD_KXX");
        public final static Property Fxcd_bt = new Property(7, String.class, "fxcd_bt", false, "FXCD_BT");
        public final static Property Fscd_bt = new Property(8, String.class, "fscd_bt", false, "FSCD_BT");
        public final static Property Fxcd_lx = new Property(9, String.class, "fxcd_lx", false, "FXCD_LX");
        public final static Property Fscd_lx = new Property(10, String.class, "fscd_lx", false, "FSCD_LX");
        public final static Property Is_fxbt = new Property(11, String.class, "is_fxbt", false, "IS_FXBT");
        public final static Property Is_fsbt = new Property(12, String.class, "is_fsbt", false, "IS_FSBT");
        public final static Property Fxzl = new Property(13, String.class, "fxzl", false, "FXZL");
        public final static Property Fszl = new Property(14, String.class, "fszl", false, "FSZL");
    }


    /**
     * Builds the DAO from its config alone; the second constructor also links it to a DaoSession.
     */
    public AllCourtCodeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AllCourtCodeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists; with
        // false, a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals and the bind and read indices;
        // inserting a column in the middle would shift every later index.
        db.execSQL("CREATE TABLE " + constraint + "\"ALL_COURT_CODE_BEAN\" (" + //
                "\"DM\" TEXT PRIMARY KEY NOT NULL ," + // 0: dm
                "\"MC\" TEXT," + // 1: mc
                "\"CDLXMC\" TEXT," + // 2: cdlxmc
                "\"CDTYPE\" INTEGER NOT NULL ," + // 3: cdtype
                "\"SFFSCD\" TEXT," + // 4: sffscd
                "\"FSCD_KXX\" TEXT," + // 5: fscd_kxx
                "\"FXCD_KXX\" TEXT," + // 6: fxcd_kxx
                "\"FXCD_BT\" TEXT," + // 7: fxcd_bt
                "\"FSCD_BT\" TEXT," + // 8: fscd_bt
                "\"FXCD_LX\" TEXT," + // 9: fxcd_lx
                "\"FSCD_LX\" TEXT," + // 10: fscd_lx
                "\"IS_FXBT\" TEXT," + // 11: is_fxbt
                "\"IS_FSBT\" TEXT," + // 12: is_fsbt
                "\"FXZL\" TEXT," + // 13: fxzl
                "\"FSZL\" TEXT);"); // 14: fszl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does not raise an error; with false, it
        // does.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALL_COURT_CODE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AllCourtCodeBean entity) {
        // Clearing first matters because a null field is skipped rather than bound. Without the
        // clear, a reused statement would keep the previous entity's value in that slot; after it,
        // the slot binds as NULL.
        stmt.clearBindings();
 
        String dm = entity.getDm();
        if (dm != null) {
            // Slots are one-based, so dm, property 0, goes to slot 1.
            stmt.bindString(1, dm);
        }
 
        String mc = entity.getMc();
        if (mc != null) {
            stmt.bindString(2, mc);
        }
 
        String cdlxmc = entity.getCdlxmc();
        if (cdlxmc != null) {
            stmt.bindString(3, cdlxmc);
        }
        // cdtype is a primitive int, so it is always bound and never NULL, which fits its NOT NULL
        // column.
        stmt.bindLong(4, entity.getCdtype());
 
        String sffscd = entity.getSffscd();
        if (sffscd != null) {
            stmt.bindString(5, sffscd);
        }
 
        String fscd_kxx = entity.getFscd_kxx();
        if (fscd_kxx != null) {
            stmt.bindString(6, fscd_kxx);
        }
 
        String fxcd_kxx = entity.getFxcd_kxx();
        if (fxcd_kxx != null) {
            stmt.bindString(7, fxcd_kxx);
        }
 
        String fxcd_bt = entity.getFxcd_bt();
        if (fxcd_bt != null) {
            stmt.bindString(8, fxcd_bt);
        }
 
        String fscd_bt = entity.getFscd_bt();
        if (fscd_bt != null) {
            stmt.bindString(9, fscd_bt);
        }
 
        String fxcd_lx = entity.getFxcd_lx();
        if (fxcd_lx != null) {
            stmt.bindString(10, fxcd_lx);
        }
 
        String fscd_lx = entity.getFscd_lx();
        if (fscd_lx != null) {
            stmt.bindString(11, fscd_lx);
        }
 
        String is_fxbt = entity.getIs_fxbt();
        if (is_fxbt != null) {
            stmt.bindString(12, is_fxbt);
        }
 
        String is_fsbt = entity.getIs_fsbt();
        if (is_fsbt != null) {
            stmt.bindString(13, is_fsbt);
        }
 
        String fxzl = entity.getFxzl();
        if (fxzl != null) {
            stmt.bindString(14, fxzl);
        }
 
        String fszl = entity.getFszl();
        if (fszl != null) {
            // fszl, property 14, fills slot 15, the last one, matching the fifteen columns in
            // createTable.
            stmt.bindString(15, fszl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AllCourtCodeBean entity) {
        // The same binding for Android's SQLiteStatement. The two overloads must stay identical,
        // or rows written through one would differ from rows written through the other.
        stmt.clearBindings();
 
        String dm = entity.getDm();
        if (dm != null) {
            stmt.bindString(1, dm);
        }
 
        String mc = entity.getMc();
        if (mc != null) {
            stmt.bindString(2, mc);
        }
 
        String cdlxmc = entity.getCdlxmc();
        if (cdlxmc != null) {
            stmt.bindString(3, cdlxmc);
        }
        // Bound unconditionally, like the other overload; a default 0 is written when the entity
        // never set it.
        stmt.bindLong(4, entity.getCdtype());
 
        String sffscd = entity.getSffscd();
        if (sffscd != null) {
            stmt.bindString(5, sffscd);
        }
 
        String fscd_kxx = entity.getFscd_kxx();
        if (fscd_kxx != null) {
            stmt.bindString(6, fscd_kxx);
        }
 
        String fxcd_kxx = entity.getFxcd_kxx();
        if (fxcd_kxx != null) {
            stmt.bindString(7, fxcd_kxx);
        }
 
        String fxcd_bt = entity.getFxcd_bt();
        if (fxcd_bt != null) {
            stmt.bindString(8, fxcd_bt);
        }
 
        String fscd_bt = entity.getFscd_bt();
        if (fscd_bt != null) {
            stmt.bindString(9, fscd_bt);
        }
 
        String fxcd_lx = entity.getFxcd_lx();
        if (fxcd_lx != null) {
            stmt.bindString(10, fxcd_lx);
        }
 
        String fscd_lx = entity.getFscd_lx();
        if (fscd_lx != null) {
            stmt.bindString(11, fscd_lx);
        }
 
        String is_fxbt = entity.getIs_fxbt();
        if (is_fxbt != null) {
            stmt.bindString(12, is_fxbt);
        }
 
        String is_fsbt = entity.getIs_fsbt();
        if (is_fsbt != null) {
            stmt.bindString(13, is_fsbt);
        }
 
        String fxzl = entity.getFxzl();
        if (fxzl != null) {
            stmt.bindString(14, fxzl);
        }
 
        String fszl = entity.getFszl();
        if (fszl != null) {
            stmt.bindString(15, fszl);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the row segment; a NULL dm reads back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public AllCourtCodeBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which must match the column order. Each text
        // column maps SQL NULL to null rather than to an empty string.
        AllCourtCodeBean entity = new AllCourtCodeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dm
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mc
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cdlxmc
            cursor.getInt(offset + 3), // cdtype
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sffscd
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fscd_kxx
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fxcd_kxx
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fxcd_bt
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fscd_bt
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fxcd_lx
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fscd_lx
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // is_fxbt
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // is_fsbt
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // fxzl
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // fszl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AllCourtCodeBean entity, int offset) {
        // Refills an existing object in place with the same column mapping as the constructor
        // form, so an object already in memory can be refreshed without being replaced.
        entity.setDm(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCdlxmc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // As in the constructor form, cdtype skips the null check because its column cannot hold
        // NULL.
        entity.setCdtype(cursor.getInt(offset + 3));
        entity.setSffscd(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFscd_kxx(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFxcd_kxx(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFxcd_bt(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFscd_bt(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFxcd_lx(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFscd_lx(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIs_fxbt(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIs_fsbt(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFxzl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFszl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    protected final String updateKeyAfterInsert(AllCourtCodeBean entity, long rowId) {
        // The key is a caller-set TEXT column, so the SQLite rowId from the insert is ignored and
        // dm stays the key.
        return entity.getDm();
    }
    
    @Override
    public String getKey(AllCourtCodeBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getDm();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AllCourtCodeBean entity) {
        // An entity has a key only when dm is set; an empty string still counts as a key.
        return entity.getDm() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows entities to be updated by key through this DAO.
        return true;
    }
    
}
