/*
 * Meets the BaseDao contract for UploadFileModel without touching storage: createDao and getAll
 * return null and every int-returning operation returns 0.
 */
package ir.lansatec.android.slspush.database;

import android.content.Context;

import ir.lansatec.android.slspush.Models.UploadFileModel;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public class UploadFileDao extends BaseDao<UploadFileModel>
{
    public UploadFileDao(Context context)
    {
        super(context);
    }

    @Override
    protected Dao<UploadFileModel, Integer> createDao()
    {
        return null;
    }

    @Override
    public int insert(UploadFileModel entity)
    {
        // 0 is also what the other DAOs return after a failed SQL call, so callers cannot tell
        // this no-op from an error.
        return 0;
    }

    @Override
    public List<UploadFileModel> getAll()
    {
        return null;
    }

    @Override
    public int createOrUpdate(UploadFileModel entity)
    {
        return 0;
    }

    @Override
    public int remove(UploadFileModel entity)
    {
        return 0;
    }

    @Override
    public int update(UploadFileModel entity)
    {
        return 0;
    }
}
