/*
 * Maps BasicCourtFscdBean objects to and from the 13 text columns of the BASIC_COURT_FSCD_BEAN
 * table for greenDAO's AbstractDao, which calls the binding, reading and key hooks below on each
 * write and load. The Property ordinals, the CREATE TABLE order, the bind positions (ordinal + 1)
 * and the cursor offsets (offset + ordinal) all describe one column sequence and must change
 * together. The string data_id is the primary key, and SQLite's row id is never used as the key.
 * Sscd_cdtype and Sscd_data_id are plain text columns; nothing here links them to another table or
 * checks their values.
 */
package mdc.gxsn.com.sortfielddatacollection.app.daodata;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.BasicCourtFscdBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BASIC_COURT_FSCD_BEAN".
*/
public class BasicCourtFscdBeanDao extends AbstractDao<BasicCourtFscdBean, String> {

    /**
     * Unquoted table name, also written in quotes inside createTable and dropTable.
     */
    public static final String TABLENAME = "BASIC_COURT_FSCD_BEAN";

    /**
     * Properties of entity BasicCourtFscdBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only key column. Each ordinal here is the column's position in
         * createTable, so Mccl at ordinal 12 is bound at position 13 and read at offset + 12.
         */
        public final static Property Data_id = new Property(0, String.class, "data_id", true, "DATA_ID");
        public final static Property Sscd_cdtype = new Property(1, String.class, "sscd_cdtype", false, "SSCD_CDTYPE");
        public final static Property Sscd_data_id = new Property(2, String.class, "sscd_data_id", false, "SSCD_DATA_ID");
        public final static Property Area_code = new Property(3, String.class, "area_code", false, "AREA_CODE");
        public final static Property Cdmc = new Property(4, String.class, "cdmc", false, "CDMC");
        public final static Property Cddm = new Property(5, String.class, "cddm", false, "CDDM");
        public final static Property Tycdmj = new Property(6, String.class, "tycdmj", false, "TYCDMJ");
        public final static Property Cdtype = new Property(7, String.class, "cdtype", false, "CDTYPE");
        public final static Property Created_user = new Property(8, String.class, "created_user", false, "CREATED_USER");
        public final static Property Updated_user = new Property(9, String.class, "updated_user", false, "UPDATED_USER");
        public final static Property Type = new Property(10, String.class, "type", false, "TYPE");
        public final static Property Tycdsl = new Property(11, String.class, "tycdsl", false, "TYCDSL");
        public final static Property Mccl = new Property(12, String.class, "mccl", false, "MCCL");
    }


    /**
     * Builds the DAO from its table configuration without a session.
     */
    public BasicCourtFscdBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the owning DaoSession to the base class.
     */
    public BasicCourtFscdBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true adds IF NOT EXISTS, so a repeated call does nothing. false makes a second call
        // throw because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only DATA_ID is constrained, as a non-null unique key. Columns such as TYCDSL are TEXT
        // too, so any numbers stored in them compare as strings in SQL: "10" sorts before "9".
        db.execSQL("CREATE TABLE " + constraint + "\"BASIC_COURT_FSCD_BEAN\" (" + //
                "\"DATA_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: data_id
                "\"SSCD_CDTYPE\" TEXT," + // 1: sscd_cdtype
                "\"SSCD_DATA_ID\" TEXT," + // 2: sscd_data_id
                "\"AREA_CODE\" TEXT," + // 3: area_code
                "\"CDMC\" TEXT," + // 4: cdmc
                "\"CDDM\" TEXT," + // 5: cddm
                "\"TYCDMJ\" TEXT," + // 6: tycdmj
                "\"CDTYPE\" TEXT," + // 7: cdtype
                "\"CREATED_USER\" TEXT," + // 8: created_user
                "\"UPDATED_USER\" TEXT," + // 9: updated_user
                "\"TYPE\" TEXT," + // 10: type
                "\"TYCDSL\" TEXT," + // 11: tycdsl
                "\"MCCL\" TEXT);"); // 12: mccl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // false makes execSQL throw when the table is already gone; true skips the drop silently.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASIC_COURT_FSCD_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds the 13 fields at positions 1 to 13 in ordinal order. A null field is left unbound and
     * stored as NULL, which for data_id violates the NOT NULL key and fails the write.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BasicCourtFscdBean entity) {
        // Needed because the base class reuses this statement. Without it, a null field would
        // carry over the previous entity's binding.
        stmt.clearBindings();
 
        String data_id = entity.getData_id();
        if (data_id != null) {
            stmt.bindString(1, data_id);
        }
 
        String sscd_cdtype = entity.getSscd_cdtype();
        if (sscd_cdtype != null) {
            stmt.bindString(2, sscd_cdtype);
        }
 
        String sscd_data_id = entity.getSscd_data_id();
        if (sscd_data_id != null) {
            stmt.bindString(3, sscd_data_id);
        }
 
        String area_code = entity.getArea_code();
        if (area_code != null) {
            stmt.bindString(4, area_code);
        }
 
        String cdmc = entity.getCdmc();
        if (cdmc != null) {
            stmt.bindString(5, cdmc);
        }
 
        String cddm = entity.getCddm();
        if (cddm != null) {
            stmt.bindString(6, cddm);
        }
 
        String tycdmj = entity.getTycdmj();
        if (tycdmj != null) {
            stmt.bindString(7, tycdmj);
        }
 
        String cdtype = entity.getCdtype();
        if (cdtype != null) {
            stmt.bindString(8, cdtype);
        }
 
        String created_user = entity.getCreated_user();
        if (created_user != null) {
            stmt.bindString(9, created_user);
        }
 
        String updated_user = entity.getUpdated_user();
        if (updated_user != null) {
            stmt.bindString(10, updated_user);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(11, type);
        }
 
        String tycdsl = entity.getTycdsl();
        if (tycdsl != null) {
            stmt.bindString(12, tycdsl);
        }
 
        // Position 13 is the last, matching the table's 13 columns. A field appended to the entity
        // would go at position 14 in both overloads.
        String mccl = entity.getMccl();
        if (mccl != null) {
            stmt.bindString(13, mccl);
        }
    }

    /**
     * Twin of the overload above for Android's SQLiteStatement. Both must bind the same field at
     * the same position.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BasicCourtFscdBean entity) {
        // Cleared first so that fields which are null now do not keep values bound for an earlier
        // entity.
        stmt.clearBindings();
 
        String data_id = entity.getData_id();
        if (data_id != null) {
            stmt.bindString(1, data_id);
        }
 
        String sscd_cdtype = entity.getSscd_cdtype();
        if (sscd_cdtype != null) {
            stmt.bindString(2, sscd_cdtype);
        }
 
        String sscd_data_id = entity.getSscd_data_id();
        if (sscd_data_id != null) {
            stmt.bindString(3, sscd_data_id);
        }
 
        String area_code = entity.getArea_code();
        if (area_code != null) {
            stmt.bindString(4, area_code);
        }
 
        String cdmc = entity.getCdmc();
        if (cdmc != null) {
            stmt.bindString(5, cdmc);
        }
 
        String cddm = entity.getCddm();
        if (cddm != null) {
            stmt.bindString(6, cddm);
        }
 
        String tycdmj = entity.getTycdmj();
        if (tycdmj != null) {
            stmt.bindString(7, tycdmj);
        }
 
        String cdtype = entity.getCdtype();
        if (cdtype != null) {
            stmt.bindString(8, cdtype);
        }
 
        String created_user = entity.getCreated_user();
        if (created_user != null) {
            stmt.bindString(9, created_user);
        }
 
        String updated_user = entity.getUpdated_user();
        if (updated_user != null) {
            stmt.bindString(10, updated_user);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(11, type);
        }
 
        String tycdsl = entity.getTycdsl();
        if (tycdsl != null) {
            stmt.bindString(12, tycdsl);
        }
 
        String mccl = entity.getMccl();
        if (mccl != null) {
            stmt.bindString(13, mccl);
        }
    }

    /**
     * The key sits in the first column of this entity's block, at offset. A NULL there gives a
     * null key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Reads columns offset through offset + 12 into the constructor, with NULL becoming null. For
     * example, with offset 3, data_id comes from column 3 and mccl from column 15. The argument
     * order must match the constructor's parameters.
     */
    @Override
    public BasicCourtFscdBean readEntity(Cursor cursor, int offset) {
        BasicCourtFscdBean entity = new BasicCourtFscdBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // data_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sscd_cdtype
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sscd_data_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // area_code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cdmc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cddm
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tycdmj
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cdtype
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // created_user
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // updated_user
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // type
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // tycdsl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // mccl
        );
        return entity;
    }
     
    /**
     * Refreshes an existing instance in place through setters, column for column, using the same
     * offsets as the constructor path. Any field skipped here would keep its old value.
     */
    @Override
    public void readEntity(Cursor cursor, BasicCourtFscdBean entity, int offset) {
        entity.setData_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSscd_cdtype(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSscd_data_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setArea_code(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCdmc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCddm(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTycdmj(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCdtype(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreated_user(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdated_user(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTycdsl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMccl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /**
     * rowId is ignored; the key is the data_id already set on the entity before the insert.
     */
    @Override
    protected final String updateKeyAfterInsert(BasicCourtFscdBean entity, long rowId) {
        return entity.getData_id();
    }
    
    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public String getKey(BasicCourtFscdBean entity) {
        if(entity != null) {
            return entity.getData_id();
        } else {
            return null;
        }
    }

    /**
     * Reads the field directly, so entity must be non-null. A null data_id means the entity has no
     * key.
     */
    @Override
    public boolean hasKey(BasicCourtFscdBean entity) {
        return entity.getData_id() != null;
    }

    /**
     * Returns true to mark these entities as updateable for the base class, which the setter-based
     * readEntity above supports.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
