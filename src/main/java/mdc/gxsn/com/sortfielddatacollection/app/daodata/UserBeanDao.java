/*
 * Maps UserBean objects to a fourteen-column SQLite table through greenDAO, with a text id as
 * primary key and every other field stored as nullable text. The static createTable and dropTable
 * manage the table. The two bindValues overloads write an entity into an insert or update
 * statement, and readKey and both readEntity forms read a cursor row back from a given offset.
 * Column ordinals in Properties, the column list in CREATE TABLE, the one-based bind indexes and
 * the cursor offsets are all matched by position. Adding, removing or reordering a field means
 * changing every one of these places in step.
 */
package mdc.gxsn.com.sortfielddatacollection.app.daodata;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.UserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_BEAN".
*/
public class UserBeanDao extends AbstractDao<UserBean, String> {

    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id at ordinal 0 is the text primary key; ordinals 1 to 13 are plain columns, and each
         * ordinal is also the cursor offset readEntity uses for that field.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Departmentid = new Property(1, String.class, "departmentid", false, "DEPARTMENTID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Mobile = new Property(3, String.class, "mobile", false, "MOBILE");
        public final static Property Password = new Property(4, String.class, "password", false, "PASSWORD");
        public final static Property Realname = new Property(5, String.class, "realname", false, "REALNAME");
        public final static Property Sex = new Property(6, String.class, "sex", false, "SEX");
        public final static Property Kwgw = new Property(7, String.class, "kwgw", false, "KWGW");
        public final static Property Cjrlx = new Property(8, String.class, "cjrlx", false, "CJRLX");
        public final static Property Szdw = new Property(9, String.class, "szdw", false, "SZDW");
        public final static Property Dwdm = new Property(10, String.class, "dwdm", false, "DWDM");
        public final static Property Sfjy = new Property(11, String.class, "sfjy", false, "SFJY");
        public final static Property Rylx = new Property(12, String.class, "rylx", false, "RYLX");
        /**
         * Stored as TEXT like every other column, so ordering or comparing on it in a query is a
         * string comparison, not a numeric one.
         */
        public final static Property LoginTimeStamp = new Property(13, String.class, "loginTimeStamp", false, "LOGIN_TIME_STAMP");
    }


    public UserBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is the only NOT NULL column, so inserting a UserBean whose id is null is rejected by
        // the database; every other field may be absent.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"DEPARTMENTID\" TEXT," + // 1: departmentid
                "\"NAME\" TEXT," + // 2: name
                "\"MOBILE\" TEXT," + // 3: mobile
                "\"PASSWORD\" TEXT," + // 4: password
                "\"REALNAME\" TEXT," + // 5: realname
                "\"SEX\" TEXT," + // 6: sex
                "\"KWGW\" TEXT," + // 7: kwgw
                "\"CJRLX\" TEXT," + // 8: cjrlx
                "\"SZDW\" TEXT," + // 9: szdw
                "\"DWDM\" TEXT," + // 10: dwdm
                "\"SFJY\" TEXT," + // 11: sfjy
                "\"RYLX\" TEXT," + // 12: rylx
                "\"LOGIN_TIME_STAMP\" TEXT);"); // 13: loginTimeStamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error if the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        // Fields that are null are skipped rather than bound, so clearing first makes them go in
        // as NULL instead of keeping values from the last entity bound to this reused statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Each bind index is the column ordinal plus one: id at column 0 binds at 1, and
            // loginTimeStamp at column 13 binds at 14.
            stmt.bindString(1, id);
        }
 
        // Each remaining field follows the same skip-if-null rule, so a null getter value is
        // stored as NULL and reads back as null.
        String departmentid = entity.getDepartmentid();
        if (departmentid != null) {
            stmt.bindString(2, departmentid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(5, password);
        }
 
        String realname = entity.getRealname();
        if (realname != null) {
            stmt.bindString(6, realname);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(7, sex);
        }
 
        String kwgw = entity.getKwgw();
        if (kwgw != null) {
            stmt.bindString(8, kwgw);
        }
 
        String cjrlx = entity.getCjrlx();
        if (cjrlx != null) {
            stmt.bindString(9, cjrlx);
        }
 
        String szdw = entity.getSzdw();
        if (szdw != null) {
            stmt.bindString(10, szdw);
        }
 
        String dwdm = entity.getDwdm();
        if (dwdm != null) {
            stmt.bindString(11, dwdm);
        }
 
        String sfjy = entity.getSfjy();
        if (sfjy != null) {
            stmt.bindString(12, sfjy);
        }
 
        String rylx = entity.getRylx();
        if (rylx != null) {
            stmt.bindString(13, rylx);
        }
 
        String loginTimeStamp = entity.getLoginTimeStamp();
        if (loginTimeStamp != null) {
            stmt.bindString(14, loginTimeStamp);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        // Same binding as the DatabaseStatement overload, for greenDAO's direct SQLiteStatement
        // path; the two must be changed together or the two paths would write different columns.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String departmentid = entity.getDepartmentid();
        if (departmentid != null) {
            stmt.bindString(2, departmentid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(5, password);
        }
 
        String realname = entity.getRealname();
        if (realname != null) {
            stmt.bindString(6, realname);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(7, sex);
        }
 
        String kwgw = entity.getKwgw();
        if (kwgw != null) {
            stmt.bindString(8, kwgw);
        }
 
        String cjrlx = entity.getCjrlx();
        if (cjrlx != null) {
            stmt.bindString(9, cjrlx);
        }
 
        String szdw = entity.getSzdw();
        if (szdw != null) {
            stmt.bindString(10, szdw);
        }
 
        String dwdm = entity.getDwdm();
        if (dwdm != null) {
            stmt.bindString(11, dwdm);
        }
 
        String sfjy = entity.getSfjy();
        if (sfjy != null) {
            stmt.bindString(12, sfjy);
        }
 
        String rylx = entity.getRylx();
        if (rylx != null) {
            stmt.bindString(13, rylx);
        }
 
        String loginTimeStamp = entity.getLoginTimeStamp();
        if (loginTimeStamp != null) {
            stmt.bindString(14, loginTimeStamp);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway through the cursor row; with offset 2
        // the id is read from column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        // Arguments must follow the constructor's parameter order and columns 0 to 13; since every
        // field is a String, swapping two would compile and silently store one field's value in
        // another.
        UserBean entity = new UserBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // departmentid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mobile
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // password
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // realname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sex
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // kwgw
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cjrlx
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // szdw
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // dwdm
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sfjy
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // rylx
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // loginTimeStamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        // Fills an existing object in place; a NULL column overwrites the previous value with
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDepartmentid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPassword(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRealname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSex(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setKwgw(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCjrlx(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSzdw(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDwdm(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSfjy(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRylx(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLoginTimeStamp(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final String updateKeyAfterInsert(UserBean entity, long rowId) {
        // The key is the caller-set id, not the SQLite row id, so insert leaves the key unchanged.
        return entity.getId();
    }
    
    @Override
    public String getKey(UserBean entity) {
        if(entity != null) {
            // A null entity yields a null key instead of an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserBean entity) {
        // Unlike getKey there is no null check, so the caller must pass a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the greenDAO base class this table's rows may be updated, not only
        // inserted and read.
        return true;
    }
    
}
