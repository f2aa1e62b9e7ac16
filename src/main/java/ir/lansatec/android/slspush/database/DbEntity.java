package ir.lansatec.android.slspush.database;

/**
 * A parent class for all db entities which are managed under a Dao
 * class
 * 
 */
public class DbEntity {
    

}
