/*
 * Sets up the local SQLite schema for fourteen entity tables and hands out DAO sessions over it.
 * SCHEMA_VERSION goes both to the master and to the open helpers. A new database file makes the
 * helper run onCreate, which creates every table. With DevOpenHelper, a stored version lower than
 * 6 drops every table and recreates them, losing all rows. The constructor registers each DAO
 * class into the config map that every newSession call passes to a DaoSession. The usual order is:
 * open a helper, get a writable Database from it, build a DaoMaster on that database, then call
 * newSession.
 */
package mdc.gxsn.com.sortfielddatacollection.app.daodata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 6): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helper writes this number into the database file. Raising it makes existing
     * installs run onUpgrade on their next open, which in DevOpenHelper means dropping every
     * table.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // When ifNotExists is true, each CREATE gets IF NOT EXISTS, so tables already present are
        // skipped instead of making the call fail. The DAO order here does not matter because no
        // table refers to another in the shown SQL.
        AllCourtCodeBeanDao.createTable(db, ifNotExists);
        BaseDcdwBeanDao.createTable(db, ifNotExists);
        BasicCourtBeanDao.createTable(db, ifNotExists);
        BasicCourtFscdBeanDao.createTable(db, ifNotExists);
        CDDLBBeanDao.createTable(db, ifNotExists);
        DCDWBeanDao.createTable(db, ifNotExists);
        ImageRestoreLocalPathBeanDao.createTable(db, ifNotExists);
        ImageSaveInfoBeanDao.createTable(db, ifNotExists);
        NoticeBroadcastBeanDao.createTable(db, ifNotExists);
        NoticeMyBeanDao.createTable(db, ifNotExists);
        RWXXBeanDao.createTable(db, ifNotExists);
        TableItemDao.createTable(db, ifNotExists);
        TaskMapAreaBeanDao.createTable(db, ifNotExists);
        UserBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // When ifExists is false, any missing table makes its DROP statement throw. The upgrade
        // path passes true so that a schema holding only some of these tables can still be
        // cleared.
        AllCourtCodeBeanDao.dropTable(db, ifExists);
        BaseDcdwBeanDao.dropTable(db, ifExists);
        BasicCourtBeanDao.dropTable(db, ifExists);
        BasicCourtFscdBeanDao.dropTable(db, ifExists);
        CDDLBBeanDao.dropTable(db, ifExists);
        DCDWBeanDao.dropTable(db, ifExists);
        ImageRestoreLocalPathBeanDao.dropTable(db, ifExists);
        ImageSaveInfoBeanDao.dropTable(db, ifExists);
        NoticeBroadcastBeanDao.dropTable(db, ifExists);
        NoticeMyBeanDao.dropTable(db, ifExists);
        RWXXBeanDao.dropTable(db, ifExists);
        TableItemDao.dropTable(db, ifExists);
        TaskMapAreaBeanDao.dropTable(db, ifExists);
        UserBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all tables on upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Getting the writable database is the step that runs onCreate or onUpgrade, so an older
        // schema is wiped at this call.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the plain Android database in greenDAO's Database interface so both constructors
        // end in the same registration code.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass call builds a DaoConfig from that DAO's table name and Properties
        // and stores it in daoConfigMap. Every DAO that DaoSession reads must be registered here,
        // or its daoConfigMap.get returns null and the session constructor throws.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AllCourtCodeBeanDao.class);
        registerDaoClass(BaseDcdwBeanDao.class);
        registerDaoClass(BasicCourtBeanDao.class);
        registerDaoClass(BasicCourtFscdBeanDao.class);
        registerDaoClass(CDDLBBeanDao.class);
        registerDaoClass(DCDWBeanDao.class);
        registerDaoClass(ImageRestoreLocalPathBeanDao.class);
        registerDaoClass(ImageSaveInfoBeanDao.class);
        registerDaoClass(NoticeBroadcastBeanDao.class);
        registerDaoClass(NoticeMyBeanDao.class);
        registerDaoClass(RWXXBeanDao.class);
        registerDaoClass(TableItemDao.class);
        registerDaoClass(TaskMapAreaBeanDao.class);
        registerDaoClass(UserBeanDao.class);
    }

    public DaoSession newSession() {
        // With Session scope, loaded entities are cached by key per session, so loading the same
        // row twice in one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets a caller choose IdentityScopeType.None, which skips the entity cache so each load
     * builds a new object.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because the file was just created; a table already present would make
            // CREATE throw here.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passes true so that tables absent from the old schema do not stop the drop. onCreate
            // then rebuilds the tables, so going from version 5 to 6, for example, leaves every
            // table empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
