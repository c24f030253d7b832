package gov.lanrario.androidnga.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import gov.lanrario.androidnga.db.user.UserDao;
import gov.lanrario.androidnga.db.user.UserDao_Impl;
import sp.phone.common.User;

/**
 * Room database holding the users table; Room's processor generates its implementation.
 */
@Database(entities = {User.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    /**
     * Concrete, so that Room's processor leaves the project's own UserDao_Impl alone.
     */
    public UserDao userDao() {
        // Each call returns a new UserDao_Impl bound to this database, so callers keep one if they
        // need it.
        return new UserDao_Impl(this);
    }
}
