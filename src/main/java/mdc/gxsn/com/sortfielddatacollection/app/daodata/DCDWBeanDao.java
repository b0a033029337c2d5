/*
 * Stores DCDWBean objects in the DCDWBEAN SQLite table through greenDAO's AbstractDao, with the
 * text column DATA_ID as primary key and 32 further TEXT columns. createTable and dropTable manage
 * the table. bindValues copies a bean's 33 fields into a prepared statement, and readKey and both
 * readEntity methods copy a cursor row back. All of these share one column order, from DATA_ID at
 * ordinal 0 to BZSM at ordinal 32, which the Properties list, the CREATE TABLE text, the bind
 * indexes and the cursor offsets must keep in step. Every value is stored and read as a string,
 * and a null field is kept as SQL NULL.
 */
package mdc.gxsn.com.sortfielddatacollection.app.daodata;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DCDWBEAN".
*/
public class DCDWBeanDao extends AbstractDao<DCDWBean, String> {

    /**
     * The SQL in createTable and dropTable spells the same name inside double quotes, so a rename
     * has to change all three places.
     */
    public static final String TABLENAME = "DCDWBEAN";

    /**
     * Properties of entity DCDWBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, bean field name, primary-key flag and column
         * name. Data_id is the only one flagged true, which matches the PRIMARY KEY clause in
         * createTable. Ordinal n is read from cursor column offset+n and bound at statement index
         * n+1.
         */
        public final static Property Data_id = new Property(0, String.class, "data_id", true, "DATA_ID");
        public final static Property Area_code = new Property(1, String.class, "area_code", false, "AREA_CODE");
        public final static Property Tyshxydm_01 = new Property(2, String.class, "tyshxydm_01", false, "TYSHXYDM_01");
        public final static Property Dwxxmc_02 = new Property(3, String.class, "dwxxmc_02", false, "DWXXMC_02");
        public final static Property Fddbr_03 = new Property(4, String.class, "fddbr_03", false, "FDDBR_03");
        public final static Property Dwlxdh_04 = new Property(5, String.class, "dwlxdh_04", false, "DWLXDH_04");
        /**
         * The six DWSZDZ_05 columns take consecutive ordinals 6 through 11. Inserting a column
         * among them would shift every later ordinal, bind index and cursor offset.
         */
        public final static Property Dwszdz_05_1 = new Property(6, String.class, "dwszdz_05_1", false, "DWSZDZ_05_1");
        public final static Property Dwszdz_05_2 = new Property(7, String.class, "dwszdz_05_2", false, "DWSZDZ_05_2");
        public final static Property Dwszdz_05_3 = new Property(8, String.class, "dwszdz_05_3", false, "DWSZDZ_05_3");
        public final static Property Dwszdz_05_4 = new Property(9, String.class, "dwszdz_05_4", false, "DWSZDZ_05_4");
        public final static Property Dwszdz_05_5 = new Property(10, String.class, "dwszdz_05_5", false, "DWSZDZ_05_5");
        public final static Property Dwszdz_05_6 = new Property(11, String.class, "dwszdz_05_6", false, "DWSZDZ_05_6");
        /**
         * The DWSZDXZQ_06 group follows at ordinals 12 through 15.
         */
        public final static Property Dwszdxzq_06_1 = new Property(12, String.class, "dwszdxzq_06_1", false, "DWSZDXZQ_06_1");
        public final static Property Dwszdxzq_06_2 = new Property(13, String.class, "dwszdxzq_06_2", false, "DWSZDXZQ_06_2");
        public final static Property Dwszdxzq_06_3 = new Property(14, String.class, "dwszdxzq_06_3", false, "DWSZDXZQ_06_3");
        public final static Property Dwszdxzq_06_4 = new Property(15, String.class, "dwszdxzq_06_4", false, "DWSZDXZQ_06_4");
        public final static Property Jglx_07 = new Property(16, String.class, "jglx_07", false, "JGLX_07");
        public final static Property Hylb_08 = new Property(17, String.class, "hylb_08", false, "HYLB_08");
        /**
         * GEOM and GPS_GEOM are plain TEXT columns like the rest; this DAO does no conversion of
         * their content.
         */
        public final static Property Geom = new Property(18, String.class, "geom", false, "GEOM");
        public final static Property Gps_geom = new Property(19, String.class, "gps_geom", false, "GPS_GEOM");
        public final static Property Dcy_id = new Property(20, String.class, "dcy_id", false, "DCY_ID");
        public final static Property Dcy_name = new Property(21, String.class, "dcy_name", false, "DCY_NAME");
        public final static Property Created_user = new Property(22, String.class, "created_user", false, "CREATED_USER");
        public final static Property Updated_user = new Property(23, String.class, "updated_user", false, "UPDATED_USER");
        public final static Property Sjly = new Property(24, String.class, "sjly", false, "SJLY");
        public final static Property Shzt = new Property(25, String.class, "shzt", false, "SHZT");
        public final static Property Sfzrwh = new Property(26, String.class, "sfzrwh", false, "SFZRWH");
        public final static Property Fjlist = new Property(27, String.class, "fjlist", false, "FJLIST");
        public final static Property Rgbhly = new Property(28, String.class, "rgbhly", false, "RGBHLY");
        public final static Property Cdcw = new Property(29, String.class, "cdcw", false, "CDCW");
        public final static Property Shr_name = new Property(30, String.class, "shr_name", false, "SHR_NAME");
        public final static Property Updated_at = new Property(31, String.class, "updated_at", false, "UPDATED_AT");
        /**
         * Bzsm at ordinal 32 is the last column, so a row has 33 columns and readEntity reads
         * offset+0 through offset+32.
         */
        public final static Property Bzsm = new Property(32, String.class, "bzsm", false, "BZSM");
    }


    /**
     * Both constructors only pass configuration on to AbstractDao; the second also hands it the
     * DaoSession this DAO belongs to.
     */
    public DCDWBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DCDWBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DATA_ID is TEXT PRIMARY KEY NOT NULL, so SQLite rejects a row with a null key, and a
        // plain insert fails on a key already stored. Every other column is nullable TEXT. The
        // trailing comments give each column's ordinal and must agree with Properties.
        db.execSQL("CREATE TABLE " + constraint + "\"DCDWBEAN\" (" + //
                "\"DATA_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: data_id
                "\"AREA_CODE\" TEXT," + // 1: area_code
                "\"TYSHXYDM_01\" TEXT," + // 2: tyshxydm_01
                "\"DWXXMC_02\" TEXT," + // 3: dwxxmc_02
                "\"FDDBR_03\" TEXT," + // 4: fddbr_03
                "\"DWLXDH_04\" TEXT," + // 5: dwlxdh_04
                "\"DWSZDZ_05_1\" TEXT," + // 6: dwszdz_05_1
                "\"DWSZDZ_05_2\" TEXT," + // 7: dwszdz_05_2
                "\"DWSZDZ_05_3\" TEXT," + // 8: dwszdz_05_3
                "\"DWSZDZ_05_4\" TEXT," + // 9: dwszdz_05_4
                "\"DWSZDZ_05_5\" TEXT," + // 10: dwszdz_05_5
                "\"DWSZDZ_05_6\" TEXT," + // 11: dwszdz_05_6
                "\"DWSZDXZQ_06_1\" TEXT," + // 12: dwszdxzq_06_1
                "\"DWSZDXZQ_06_2\" TEXT," + // 13: dwszdxzq_06_2
                "\"DWSZDXZQ_06_3\" TEXT," + // 14: dwszdxzq_06_3
                "\"DWSZDXZQ_06_4\" TEXT," + // 15: dwszdxzq_06_4
                "\"JGLX_07\" TEXT," + // 16: jglx_07
                "\"HYLB_08\" TEXT," + // 17: hylb_08
                "\"GEOM\" TEXT," + // 18: geom
                "\"GPS_GEOM\" TEXT," + // 19: gps_geom
                "\"DCY_ID\" TEXT," + // 20: dcy_id
                "\"DCY_NAME\" TEXT," + // 21: dcy_name
                "\"CREATED_USER\" TEXT," + // 22: created_user
                "\"UPDATED_USER\" TEXT," + // 23: updated_user
                "\"SJLY\" TEXT," + // 24: sjly
                "\"SHZT\" TEXT," + // 25: shzt
                "\"SFZRWH\" TEXT," + // 26: sfzrwh
                "\"FJLIST\" TEXT," + // 27: fjlist
                "\"RGBHLY\" TEXT," + // 28: rgbhly
                "\"CDCW\" TEXT," + // 29: cdcw
                "\"SHR_NAME\" TEXT," + // 30: shr_name
                "\"UPDATED_AT\" TEXT," + // 31: updated_at
                "\"BZSM\" TEXT);"); // 32: bzsm
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table is not an error. Without it SQLite
        // raises one. The drop discards all stored rows.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DCDWBEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from one bean. Field n of the Properties list is bound
     * at index n+1, because SQLite parameters start at 1 while ordinals start at 0. This overload
     * serves greenDAO's Database wrapper; the SQLiteStatement overload below does the same work,
     * and the two must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DCDWBean entity) {
        // Statements are reused between beans and null fields are skipped rather than bound.
        // Without this clear, a skipped field would keep the previous bean's value instead of
        // being written as NULL.
        stmt.clearBindings();
 
        // A null data_id leaves parameter 1 as NULL, and the NOT NULL primary key then makes
        // SQLite reject the insert, so the key has to be set on the bean before saving.
        String data_id = entity.getData_id();
        if (data_id != null) {
            stmt.bindString(1, data_id);
        }
 
        String area_code = entity.getArea_code();
        if (area_code != null) {
            stmt.bindString(2, area_code);
        }
 
        String tyshxydm_01 = entity.getTyshxydm_01();
        if (tyshxydm_01 != null) {
            stmt.bindString(3, tyshxydm_01);
        }
 
        String dwxxmc_02 = entity.getDwxxmc_02();
        if (dwxxmc_02 != null) {
            stmt.bindString(4, dwxxmc_02);
        }
 
        String fddbr_03 = entity.getFddbr_03();
        if (fddbr_03 != null) {
            stmt.bindString(5, fddbr_03);
        }
 
        String dwlxdh_04 = entity.getDwlxdh_04();
        if (dwlxdh_04 != null) {
            stmt.bindString(6, dwlxdh_04);
        }
 
        // Worked index: dwszdz_05_1 has ordinal 6 in Properties and is bound at 7. The rest of its
        // group follows at 8 through 12.
        String dwszdz_05_1 = entity.getDwszdz_05_1();
        if (dwszdz_05_1 != null) {
            stmt.bindString(7, dwszdz_05_1);
        }
 
        String dwszdz_05_2 = entity.getDwszdz_05_2();
        if (dwszdz_05_2 != null) {
            stmt.bindString(8, dwszdz_05_2);
        }
 
        String dwszdz_05_3 = entity.getDwszdz_05_3();
        if (dwszdz_05_3 != null) {
            stmt.bindString(9, dwszdz_05_3);
        }
 
        String dwszdz_05_4 = entity.getDwszdz_05_4();
        if (dwszdz_05_4 != null) {
            stmt.bindString(10, dwszdz_05_4);
        }
 
        String dwszdz_05_5 = entity.getDwszdz_05_5();
        if (dwszdz_05_5 != null) {
            stmt.bindString(11, dwszdz_05_5);
        }
 
        String dwszdz_05_6 = entity.getDwszdz_05_6();
        if (dwszdz_05_6 != null) {
            stmt.bindString(12, dwszdz_05_6);
        }
 
        // dwszdxzq_06_1, ordinal 12, binds at 13, and the group ends at index 16 for ordinal 15.
        String dwszdxzq_06_1 = entity.getDwszdxzq_06_1();
        if (dwszdxzq_06_1 != null) {
            stmt.bindString(13, dwszdxzq_06_1);
        }
 
        String dwszdxzq_06_2 = entity.getDwszdxzq_06_2();
        if (dwszdxzq_06_2 != null) {
            stmt.bindString(14, dwszdxzq_06_2);
        }
 
        String dwszdxzq_06_3 = entity.getDwszdxzq_06_3();
        if (dwszdxzq_06_3 != null) {
            stmt.bindString(15, dwszdxzq_06_3);
        }
 
        String dwszdxzq_06_4 = entity.getDwszdxzq_06_4();
        if (dwszdxzq_06_4 != null) {
            stmt.bindString(16, dwszdxzq_06_4);
        }
 
        String jglx_07 = entity.getJglx_07();
        if (jglx_07 != null) {
            stmt.bindString(17, jglx_07);
        }
 
        String hylb_08 = entity.getHylb_08();
        if (hylb_08 != null) {
            stmt.bindString(18, hylb_08);
        }
 
        // geom, ordinal 18, is bound at 19 as the bean's string, unchanged.
        String geom = entity.getGeom();
        if (geom != null) {
            stmt.bindString(19, geom);
        }
 
        String gps_geom = entity.getGps_geom();
        if (gps_geom != null) {
            stmt.bindString(20, gps_geom);
        }
 
        String dcy_id = entity.getDcy_id();
        if (dcy_id != null) {
            stmt.bindString(21, dcy_id);
        }
 
        String dcy_name = entity.getDcy_name();
        if (dcy_name != null) {
            stmt.bindString(22, dcy_name);
        }
 
        String created_user = entity.getCreated_user();
        if (created_user != null) {
            stmt.bindString(23, created_user);
        }
 
        // Because an update rewrites every column, leaving updated_user null on a bean that is
        // updated writes NULL over any value already stored. The same holds for every other
        // nullable field.
        String updated_user = entity.getUpdated_user();
        if (updated_user != null) {
            stmt.bindString(24, updated_user);
        }
 
        String sjly = entity.getSjly();
        if (sjly != null) {
            stmt.bindString(25, sjly);
        }
 
        String shzt = entity.getShzt();
        if (shzt != null) {
            stmt.bindString(26, shzt);
        }
 
        String sfzrwh = entity.getSfzrwh();
        if (sfzrwh != null) {
            stmt.bindString(27, sfzrwh);
        }
 
        String fjlist = entity.getFjlist();
        if (fjlist != null) {
            stmt.bindString(28, fjlist);
        }
 
        String rgbhly = entity.getRgbhly();
        if (rgbhly != null) {
            stmt.bindString(29, rgbhly);
        }
 
        String cdcw = entity.getCdcw();
        if (cdcw != null) {
            stmt.bindString(30, cdcw);
        }
 
        String shr_name = entity.getShr_name();
        if (shr_name != null) {
            stmt.bindString(31, shr_name);
        }
 
        // updated_at is bound as the bean's string as it stands; no date parsing or formatting
        // happens here.
        String updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindString(32, updated_at);
        }
 
        // Last binding, index 33 for ordinal 32. For an update, the greenDAO base class binds the
        // key from getKey at index 34, after these 33 values, for its WHERE clause.
        String bzsm = entity.getBzsm();
        if (bzsm != null) {
            stmt.bindString(33, bzsm);
        }
    }

    /**
     * Same binding as the overload above, for Android's raw SQLiteStatement. A change to one has
     * to be copied to the other, or the two paths would write different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DCDWBean entity) {
        stmt.clearBindings();
 
        String data_id = entity.getData_id();
        if (data_id != null) {
            stmt.bindString(1, data_id);
        }
 
        String area_code = entity.getArea_code();
        if (area_code != null) {
            stmt.bindString(2, area_code);
        }
 
        String tyshxydm_01 = entity.getTyshxydm_01();
        if (tyshxydm_01 != null) {
            stmt.bindString(3, tyshxydm_01);
        }
 
        String dwxxmc_02 = entity.getDwxxmc_02();
        if (dwxxmc_02 != null) {
            stmt.bindString(4, dwxxmc_02);
        }
 
        String fddbr_03 = entity.getFddbr_03();
        if (fddbr_03 != null) {
            stmt.bindString(5, fddbr_03);
        }
 
        String dwlxdh_04 = entity.getDwlxdh_04();
        if (dwlxdh_04 != null) {
            stmt.bindString(6, dwlxdh_04);
        }
 
        String dwszdz_05_1 = entity.getDwszdz_05_1();
        if (dwszdz_05_1 != null) {
            stmt.bindString(7, dwszdz_05_1);
        }
 
        String dwszdz_05_2 = entity.getDwszdz_05_2();
        if (dwszdz_05_2 != null) {
            stmt.bindString(8, dwszdz_05_2);
        }
 
        String dwszdz_05_3 = entity.getDwszdz_05_3();
        if (dwszdz_05_3 != null) {
            stmt.bindString(9, dwszdz_05_3);
        }
 
        String dwszdz_05_4 = entity.getDwszdz_05_4();
        if (dwszdz_05_4 != null) {
            stmt.bindString(10, dwszdz_05_4);
        }
 
        String dwszdz_05_5 = entity.getDwszdz_05_5();
        if (dwszdz_05_5 != null) {
            stmt.bindString(11, dwszdz_05_5);
        }
 
        String dwszdz_05_6 = entity.getDwszdz_05_6();
        if (dwszdz_05_6 != null) {
            stmt.bindString(12, dwszdz_05_6);
        }
 
        String dwszdxzq_06_1 = entity.getDwszdxzq_06_1();
        if (dwszdxzq_06_1 != null) {
            stmt.bindString(13, dwszdxzq_06_1);
        }
 
        String dwszdxzq_06_2 = entity.getDwszdxzq_06_2();
        if (dwszdxzq_06_2 != null) {
            stmt.bindString(14, dwszdxzq_06_2);
        }
 
        String dwszdxzq_06_3 = entity.getDwszdxzq_06_3();
        if (dwszdxzq_06_3 != null) {
            stmt.bindString(15, dwszdxzq_06_3);
        }
 
        String dwszdxzq_06_4 = entity.getDwszdxzq_06_4();
        if (dwszdxzq_06_4 != null) {
            stmt.bindString(16, dwszdxzq_06_4);
        }
 
        String jglx_07 = entity.getJglx_07();
        if (jglx_07 != null) {
            stmt.bindString(17, jglx_07);
        }
 
        String hylb_08 = entity.getHylb_08();
        if (hylb_08 != null) {
            stmt.bindString(18, hylb_08);
        }
 
        String geom = entity.getGeom();
        if (geom != null) {
            stmt.bindString(19, geom);
        }
 
        String gps_geom = entity.getGps_geom();
        if (gps_geom != null) {
            stmt.bindString(20, gps_geom);
        }
 
        String dcy_id = entity.getDcy_id();
        if (dcy_id != null) {
            stmt.bindString(21, dcy_id);
        }
 
        String dcy_name = entity.getDcy_name();
        if (dcy_name != null) {
            stmt.bindString(22, dcy_name);
        }
 
        String created_user = entity.getCreated_user();
        if (created_user != null) {
            stmt.bindString(23, created_user);
        }
 
        String updated_user = entity.getUpdated_user();
        if (updated_user != null) {
            stmt.bindString(24, updated_user);
        }
 
        String sjly = entity.getSjly();
        if (sjly != null) {
            stmt.bindString(25, sjly);
        }
 
        String shzt = entity.getShzt();
        if (shzt != null) {
            stmt.bindString(26, shzt);
        }
 
        String sfzrwh = entity.getSfzrwh();
        if (sfzrwh != null) {
            stmt.bindString(27, sfzrwh);
        }
 
        String fjlist = entity.getFjlist();
        if (fjlist != null) {
            stmt.bindString(28, fjlist);
        }
 
        String rgbhly = entity.getRgbhly();
        if (rgbhly != null) {
            stmt.bindString(29, rgbhly);
        }
 
        String cdcw = entity.getCdcw();
        if (cdcw != null) {
            stmt.bindString(30, cdcw);
        }
 
        String shr_name = entity.getShr_name();
        if (shr_name != null) {
            stmt.bindString(31, shr_name);
        }
 
        String updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindString(32, updated_at);
        }
 
        String bzsm = entity.getBzsm();
        if (bzsm != null) {
            stmt.bindString(33, bzsm);
        }
    }

    /**
     * The key is column offset+0; a NULL there is returned as null without calling getString on
     * it.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new bean from one cursor row. offset is where this bean's first column sits in the
     * cursor: 0 for a plain query, higher when other tables' columns come first. With offset 5,
     * for example, data_id is read from column 5 and bzsm from column 37. Each NULL column becomes
     * a null field, which bindValues writes back as NULL.
     */
    @Override
    public DCDWBean readEntity(Cursor cursor, int offset) {
        // The arguments reach the bean's constructor by position, so their order must match its
        // parameter order as well as the column order.
        DCDWBean entity = new DCDWBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // data_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // area_code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tyshxydm_01
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dwxxmc_02
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fddbr_03
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dwlxdh_04
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dwszdz_05_1
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dwszdz_05_2
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // dwszdz_05_3
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // dwszdz_05_4
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // dwszdz_05_5
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // dwszdz_05_6
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // dwszdxzq_06_1
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // dwszdxzq_06_2
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // dwszdxzq_06_3
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // dwszdxzq_06_4
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // jglx_07
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // hylb_08
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // geom
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // gps_geom
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // dcy_id
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // dcy_name
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // created_user
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // updated_user
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // sjly
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // shzt
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // sfzrwh
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // fjlist
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // rgbhly
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // cdcw
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // shr_name
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // updated_at
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32) // bzsm
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing bean from the row, at the same offsets as the
     * constructor path. This includes data_id, so the bean ends up with the row's key even if it
     * held another one.
     */
    @Override
    public void readEntity(Cursor cursor, DCDWBean entity, int offset) {
        entity.setData_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArea_code(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTyshxydm_01(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDwxxmc_02(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFddbr_03(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDwlxdh_04(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDwszdz_05_1(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDwszdz_05_2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDwszdz_05_3(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDwszdz_05_4(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDwszdz_05_5(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDwszdz_05_6(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDwszdxzq_06_1(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDwszdxzq_06_2(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDwszdxzq_06_3(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDwszdxzq_06_4(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setJglx_07(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setHylb_08(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setGeom(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setGps_geom(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDcy_id(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDcy_name(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCreated_user(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setUpdated_user(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSjly(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setShzt(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSfzrwh(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setFjlist(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setRgbhly(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setCdcw(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setShr_name(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setUpdated_at(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setBzsm(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
     }
    
    /**
     * DATA_ID is text, not SQLite's integer rowid, so the rowId from the insert is ignored. The
     * bean's own key is returned unchanged for the base class to use.
     */
    @Override
    protected final String updateKeyAfterInsert(DCDWBean entity, long rowId) {
        return entity.getData_id();
    }
    
    /**
     * Returns null for a null entity instead of throwing; otherwise returns the bean's data_id,
     * the value the base class binds as a string when it updates a row.
     */
    @Override
    public String getKey(DCDWBean entity) {
        if(entity != null) {
            return entity.getData_id();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity directly, so a null entity throws
     * NullPointerException; a bean whose data_id is unset reports false.
     */
    @Override
    public boolean hasKey(DCDWBean entity) {
        return entity.getData_id() != null;
    }

    /**
     * Tells the greenDAO base class that these beans may be changed after loading. This fits the
     * setter-based readEntity above, which refills an existing bean.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
