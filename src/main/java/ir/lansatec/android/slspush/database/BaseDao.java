package ir.lansatec.android.slspush.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.util.List;

/**
 * Base for the data access classes. Subclasses build their Dao once, in the constructor.
 */
public abstract class BaseDao<Entity extends DbEntity> {
    private DatabaseHelper dbHelper;
    private Dao<Entity, Integer> dao;
    private Context context;

    public BaseDao(Context context) {
        // The helper must be set before createDao, since subclasses call getDbHelper there. The
        // context is assigned afterwards, so getContext returns null inside createDao.
        this.dbHelper = new DatabaseHelper(context);
        this.dao = createDao();
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    protected Dao<Entity, Integer> getDao() {
        return dao;
    }

    public DatabaseHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * create the dao needed by this dao manager
     *
     */
    protected abstract Dao<Entity, Integer> createDao();

    /**
     * get all saved items
     *
     */
    public abstract List<Entity> getAll();

    /**
     * save one item to db
     *
     * @param data the item which must be saved
     */
    public abstract int insert(Entity data);

    /**
     * update item if already exists else add it
     *
     * @param data the item which must be updated if exists
     */
    public abstract int createOrUpdate(Entity data);

    /**
     * delete selected item
     *
     * @param data the item which must be deleted
     */
    public abstract int remove(Entity data);

    /**
     * update selected item
     *
     * @param data the new item which must replace to previous stored item
     */
    public abstract int update(Entity data);

}
