/*
 * Stores NoticeBroadcastBean objects in the NOTICE_BROADCAST_BEAN SQLite table via greenDAO's
 * AbstractDao, using the text id as primary key. The static createTable and dropTable methods
 * manage the schema. Writes go through the bindValues overloads, which place the six string fields
 * in statement parameters 1 to 6. Reads go through readKey and the two readEntity forms, which
 * take columns offset to offset+5. Column order, Property ordinals, bind indexes and cursor
 * offsets form one layout shared by all these methods, so adding or moving a field means editing
 * each of them.
 */
package mdc.gxsn.com.sortfielddatacollection.app.daodata;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.NoticeBroadcastBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NOTICE_BROADCAST_BEAN".
*/
public class NoticeBroadcastBeanDao extends AbstractDao<NoticeBroadcastBean, String> {

    /**
     * Matches the table name written out literally in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "NOTICE_BROADCAST_BEAN";

    /**
     * Properties of entity NoticeBroadcastBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name; Id
         * alone is the primary key, and every field here is a String.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Sendername = new Property(3, String.class, "sendername", false, "SENDERNAME");
        public final static Property Cjsj = new Property(4, String.class, "cjsj", false, "CJSJ");
        public final static Property Sender = new Property(5, String.class, "sender", false, "SENDER");
    }


    public NoticeBroadcastBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also passes the owning DaoSession to AbstractDao.
     */
    public NoticeBroadcastBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets the call succeed when the table already exists; without it SQLite
        // fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL; TITLE through SENDER are plain TEXT and may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTICE_BROADCAST_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT\" TEXT," + // 2: content
                "\"SENDERNAME\" TEXT," + // 3: sendername
                "\"CJSJ\" TEXT," + // 4: cjsj
                "\"SENDER\" TEXT);"); // 5: sender
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTICE_BROADCAST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoticeBroadcastBean entity) {
        // Null fields are skipped instead of bound, so clearing first turns every skipped slot
        // into NULL rather than data left from the last entity bound to a reused statement.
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
            // The parameter index is the Property ordinal plus one: cjsj has ordinal 4 and binds
            // at 5.
            stmt.bindString(5, cjsj);
        }
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(6, sender);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NoticeBroadcastBean entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement type; both must
        // bind the same fields at the same indexes.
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
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(6, sender);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, returning null for SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public NoticeBroadcastBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's positional order, which must match the column order;
        // with offset 2 the sender value comes from column 7.
        NoticeBroadcastBean entity = new NoticeBroadcastBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sendername
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cjsj
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // sender
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NoticeBroadcastBean entity, int offset) {
        // In-place variant that overwrites every field of an existing entity from the same column
        // layout.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSendername(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCjsj(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSender(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(NoticeBroadcastBean entity, long rowId) {
        // The primary key is the entity's own text id, so the SQLite rowId is not consulted.
        return entity.getId();
    }
    
    @Override
    public String getKey(NoticeBroadcastBean entity) {
        // Returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoticeBroadcastBean entity) {
        // False when the id is null, meaning the entity has no key to store or look up by.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the AbstractDao base that this entity type can be updated.
        return true;
    }
    
}
