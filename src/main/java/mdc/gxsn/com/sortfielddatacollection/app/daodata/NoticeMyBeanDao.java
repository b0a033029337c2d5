/*
 * Moves NoticeMyBean objects between Java and the NOTICE_MY_BEAN SQLite table with greenDAO's
 * AbstractDao, keyed by the text id. createTable and dropTable handle the schema. For writes, the
 * bindValues overloads put the seven string fields into statement parameters 1 to 7. For reads,
 * readKey and the two readEntity forms pull columns offset to offset+6 from a cursor. All of these
 * share one layout with the Properties ordinals and the CREATE TABLE order, so a field added or
 * reordered in one place must be changed in every one.
 */
package mdc.gxsn.com.sortfielddatacollection.app.daodata;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.NoticeMyBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NOTICE_MY_BEAN".
*/
public class NoticeMyBeanDao extends AbstractDao<NoticeMyBean, String> {

    /**
     * Same name as the literal quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "NOTICE_MY_BEAN";

    /**
     * Properties of entity NoticeMyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal is the cursor offset used in readEntity. Only Id is marked as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Sendername = new Property(3, String.class, "sendername", false, "SENDERNAME");
        public final static Property Cjsj = new Property(4, String.class, "cjsj", false, "CJSJ");
        /**
         * Isread is stored as TEXT like the other fields, not as a boolean or integer.
         */
        public final static Property Isread = new Property(5, String.class, "isread", false, "ISREAD");
        public final static Property Recipients = new Property(6, String.class, "recipients", false, "RECIPIENTS");
    }


    public NoticeMyBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also gives AbstractDao the DaoSession this DAO belongs to.
     */
    public NoticeMyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Chooses between failing on an existing table (false) and leaving it untouched (true).
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID carries NOT NULL; the remaining six TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTICE_MY_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT\" TEXT," + // 2: content
                "\"SENDERNAME\" TEXT," + // 3: sendername
                "\"CJSJ\" TEXT," + // 4: cjsj
                "\"ISREAD\" TEXT," + // 5: isread
                "\"RECIPIENTS\" TEXT);"); // 6: recipients
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTICE_MY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoticeMyBean entity) {
        // Needed because null fields below are not bound: clearing resets every parameter to NULL,
        // so a reused statement doesn't carry values from the previous entity.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String sendername = entity.getSendername();
        if (sendername != null) {
            stmt.bindString(4, sendername);
        }
 
        String cjsj = entity.getCjsj();
        if (cjsj != null) {
            stmt.bindString(5, cjsj);
        }
 
        String isread = entity.getIsread();
        if (isread != null) {
            stmt.bindString(6, isread);
        }
 
        String recipients = entity.getRecipients();
        if (recipients != null) {
            // Last parameter: recipients, ordinal 6, binds at index 7 because statement parameters
            // count from 1.
            stmt.bindString(7, recipients);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NoticeMyBean entity) {
        // Duplicate of the DatabaseStatement overload for Android's SQLiteStatement; the two must
        // stay in step.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String sendername = entity.getSendername();
        if (sendername != null) {
            stmt.bindString(4, sendername);
        }
 
        String cjsj = entity.getCjsj();
        if (cjsj != null) {
            stmt.bindString(5, cjsj);
        }
 
        String isread = entity.getIsread();
        if (isread != null) {
            stmt.bindString(6, isread);
        }
 
        String recipients = entity.getRecipients();
        if (recipients != null) {
            stmt.bindString(7, recipients);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0; NULL maps to null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public NoticeMyBean readEntity(Cursor cursor, int offset) {
        // Positional arguments in column order; for example, with offset 3 the isread value is
        // column 8.
        NoticeMyBean entity = new NoticeMyBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sendername
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cjsj
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // isread
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // recipients
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NoticeMyBean entity, int offset) {
        // Refreshes an existing instance field by field from the same columns the constructor form
        // reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSendername(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCjsj(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsread(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRecipients(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final String updateKeyAfterInsert(NoticeMyBean entity, long rowId) {
        // Returns the entity's own text id; rowId plays no part because the key is not generated
        // by SQLite.
        return entity.getId();
    }
    
    @Override
    public String getKey(NoticeMyBean entity) {
        // Gives null for a null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoticeMyBean entity) {
        // An entity with a null id has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the AbstractDao base that this entity type can be updated.
        return true;
    }
    
}
