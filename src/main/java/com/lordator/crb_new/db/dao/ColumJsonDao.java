/*
 * Maps ColumJson objects to rows of the COLUM_JSON table for greenDAO. Properties gives each field
 * an ordinal and a column name, and createTable declares the columns in that same order.
 * bindValues writes an entity into an insert or update statement, and readEntity reads a cursor
 * row back. The three must stay in step: the column with ordinal i is bind slot i+1 and cursor
 * position offset+i. The key is the autoincrement _id, which updateKeyAfterInsert copies into the
 * entity after an insert.
 */
package com.lordator.crb_new.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lordator.crb_new.db.dbentity.ColumJson;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLUM_JSON". Hand-written in the form greenDAO 3 generates for the entity
 * {@link ColumJson}.
 */
public class ColumJsonDao extends AbstractDao<ColumJson, Long> {

    public static final String TABLENAME = "COLUM_JSON";

    /**
     * Properties of entity ColumJson.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes this the entity key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProjectId = new Property(1, String.class, "projectId", false, "PROJECT_ID");
        public final static Property Moduleid = new Property(2, String.class, "moduleid", false, "MODULEID");
        public final static Property VisitId = new Property(3, String.class, "VisitId", false, "VISIT_ID");
        public final static Property ContentTitle = new Property(4, String.class, "ContentTitle", false, "CONTENT_TITLE");
        public final static Property DataContent = new Property(5, String.class, "DataContent", false, "DATA_CONTENT");
        public final static Property Version = new Property(6, String.class, "Version", false, "VERSION");
        public final static Property Userid = new Property(7, String.class, "Userid", false, "USERID");
    }

    public ColumJsonDao(DaoConfig config) {
        super(config);
    }

    public ColumJsonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched, so a changed column list is
        // not applied to it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLUM_JSON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PROJECT_ID\" TEXT," + // 1: projectId
                "\"MODULEID\" TEXT," + // 2: moduleid
                "\"VISIT_ID\" TEXT," + // 3: VisitId
                "\"CONTENT_TITLE\" TEXT," + // 4: ContentTitle
                "\"DATA_CONTENT\" TEXT," + // 5: DataContent
                "\"VERSION\" TEXT," + // 6: Version
                "\"USERID\" TEXT);"); // 7: Userid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLUM_JSON\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ColumJson entity) {
        // Statements are reused, so old values are cleared first; every field that is null below
        // is skipped and so goes in as SQL NULL rather than the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind slots are 1-based, one above the Property ordinal: id (ordinal 0) binds to slot
            // 1, and Userid (ordinal 7) binds to slot 8.
            stmt.bindLong(1, id);
        }

        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(2, projectId);
        }

        String moduleid = entity.getModuleid();
        if (moduleid != null) {
            stmt.bindString(3, moduleid);
        }

        String visitId = entity.getVisitId();
        if (visitId != null) {
            stmt.bindString(4, visitId);
        }

        String contentTitle = entity.getContentTitle();
        if (contentTitle != null) {
            stmt.bindString(5, contentTitle);
        }

        String dataContent = entity.getDataContent();
        if (dataContent != null) {
            stmt.bindString(6, dataContent);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(7, version);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(8, userid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ColumJson entity) {
        // Wraps the platform statement so both overloads share one binding routine and one slot
        // order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor position where this entity's columns begin, which is non-zero when
        // other columns come first in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ColumJson readEntity(Cursor cursor, int offset) {
        ColumJson entity = new ColumJson();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ColumJson entity, int offset) {
        // All eight columns are nullable, so each is null-checked before reading; position
        // offset+i matches Property ordinal i.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProjectId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModuleid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVisitId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContentTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDataContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(ColumJson entity, long rowId) {
        // The generated row id becomes the entity's id, so a later update or delete of the same
        // object targets that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ColumJson entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ColumJson entity) {
        // An entity whose id is still null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update existing rows from modified entities.
        return true;
    }
}
