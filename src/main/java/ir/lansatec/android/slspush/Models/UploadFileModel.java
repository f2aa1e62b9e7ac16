package ir.lansatec.android.slspush.Models;

import ir.lansatec.android.slspush.database.DbEntity;

/**
 * Row type of UploadFileDao. Uploads are not stored, so it has no columns.
 */
public class UploadFileModel extends DbEntity {
}
