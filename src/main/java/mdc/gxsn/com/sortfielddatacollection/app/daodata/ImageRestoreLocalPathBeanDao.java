/*
 * Persists ImageRestoreLocalPathBean objects in the IMAGE_RESTORE_LOCAL_PATH_BEAN table through
 * greenDAO's AbstractDao, as a two-column mapping from the text key IMAGE_RESTORE_ID to the string
 * IMAGE_BACKUP_LOCAL_PATHS. createTable and dropTable manage the table. bindValues writes a bean
 * into a statement, and readKey and readEntity turn a cursor row back into a bean. The key's
 * ordinal 0 and the other column's ordinal 1 are shared by Properties, the SQL, bind indexes 1 and
 * 2 and the cursor offsets, so these must change together.
 */
package mdc.gxsn.com.sortfielddatacollection.app.daodata;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.ImageRestoreLocalPathBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "IMAGE_RESTORE_LOCAL_PATH_BEAN".
*/
public class ImageRestoreLocalPathBeanDao extends AbstractDao<ImageRestoreLocalPathBean, String> {

    public static final String TABLENAME = "IMAGE_RESTORE_LOCAL_PATH_BEAN";

    /**
     * Properties of entity ImageRestoreLocalPathBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Image_restore_id = new Property(0, String.class, "image_restore_id", true, "IMAGE_RESTORE_ID");
        /**
         * The value is held as one TEXT string; nothing in this DAO splits or checks its content.
         */
        public final static Property Image_backup_local_paths = new Property(1, String.class, "image_backup_local_paths", false, "IMAGE_BACKUP_LOCAL_PATHS");
    }


    public ImageRestoreLocalPathBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ImageRestoreLocalPathBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IMAGE_RESTORE_ID is TEXT PRIMARY KEY NOT NULL, so each key is stored once and a bean
        // without one cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE_RESTORE_LOCAL_PATH_BEAN\" (" + //
                "\"IMAGE_RESTORE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: image_restore_id
                "\"IMAGE_BACKUP_LOCAL_PATHS\" TEXT);"); // 1: image_backup_local_paths
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE_RESTORE_LOCAL_PATH_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImageRestoreLocalPathBean entity) {
        // Cleared first because null fields are skipped rather than bound; a reused statement
        // would otherwise carry the last bean's value into this row.
        stmt.clearBindings();
 
        String image_restore_id = entity.getImage_restore_id();
        if (image_restore_id != null) {
            stmt.bindString(1, image_restore_id);
        }
 
        String image_backup_local_paths = entity.getImage_backup_local_paths();
        if (image_backup_local_paths != null) {
            stmt.bindString(2, image_backup_local_paths);
        }
    }

    /**
     * Same binding for Android's SQLiteStatement; keep both overloads identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ImageRestoreLocalPathBean entity) {
        stmt.clearBindings();
 
        String image_restore_id = entity.getImage_restore_id();
        if (image_restore_id != null) {
            stmt.bindString(1, image_restore_id);
        }
 
        String image_backup_local_paths = entity.getImage_backup_local_paths();
        if (image_backup_local_paths != null) {
            stmt.bindString(2, image_backup_local_paths);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * offset marks this bean's first column in the cursor. With offset 3, the key comes from
     * column 3 and the paths value from column 4. A NULL column becomes a null field.
     */
    @Override
    public ImageRestoreLocalPathBean readEntity(Cursor cursor, int offset) {
        ImageRestoreLocalPathBean entity = new ImageRestoreLocalPathBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // image_restore_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // image_backup_local_paths
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ImageRestoreLocalPathBean entity, int offset) {
        entity.setImage_restore_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setImage_backup_local_paths(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /**
     * The key is text, not the rowid, so rowId is ignored and the bean's image_restore_id stays
     * its key. It must therefore be set before the insert.
     */
    @Override
    protected final String updateKeyAfterInsert(ImageRestoreLocalPathBean entity, long rowId) {
        return entity.getImage_restore_id();
    }
    
    @Override
    public String getKey(ImageRestoreLocalPathBean entity) {
        if(entity != null) {
            return entity.getImage_restore_id();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity without a null check, unlike getKey above; a bean whose image_restore_id
     * is unset reports false.
     */
    @Override
    public boolean hasKey(ImageRestoreLocalPathBean entity) {
        return entity.getImage_restore_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
