/*
 * Maps SaveLogin objects to rows of the SAVE_LOGIN table for greenDAO. Properties lists 19 fields
 * with ordinals 0 to 18, createTable declares the columns in that order, bindValues fills bind
 * slot ordinal+1, and readEntity reads cursor position offset+ordinal. The id and the sixteen text
 * columns may be null; the last two columns are NOT NULL integers backed by primitive fields.
 * Adding a field means changing all three places at the same index, and an already-created table
 * only changes when the schema version rises and the upgrade path recreates it.
 */
package com.lordator.crb_new.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lordator.crb_new.db.dbentity.SaveLogin;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SAVE_LOGIN". Hand-written in the form greenDAO 3 generates for the entity
 * {@link SaveLogin}.
 */
public class SaveLoginDao extends AbstractDao<SaveLogin, Long> {

    public static final String TABLENAME = "SAVE_LOGIN";

    /**
     * Properties of entity SaveLogin.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes this the entity key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property HeadImg = new Property(2, String.class, "HeadImg", false, "HEAD_IMG");
        public final static Property RealName = new Property(3, String.class, "RealName", false, "REAL_NAME");
        public final static Property HosName = new Property(4, String.class, "HosName", false, "HOS_NAME");
        public final static Property DepartName = new Property(5, String.class, "DepartName", false, "DEPART_NAME");
        public final static Property Mobile = new Property(6, String.class, "Mobile", false, "MOBILE");
        public final static Property RoleTpye = new Property(7, String.class, "RoleTpye", false, "ROLE_TPYE");
        public final static Property DepId = new Property(8, String.class, "DepId", false, "DEP_ID");
        public final static Property HosId = new Property(9, String.class, "HosId", false, "HOS_ID");
        public final static Property NickName = new Property(10, String.class, "NickName", false, "NICK_NAME");
        /**
         * The column name WX__UNION_ID has a double underscore because the field name already
         * contains one, and queries must spell it that way.
         */
        public final static Property Wx_UnionID = new Property(11, String.class, "Wx_UnionID", false, "WX__UNION_ID");
        public final static Property Gender = new Property(12, String.class, "Gender", false, "GENDER");
        public final static Property Age = new Property(13, String.class, "Age", false, "AGE");
        public final static Property MainDoctor = new Property(14, String.class, "MainDoctor", false, "MAIN_DOCTOR");
        public final static Property DiagnosisType = new Property(15, String.class, "DiagnosisType", false, "DIAGNOSIS_TYPE");
        public final static Property DrugName = new Property(16, String.class, "DrugName", false, "DRUG_NAME");
        /**
         * These last two properties use primitive types, which is why their columns are declared
         * NOT NULL and are bound and read without null checks.
         */
        public final static Property IsRegister = new Property(17, int.class, "IsRegister", false, "IS_REGISTER");
        public final static Property LastTime = new Property(18, long.class, "lastTime", false, "LAST_TIME");
    }

    public SaveLoginDao(DaoConfig config) {
        super(config);
    }

    public SaveLoginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept as it is, even if its columns differ
        // from this list.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Property ordinals; for example, ROLE_TPYE is ordinal 7 and
        // LAST_TIME is ordinal 18.
        db.execSQL("CREATE TABLE " + constraint + "\"SAVE_LOGIN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERID\" TEXT," + // 1: userid
                "\"HEAD_IMG\" TEXT," + // 2: HeadImg
                "\"REAL_NAME\" TEXT," + // 3: RealName
                "\"HOS_NAME\" TEXT," + // 4: HosName
                "\"DEPART_NAME\" TEXT," + // 5: DepartName
                "\"MOBILE\" TEXT," + // 6: Mobile
                "\"ROLE_TPYE\" TEXT," + // 7: RoleTpye
                "\"DEP_ID\" TEXT," + // 8: DepId
                "\"HOS_ID\" TEXT," + // 9: HosId
                "\"NICK_NAME\" TEXT," + // 10: NickName
                "\"WX__UNION_ID\" TEXT," + // 11: Wx_UnionID
                "\"GENDER\" TEXT," + // 12: Gender
                "\"AGE\" TEXT," + // 13: Age
                "\"MAIN_DOCTOR\" TEXT," + // 14: MainDoctor
                "\"DIAGNOSIS_TYPE\" TEXT," + // 15: DiagnosisType
                "\"DRUG_NAME\" TEXT," + // 16: DrugName
                "\"IS_REGISTER\" INTEGER NOT NULL," + // 17: IsRegister
                "\"LAST_TIME\" INTEGER NOT NULL);"); // 18: lastTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAVE_LOGIN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SaveLogin entity) {
        // Statements are reused, so old bindings are cleared; each null string field below is
        // skipped and so is stored as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Slots are the ordinal plus one: id binds to slot 1, userid to slot 2, and so on up
            // to drugName at slot 17.
            stmt.bindLong(1, id);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }

        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(3, headImg);
        }

        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(4, realName);
        }

        String hosName = entity.getHosName();
        if (hosName != null) {
            stmt.bindString(5, hosName);
        }

        String departName = entity.getDepartName();
        if (departName != null) {
            stmt.bindString(6, departName);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(7, mobile);
        }

        String roleTpye = entity.getRoleTpye();
        if (roleTpye != null) {
            stmt.bindString(8, roleTpye);
        }

        String depId = entity.getDepId();
        if (depId != null) {
            stmt.bindString(9, depId);
        }

        String hosId = entity.getHosId();
        if (hosId != null) {
            stmt.bindString(10, hosId);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(11, nickName);
        }

        String wx_UnionID = entity.getWx_UnionID();
        if (wx_UnionID != null) {
            stmt.bindString(12, wx_UnionID);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(13, gender);
        }

        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(14, age);
        }

        String mainDoctor = entity.getMainDoctor();
        if (mainDoctor != null) {
            stmt.bindString(15, mainDoctor);
        }

        String diagnosisType = entity.getDiagnosisType();
        if (diagnosisType != null) {
            stmt.bindString(16, diagnosisType);
        }

        String drugName = entity.getDrugName();
        if (drugName != null) {
            stmt.bindString(17, drugName);
        }

        // Always bound with no null check, which keeps the NOT NULL columns filled on every insert
        // and update.
        stmt.bindLong(18, entity.getIsRegister());
        // Slot 19 corresponds to ordinal 18, the last column.
        stmt.bindLong(19, entity.getLastTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SaveLogin entity) {
        // Wraps the platform statement so both overloads share the same slot order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SaveLogin readEntity(Cursor cursor, int offset) {
        SaveLogin entity = new SaveLogin();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SaveLogin entity, int offset) {
        // The id and the sixteen text columns may be null, so each is checked before reading.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeadImg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRealName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHosName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDepartName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMobile(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRoleTpye(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDepId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHosId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNickName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWx_UnionID(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGender(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAge(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMainDoctor(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDiagnosisType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDrugName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Read directly, because the NOT NULL constraint on IS_REGISTER and LAST_TIME leaves no
        // null to map to a primitive.
        entity.setIsRegister(cursor.getInt(offset + 17));
        entity.setLastTime(cursor.getLong(offset + 18));
    }

    @Override
    protected final Long updateKeyAfterInsert(SaveLogin entity, long rowId) {
        // After an insert, the entity takes the new row id, so later updates and deletes of that
        // object reach the stored row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SaveLogin entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SaveLogin entity) {
        // An entity with no id yet is treated as unsaved.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO write changes to existing rows.
        return true;
    }
}
