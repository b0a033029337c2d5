/*
 * Maps BasicCourtBean objects to rows of the SQLite table BASIC_COURT_BEAN through the greenDAO
 * AbstractDao base class, keyed by the text column DATA_ID. Properties gives each of the 58
 * columns an ordinal from 0 to 57, and that same order is used everywhere in this DAO. It fixes
 * the column order in createTable, the bind position (ordinal plus one) in both bindValues
 * overloads, and the cursor offset (offset plus ordinal) in readKey and both readEntity methods.
 * Every column is TEXT and every entity field is a String, so values pass through unconverted and
 * SQL NULL maps to Java null both ways. Adding, removing or reordering a column means changing all
 * of these places together, or values land in the wrong fields.
 */
package mdc.gxsn.com.sortfielddatacollection.app.daodata;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.BasicCourtBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "BASIC_COURT_BEAN".
*/
public class BasicCourtBeanDao extends AbstractDao<BasicCourtBean, String> {

    /**
     * Table name the base DAO uses when it builds its own statements. createTable and dropTable
     * spell the same name literally, so a rename has to touch all three.
     */
    public static final String TABLENAME = "BASIC_COURT_BEAN";

    /**
     * Properties of entity BasicCourtBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property with the primary-key flag set to true. The ordinal is
         * both the column's position in the CREATE TABLE list and its offset in a cursor row. It
         * is bound at statement position 1, because SQLite bind positions start at 1.
         */
        public final static Property Data_id = new Property(0, String.class, "data_id", true, "DATA_ID");
        /**
         * First non-key column, ordinal 1. It is read from cursor column offset + 1 and bound at
         * position 2, the pattern every later property follows.
         */
        public final static Property Cdtype = new Property(1, String.class, "cdtype", false, "CDTYPE");
        public final static Property Area_code = new Property(2, String.class, "area_code", false, "AREA_CODE");
        public final static Property Tyshxydm = new Property(3, String.class, "tyshxydm", false, "TYSHXYDM");
        public final static Property Dwxxmc = new Property(4, String.class, "dwxxmc", false, "DWXXMC");
        public final static Property Dcdw_dataid = new Property(5, String.class, "dcdw_dataid", false, "DCDW_DATAID");
        public final static Property Cdmc = new Property(6, String.class, "cdmc", false, "CDMC");
        public final static Property Jcnf = new Property(7, String.class, "jcnf", false, "JCNF");
        public final static Property Cddm = new Property(8, String.class, "cddm", false, "CDDM");
        /**
         * Ordinal 9 carries through every method: it is the tenth CREATE TABLE column, bind
         * position 10 and cursor column offset + 9. Geometry-named fields are still plain text
         * here, so any parsing happens outside this DAO.
         */
        public final static Property Geom = new Property(9, String.class, "geom", false, "GEOM");
        public final static Property Geoma = new Property(10, String.class, "geoma", false, "GEOMA");
        public final static Property Gdzctz_shzbtz = new Property(11, String.class, "gdzctz_shzbtz", false, "GDZCTZ_SHZBTZ");
        public final static Property Gdzctz_czzjxj = new Property(12, String.class, "gdzctz_czzjxj", false, "GDZCTZ_CZZJXJ");
        public final static Property Gdzctz_tzhj = new Property(13, String.class, "gdzctz_tzhj", false, "GDZCTZ_TZHJ");
        public final static Property Tycdmj = new Property(14, String.class, "tycdmj", false, "TYCDMJ");
        public final static Property Tycdsl = new Property(15, String.class, "tycdsl", false, "TYCDSL");
        public final static Property Gdzx = new Property(16, String.class, "gdzx", false, "GDZX");
        public final static Property Jzmj = new Property(17, String.class, "jzmj", false, "JZMJ");
        public final static Property Gps_geom = new Property(18, String.class, "gps_geom", false, "GPS_GEOM");
        public final static Property Dcy_id = new Property(19, String.class, "dcy_id", false, "DCY_ID");
        public final static Property Dcy_name = new Property(20, String.class, "dcy_name", false, "DCY_NAME");
        public final static Property Shzt = new Property(21, String.class, "shzt", false, "SHZT");
        public final static Property Sjly = new Property(22, String.class, "sjly", false, "SJLY");
        public final static Property Rgbhly = new Property(23, String.class, "rgbhly", false, "RGBHLY");
        public final static Property Created_user = new Property(24, String.class, "created_user", false, "CREATED_USER");
        public final static Property Updated_user = new Property(25, String.class, "updated_user", false, "UPDATED_USER");
        public final static Property Created_at = new Property(26, String.class, "created_at", false, "CREATED_AT");
        public final static Property Updated_at = new Property(27, String.class, "updated_at", false, "UPDATED_AT");

        /**
         * Ordinals continue without a gap after 27, so this property is bind position 29 and
         * cursor column offset + 28. The blank line above separates groups and does not break the
         * numbering.
         */
        public final static Property Mccl = new Property(28, String.class, "mccl", false, "MCCL");
        public final static Property Dbfs = new Property(29, String.class, "dbfs", false, "DBFS");
        public final static Property Xdmj = new Property(30, String.class, "xdmj", false, "XDMJ");
        public final static Property Zdgc = new Property(31, String.class, "zdgc", false, "ZDGC");
        public final static Property Bmsl = new Property(32, String.class, "bmsl", false, "BMSL");
        public final static Property Sdsl = new Property(33, String.class, "sdsl", false, "SDSL");
        public final static Property Xdcd = new Property(34, String.class, "xdcd", false, "XDCD");
        public final static Property Jsbdcd = new Property(35, String.class, "jsbdcd", false, "JSBDCD");
        public final static Property Qcjs = new Property(36, String.class, "qcjs", false, "QCJS");
        public final static Property Mthzqcd = new Property(37, String.class, "mthzqcd", false, "MTHZQCD");
        public final static Property Mthzqsl = new Property(38, String.class, "mthzqsl", false, "MTHZQSL");
        public final static Property Sdcd = new Property(39, String.class, "sdcd", false, "SDCD");
        public final static Property Pdsl = new Property(40, String.class, "pdsl", false, "PDSL");
        public final static Property Bwsl6 = new Property(41, String.class, "bwsl6", false, "BWSL6");
        public final static Property Qdsl = new Property(42, String.class, "qdsl", false, "QDSL");
        public final static Property Syrzzqc_zqcdsl = new Property(43, String.class, "syrzzqc_zqcdsl", false, "SYRZZQC_ZQCDSL");
        public final static Property Qrzzqc_zqcdsl = new Property(44, String.class, "qrzzqc_zqcdsl", false, "QRZZQC_ZQCDSL");
        public final static Property Wrzzqc_zqcdsl = new Property(45, String.class, "wrzzqc_zqcdsl", false, "WRZZQC_ZQCDSL");
        public final static Property Bwsl7 = new Property(46, String.class, "bwsl7", false, "BWSL7");
        /**
         * Ordinal 47, bind position 48. Like every other column it is stored as a single TEXT
         * value, so anything list-like has to be encoded into one string before it reaches this
         * DAO.
         */
        public final static Property Fjlist = new Property(47, String.class, "fjlist", false, "FJLIST");
        public final static Property Zdyzb = new Property(48, String.class, "zdyzb", false, "ZDYZB");
        public final static Property Shr_name = new Property(49, String.class, "shr_name", false, "SHR_NAME");
        public final static Property Tzhj_2018 = new Property(50, String.class, "tzhj_2018", false, "TZHJ_2018");
        public final static Property Czzj_2018 = new Property(51, String.class, "czzj_2018", false, "CZZJ_2018");
        public final static Property Mjtz_2018 = new Property(52, String.class, "mjtz_2018", false, "MJTZ_2018");
        public final static Property Fx_tycdsl = new Property(53, String.class, "fx_tycdsl", false, "FX_TYCDSL");
        public final static Property Fs_tycdsl = new Property(54, String.class, "fs_tycdsl", false, "FS_TYCDSL");
        public final static Property Fx_tycdmj = new Property(55, String.class, "fx_tycdmj", false, "FX_TYCDMJ");
        public final static Property Fs_tycdmj = new Property(56, String.class, "fs_tycdmj", false, "FS_TYCDMJ");
        /**
         * Last ordinal, 57, so a row holds 58 columns. bindValues binds this value at position 58,
         * and readEntity reads it from offset + 57.
         */
        public final static Property Bzsm = new Property(57, String.class, "bzsm", false, "BZSM");
    }


    /**
     * Creates the DAO from a DaoConfig alone, with no session attached.
     */
    public BasicCourtBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Creates the DAO with the owning DaoSession passed on to the base class, so the DAO is tied
     * to that session.
     */
    public BasicCourtBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling this
        // on an existing table is a no-op rather than an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because the cursor readers address
        // columns by offset + ordinal. DATA_ID is TEXT PRIMARY KEY NOT NULL, so inserting an
        // entity whose data_id is null fails the NOT NULL constraint, and inserting a duplicate
        // data_id fails the key constraint. All other columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BASIC_COURT_BEAN\" (" + //
                "\"DATA_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: data_id
                "\"CDTYPE\" TEXT," + // 1: cdtype
                "\"AREA_CODE\" TEXT," + // 2: area_code
                "\"TYSHXYDM\" TEXT," + // 3: tyshxydm
                "\"DWXXMC\" TEXT," + // 4: dwxxmc
                "\"DCDW_DATAID\" TEXT," + // 5: dcdw_dataid
                "\"CDMC\" TEXT," + // 6: cdmc
                "\"JCNF\" TEXT," + // 7: jcnf
                "\"CDDM\" TEXT," + // 8: cddm
                "\"GEOM\" TEXT," + // 9: geom
                "\"GEOMA\" TEXT," + // 10: geoma
                "\"GDZCTZ_SHZBTZ\" TEXT," + // 11: gdzctz_shzbtz
                "\"GDZCTZ_CZZJXJ\" TEXT," + // 12: gdzctz_czzjxj
                "\"GDZCTZ_TZHJ\" TEXT," + // 13: gdzctz_tzhj
                "\"TYCDMJ\" TEXT," + // 14: tycdmj
                "\"TYCDSL\" TEXT," + // 15: tycdsl
                "\"GDZX\" TEXT," + // 16: gdzx
                "\"JZMJ\" TEXT," + // 17: jzmj
                "\"GPS_GEOM\" TEXT," + // 18: gps_geom
                "\"DCY_ID\" TEXT," + // 19: dcy_id
                "\"DCY_NAME\" TEXT," + // 20: dcy_name
                "\"SHZT\" TEXT," + // 21: shzt
                "\"SJLY\" TEXT," + // 22: sjly
                "\"RGBHLY\" TEXT," + // 23: rgbhly
                "\"CREATED_USER\" TEXT," + // 24: created_user
                "\"UPDATED_USER\" TEXT," + // 25: updated_user
                "\"CREATED_AT\" TEXT," + // 26: created_at
                "\"UPDATED_AT\" TEXT," + // 27: updated_at

                "\"MCCL\" TEXT," + // 28: mccl
                "\"DBFS\" TEXT," + // 29: dbfs
                "\"XDMJ\" TEXT," + // 30: xdmj
                "\"ZDGC\" TEXT," + // 31: zdgc
                "\"BMSL\" TEXT," + // 32: bmsl
                "\"SDSL\" TEXT," + // 33: sdsl
                "\"XDCD\" TEXT," + // 34: xdcd
                "\"JSBDCD\" TEXT," + // 35: jsbdcd
                "\"QCJS\" TEXT," + // 36: qcjs
                "\"MTHZQCD\" TEXT," + // 37: mthzqcd
                "\"MTHZQSL\" TEXT," + // 38: mthzqsl
                "\"SDCD\" TEXT," + // 39: sdcd
                "\"PDSL\" TEXT," + // 40: pdsl
                "\"BWSL6\" TEXT," + // 41: bwsl6
                "\"QDSL\" TEXT," + // 42: qdsl
                "\"SYRZZQC_ZQCDSL\" TEXT," + // 43: syrzzqc_zqcdsl
                "\"QRZZQC_ZQCDSL\" TEXT," + // 44: qrzzqc_zqcdsl
                "\"WRZZQC_ZQCDSL\" TEXT," + // 45: wrzzqc_zqcdsl

                "\"BWSL7\" TEXT," + // 46: bwsl7
                "\"FJLIST\" TEXT," + // 47: fjlist
                "\"ZDYZB\" TEXT," + // 48: zdyzb

                "\"SHR_NAME\" TEXT," + // 49: shr_name
                "\"TZHJ_2018\" TEXT," + // 50: tzhj_2018
                "\"CZZJ_2018\" TEXT," + // 51: czzj_2018
                "\"MJTZ_2018\" TEXT," + // 52: mjtz_2018
                "\"FX_TYCDSL\" TEXT," + // 53: fx_tycdsl
                "\"FS_TYCDSL\" TEXT," + // 54: fs_tycdsl
                "\"FX_TYCDMJ\" TEXT," + // 55: fx_tycdmj
                "\"FS_TYCDMJ\" TEXT," + // 56: fs_tycdmj
                "\"BZSM\" TEXT);"); // 57: bzsm
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement becomes DROP TABLE IF EXISTS, so dropping a missing
        // table does not raise an SQL error. Dropping discards every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASIC_COURT_BEAN\"";
        // Runs immediately on the given Database; this method opens no transaction of its own.
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from one entity, using the greenDAO Database
     * abstraction. Each field goes to bind position ordinal + 1, in the same order the statement's
     * placeholders follow the table's columns. The SQLiteStatement overload below repeats the same
     * mapping, so any column change must be made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BasicCourtBean entity) {
        // Resets every placeholder to NULL before binding. Prepared statements can be reused
        // across entities, so without this a null field would keep the previous entity's value
        // instead of being written as NULL.
        stmt.clearBindings();
 
        // Null fields are skipped rather than bound, so they stay NULL from clearBindings. For the
        // key that means a null data_id reaches the NOT NULL primary key as NULL and the insert
        // fails.
        String data_id = entity.getData_id();
        if (data_id != null) {
            // Position 1 is the key column, ordinal 0 plus one.
            stmt.bindString(1, data_id);
        }
 
        // The same null-skip pattern repeats for each column, with the position always one more
        // than the Properties ordinal, here ordinal 1 to position 2.
        String cdtype = entity.getCdtype();
        if (cdtype != null) {
            stmt.bindString(2, cdtype);
        }
 
        String area_code = entity.getArea_code();
        if (area_code != null) {
            stmt.bindString(3, area_code);
        }
 
        String tyshxydm = entity.getTyshxydm();
        if (tyshxydm != null) {
            stmt.bindString(4, tyshxydm);
        }
 
        String dwxxmc = entity.getDwxxmc();
        if (dwxxmc != null) {
            stmt.bindString(5, dwxxmc);
        }
 
        String dcdw_dataid = entity.getDcdw_dataid();
        if (dcdw_dataid != null) {
            stmt.bindString(6, dcdw_dataid);
        }
 
        String cdmc = entity.getCdmc();
        if (cdmc != null) {
            stmt.bindString(7, cdmc);
        }
 
        String jcnf = entity.getJcnf();
        if (jcnf != null) {
            stmt.bindString(8, jcnf);
        }
 
        String cddm = entity.getCddm();
        if (cddm != null) {
            stmt.bindString(9, cddm);
        }
 
        // Ordinal 9, bound at position 10. A mismatch between this number and the column order
        // would silently store the value in a neighbouring column.
        String geom = entity.getGeom();
        if (geom != null) {
            stmt.bindString(10, geom);
        }
 
        String geoma = entity.getGeoma();
        if (geoma != null) {
            stmt.bindString(11, geoma);
        }
 
        String gdzctz_shzbtz = entity.getGdzctz_shzbtz();
        if (gdzctz_shzbtz != null) {
            stmt.bindString(12, gdzctz_shzbtz);
        }
 
        String gdzctz_czzjxj = entity.getGdzctz_czzjxj();
        if (gdzctz_czzjxj != null) {
            stmt.bindString(13, gdzctz_czzjxj);
        }
 
        String gdzctz_tzhj = entity.getGdzctz_tzhj();
        if (gdzctz_tzhj != null) {
            stmt.bindString(14, gdzctz_tzhj);
        }
 
        String tycdmj = entity.getTycdmj();
        if (tycdmj != null) {
            stmt.bindString(15, tycdmj);
        }
 
        String tycdsl = entity.getTycdsl();
        if (tycdsl != null) {
            stmt.bindString(16, tycdsl);
        }
 
        String gdzx = entity.getGdzx();
        if (gdzx != null) {
            stmt.bindString(17, gdzx);
        }
 
        String jzmj = entity.getJzmj();
        if (jzmj != null) {
            stmt.bindString(18, jzmj);
        }
 
        String gps_geom = entity.getGps_geom();
        if (gps_geom != null) {
            stmt.bindString(19, gps_geom);
        }
 
        String dcy_id = entity.getDcy_id();
        if (dcy_id != null) {
            stmt.bindString(20, dcy_id);
        }
 
        String dcy_name = entity.getDcy_name();
        if (dcy_name != null) {
            stmt.bindString(21, dcy_name);
        }
 
        String shzt = entity.getShzt();
        if (shzt != null) {
            stmt.bindString(22, shzt);
        }
 
        String sjly = entity.getSjly();
        if (sjly != null) {
            stmt.bindString(23, sjly);
        }
 
        String rgbhly = entity.getRgbhly();
        if (rgbhly != null) {
            stmt.bindString(24, rgbhly);
        }
 
        String created_user = entity.getCreated_user();
        if (created_user != null) {
            stmt.bindString(25, created_user);
        }
 
        String updated_user = entity.getUpdated_user();
        if (updated_user != null) {
            stmt.bindString(26, updated_user);
        }
 
        String created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindString(27, created_at);
        }
 
        String updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindString(28, updated_at);
        }
 
        // Position 29, continuing straight on from position 28 above, matching ordinal 28 in
        // Properties.
        String mccl = entity.getMccl();
        if (mccl != null) {
            stmt.bindString(29, mccl);
        }

        String dbfs = entity.getDbfs();
        if (dbfs != null) {
            stmt.bindString(30, dbfs);
        }

        String xdmj = entity.getXdmj();
        if (xdmj != null) {
            stmt.bindString(31, xdmj);
        }

        String zdgc = entity.getZdgc();
        if (zdgc != null) {
            stmt.bindString(32, zdgc);
        }

        String bmsl = entity.getBmsl();
        if (bmsl != null) {
            stmt.bindString(33, bmsl);
        }

        String sdsl = entity.getSdsl();
        if (sdsl != null) {
            stmt.bindString(34, sdsl);
        }

        String xdcd = entity.getXdcd();
        if (xdcd != null) {
            stmt.bindString(35, xdcd);
        }

        String jsbdcd = entity.getJsbdcd();
        if (jsbdcd != null) {
            stmt.bindString(36, jsbdcd);
        }

        String qcjs = entity.getQcjs();
        if (qcjs != null) {
            stmt.bindString(37, qcjs);
        }

        String mthzqcd = entity.getMthzqcd();
        if (mthzqcd != null) {
            stmt.bindString(38, mthzqcd);
        }

        String mthzqsl = entity.getMthzqsl();
        if (mthzqsl != null) {
            stmt.bindString(39, mthzqsl);
        }

        String sdcd = entity.getSdcd();
        if (sdcd != null) {
            stmt.bindString(40, sdcd);
        }

        String pdsl = entity.getPdsl();
        if (pdsl != null) {
            stmt.bindString(41, pdsl);
        }

        String bwsl6 = entity.getBwsl6();
        if (bwsl6 != null) {
            stmt.bindString(42, bwsl6);
        }

        String qdsl = entity.getQdsl();
        if (qdsl != null) {
            stmt.bindString(43, qdsl);
        }

        String syrzzqc_zqcdsl = entity.getSyrzzqc_zqcdsl();
        if (syrzzqc_zqcdsl != null) {
            stmt.bindString(44, syrzzqc_zqcdsl);
        }

        String qrzzqc_zqcdsl = entity.getQrzzqc_zqcdsl();
        if (qrzzqc_zqcdsl != null) {
            stmt.bindString(45, qrzzqc_zqcdsl);
        }

        String wrzzqc_zqcdsl = entity.getWrzzqc_zqcdsl();
        if (wrzzqc_zqcdsl != null) {
            stmt.bindString(46, wrzzqc_zqcdsl);
        }

        // Position 47 for ordinal 46. The numbering runs on without a gap across the blank-line
        // groups.
        String bwsl7 = entity.getBwsl7();
        if (bwsl7 != null) {
            stmt.bindString(47, bwsl7);
        }

        String fjlist = entity.getFjlist();
        if (fjlist != null) {
            stmt.bindString(48, fjlist);
        }

        String zdyzb = entity.getZdyzb();
        if (zdyzb != null) {
            stmt.bindString(49, zdyzb);
        }

        String shr_name = entity.getShr_name();
        if (shr_name != null) {
            stmt.bindString(50, shr_name);
        }

        String tzhj_2018 = entity.getTzhj_2018();
        if (tzhj_2018 != null) {
            stmt.bindString(51, tzhj_2018);
        }

        String czzj_2018 = entity.getCzzj_2018();
        if (czzj_2018 != null) {
            stmt.bindString(52, czzj_2018);
        }

        String mjtz_2018 = entity.getMjtz_2018();
        if (mjtz_2018 != null) {
            stmt.bindString(53, mjtz_2018);
        }

        String fx_tycdsl = entity.getFx_tycdsl();
        if (fx_tycdsl != null) {
            stmt.bindString(54, fx_tycdsl);
        }

        String fs_tycdsl = entity.getFs_tycdsl();
        if (fs_tycdsl != null) {
            stmt.bindString(55, fs_tycdsl);
        }

        String fx_tycdmj = entity.getFx_tycdmj();
        if (fx_tycdmj != null) {
            stmt.bindString(56, fx_tycdmj);
        }

        String fs_tycdmj = entity.getFs_tycdmj();
        if (fs_tycdmj != null) {
            stmt.bindString(57, fs_tycdmj);
        }

        // Last field. Position 58 is the final placeholder, matching the 58 columns created by
        // createTable.
        String bzsm = entity.getBzsm();
        if (bzsm != null) {
            stmt.bindString(58, bzsm);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, written against Android's SQLiteStatement
     * directly. Both overloads must stay identical in positions and null handling, or rows would
     * differ depending on which statement type the base DAO uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BasicCourtBean entity) {
        // Clears earlier bindings for the same reason as the overload above: unbound positions
        // must read as NULL, not as a previous entity's value.
        stmt.clearBindings();
 
        // The key again goes to position 1 and is skipped when null, which leaves it NULL for the
        // NOT NULL check.
        String data_id = entity.getData_id();
        if (data_id != null) {
            stmt.bindString(1, data_id);
        }
 
        String cdtype = entity.getCdtype();
        if (cdtype != null) {
            stmt.bindString(2, cdtype);
        }
 
        String area_code = entity.getArea_code();
        if (area_code != null) {
            stmt.bindString(3, area_code);
        }
 
        String tyshxydm = entity.getTyshxydm();
        if (tyshxydm != null) {
            stmt.bindString(4, tyshxydm);
        }
 
        String dwxxmc = entity.getDwxxmc();
        if (dwxxmc != null) {
            stmt.bindString(5, dwxxmc);
        }
 
        String dcdw_dataid = entity.getDcdw_dataid();
        if (dcdw_dataid != null) {
            stmt.bindString(6, dcdw_dataid);
        }
 
        String cdmc = entity.getCdmc();
        if (cdmc != null) {
            stmt.bindString(7, cdmc);
        }
 
        String jcnf = entity.getJcnf();
        if (jcnf != null) {
            stmt.bindString(8, jcnf);
        }
 
        String cddm = entity.getCddm();
        if (cddm != null) {
            stmt.bindString(9, cddm);
        }
 
        String geom = entity.getGeom();
        if (geom != null) {
            stmt.bindString(10, geom);
        }
 
        String geoma = entity.getGeoma();
        if (geoma != null) {
            stmt.bindString(11, geoma);
        }
 
        String gdzctz_shzbtz = entity.getGdzctz_shzbtz();
        if (gdzctz_shzbtz != null) {
            stmt.bindString(12, gdzctz_shzbtz);
        }
 
        String gdzctz_czzjxj = entity.getGdzctz_czzjxj();
        if (gdzctz_czzjxj != null) {
            stmt.bindString(13, gdzctz_czzjxj);
        }
 
        String gdzctz_tzhj = entity.getGdzctz_tzhj();
        if (gdzctz_tzhj != null) {
            stmt.bindString(14, gdzctz_tzhj);
        }
 
        String tycdmj = entity.getTycdmj();
        if (tycdmj != null) {
            stmt.bindString(15, tycdmj);
        }
 
        String tycdsl = entity.getTycdsl();
        if (tycdsl != null) {
            stmt.bindString(16, tycdsl);
        }
 
        String gdzx = entity.getGdzx();
        if (gdzx != null) {
            stmt.bindString(17, gdzx);
        }
 
        String jzmj = entity.getJzmj();
        if (jzmj != null) {
            stmt.bindString(18, jzmj);
        }
 
        String gps_geom = entity.getGps_geom();
        if (gps_geom != null) {
            stmt.bindString(19, gps_geom);
        }
 
        String dcy_id = entity.getDcy_id();
        if (dcy_id != null) {
            stmt.bindString(20, dcy_id);
        }
 
        String dcy_name = entity.getDcy_name();
        if (dcy_name != null) {
            stmt.bindString(21, dcy_name);
        }
 
        String shzt = entity.getShzt();
        if (shzt != null) {
            stmt.bindString(22, shzt);
        }
 
        String sjly = entity.getSjly();
        if (sjly != null) {
            stmt.bindString(23, sjly);
        }
 
        String rgbhly = entity.getRgbhly();
        if (rgbhly != null) {
            stmt.bindString(24, rgbhly);
        }
 
        String created_user = entity.getCreated_user();
        if (created_user != null) {
            stmt.bindString(25, created_user);
        }
 
        String updated_user = entity.getUpdated_user();
        if (updated_user != null) {
            stmt.bindString(26, updated_user);
        }
 
        String created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindString(27, created_at);
        }
 
        String updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindString(28, updated_at);
        }
 
        // Position 29 for ordinal 28. It must match the DatabaseStatement overload's number for
        // the same field.
        String mccl = entity.getMccl();
        if (mccl != null) {
            stmt.bindString(29, mccl);
        }

        String dbfs = entity.getDbfs();
        if (dbfs != null) {
            stmt.bindString(30, dbfs);
        }

        String xdmj = entity.getXdmj();
        if (xdmj != null) {
            stmt.bindString(31, xdmj);
        }

        String zdgc = entity.getZdgc();
        if (zdgc != null) {
            stmt.bindString(32, zdgc);
        }

        String bmsl = entity.getBmsl();
        if (bmsl != null) {
            stmt.bindString(33, bmsl);
        }

        String sdsl = entity.getSdsl();
        if (sdsl != null) {
            stmt.bindString(34, sdsl);
        }

        String xdcd = entity.getXdcd();
        if (xdcd != null) {
            stmt.bindString(35, xdcd);
        }

        String jsbdcd = entity.getJsbdcd();
        if (jsbdcd != null) {
            stmt.bindString(36, jsbdcd);
        }

        String qcjs = entity.getQcjs();
        if (qcjs != null) {
            stmt.bindString(37, qcjs);
        }

        String mthzqcd = entity.getMthzqcd();
        if (mthzqcd != null) {
            stmt.bindString(38, mthzqcd);
        }

        String mthzqsl = entity.getMthzqsl();
        if (mthzqsl != null) {
            stmt.bindString(39, mthzqsl);
        }

        String sdcd = entity.getSdcd();
        if (sdcd != null) {
            stmt.bindString(40, sdcd);
        }

        String pdsl = entity.getPdsl();
        if (pdsl != null) {
            stmt.bindString(41, pdsl);
        }

        String bwsl6 = entity.getBwsl6();
        if (bwsl6 != null) {
            stmt.bindString(42, bwsl6);
        }

        String qdsl = entity.getQdsl();
        if (qdsl != null) {
            stmt.bindString(43, qdsl);
        }

        String syrzzqc_zqcdsl = entity.getSyrzzqc_zqcdsl();
        if (syrzzqc_zqcdsl != null) {
            stmt.bindString(44, syrzzqc_zqcdsl);
        }

        String qrzzqc_zqcdsl = entity.getQrzzqc_zqcdsl();
        if (qrzzqc_zqcdsl != null) {
            stmt.bindString(45, qrzzqc_zqcdsl);
        }

        String wrzzqc_zqcdsl = entity.getWrzzqc_zqcdsl();
        if (wrzzqc_zqcdsl != null) {
            stmt.bindString(46, wrzzqc_zqcdsl);
        }

        String bwsl7 = entity.getBwsl7();
        if (bwsl7 != null) {
            stmt.bindString(47, bwsl7);
        }

        String fjlist = entity.getFjlist();
        if (fjlist != null) {
            stmt.bindString(48, fjlist);
        }

        String zdyzb = entity.getZdyzb();
        if (zdyzb != null) {
            stmt.bindString(49, zdyzb);
        }

        String shr_name = entity.getShr_name();
        if (shr_name != null) {
            stmt.bindString(50, shr_name);
        }

        String tzhj_2018 = entity.getTzhj_2018();
        if (tzhj_2018 != null) {
            stmt.bindString(51, tzhj_2018);
        }

        String czzj_2018 = entity.getCzzj_2018();
        if (czzj_2018 != null) {
            stmt.bindString(52, czzj_2018);
        }

        String mjtz_2018 = entity.getMjtz_2018();
        if (mjtz_2018 != null) {
            stmt.bindString(53, mjtz_2018);
        }

        String fx_tycdsl = entity.getFx_tycdsl();
        if (fx_tycdsl != null) {
            stmt.bindString(54, fx_tycdsl);
        }

        String fs_tycdsl = entity.getFs_tycdsl();
        if (fs_tycdsl != null) {
            stmt.bindString(55, fs_tycdsl);
        }

        String fx_tycdmj = entity.getFx_tycdmj();
        if (fx_tycdmj != null) {
            stmt.bindString(56, fx_tycdmj);
        }

        String fs_tycdmj = entity.getFs_tycdmj();
        if (fs_tycdmj != null) {
            stmt.bindString(57, fs_tycdmj);
        }

        // Final placeholder 58, the same as in the other overload.
        String bzsm = entity.getBzsm();
        if (bzsm != null) {
            stmt.bindString(58, bzsm);
        }
    }

    /**
     * Reads only the primary key from a cursor row, without building an entity. The base DAO can
     * then look up or identify an entity before materialising it.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column offset + 0 is DATA_ID. A SQL NULL gives a null key instead of calling getString
        // on a null column. With offset 0 this is the row's first column; when the entity's
        // columns start later in a wider row, say offset 5, it reads column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    
 
    /**
     * Builds a new BasicCourtBean from one cursor row, with the entity's columns starting at
     * offset. Each column k from 0 to 57 is read from cursor column offset + k, and each NULL
     * becomes a Java null.
     */
    @Override
    public BasicCourtBean readEntity(Cursor cursor, int offset) {
        // Arguments are positional, so their order must match the BasicCourtBean constructor's
        // parameter order as well as the column order. Swapping two same-typed String arguments
        // would compile and silently mix up fields. With offset 5, for example, data_id comes from
        // column 5 and bzsm from column 62.
        BasicCourtBean entity = new BasicCourtBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // data_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cdtype
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // area_code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tyshxydm
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dwxxmc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dcdw_dataid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cdmc
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // jcnf
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cddm
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // geom
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // geoma
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // gdzctz_shzbtz
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // gdzctz_czzjxj
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // gdzctz_tzhj
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // tycdmj
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // tycdsl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // gdzx
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // jzmj
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // gps_geom
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // dcy_id
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // dcy_name
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // shzt
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // sjly
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // rgbhly
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // created_user
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // updated_user
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // created_at
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // updated_at
            
						cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // mccl
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // dbfs
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // xdmj
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // zdgc
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // bmsl
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // sdsl
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // xdcd
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // jsbdcd
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // qcjs
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // mthzqcd
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // mthzqsl
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // sdcd
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // pdsl
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // bwsl6
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // qdsl
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // syrzzqc_zqcdsl
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // qrzzqc_zqcdsl
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // wrzzqc_zqcdsl

            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // bwsl7
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // fjlist
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // zdyzb

            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // shr_name
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // tzhj_2018
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // czzj_2018
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // mjtz_2018
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // fx_tycdsl
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // fs_tycdsl
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // fx_tycdmj
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // fs_tycdmj
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57) // bzsm

        );
        // Returns a new object on every call; this method does no caching of its own.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from one cursor row, using the same offset +
     * ordinal mapping as the constructor-based readEntity. Each setter receives null for a NULL
     * column, so values already on the object are replaced rather than kept.
     */
    @Override
    public void readEntity(Cursor cursor, BasicCourtBean entity, int offset) {
        // The key is reset too, so after this call the object carries whatever DATA_ID the row
        // holds.
        entity.setData_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCdtype(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArea_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTyshxydm(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDwxxmc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDcdw_dataid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCdmc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setJcnf(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCddm(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGeom(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGeoma(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setGdzctz_shzbtz(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGdzctz_czzjxj(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGdzctz_tzhj(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTycdmj(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTycdsl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGdzx(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setJzmj(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setGps_geom(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDcy_id(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDcy_name(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setShzt(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSjly(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRgbhly(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCreated_user(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setUpdated_user(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCreated_at(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setUpdated_at(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));

        // Offset + 28 lines up with ordinal 28 and with bind position 29 in both bindValues
        // overloads.
        entity.setMccl(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setDbfs(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setXdmj(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setZdgc(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setBmsl(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setSdsl(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setXdcd(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setJsbdcd(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setQcjs(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setMthzqcd(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setMthzqsl(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setSdcd(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setPdsl(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setBwsl6(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setQdsl(cursor.isNull(offset + 42) ? null : cursor.getString(offset +  42));
        entity.setSyrzzqc_zqcdsl(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setQrzzqc_zqcdsl(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setWrzzqc_zqcdsl(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));

        // Offset + 46 follows straight on from offset + 45; the blank line above is only grouping.
        entity.setBwsl7(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setFjlist(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setZdyzb(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));

        entity.setShr_name(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setTzhj_2018(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setCzzj_2018(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setMjtz_2018(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setFx_tycdsl(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setFs_tycdsl(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setFx_tycdmj(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setFs_tycdmj(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        // Last column, offset + 57. Any column added after it must also be added to Properties,
        // createTable, both bindValues overloads and the constructor call above.
        entity.setBzsm(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));


    }
    
    /**
     * Called after an insert to learn the entity's key. The key here is the text DATA_ID rather
     * than SQLite's numeric row id, so rowId is ignored and the key the entity already carries is
     * returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(BasicCourtBean entity, long rowId) {
        // The entity is not modified. Whatever data_id it was inserted with stays its key.
        return entity.getData_id();
    }
    
    /**
     * Returns the entity's primary key, or null when the entity itself is null. A null entity is
     * therefore not an error here.
     */
    @Override
    public String getKey(BasicCourtBean entity) {
        // This null check guards only the entity reference. An entity whose data_id is null also
        // yields null.
        if(entity != null) {
            return entity.getData_id();
        } else {
            return null;
        }
    }

    /**
     * Tells the base DAO whether the entity already has a primary key value. Only null counts as
     * missing, so an empty string is treated as a key.
     */
    @Override
    public boolean hasKey(BasicCourtBean entity) {
        // Dereferences entity directly, so callers must pass a non-null entity, unlike getKey,
        // which tolerates null.
        return entity.getData_id() != null;
    }

    /**
     * Always returns true, so the base DAO treats BasicCourtBean objects as mutable. The
     * setter-based readEntity above relies on this, since it rewrites the fields of an existing
     * object.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // A fixed value; nothing in this DAO switches it off for individual entities.
        return true;
    }
    
}
