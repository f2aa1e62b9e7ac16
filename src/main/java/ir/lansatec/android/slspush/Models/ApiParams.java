/*
 * Maps one named string value of a kept retry report to a row of the api_params table through
 * OrmLite. The owning Api is found through apiId, which the caller sets; nothing here declares it
 * a foreign key.
 */
package ir.lansatec.android.slspush.Models;

import ir.lansatec.android.slspush.database.DbEntity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One named value of a kept Api report.
 */
@DatabaseTable(tableName = "api_params")
public class ApiParams extends DbEntity {
    public static final String CLM_ID = "CLM_ID";
    public static final String CLM_API_ID = "CLM_API_ID";
    public static final String CLM_NAME = "CLM_NAME";
    public static final String CLM_VALUE = "CLM_VALUE";

    /**
     * Filled by the database on insert, so callers leave it at 0 and there is no setter.
     */
    @DatabaseField(columnName = CLM_ID, generatedId = true)
    private int id;
    /**
     * Holds Api.id of the owning report; several rows share it, one per value.
     */
    @DatabaseField(columnName = CLM_API_ID)
    private int apiId;
    @DatabaseField(columnName = CLM_NAME)
    private String name;
    @DatabaseField(columnName = CLM_VALUE)
    private String value;

    public int getApiId() {
        return apiId;
    }

    public void setApiId(int apiId) {
        this.apiId = apiId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
