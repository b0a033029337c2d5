/*
 * Maps ImageSaveInfoBean objects to and from the IMAGE_SAVE_INFO_BEAN SQLite table through
 * greenDAO's AbstractDao, keyed by the text id. createTable and dropTable manage the schema. The
 * bindValues overloads copy an entity's four string fields into statement parameters 1 to 4 for
 * writes. readKey and the two readEntity forms rebuild keys and entities from cursor columns
 * offset to offset+3. The column order in createTable, the Property ordinals, the bind indexes and
 * the read offsets are one shared layout and must change together.
 */
package mdc.gxsn.com.sortfielddatacollection.app.daodata;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.ImageSaveInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "IMAGE_SAVE_INFO_BEAN".
*/
public class ImageSaveInfoBeanDao extends AbstractDao<ImageSaveInfoBean, String> {

    /**
     * Must equal the quoted table name in createTable and dropTable, which write it as a literal
     * rather than using this constant.
     */
    public static final String TABLENAME = "IMAGE_SAVE_INFO_BEAN";

    /**
     * Properties of entity ImageSaveInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the cursor offset read in readEntity, and bindValues binds that field at
         * ordinal plus one. Only this property is the primary key.
         */
        public final static Property Image_save_info_id = new Property(0, String.class, "image_save_info_id", true, "IMAGE_SAVE_INFO_ID");
        public final static Property Image_save_info_type = new Property(1, String.class, "image_save_info_type", false, "IMAGE_SAVE_INFO_TYPE");
        public final static Property Local_save_paths = new Property(2, String.class, "local_save_paths", false, "LOCAL_SAVE_PATHS");
        public final static Property Server_save_paths = new Property(3, String.class, "server_save_paths", false, "SERVER_SAVE_PATHS");
    }


    /**
     * Builds the DAO without a session; the overload below also hands AbstractDao the owning
     * DaoSession.
     */
    public ImageSaveInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ImageSaveInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement leaves an existing table untouched; with false
        // SQLite raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The id column is TEXT PRIMARY KEY NOT NULL, so a row can't be stored without an id; the
        // other three columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE_SAVE_INFO_BEAN\" (" + //
                "\"IMAGE_SAVE_INFO_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: image_save_info_id
                "\"IMAGE_SAVE_INFO_TYPE\" TEXT," + // 1: image_save_info_type
                "\"LOCAL_SAVE_PATHS\" TEXT," + // 2: local_save_paths
                "\"SERVER_SAVE_PATHS\" TEXT);"); // 3: server_save_paths
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true avoids an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE_SAVE_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImageSaveInfoBean entity) {
        // Clearing first matters because null fields below are skipped rather than bound: after
        // clearing, an unbound slot is NULL instead of the previous entity's value in a reused
        // statement.
        stmt.clearBindings();
 
        String image_save_info_id = entity.getImage_save_info_id();
        if (image_save_info_id != null) {
            // Statement parameters count from 1, so ordinal 0 binds at 1; a null id leaves it
            // NULL, which the NOT NULL primary key rejects on insert.
            stmt.bindString(1, image_save_info_id);
        }
 
        String image_save_info_type = entity.getImage_save_info_type();
        if (image_save_info_type != null) {
            stmt.bindString(2, image_save_info_type);
        }
 
        String local_save_paths = entity.getLocal_save_paths();
        if (local_save_paths != null) {
            stmt.bindString(3, local_save_paths);
        }
 
        String server_save_paths = entity.getServer_save_paths();
        if (server_save_paths != null) {
            stmt.bindString(4, server_save_paths);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImageSaveInfoBean entity) {
        // Same binding as the DatabaseStatement overload, for Android's own SQLiteStatement; keep
        // the two identical.
        stmt.clearBindings();
 
        String image_save_info_id = entity.getImage_save_info_id();
        if (image_save_info_id != null) {
            stmt.bindString(1, image_save_info_id);
        }
 
        String image_save_info_type = entity.getImage_save_info_type();
        if (image_save_info_type != null) {
            stmt.bindString(2, image_save_info_type);
        }
 
        String local_save_paths = entity.getLocal_save_paths();
        if (local_save_paths != null) {
            stmt.bindString(3, local_save_paths);
        }
 
        String server_save_paths = entity.getServer_save_paths();
        if (server_save_paths != null) {
            stmt.bindString(4, server_save_paths);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so with offset 0 the key
        // is column 0; SQL NULL comes back as Java null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ImageSaveInfoBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments are positional and must follow the column order: for example, with
        // offset 5 local_save_paths is read from column 7.
        ImageSaveInfoBean entity = new ImageSaveInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // image_save_info_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // image_save_info_type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // local_save_paths
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // server_save_paths
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ImageSaveInfoBean entity, int offset) {
        // Fills an existing instance in place from the same column layout as the constructor form
        // above.
        entity.setImage_save_info_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setImage_save_info_type(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocal_save_paths(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setServer_save_paths(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ImageSaveInfoBean entity, long rowId) {
        // The key is the caller-supplied text id, so rowId is not used and the entity's own id is
        // returned unchanged.
        return entity.getImage_save_info_id();
    }
    
    @Override
    public String getKey(ImageSaveInfoBean entity) {
        // A null entity yields a null key instead of being dereferenced.
        if(entity != null) {
            return entity.getImage_save_info_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ImageSaveInfoBean entity) {
        // An entity whose id is null counts as having no key.
        return entity.getImage_save_info_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the AbstractDao base that this entity type can be updated.
        return true;
    }
    
}
