/*
 * Persists TableItem objects in the TABLE_ITEM SQLite table through greenDAO's AbstractDao, with
 * the text id as primary key. The entity has 22 fields: 19 strings that may be null and three ints
 * (size, gjgxq, gjgxz) stored as INTEGER NOT NULL. bindValues writes the fields to statement
 * parameters 1 to 22 for inserts and updates. readKey and the two readEntity forms read them back
 * from cursor columns offset to offset+21. The CREATE TABLE column order, the Properties ordinals,
 * the bind indexes and the cursor offsets all describe one layout, so a field change must be made
 * in every method together.
 */
package mdc.gxsn.com.sortfielddatacollection.app.daodata;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TABLE_ITEM".
*/
public class TableItemDao extends AbstractDao<TableItem, String> {

    /**
     * Equals the table name spelled out in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "TABLE_ITEM";

    /**
     * Properties of entity TableItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the cursor position relative to offset and one less than the bind index.
         * Id is the only primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Area_code = new Property(1, String.class, "area_code", false, "AREA_CODE");
        public final static Property Field = new Property(2, String.class, "field", false, "FIELD");
        public final static Property Label = new Property(3, String.class, "label", false, "LABEL");
        public final static Property Bdlx_b = new Property(4, String.class, "bdlx_b", false, "BDLX_B");
        public final static Property Cdtype = new Property(5, String.class, "cdtype", false, "CDTYPE");
        /**
         * int.class here pairs with an INTEGER NOT NULL column, unlike the String properties,
         * whose columns allow NULL.
         */
        public final static Property Size = new Property(6, int.class, "size", false, "SIZE");
        public final static Property Px = new Property(7, String.class, "px", false, "PX");
        public final static Property Kxx = new Property(8, String.class, "kxx", false, "KXX");
        public final static Property Zdmbz = new Property(9, String.class, "zdmbz", false, "ZDMBZ");
        public final static Property Require = new Property(10, String.class, "require", false, "REQUIRE");
        public final static Property Defaultvalue = new Property(11, String.class, "defaultvalue", false, "DEFAULTVALUE");
        public final static Property Zddw = new Property(12, String.class, "zddw", false, "ZDDW");
        public final static Property Zdlx = new Property(13, String.class, "zdlx", false, "ZDLX");
        public final static Property Zbjs = new Property(14, String.class, "zbjs", false, "ZBJS");
        /**
         * Gjgxq and Gjgxz are the other two int properties, also stored as INTEGER NOT NULL.
         */
        public final static Property Gjgxq = new Property(15, int.class, "gjgxq", false, "GJGXQ");
        public final static Property Gjgxz = new Property(16, int.class, "gjgxz", false, "GJGXZ");
        public final static Property Issj = new Property(17, String.class, "issj", false, "ISSJ");
        public final static Property Cddm = new Property(18, String.class, "cddm", false, "CDDM");
        public final static Property Mrcddm = new Property(19, String.class, "mrcddm", false, "MRCDDM");
        public final static Property Mrz = new Property(20, String.class, "mrz", false, "MRZ");
        public final static Property Pid = new Property(21, String.class, "pid", false, "PID");
    }


    /**
     * Builds the DAO without a session.
     */
    public TableItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the owning DaoSession to AbstractDao.
     */
    public TableItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True adds IF NOT EXISTS so an existing table is left as it is; false makes SQLite fail
        // if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the ordinals used everywhere else; SIZE, GJGXQ and GJGXZ are NOT
        // NULL, matching the primitive int fields, which can't hold null.
        db.execSQL("CREATE TABLE " + constraint + "\"TABLE_ITEM\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"AREA_CODE\" TEXT," + // 1: area_code
                "\"FIELD\" TEXT," + // 2: field
                "\"LABEL\" TEXT," + // 3: label
                "\"BDLX_B\" TEXT," + // 4: bdlx_b
                "\"CDTYPE\" TEXT," + // 5: cdtype
                "\"SIZE\" INTEGER NOT NULL ," + // 6: size
                "\"PX\" TEXT," + // 7: px
                "\"KXX\" TEXT," + // 8: kxx
                "\"ZDMBZ\" TEXT," + // 9: zdmbz
                "\"REQUIRE\" TEXT," + // 10: require
                "\"DEFAULTVALUE\" TEXT," + // 11: defaultvalue
                "\"ZDDW\" TEXT," + // 12: zddw
                "\"ZDLX\" TEXT," + // 13: zdlx
                "\"ZBJS\" TEXT," + // 14: zbjs
                "\"GJGXQ\" INTEGER NOT NULL ," + // 15: gjgxq
                "\"GJGXZ\" INTEGER NOT NULL ," + // 16: gjgxz
                "\"ISSJ\" TEXT," + // 17: issj
                "\"CDDM\" TEXT," + // 18: cddm
                "\"MRCDDM\" TEXT," + // 19: mrcddm
                "\"MRZ\" TEXT," + // 20: mrz
                "\"PID\" TEXT);"); // 21: pid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS, when requested, stops the drop from failing on a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TABLE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TableItem entity) {
        // Null strings below are skipped, not bound; clearing first resets all 22 parameters to
        // NULL, so a reused statement can't keep the previous entity's values.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Parameter indexes start at 1, so id (ordinal 0) binds at 1; a null id leaves the NOT
            // NULL primary key unbound and SQLite rejects the insert.
            stmt.bindString(1, id);
        }
 
        String area_code = entity.getArea_code();
        if (area_code != null) {
            stmt.bindString(2, area_code);
        }
 
        String field = entity.getField();
        if (field != null) {
            stmt.bindString(3, field);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(4, label);
        }
 
        String bdlx_b = entity.getBdlx_b();
        if (bdlx_b != null) {
            stmt.bindString(5, bdlx_b);
        }
 
        String cdtype = entity.getCdtype();
        if (cdtype != null) {
            stmt.bindString(6, cdtype);
        }
        // size is an int, so it is bound unconditionally with bindLong, widened to long, at index
        // 7 (ordinal 6 plus one).
        stmt.bindLong(7, entity.getSize());
 
        String px = entity.getPx();
        if (px != null) {
            stmt.bindString(8, px);
        }
 
        String kxx = entity.getKxx();
        if (kxx != null) {
            stmt.bindString(9, kxx);
        }
 
        String zdmbz = entity.getZdmbz();
        if (zdmbz != null) {
            stmt.bindString(10, zdmbz);
        }
 
        String require = entity.getRequire();
        if (require != null) {
            stmt.bindString(11, require);
        }
 
        String defaultvalue = entity.getDefaultvalue();
        if (defaultvalue != null) {
            stmt.bindString(12, defaultvalue);
        }
 
        String zddw = entity.getZddw();
        if (zddw != null) {
            stmt.bindString(13, zddw);
        }
 
        String zdlx = entity.getZdlx();
        if (zdlx != null) {
            stmt.bindString(14, zdlx);
        }
 
        String zbjs = entity.getZbjs();
        if (zbjs != null) {
            stmt.bindString(15, zbjs);
        }
        // The two int fields at ordinals 15 and 16 bind at 16 and 17, again with no null check.
        stmt.bindLong(16, entity.getGjgxq());
        stmt.bindLong(17, entity.getGjgxz());
 
        // The indexes stay at ordinal plus one: issj, ordinal 17, binds at 18.
        String issj = entity.getIssj();
        if (issj != null) {
            stmt.bindString(18, issj);
        }
 
        String cddm = entity.getCddm();
        if (cddm != null) {
            stmt.bindString(19, cddm);
        }
 
        String mrcddm = entity.getMrcddm();
        if (mrcddm != null) {
            stmt.bindString(20, mrcddm);
        }
 
        String mrz = entity.getMrz();
        if (mrz != null) {
            stmt.bindString(21, mrz);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            // pid, ordinal 21, fills the last parameter, 22.
            stmt.bindString(22, pid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TableItem entity) {
        // Same sequence as the DatabaseStatement overload, for Android's SQLiteStatement; any
        // change to one must be copied to the other.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String area_code = entity.getArea_code();
        if (area_code != null) {
            stmt.bindString(2, area_code);
        }
 
        String field = entity.getField();
        if (field != null) {
            stmt.bindString(3, field);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(4, label);
        }
 
        String bdlx_b = entity.getBdlx_b();
        if (bdlx_b != null) {
            stmt.bindString(5, bdlx_b);
        }
 
        String cdtype = entity.getCdtype();
        if (cdtype != null) {
            stmt.bindString(6, cdtype);
        }
        // Unconditional int bind, matching the NOT NULL SIZE column.
        stmt.bindLong(7, entity.getSize());
 
        String px = entity.getPx();
        if (px != null) {
            stmt.bindString(8, px);
        }
 
        String kxx = entity.getKxx();
        if (kxx != null) {
            stmt.bindString(9, kxx);
        }
 
        String zdmbz = entity.getZdmbz();
        if (zdmbz != null) {
            stmt.bindString(10, zdmbz);
        }
 
        String require = entity.getRequire();
        if (require != null) {
            stmt.bindString(11, require);
        }
 
        String defaultvalue = entity.getDefaultvalue();
        if (defaultvalue != null) {
            stmt.bindString(12, defaultvalue);
        }
 
        String zddw = entity.getZddw();
        if (zddw != null) {
            stmt.bindString(13, zddw);
        }
 
        String zdlx = entity.getZdlx();
        if (zdlx != null) {
            stmt.bindString(14, zdlx);
        }
 
        String zbjs = entity.getZbjs();
        if (zbjs != null) {
            stmt.bindString(15, zbjs);
        }
        // Unconditional binds for gjgxq and gjgxz at 16 and 17, as in the other overload.
        stmt.bindLong(16, entity.getGjgxq());
        stmt.bindLong(17, entity.getGjgxz());
 
        String issj = entity.getIssj();
        if (issj != null) {
            stmt.bindString(18, issj);
        }
 
        String cddm = entity.getCddm();
        if (cddm != null) {
            stmt.bindString(19, cddm);
        }
 
        String mrcddm = entity.getMrcddm();
        if (mrcddm != null) {
            stmt.bindString(20, mrcddm);
        }
 
        String mrz = entity.getMrz();
        if (mrz != null) {
            stmt.bindString(21, mrz);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(22, pid);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset + 0; SQL NULL becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public TableItem readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must match the constructor order, which is the column
        // order; with offset 4 the pid value comes from column 25. The three int fields use getInt
        // with no isNull check, since their columns are NOT NULL.
        TableItem entity = new TableItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // area_code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // field
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // label
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bdlx_b
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cdtype
            cursor.getInt(offset + 6), // size
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // px
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // kxx
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // zdmbz
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // require
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // defaultvalue
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // zddw
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // zdlx
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // zbjs
            cursor.getInt(offset + 15), // gjgxq
            cursor.getInt(offset + 16), // gjgxz
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // issj
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // cddm
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // mrcddm
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // mrz
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // pid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TableItem entity, int offset) {
        // Overwrites every field of an existing TableItem from the same layout the constructor
        // form reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArea_code(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setField(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLabel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBdlx_b(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCdtype(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // No isNull check: SIZE is declared NOT NULL, so stored rows always hold a value there.
        entity.setSize(cursor.getInt(offset + 6));
        entity.setPx(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setKxx(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setZdmbz(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRequire(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDefaultvalue(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setZddw(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setZdlx(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setZbjs(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Same for gjgxq and gjgxz at offsets 15 and 16, both NOT NULL columns.
        entity.setGjgxq(cursor.getInt(offset + 15));
        entity.setGjgxz(cursor.getInt(offset + 16));
        entity.setIssj(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCddm(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setMrcddm(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setMrz(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPid(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    @Override
    protected final String updateKeyAfterInsert(TableItem entity, long rowId) {
        // The key is the caller-set text id, so the rowId from the insert is not used.
        return entity.getId();
    }
    
    @Override
    public String getKey(TableItem entity) {
        // Returns null rather than throwing when given a null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TableItem entity) {
        // False for an entity whose id is null, which has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the AbstractDao base that this entity type can be updated.
        return true;
    }
    
}
