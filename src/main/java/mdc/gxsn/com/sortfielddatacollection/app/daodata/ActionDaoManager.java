/*
 * Keeps one open database per process. The first getInstance picks a directory from the saved
 * version name, opens sport_field.db there through ActionSQLiteOpenHelper, and starts a DaoSession
 * that all callers share. release closes it and clears the singleton, so the next getInstance
 * reopens under whatever version is saved at that moment. Changing the saved version without
 * calling release keeps the old database in use.
 */
package mdc.gxsn.com.sortfielddatacollection.app.daodata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import mdc.gxsn.com.sortfielddatacollection.app.constant.FieldCollectionConstant;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

/**
 * 数据库管理：每个服务器环境（测试版/培训版/正式版）各用一个数据库文件，
 * 环境在首次 getInstance 时按 SP 中的当前版本选择；切换环境前调用 release()。
 */
public class ActionDaoManager {

    /**
     * The same file name is used in every version's directory; only the directory keeps the data
     * sets apart.
     */
    private static final String DB_NAME = "sport_field.db";

    private static ActionDaoManager sInstance;

    private final ActionSQLiteOpenHelper mHelper;
    private final SQLiteDatabase mDb;
    private final DaoSession mDaoSession;

    private ActionDaoManager(Context context) {
        // The directory depends on the version saved when this constructor runs, not on later
        // changes.
        File dbDir = new File(getDbRootDir(context));
        if (!dbDir.exists()) {
            dbDir.mkdirs();
        }
        // 绝对路径的数据库名，SQLiteOpenHelper 会直接在该目录下打开
        mHelper = new ActionSQLiteOpenHelper(context.getApplicationContext(), new File(dbDir, DB_NAME).getAbsolutePath());
        // Opening writable here creates or upgrades the file during construction, so the first
        // getInstance does the disk work and is where an open failure would throw.
        mDb = mHelper.getWritableDatabase();
        // The session is built on the database opened above and lives as long as this instance.
        mDaoSession = new DaoMaster(mDb).newSession();
    }

    private static String getDbRootDir(Context context) {
        // Any value other than the two checked names, including the default "培训版" when nothing is
        // saved, falls through to the SHOW directory.
        String versionName = SpUtil.getString(context, "SP_FLAG_APP_CURRENT_VERSION_NAME", "培训版");
        if ("测试版".equals(versionName)) {
            return FieldCollectionConstant.SavePath.DB_ROOT_DIR_TEST;
        } else if ("正式版".equals(versionName)) {
            return FieldCollectionConstant.SavePath.DB_ROOT_DIR_OFFICIAL;
        } else {
            return FieldCollectionConstant.SavePath.DB_ROOT_DIR_SHOW;
        }
    }

    /**
     * Synchronized so two threads cannot both see null and open two helpers on the same file; the
     * context is used only on the first call.
     */
    public static synchronized ActionDaoManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ActionDaoManager(context);
        }
        return sInstance;
    }

    /**
     * 关闭数据库并丢弃单例，下次 getInstance 会按当前版本重新打开
     */
    public static synchronized void release() {
        if (sInstance != null) {
            // The session cache is cleared before the helper closes, so no cached entity outlives
            // the closed database.
            sInstance.mDaoSession.clear();
            sInstance.mHelper.close();
            // Nulling the field lets the next getInstance build a fresh instance for the current
            // version.
            sInstance = null;
        }
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public SQLiteDatabase getDb() {
        return mDb;
    }
}
