/*
 * Checks the users table through UserDao against an in-memory Room database that open builds fresh
 * for each test and close shuts, so no rows carry over between tests. Each test stores users built
 * by the user helper with updateUsers, then reads them back with loadUser. The tests expect every
 * column to round-trip, a repeated uid to replace the whole row, and a batch holding a null uid to
 * throw and leave nothing stored.
 */
package gov.lanrario.androidnga.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteConstraintException;

import androidx.room.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Comparator;
import java.util.List;

import gov.lanrario.androidnga.db.user.UserDao;
import sp.phone.common.User;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {
    private AppDatabase db;
    private UserDao dao;

    @Before
    public void open() {
        // Room rejects queries on the main thread unless allowMainThreadQueries is set, and these
        // DAO calls run on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries()
                .build();
        dao = db.userDao();
    }

    @After
    public void close() {
        db.close();
    }

    private static User user(String cid, String uid, String nickName, String avatarUrl) {
        User user = new User();
        user.mCid = cid;
        user.mUserId = uid;
        user.mNickName = nickName;
        user.mAvatarUrl = avatarUrl;
        return user;
    }

    @Test
    public void storedUsersLoadBackWithEveryField() {
        dao.updateUsers(user("c1", "u1", "Ann", "http://a/1.png"), user("c2", "u2", "Bob", null));
        List<User> users = dao.loadUser();
        assertEquals(2, users.size());
        // The row order from loadUser is not relied on; sorting by uid puts u1 first.
        users.sort(Comparator.comparing(user -> user.mUserId));
        User ann = users.get(0);
        User bob = users.get(1);
        assertEquals("c1", ann.mCid);
        assertEquals("u1", ann.mUserId);
        assertEquals("Ann", ann.mNickName);
        assertEquals("http://a/1.png", ann.mAvatarUrl);
        assertEquals("c2", bob.mCid);
        assertEquals("u2", bob.mUserId);
        assertEquals("Bob", bob.mNickName);
        assertNull(bob.mAvatarUrl);
    }

    @Test
    public void storingAStoredUidReplacesItsRow() {
        dao.updateUsers(user("c1", "u1", "Ann", "old.png"));
        // Every field of the second row, including the null avatar, must replace the first row's
        // values.
        dao.updateUsers(user("c9", "u1", "Anna", null));
        List<User> users = dao.loadUser();
        assertEquals(1, users.size());
        assertEquals("c9", users.get(0).mCid);
        assertEquals("Anna", users.get(0).mNickName);
        assertNull(users.get(0).mAvatarUrl);
    }

    @Test
    public void aFailedBatchStoresNone() {
        assertThrows(SQLiteConstraintException.class,
                () -> dao.updateUsers(user("c1", "u1", "Ann", null), user("c2", null, "Bob", null)));
        assertTrue(dao.loadUser().isEmpty());
    }
}
