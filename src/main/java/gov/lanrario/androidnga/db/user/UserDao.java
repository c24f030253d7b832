/*
 * Room access to the users table: load every stored row, or write users so that any row
 * conflicting on a key is replaced.
 */
package gov.lanrario.androidnga.db.user;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import sp.phone.common.User;

@Dao
public interface UserDao {

    @Query("SELECT * from users")
    List<User> loadUser();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void updateUsers(User... users);

}
