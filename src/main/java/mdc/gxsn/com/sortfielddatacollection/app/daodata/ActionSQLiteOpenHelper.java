/*
 * Upgrades the app's local SQLite schema step by step, from a stored version between 1 and 5 up to
 * version 6. onUpgrade switches on the old version and falls through the cases, so each later
 * per-version method runs in order. Those methods either create new tables or rebuild an existing
 * table: rename it to NAME_temp, create NAME with the wider column list, copy the shared columns
 * across and drop NAME_temp. Columns added by a rebuild are left out of the copy, so existing rows
 * get NULL in them. Several tables are rebuilt more than once along the chain, and each rebuild
 * expects exactly the columns the previous step left behind.
 */
package mdc.gxsn.com.sortfielddatacollection.app.daodata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Extends the DaoMaster open helper and overrides only the upgrade path; creating a fresh database
 * is not overridden here.
 */
public class ActionSQLiteOpenHelper extends DaoMaster.OpenHelper {
    /**
     * Passes only the context and database file name upward; the schema version compared with the
     * stored one is not supplied here.
     */
    public ActionSQLiteOpenHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * Called by the Android open helper when the stored version is lower than the current one.
     * Only oldVersion is read, newVersion is not. For oldVersion 3, control enters case 3 and
     * falls through to run the version 4, 5 and 6 steps, stopping at the break under case 5. An
     * oldVersion of 5 runs only the version 6 step.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        /**
         * SQLite升级时的时候，因为存在数据表结构变动，
         * 但大部分情况只是增加了字段，因此下面的代码采取的没有 break
         * 来实现每一个版本的升级。
         * 若表结构中原有字段改名，要进行数据的迁移
         */
        switch (oldVersion) {
            // Entering here runs all five steps, beginning with creation of TABLE_ITEM, which the
            // version 3 step then rebuilds.
            case 1:
                //从版本1更新到版本2的时候更新数据库
                updateDBToVersion2(db);
            // The version 3 step renames TABLE_ITEM, so a database entering here must already hold
            // that table. Falling in from case 1 guarantees it, because the version 2 step has
            // just created it.
            case 2:
                //升级到版本3
                updateDBToVersion3(db);
            // The version 4 step creates IMAGE_RESTORE_LOCAL_PATH_BEAN, so a database entering
            // here must not have that table yet.
            case 3:
                //升级到版本4
                updateDBToVersion4(db);
            // The version 5 step rebuilds ALL_COURT_CODE_BEAN for the third time along the chain.
            // Each rebuild copies exactly the columns the previous one created, so these steps
            // must keep running in this order.
            case 4:
                //升级到版本5
                updateDBToVersion5(db);

            // Last step of the chain: every database starting at versions 1 through 5 ends here
            // with the version 6 layout.
            case 5:
                //升级到版本6
                updateDBToVersion6(db);

                // The only break, shared by cases 1 through 5, so the chain always stops after the
                // version 6 step.
                break;
            // Any oldVersion outside 1 to 5, for example 0 or 6, reaches here and leaves the
            // schema unchanged.
            default:
                break;
        }
    }

    /**
     * Adds BZSM to three different tables, each rebuilt in its own transaction. None of the three
     * rebuilds reads another's table, so their copy lists do not depend on the order of these
     * calls.
     */
    private void updateDBToVersion6(final SQLiteDatabase db) {
        //1.增加BZSM字段到涉及到的表中
        update6InsertIntoDcdwBean(db);
        // BASE_DCDW_BEAN is distinct from the DCDWBEAN table rebuilt just before, and its column
        // lists differ by one column.
        update6InsertIntoBaseDcdwBean(db);
        update6InsertIntoCdBean(db);
    }

    /**
     * Rebuilds BASIC_COURT_BEAN into 58 columns: the 57 named in the copy, which is exactly the
     * layout the version 3 rebuild left, plus a trailing BZSM. BZSM is NULL in every copied row.
     * The old table must hold all 57 copied columns, otherwise the INSERT ... SELECT throws and
     * setTransactionSuccessful is never reached.
     */
    private void update6InsertIntoCdBean(final SQLiteDatabase db) {
        //增加BZSM字段
        //使用事务，重建某个表的时候开启事务
        db.beginTransaction();
        //1.给原表重命名
        String temp_bASIC_COURT_BEAN = "BASIC_COURT_BEAN";
        // Yields BASIC_COURT_BEAN_temp. SQLite refuses to rename onto an existing name, so this
        // must be free; the version 3 rebuild of this table drops the same name before finishing.
        String tableName_temp_bASIC_COURT_BEAN = temp_bASIC_COURT_BEAN + "_temp";
        // Renaming first frees the original name for the new definition while keeping every row
        // reachable under the temporary name until the copy is done. Dropping before the copy
        // would lose the rows.
        db.execSQL("ALTER TABLE " + temp_bASIC_COURT_BEAN + " RENAME TO " + tableName_temp_bASIC_COURT_BEAN);
        //2.创建新的表
        db.execSQL("CREATE TABLE " + temp_bASIC_COURT_BEAN + " (\"DATA_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"CDTYPE\" TEXT," +
                "\"AREA_CODE\" TEXT," +
                "\"TYSHXYDM\" TEXT," +
                "\"DWXXMC\" TEXT," +
                "\"DCDW_DATAID\" TEXT," +
                "\"CDMC\" TEXT," +
                "\"JCNF\" TEXT," +
                "\"CDDM\" TEXT," +
                "\"GEOM\" TEXT," +
                "\"GEOMA\" TEXT," +
                "\"GDZCTZ_SHZBTZ\" TEXT," +
                "\"GDZCTZ_CZZJXJ\" TEXT," +
                "\"GDZCTZ_TZHJ\" TEXT," +
                "\"TYCDMJ\" TEXT," +
                "\"TYCDSL\" TEXT," +
                "\"GDZX\" TEXT," +
                "\"JZMJ\" TEXT," +
                "\"GPS_GEOM\" TEXT," +
                "\"DCY_ID\" TEXT," +
                "\"DCY_NAME\" TEXT," +
                "\"SHZT\" TEXT," +
                "\"SJLY\" TEXT," +
                "\"RGBHLY\" TEXT," +
                "\"CREATED_USER\" TEXT," +
                "\"UPDATED_USER\" TEXT," +
                "\"CREATED_AT\" TEXT," +
                "\"UPDATED_AT\" TEXT," +
                //以上是未变,下面是之前改动的
                "\"MCCL\" TEXT," +
                "\"DBFS\" TEXT," +
                "\"XDMJ\" TEXT," +
                "\"ZDGC\" TEXT," +
                "\"BMSL\" TEXT," +
                "\"SDSL\" TEXT," +
                "\"XDCD\" TEXT," +
                "\"JSBDCD\" TEXT," +
                "\"QCJS\" TEXT," +
                "\"MTHZQCD\" TEXT," +
                "\"MTHZQSL\" TEXT," +
                "\"SDCD\" TEXT," +
                "\"PDSL\" TEXT," +
                "\"BWSL6\" TEXT," +
                "\"QDSL\" TEXT," +
                "\"SYRZZQC_ZQCDSL\" TEXT," +
                "\"QRZZQC_ZQCDSL\" TEXT," +
                "\"WRZZQC_ZQCDSL\" TEXT," +
                "\"BWSL7\" TEXT," +
                "\"FJLIST\" TEXT," +
                "\"ZDYZB\" TEXT," +
                "\"SHR_NAME\" TEXT," +
                "\"TZHJ_2018\" TEXT," +
                "\"CZZJ_2018\" TEXT," +
                "\"MJTZ_2018\" TEXT," +
                "\"FX_TYCDSL\" TEXT," +
                "\"FS_TYCDSL\" TEXT," +
                "\"FX_TYCDMJ\" TEXT," +
                "\"FS_TYCDMJ\" TEXT," +
                "\"BZSM\" TEXT);");
        //3.复制原表中的数据
        db.execSQL("INSERT INTO " + temp_bASIC_COURT_BEAN + " (" +
                " DATA_ID, CDTYPE, AREA_CODE," +
                "TYSHXYDM," +
                "DWXXMC," +
                "DCDW_DATAID, CDMC, JCNF," +
                "CDDM," +
                "GEOM," +
                "GEOMA, GDZCTZ_SHZBTZ, GDZCTZ_CZZJXJ," +
                "GDZCTZ_TZHJ," +
                "TYCDMJ," +
                "TYCDSL, GDZX, JZMJ," +
                "GPS_GEOM," +
                "DCY_ID," +
                "DCY_NAME, SHZT, SJLY," +
                "RGBHLY," +
                "CREATED_USER," +
                "UPDATED_USER, CREATED_AT, UPDATED_AT," +
                //以上是未变,下面是之前改动的
                "MCCL,DBFS,XDMJ, ZDGC," +
                " BMSL,SDSL,XDCD,JSBDCD," +
                " QCJS, MTHZQCD,MTHZQSL,SDCD," +
                "PDSL, BWSL6, QDSL,SYRZZQC_ZQCDSL," +
                "QRZZQC_ZQCDSL,WRZZQC_ZQCDSL, BWSL7, FJLIST," +
                "ZDYZB,SHR_NAME,TZHJ_2018, CZZJ_2018,"+
                " MJTZ_2018,FX_TYCDSL,FS_TYCDSL,FX_TYCDMJ,"+
                " FS_TYCDMJ" +
                ")  SELECT " +
                " DATA_ID, CDTYPE, AREA_CODE," +
                "TYSHXYDM," +
                "DWXXMC," +
                "DCDW_DATAID, CDMC, JCNF," +
                "CDDM," +
                "GEOM," +
                "GEOMA, GDZCTZ_SHZBTZ, GDZCTZ_CZZJXJ," +
                "GDZCTZ_TZHJ," +
                "TYCDMJ," +
                "TYCDSL, GDZX, JZMJ," +
                "GPS_GEOM," +
                "DCY_ID," +
                "DCY_NAME, SHZT, SJLY," +
                "RGBHLY," +
                "CREATED_USER," +
                "UPDATED_USER, CREATED_AT, UPDATED_AT," +
                //以上是未变,下面是之前改动的
                "MCCL,DBFS,XDMJ, ZDGC," +
                " BMSL,SDSL,XDCD,JSBDCD," +
                " QCJS, MTHZQCD,MTHZQSL,SDCD," +
                "PDSL, BWSL6, QDSL,SYRZZQC_ZQCDSL," +
                "QRZZQC_ZQCDSL,WRZZQC_ZQCDSL, BWSL7, FJLIST," +
                "ZDYZB,SHR_NAME,TZHJ_2018, CZZJ_2018,"+
                " MJTZ_2018,FX_TYCDSL,FS_TYCDSL,FX_TYCDMJ," +
                " FS_TYCDMJ" +
                " FROM " + tableName_temp_bASIC_COURT_BEAN);
        //4.删除旧表
        db.execSQL("DROP TABLE IF EXISTS " + tableName_temp_bASIC_COURT_BEAN);
        // Marks the transaction successful so that endTransaction commits the rename, create, copy
        // and drop together. Reaching endTransaction without this flag rolls them back.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Rebuilds BASE_DCDW_BEAN into 34 columns: the 33 copied ones, including DWXXMC_02_PINYIN,
     * plus a trailing BZSM left NULL. Because DWXXMC_02_PINYIN is in the SELECT list, the old
     * table must already have that column, or the copy throws.
     */
    private void update6InsertIntoBaseDcdwBean(final SQLiteDatabase db) {
        //增加BZSM字段
        //使用事务，重建某个表的时候开启事务
        db.beginTransaction();
        //1.给原表重命名
        String temp_bASE_DCDW_BEAN = "BASE_DCDW_BEAN";
        // Yields BASE_DCDW_BEAN_temp. In this method temp_bASE_DCDW_BEAN holds the real table
        // name, not the temporary one.
        String tableName_temp_bASE_DCDW_BEAN = temp_bASE_DCDW_BEAN + "_temp";
        // The CREATE column list and the INSERT and SELECT lists are written out separately. A
        // column renamed or removed in one must be changed in all three, and a column named in the
        // SELECT must exist in the old table.
        db.execSQL("ALTER TABLE " + temp_bASE_DCDW_BEAN + " RENAME TO " + tableName_temp_bASE_DCDW_BEAN);
        //2.创建新的表
        db.execSQL("CREATE TABLE " + temp_bASE_DCDW_BEAN + " (\"DATA_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"AREA_CODE\" TEXT," +
                "\"TYSHXYDM_01\" TEXT," +
                "\"DWXXMC_02\" TEXT," +
                "\"FDDBR_03\" TEXT," +
                "\"DWLXDH_04\" TEXT," +
                "\"DWSZDZ_05_1\" TEXT," +
                "\"DWSZDZ_05_2\" TEXT," +
                "\"DWSZDZ_05_3\" TEXT," +
                "\"DWSZDZ_05_4\" TEXT," +
                "\"DWSZDZ_05_5\" TEXT," +
                "\"DWSZDZ_05_6\" TEXT," +
                "\"DWSZDXZQ_06_1\" TEXT," +
                "\"DWSZDXZQ_06_2\" TEXT," +
                "\"DWSZDXZQ_06_3\" TEXT," +
                "\"DWSZDXZQ_06_4\" TEXT," +
                "\"JGLX_07\" TEXT," +
                "\"HYLB_08\" TEXT," +
                "\"GEOM\" TEXT," +
                "\"GPS_GEOM\" TEXT," +
                "\"DCY_ID\" TEXT," +
                "\"DCY_NAME\" TEXT," +
                "\"CREATED_USER\" TEXT," +
                "\"UPDATED_USER\" TEXT," +
                "\"SJLY\" TEXT," +
                "\"SHZT\" TEXT," +
                "\"SFZRWH\" TEXT," +
                "\"FJLIST\" TEXT," +
                "\"RGBHLY\" TEXT," +
                "\"CDCW\" TEXT," +
                "\"SHR_NAME\" TEXT," +
                "\"UPDATED_AT\" TEXT," +
                //以上是未变，下面是之前改动的
                "\"DWXXMC_02_PINYIN\" TEXT," +
                "\"BZSM\" TEXT);");
        //3.复制原表中的数据
        db.execSQL("INSERT INTO " + temp_bASE_DCDW_BEAN + " (" +
                "DATA_ID, AREA_CODE, TYSHXYDM_01," +
                "DWXXMC_02, FDDBR_03, DWLXDH_04," +
                "DWSZDZ_05_1, DWSZDZ_05_2, DWSZDZ_05_3," +
                "DWSZDZ_05_4, DWSZDZ_05_5, DWSZDZ_05_6," +
                "DWSZDXZQ_06_1, DWSZDXZQ_06_2, DWSZDXZQ_06_3," +
                "DWSZDXZQ_06_4, JGLX_07, HYLB_08," +
                "GEOM, GPS_GEOM, DCY_ID, DCY_NAME," +
                "CREATED_USER, UPDATED_USER, SJLY," +
                "SHZT,SFZRWH, FJLIST, RGBHLY, CDCW, SHR_NAME ," +
                "UPDATED_AT,DWXXMC_02_PINYIN" +
                ")  SELECT " +
                "DATA_ID, AREA_CODE, TYSHXYDM_01," +
                "DWXXMC_02, FDDBR_03, DWLXDH_04," +
                "DWSZDZ_05_1, DWSZDZ_05_2, DWSZDZ_05_3," +
                "DWSZDZ_05_4, DWSZDZ_05_5, DWSZDZ_05_6," +
                "DWSZDXZQ_06_1, DWSZDXZQ_06_2, DWSZDXZQ_06_3," +
                "DWSZDXZQ_06_4, JGLX_07, HYLB_08," +
                "GEOM, GPS_GEOM, DCY_ID, DCY_NAME," +
                "CREATED_USER, UPDATED_USER, SJLY," +
                "SHZT,SFZRWH, FJLIST, RGBHLY, CDCW, SHR_NAME ," +
                "UPDATED_AT,DWXXMC_02_PINYIN" +
                " FROM " + tableName_temp_bASE_DCDW_BEAN);
        //4.删除旧表
        db.execSQL("DROP TABLE IF EXISTS " + tableName_temp_bASE_DCDW_BEAN);
        // The BASE_DCDW_BEAN rebuild becomes final only when endTransaction runs after this flag
        // is set.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Rebuilds DCDWBEAN by copying 32 columns, the same set as BASE_DCDW_BEAN minus
     * DWXXMC_02_PINYIN, and appending BZSM. The table ends with 33 columns, and BZSM is NULL for
     * all existing rows. Keep these lists apart from the BASE_DCDW_BEAN ones when editing.
     */
    private void update6InsertIntoDcdwBean(final SQLiteDatabase db) {
        //增加BZSM字段
        //使用事务，重建某个表的时候开启事务
        db.beginTransaction();
        //1.给原表重命名
        String temp_dCDWBEAN = "DCDWBEAN";
        // Yields DCDWBEAN_temp, which must not already exist when the rename below runs.
        String tableName_temp_dCDWBEAN = temp_dCDWBEAN + "_temp";
        // Runs first among the version 6 rebuilds. The original rows stay under the temporary name
        // until the copy below has read them.
        db.execSQL("ALTER TABLE " + temp_dCDWBEAN + " RENAME TO " + tableName_temp_dCDWBEAN);
        //2.创建新的表
        db.execSQL("CREATE TABLE " + temp_dCDWBEAN + " (\"DATA_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"AREA_CODE\" TEXT," +
                "\"TYSHXYDM_01\" TEXT," +
                "\"DWXXMC_02\" TEXT," +
                "\"FDDBR_03\" TEXT," +
                "\"DWLXDH_04\" TEXT," +
                "\"DWSZDZ_05_1\" TEXT," +
                "\"DWSZDZ_05_2\" TEXT," +
                "\"DWSZDZ_05_3\" TEXT," +
                "\"DWSZDZ_05_4\" TEXT," +
                "\"DWSZDZ_05_5\" TEXT," +
                "\"DWSZDZ_05_6\" TEXT," +
                "\"DWSZDXZQ_06_1\" TEXT," +
                "\"DWSZDXZQ_06_2\" TEXT," +
                "\"DWSZDXZQ_06_3\" TEXT," +
                "\"DWSZDXZQ_06_4\" TEXT," +
                "\"JGLX_07\" TEXT," +
                "\"HYLB_08\" TEXT," +
                "\"GEOM\" TEXT," +
                "\"GPS_GEOM\" TEXT," +
                "\"DCY_ID\" TEXT," +
                "\"DCY_NAME\" TEXT," +
                "\"CREATED_USER\" TEXT," +
                "\"UPDATED_USER\" TEXT," +
                "\"SJLY\" TEXT," +
                "\"SHZT\" TEXT," +
                "\"SFZRWH\" TEXT," +
                "\"FJLIST\" TEXT," +
                "\"RGBHLY\" TEXT," +
                "\"CDCW\" TEXT," +
                "\"SHR_NAME\" TEXT," +
                "\"UPDATED_AT\" TEXT," +
                "\"BZSM\" TEXT);");
        //3.复制原表中的数据
        db.execSQL("INSERT INTO " + temp_dCDWBEAN + " (" +
                "DATA_ID, AREA_CODE, TYSHXYDM_01," +
                "DWXXMC_02, FDDBR_03, DWLXDH_04," +
                "DWSZDZ_05_1, DWSZDZ_05_2, DWSZDZ_05_3," +
                "DWSZDZ_05_4, DWSZDZ_05_5, DWSZDZ_05_6," +
                "DWSZDXZQ_06_1, DWSZDXZQ_06_2, DWSZDXZQ_06_3," +
                "DWSZDXZQ_06_4, JGLX_07, HYLB_08," +
                "GEOM, GPS_GEOM, DCY_ID, DCY_NAME," +
                "CREATED_USER, UPDATED_USER, SJLY," +
                "SHZT,SFZRWH, FJLIST, RGBHLY, CDCW, SHR_NAME ," +
                "UPDATED_AT" +
                ")  SELECT " +
                "DATA_ID, AREA_CODE, TYSHXYDM_01," +
                "DWXXMC_02, FDDBR_03, DWLXDH_04," +
                "DWSZDZ_05_1, DWSZDZ_05_2, DWSZDZ_05_3," +
                "DWSZDZ_05_4, DWSZDZ_05_5, DWSZDZ_05_6," +
                "DWSZDXZQ_06_1, DWSZDXZQ_06_2, DWSZDXZQ_06_3," +
                "DWSZDXZQ_06_4, JGLX_07, HYLB_08," +
                "GEOM, GPS_GEOM, DCY_ID, DCY_NAME," +
                "CREATED_USER, UPDATED_USER, SJLY," +
                "SHZT,SFZRWH, FJLIST, RGBHLY, CDCW, SHR_NAME ," +
                "UPDATED_AT" +
                " FROM " + tableName_temp_dCDWBEAN);
        //4.删除旧表
        db.execSQL("DROP TABLE IF EXISTS " + tableName_temp_dCDWBEAN);

        // Commits the DCDWBEAN rebuild before update6InsertIntoBaseDcdwBean opens its own
        // transaction.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Both rebuilds depend on the earlier steps. Their SELECT lists name TYPE and TYCDSL, added by
     * the version 3 step, and IS_FXBT and IS_FSBT, added by the version 4 step. Running this step
     * on a database that skipped those steps makes the copies throw.
     */
    private void updateDBToVersion5(SQLiteDatabase db) {
        //1.增加BASIC_COURT_FSCD_BEAN表字段:MCCL
        update5InsertIntoFscdBean(db);
        //2.增加ALL_COURT_CODE_BEAN的表字段:FXZL,FSZL
        update5InsertIntoAllCourtCodeBeanDao(db);
    }

    /**
     * Rebuilds ALL_COURT_CODE_BEAN from 13 to 15 columns: the 13 copied ones, created by the
     * version 4 rebuild, plus FXZL and FSZL, which start NULL. CDTYPE stays INTEGER NOT NULL, so
     * any old row whose CDTYPE is NULL would make the INSERT fail.
     */
    private void update5InsertIntoAllCourtCodeBeanDao(final SQLiteDatabase db) {
        //增加FXZL,FSZL字段
        //使用事务，重建某个表的时候开启事务
        db.beginTransaction();
        //1.给原表重命名
        String tablename_ALL_COURT_CODE_BEAN = "ALL_COURT_CODE_BEAN";
        // ALL_COURT_CODE_BEAN_temp is the same temporary name the version 3 and 4 rebuilds use.
        String tableName_temp_ALL_COURT_CODE_BEAN = tablename_ALL_COURT_CODE_BEAN + "_temp";
        // The rename succeeds only because each earlier rebuild of this table dropped its
        // temporary table before committing.
        db.execSQL("ALTER TABLE " + tablename_ALL_COURT_CODE_BEAN + " RENAME TO " + tableName_temp_ALL_COURT_CODE_BEAN);
        //2.创建新的表
        db.execSQL("CREATE TABLE " + tablename_ALL_COURT_CODE_BEAN + " (\"DM\" TEXT PRIMARY KEY NOT NULL ," +
                "\"MC\" TEXT," +
                "\"CDLXMC\" TEXT," +
                "\"CDTYPE\" INTEGER NOT NULL ," +
                "\"SFFSCD\" TEXT," +
                "\"FSCD_KXX\" TEXT," +
                "\"FXCD_KXX\" TEXT," +
                "\"FXCD_BT\" TEXT," +
                "\"FSCD_BT\" TEXT," +
                "\"FXCD_LX\" TEXT," +
                "\"FSCD_LX\" TEXT," +
                "\"IS_FXBT\" TEXT," +
                "\"IS_FSBT\" TEXT," +
                //以上都是未变动的,下面是新增的
                "\"FXZL\" TEXT," +
                "\"FSZL\" TEXT);"
        );
        //3.复制原表中的数据
        db.execSQL("INSERT INTO " + tablename_ALL_COURT_CODE_BEAN + " (" +
                " DM, MC, CDLXMC,CDTYPE,SFFSCD,FSCD_KXX,FXCD_KXX,FXCD_BT,FSCD_BT,FXCD_LX,FSCD_LX,IS_FXBT,IS_FSBT" +
                ")  SELECT " +
                " DM, MC, CDLXMC,CDTYPE,SFFSCD,FSCD_KXX,FXCD_KXX,FXCD_BT,FSCD_BT,FXCD_LX,FSCD_LX,IS_FXBT,IS_FSBT" +
                " FROM " + tableName_temp_ALL_COURT_CODE_BEAN);
        //4.删除旧表
        db.execSQL("DROP TABLE IF EXISTS " + tableName_temp_ALL_COURT_CODE_BEAN);
        // Commits the ALL_COURT_CODE_BEAN rebuild; the new FXZL and FSZL columns are in place once
        // endTransaction returns.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Rebuilds BASIC_COURT_FSCD_BEAN from the 12 columns left by the version 3 step to 13,
     * appending MCCL with NULL in all copied rows. The SELECT names TYPE and TYCDSL, so the old
     * table must already have both.
     */
    private void update5InsertIntoFscdBean(final SQLiteDatabase db) {
        db.beginTransaction();
        //1.先把相关的表重命名成xx_temp,bad表是basic_court_fscd_bean
        String tablename_BasicCourtFSCDBean = "BASIC_COURT_FSCD_BEAN";
        // Yields BASIC_COURT_FSCD_BEAN_temp, the same temporary name the version 3 rebuild of this
        // table uses and drops.
        String tableName_temp_basicCourtFSCDBean = tablename_BasicCourtFSCDBean + "_temp";
        // Keeps the existing rows under the temporary name while the 13-column definition takes
        // the original name.
        db.execSQL("ALTER TABLE " + tablename_BasicCourtFSCDBean + " RENAME TO " + tableName_temp_basicCourtFSCDBean);
        //2.创建新的表
        db.execSQL("CREATE TABLE " + tablename_BasicCourtFSCDBean + "(" +
                "\"DATA_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"SSCD_CDTYPE\" TEXT," +
                "\"SSCD_DATA_ID\" TEXT," +
                "\"AREA_CODE\" TEXT," +
                "\"CDMC\" TEXT," +
                "\"CDDM\" TEXT," +
                "\"TYCDMJ\" TEXT," +
                "\"CDTYPE\" TEXT," +
                "\"CREATED_USER\" TEXT," +
                "\"UPDATED_USER\" TEXT," +
                //以上都是未变动的,下面是之前添加改变的
                "\"TYPE\" TEXT," +
                "\"TYCDSL\" TEXT," +
                "\"MCCL\" TEXT);");
        //3.复制原表中的数据
        db.execSQL("INSERT INTO " + tablename_BasicCourtFSCDBean + " (" +
                " DATA_ID, SSCD_CDTYPE, SSCD_DATA_ID,AREA_CODE," +
                "CDMC, CDDM,TYCDMJ, CDTYPE," +
                "CREATED_USER,UPDATED_USER,TYPE,TYCDSL" +
                ")  SELECT " +
                " DATA_ID, SSCD_CDTYPE, SSCD_DATA_ID,AREA_CODE," +
                "CDMC, CDDM,TYCDMJ, CDTYPE," +
                "CREATED_USER,UPDATED_USER,TYPE,TYCDSL" +
                " FROM " + tableName_temp_basicCourtFSCDBean);
        //4.删除旧表
        db.execSQL("DROP TABLE IF EXISTS " + tableName_temp_basicCourtFSCDBean);
        // Commits the rename, create, copy and drop as one unit.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Creates IMAGE_RESTORE_LOCAL_PATH_BEAN with a plain CREATE TABLE, which throws if the table
     * already exists. The statement runs before beginTransaction, outside the transaction this
     * method opens. The method then rebuilds ALL_COURT_CODE_BEAN inside its own transaction.
     */
    private void updateDBToVersion4(SQLiteDatabase db) {
        //1.创建IMAGE_RESTORE_LOCAL_PATH_BEAN表
        db.execSQL("CREATE TABLE IMAGE_RESTORE_LOCAL_PATH_BEAN (\"IMAGE_RESTORE_ID\" TEXT PRIMARY KEY NOT NULL ,\"IMAGE_BACKUP_LOCAL_PATHS\" TEXT);");
        //2.更新allcourt_code表的字段
        //使用事务，重建某个表的时候开启事务
        db.beginTransaction();
        //1.给原表重命名
        String tablename_ALL_COURT_CODE_BEAN = "ALL_COURT_CODE_BEAN";
        // Yields ALL_COURT_CODE_BEAN_temp, freed by the DROP at the end of the version 3 rebuild.
        String tableName_temp_ALL_COURT_CODE_BEAN = tablename_ALL_COURT_CODE_BEAN + "_temp";
        // Copies 11 columns into a 13-column table, so IS_FXBT and IS_FSBT start NULL. FSCD_KXX
        // through FSCD_LX are named in the SELECT, so the old table must have them, as the version
        // 3 rebuild ensures.
        db.execSQL("ALTER TABLE " + tablename_ALL_COURT_CODE_BEAN + " RENAME TO " + tableName_temp_ALL_COURT_CODE_BEAN);
        //2.创建新的表
        db.execSQL("CREATE TABLE " + tablename_ALL_COURT_CODE_BEAN + " (\"DM\" TEXT PRIMARY KEY NOT NULL ," +
                "\"MC\" TEXT," +
                "\"CDLXMC\" TEXT," +
                "\"CDTYPE\" INTEGER NOT NULL ," +
                "\"SFFSCD\" TEXT," +
                "\"FSCD_KXX\" TEXT," +
                "\"FXCD_KXX\" TEXT," +
                "\"FXCD_BT\" TEXT," +
                "\"FSCD_BT\" TEXT," +
                "\"FXCD_LX\" TEXT," +
                "\"FSCD_LX\" TEXT," +
                //以上都是未变动的,下面是新增的
                "\"IS_FXBT\" TEXT," +
                "\"IS_FSBT\" TEXT);");
        //3.复制原表中的数据
        db.execSQL("INSERT INTO " + tablename_ALL_COURT_CODE_BEAN + " (" +
                " DM, MC, CDLXMC,CDTYPE,SFFSCD,FSCD_KXX,FXCD_KXX,FXCD_BT,FSCD_BT,FXCD_LX,FSCD_LX" +
                ")  SELECT " +
                " DM, MC, CDLXMC,CDTYPE,SFFSCD,FSCD_KXX,FXCD_KXX,FXCD_BT,FSCD_BT,FXCD_LX,FSCD_LX" +
                " FROM " + tableName_temp_ALL_COURT_CODE_BEAN);
        //4.删除旧表
        db.execSQL("DROP TABLE IF EXISTS " + tableName_temp_ALL_COURT_CODE_BEAN);
        // Commits the ALL_COURT_CODE_BEAN rebuild. The version 5 step relies on the 13-column
        // layout it leaves.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    //修改cd/court_fscd/table_item/all_court_code表
    private void updateDBToVersion3(SQLiteDatabase db) {
        //1.更新cd/court_fscd/table_item/all_court_code_item表
        update3InsertIntoCdBean(db);
        // Four rebuilds, each in its own transaction and each on a different table. None reads
        // another's table, so a failure in one does not change what the others copy.
        update3InsertIntoFscdBean(db);
        // TABLE_ITEM must already exist here. When the chain starts at version 1, the version 2
        // step has just created it empty, so this copy moves no rows.
        update3InsertIntoTableItem(db);
        // Runs last, and leaves six of the 11 columns in ALL_COURT_CODE_BEAN NULL for existing
        // rows.
        update3InsertIntoAllCourtCodeBeanDao(db);
    }

    /**
     * Rebuilds ALL_COURT_CODE_BEAN into 11 columns but copies only DM, MC, CDLXMC, CDTYPE and
     * SFFSCD. The six columns FSCD_KXX through FSCD_LX are therefore NULL in every existing row
     * afterwards. The version 4 and 5 rebuilds carry those six columns forward unchanged.
     */
    private void update3InsertIntoAllCourtCodeBeanDao(final SQLiteDatabase db) {
        //使用事务，重建某个表的时候开启事务
        db.beginTransaction();
        //1.给原表重命名
        String tablename_ALL_COURT_CODE_BEAN = "ALL_COURT_CODE_BEAN";
        // Yields ALL_COURT_CODE_BEAN_temp, a name the version 4 and 5 rebuilds reuse after this
        // method's DROP frees it.
        String tableName_temp_ALL_COURT_CODE_BEAN = tablename_ALL_COURT_CODE_BEAN + "_temp";
        db.execSQL("ALTER TABLE " + tablename_ALL_COURT_CODE_BEAN + " RENAME TO " + tableName_temp_ALL_COURT_CODE_BEAN);
        //2.创建新的表
        db.execSQL("CREATE TABLE " + tablename_ALL_COURT_CODE_BEAN + " (\"DM\" TEXT PRIMARY KEY NOT NULL ," +
                "\"MC\" TEXT," +
                "\"CDLXMC\" TEXT," +
                "\"CDTYPE\" INTEGER NOT NULL ," +
                "\"SFFSCD\" TEXT," +
                "\"FSCD_KXX\" TEXT," +
                "\"FXCD_KXX\" TEXT," +
                "\"FXCD_BT\" TEXT," +
                "\"FSCD_BT\" TEXT," +
                "\"FXCD_LX\" TEXT," +
                "\"FSCD_LX\" TEXT);");
        //3.复制原表中的数据
        db.execSQL("INSERT INTO " + tablename_ALL_COURT_CODE_BEAN + " (" +
                " DM, MC, CDLXMC,CDTYPE,SFFSCD" +
                ")  SELECT " +
                " DM, MC, CDLXMC,CDTYPE,SFFSCD" +
                " FROM " + tableName_temp_ALL_COURT_CODE_BEAN);
        //4.删除旧表
        db.execSQL("DROP TABLE IF EXISTS " + tableName_temp_ALL_COURT_CODE_BEAN);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Rebuilds TABLE_ITEM with a trailing PID column. The copy moves the other 21 columns, so PID
     * is NULL in each copied row. SIZE, GJGXQ and GJGXZ keep INTEGER NOT NULL, matching the
     * version 2 definition, so rows from a table created there already meet the constraint.
     */
    private void update3InsertIntoTableItem(final SQLiteDatabase db) {
        //使用事务，重建某个表的时候开启事务
        db.beginTransaction();
        //1.给原表重命名
        String tablename_tableItem = "TABLE_ITEM";
        // Yields TABLE_ITEM_temp, which must not already exist when the rename runs.
        String tableName_temp_tableItem = tablename_tableItem + "_temp";
        // After this rename, the empty or populated old rows are read back only through the
        // temporary name.
        db.execSQL("ALTER TABLE " + tablename_tableItem + " RENAME TO " + tableName_temp_tableItem);
        //2.创建新的表
        db.execSQL("CREATE TABLE " + tablename_tableItem + " (\"ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"AREA_CODE\" TEXT," +
                "\"FIELD\" TEXT," +
                "\"LABEL\" TEXT," +
                "\"BDLX_B\" TEXT," +
                "\"CDTYPE\" TEXT," +
                "\"SIZE\" INTEGER NOT NULL ," +
                "\"PX\" TEXT," +
                "\"KXX\" TEXT," +
                "\"ZDMBZ\" TEXT," +
                "\"REQUIRE\" TEXT," +
                "\"DEFAULTVALUE\" TEXT," +
                "\"ZDDW\" TEXT," +
                "\"ZDLX\" TEXT," +
                "\"ZBJS\" TEXT," +
                "\"GJGXQ\" INTEGER NOT NULL ," +
                "\"GJGXZ\" INTEGER NOT NULL ," +
                "\"ISSJ\" TEXT," +
                "\"CDDM\" TEXT," +
                "\"MRCDDM\" TEXT," +
                "\"MRZ\" TEXT," +
                "\"PID\" TEXT);" //添加PID字段
        );
        //3.复制原表中的数据
        db.execSQL("INSERT INTO " + tablename_tableItem + " (" +
                " ID, AREA_CODE, FIELD,LABEL,BDLX_B,CDTYPE,"
                + " SIZE, PX,KXX,ZDMBZ,REQUIRE, DEFAULTVALUE,"+
                " ZDDW,ZDLX,ZBJS,GJGXQ, GJGXZ, ISSJ," +
                "CDDM,MRCDDM,MRZ" +
                ")  SELECT " +
                " ID, AREA_CODE, FIELD,LABEL,BDLX_B,CDTYPE,"
                + " SIZE, PX,KXX,ZDMBZ,REQUIRE, DEFAULTVALUE,"+
                " ZDDW,ZDLX,ZBJS,GJGXQ, GJGXZ, ISSJ," +
                "CDDM,MRCDDM,MRZ" +
                " FROM " + tableName_temp_tableItem);
        //4.删除旧表
        db.execSQL("DROP TABLE IF EXISTS " + tableName_temp_tableItem);

        // Commits the TABLE_ITEM rebuild.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Rebuilds BASIC_COURT_FSCD_BEAN from 10 to 12 columns, appending TYPE and TYCDSL as NULL on
     * copied rows. The version 5 rebuild then copies all 12 and adds MCCL, so both steps must run
     * in this order.
     */
    private void update3InsertIntoFscdBean(final SQLiteDatabase db) {
        //使用事务，重建某个表的时候开启事务
        db.beginTransaction();
        //1.给原表重命名
        String tablename_bad = "BASIC_COURT_FSCD_BEAN";
        // tablename_bad holds the real table name and tableName_temp_bad the temporary one.
        String tableName_temp_bad = tablename_bad + "_temp";
        // Uses the same temporary name as the version 5 rebuild of this table. That name can be
        // reused because the DROP below removes it before committing.
        db.execSQL("ALTER TABLE " + tablename_bad + " RENAME TO " + tableName_temp_bad);
        //2.创建新的表
        db.execSQL("CREATE TABLE " + tablename_bad + " (\"DATA_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"SSCD_CDTYPE\" TEXT," +
                "\"SSCD_DATA_ID\" TEXT," +
                "\"AREA_CODE\" TEXT," +
                "\"CDMC\" TEXT," +
                "\"CDDM\" TEXT," +
                "\"TYCDMJ\" TEXT," +
                "\"CDTYPE\" TEXT," +
                "\"CREATED_USER\" TEXT," +
                "\"UPDATED_USER\" TEXT," +
                //新增TYPE字段和TYCDSL字段
                "\"TYPE\" TEXT," +
                "\"TYCDSL\" TEXT);");
        //3.复制原表中的数据
        db.execSQL("INSERT INTO " + tablename_bad + " (" +
                " DATA_ID, SSCD_CDTYPE, SSCD_DATA_ID,AREA_CODE, CDMC, CDDM," +
                "TYCDMJ, CDTYPE, CREATED_USER,UPDATED_USER" +
                ")  SELECT " +
                " DATA_ID, SSCD_CDTYPE, SSCD_DATA_ID,AREA_CODE, CDMC, CDDM," +
                "TYCDMJ, CDTYPE, CREATED_USER,UPDATED_USER" +
                " FROM " + tableName_temp_bad);
        //4.删除旧表
        db.execSQL("DROP TABLE IF EXISTS " + tableName_temp_bad);

        // Commits the rebuild; endTransaction without this flag would undo the rename as well.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Rebuilds BASIC_COURT_BEAN by copying 50 columns and appending seven new ones, TZHJ_2018
     * through FS_TYCDMJ, which start NULL. The table ends with 57 columns, the exact set the
     * version 6 rebuild copies. The old table must already have every copied column, including
     * MCCL through SHR_NAME, since no earlier step in this class adds them.
     */
    private void update3InsertIntoCdBean(final SQLiteDatabase db) {
        //使用事务，重建某个表的时候开启事务
        db.beginTransaction();
        //1.给原表重命名
        String temp_bASIC_COURT_BEAN = "BASIC_COURT_BEAN";
        // Yields BASIC_COURT_BEAN_temp; despite its name, temp_bASIC_COURT_BEAN holds the real
        // table name.
        String tableName_temp_bASIC_COURT_BEAN = temp_bASIC_COURT_BEAN + "_temp";
        // Renaming first keeps all rows under the temporary name while the new 57-column
        // definition takes the original name.
        db.execSQL("ALTER TABLE " + temp_bASIC_COURT_BEAN + " RENAME TO " + tableName_temp_bASIC_COURT_BEAN);
        //2.创建新的表
        db.execSQL("CREATE TABLE " + temp_bASIC_COURT_BEAN + " (\"DATA_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"CDTYPE\" TEXT," +
                "\"AREA_CODE\" TEXT," +
                "\"TYSHXYDM\" TEXT," +
                "\"DWXXMC\" TEXT," +
                "\"DCDW_DATAID\" TEXT," +
                "\"CDMC\" TEXT," +
                "\"JCNF\" TEXT," +
                "\"CDDM\" TEXT," +
                "\"GEOM\" TEXT," +
                "\"GEOMA\" TEXT," +
                "\"GDZCTZ_SHZBTZ\" TEXT," +
                "\"GDZCTZ_CZZJXJ\" TEXT," +
                "\"GDZCTZ_TZHJ\" TEXT," +
                "\"TYCDMJ\" TEXT," +
                "\"TYCDSL\" TEXT," +
                "\"GDZX\" TEXT," +
                "\"JZMJ\" TEXT," +
                "\"GPS_GEOM\" TEXT," +
                "\"DCY_ID\" TEXT," +
                "\"DCY_NAME\" TEXT," +
                "\"SHZT\" TEXT," +
                "\"SJLY\" TEXT," +
                "\"RGBHLY\" TEXT," +
                "\"CREATED_USER\" TEXT," +
                "\"UPDATED_USER\" TEXT," +
                "\"CREATED_AT\" TEXT," +
                "\"UPDATED_AT\" TEXT," +
                //以上是未变,下面是之前改动的
                "\"MCCL\" TEXT," +
                "\"DBFS\" TEXT," +
                "\"XDMJ\" TEXT," +
                "\"ZDGC\" TEXT," +
                "\"BMSL\" TEXT," +
                "\"SDSL\" TEXT," +
                "\"XDCD\" TEXT," +
                "\"JSBDCD\" TEXT," +
                "\"QCJS\" TEXT," +
                "\"MTHZQCD\" TEXT," +
                "\"MTHZQSL\" TEXT," +
                "\"SDCD\" TEXT," +
                "\"PDSL\" TEXT," +
                "\"BWSL6\" TEXT," +
                "\"QDSL\" TEXT," +
                "\"SYRZZQC_ZQCDSL\" TEXT," +
                "\"QRZZQC_ZQCDSL\" TEXT," +
                "\"WRZZQC_ZQCDSL\" TEXT," +
                "\"BWSL7\" TEXT," +
                "\"FJLIST\" TEXT," +
                "\"ZDYZB\" TEXT," +
                "\"SHR_NAME\" TEXT," +
                //新增的字段
                "\"TZHJ_2018\" TEXT," +
                "\"CZZJ_2018\" TEXT," +
                "\"MJTZ_2018\" TEXT," +
                "\"FX_TYCDSL\" TEXT," +
                "\"FS_TYCDSL\" TEXT," +
                "\"FX_TYCDMJ\" TEXT," +
                "\"FS_TYCDMJ\" TEXT);");
        //3.复制原表中的数据
        db.execSQL("INSERT INTO " + temp_bASIC_COURT_BEAN + " (" +
                " DATA_ID, CDTYPE, AREA_CODE," +
                "TYSHXYDM," +
                "DWXXMC," +
                "DCDW_DATAID, CDMC, JCNF," +
                "CDDM," +
                "GEOM," +
                "GEOMA, GDZCTZ_SHZBTZ, GDZCTZ_CZZJXJ," +
                "GDZCTZ_TZHJ," +
                "TYCDMJ," +
                "TYCDSL, GDZX, JZMJ," +
                "GPS_GEOM," +
                "DCY_ID," +
                "DCY_NAME, SHZT, SJLY," +
                "RGBHLY," +
                "CREATED_USER," +
                "UPDATED_USER, CREATED_AT, UPDATED_AT," +
                //以上是未变,下面是之前改动的
                "MCCL,DBFS,XDMJ, ZDGC," +
                " BMSL,SDSL,XDCD,JSBDCD," +
                " QCJS, MTHZQCD,MTHZQSL,SDCD," +
                "PDSL, BWSL6, QDSL,SYRZZQC_ZQCDSL," +
                "QRZZQC_ZQCDSL,WRZZQC_ZQCDSL, BWSL7, FJLIST," +
                "ZDYZB,SHR_NAME" +
                ")  SELECT " +
                " DATA_ID, CDTYPE, AREA_CODE," +
                "TYSHXYDM," +
                "DWXXMC," +
                "DCDW_DATAID, CDMC, JCNF," +
                "CDDM," +
                "GEOM," +
                "GEOMA, GDZCTZ_SHZBTZ, GDZCTZ_CZZJXJ," +
                "GDZCTZ_TZHJ," +
                "TYCDMJ," +
                "TYCDSL, GDZX, JZMJ," +
                "GPS_GEOM," +
                "DCY_ID," +
                "DCY_NAME, SHZT, SJLY," +
                "RGBHLY," +
                "CREATED_USER," +
                "UPDATED_USER, CREATED_AT, UPDATED_AT," +
                //以上是未变,下面是之前改动的
                "MCCL,DBFS,XDMJ, ZDGC," +
                " BMSL,SDSL,XDCD,JSBDCD," +
                " QCJS, MTHZQCD,MTHZQSL,SDCD," +
                "PDSL, BWSL6, QDSL,SYRZZQC_ZQCDSL," +
                "QRZZQC_ZQCDSL,WRZZQC_ZQCDSL, BWSL7, FJLIST," +
                "ZDYZB,SHR_NAME" +
                " FROM " + tableName_temp_bASIC_COURT_BEAN);
        //4.删除旧表
        db.execSQL("DROP TABLE IF EXISTS " + tableName_temp_bASIC_COURT_BEAN);
        // Commits the rebuild before update3InsertIntoFscdBean starts its own transaction.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    //新建CDDLBBEAN表和TABLE_ITEM表
    private void updateDBToVersion2(final SQLiteDatabase db) {
        // Plain CREATE TABLE statements without IF NOT EXISTS, so this step throws if either table
        // is already present. It is called only from case 1.
        db.execSQL("CREATE TABLE CDDLBBEAN(\"ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"CDLXMC\" TEXT,\"CDTYPE\" TEXT,\"AREA_CODE\" TEXT);");
        // TABLE_ITEM is created here with 21 columns. The version 3 step later rebuilds it to add
        // PID, copying these same 21 columns.
        db.execSQL("CREATE TABLE TABLE_ITEM(\"ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"AREA_CODE\" TEXT,\"FIELD\" TEXT,\"LABEL\" TEXT,\"BDLX_B\" TEXT," +
                "\"CDTYPE\" TEXT," +
                "\"SIZE\" INTEGER NOT NULL ,\"PX\" TEXT,\"KXX\" TEXT,\"ZDMBZ\" TEXT," +
                "\"REQUIRE\" TEXT,\"DEFAULTVALUE\" TEXT,\"ZDDW\" TEXT,\"ZDLX\" TEXT,\"ZBJS\" " +
                "TEXT,\"GJGXQ\" INTEGER NOT NULL ,\"GJGXZ\" INTEGER NOT NULL ,\"ISSJ\" TEXT," +
                "\"CDDM\" TEXT,\"MRCDDM\" TEXT,\"MRZ\" TEXT);");
    }

    //修改dcdwbeam数据库表实例
    private void updateDBExample(final SQLiteDatabase db) {
        //使用事务，重建某个表的时候开启事务
        db.beginTransaction();
        //1.给原表重命名
        String jTable = "BASE_DCDW_BEAN";
        // Rebuilds BASE_DCDW_BEAN to append DWXXMC_02_PINYIN, copying the 32 earlier columns so
        // the new column starts NULL. The result is the 33-column layout that the version 6
        // rebuild of this table copies. Here temp_bASE_DCDW_BEAN holds the temporary name and
        // jTable the real one, the reverse of the similarly named variable in
        // update6InsertIntoBaseDcdwBean.
        String temp_bASE_DCDW_BEAN = jTable + "_temp";
        // This rename fails if BASE_DCDW_BEAN_temp already exists, as it does in the other
        // rebuilds.
        db.execSQL("ALTER TABLE " + jTable + " RENAME TO " + temp_bASE_DCDW_BEAN);
        //2.创建新的表
        db.execSQL("CREATE TABLE " + jTable + "(\"DATA_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"AREA_CODE\" TEXT," +
                "\"TYSHXYDM_01\" TEXT," +
                "\"DWXXMC_02\" TEXT," +
                "\"FDDBR_03\" TEXT," +
                "\"DWLXDH_04\" TEXT," +
                "\"DWSZDZ_05_1\" TEXT," +
                "\"DWSZDZ_05_2\" TEXT," +
                "\"DWSZDZ_05_3\" TEXT," +
                "\"DWSZDZ_05_4\" TEXT," +
                "\"DWSZDZ_05_5\" TEXT," +
                "\"DWSZDZ_05_6\" TEXT," +
                "\"DWSZDXZQ_06_1\" TEXT," +
                "\"DWSZDXZQ_06_2\" TEXT," +
                "\"DWSZDXZQ_06_3\" TEXT," +
                "\"DWSZDXZQ_06_4\" TEXT," +
                "\"JGLX_07\" TEXT," +
                "\"HYLB_08\" TEXT," +
                "\"GEOM\" TEXT," +
                "\"GPS_GEOM\" TEXT," +
                "\"DCY_ID\" TEXT," +
                "\"DCY_NAME\" TEXT," +
                "\"CREATED_USER\" TEXT," +
                "\"UPDATED_USER\" TEXT," +
                "\"SJLY\" TEXT," +
                "\"SHZT\" TEXT," +
                "\"SFZRWH\" TEXT," +
                "\"FJLIST\" TEXT," +
                "\"RGBHLY\" TEXT," +
                "\"CDCW\" TEXT," +
                "\"SHR_NAME\" TEXT," +
                "\"UPDATED_AT\" TEXT," +
                //以上是未变，下面是新增的
                "\"DWXXMC_02_PINYIN\" TEXT)");
        //3.复制原表中的数据
        db.execSQL("INSERT INTO " + jTable + " (" +
                " DATA_ID, AREA_CODE, TYSHXYDM_01," +
                "DWXXMC_02, FDDBR_03, DWLXDH_04," +
                "DWSZDZ_05_1, DWSZDZ_05_2, DWSZDZ_05_3," +
                "DWSZDZ_05_4, DWSZDZ_05_5, DWSZDZ_05_6," +
                "DWSZDXZQ_06_1, DWSZDXZQ_06_2, DWSZDXZQ_06_3," +
                "DWSZDXZQ_06_4, JGLX_07, HYLB_08," +
                "GEOM, GPS_GEOM, DCY_ID, DCY_NAME," +
                "CREATED_USER, UPDATED_USER, SJLY," +
                "SHZT,SFZRWH, FJLIST, RGBHLY, CDCW, SHR_NAME ," +
                "UPDATED_AT" +
                ")  SELECT " +

                " DATA_ID, AREA_CODE, TYSHXYDM_01," +
                "DWXXMC_02, FDDBR_03, DWLXDH_04," +
                "DWSZDZ_05_1, DWSZDZ_05_2, DWSZDZ_05_3," +
                "DWSZDZ_05_4, DWSZDZ_05_5, DWSZDZ_05_6," +
                "DWSZDXZQ_06_1, DWSZDXZQ_06_2, DWSZDXZQ_06_3," +
                "DWSZDXZQ_06_4, JGLX_07, HYLB_08," +
                "GEOM, GPS_GEOM, DCY_ID, DCY_NAME," +
                "CREATED_USER, UPDATED_USER, SJLY," +
                "SHZT,SFZRWH, FJLIST, RGBHLY, CDCW, SHR_NAME ," +
                "UPDATED_AT" +
                " FROM " + temp_bASE_DCDW_BEAN);
        //4.删除旧表
        db.execSQL("DROP TABLE IF EXISTS " + temp_bASE_DCDW_BEAN);

        // Commits the rebuild; endTransaction without this flag rolls all four statements back.
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
