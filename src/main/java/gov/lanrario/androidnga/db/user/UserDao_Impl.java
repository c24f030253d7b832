/*
 * Implements UserDao on a RoomDatabase by running SQL directly. Writes go through one
 * EntityInsertionAdapter, which binds the four String fields of each User to an INSERT OR REPLACE
 * statement. Reads map each cursor row back to a new User. Both methods fail fast if a suspending
 * transaction is active. Each write call runs in a single transaction, so a failure on any user
 * rolls back the whole batch.
 */
package gov.lanrario.androidnga.db.user;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sp.phone.common.User;

@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
    private final RoomDatabase db;

    /**
     * Created once in the constructor and reused by every updateUsers call.
     */
    private final EntityInsertionAdapter<User> insertionAdapterOfUser;

    public UserDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapterOfUser = new EntityInsertionAdapter<User>(db) {
            @Override
            public String createQuery() {
                // The column order matches the bind indexes: 1 cid, 2 uid, 3 nick_name, 4
                // avatar_url. OR REPLACE removes a conflicting row before inserting the new one.
                return "INSERT OR REPLACE INTO `users` (`cid`,`uid`,`nick_name`,`avatar_url`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                // Null fields are bound as SQL NULL, because bindString does not accept null. For
                // example, a user with no avatar stores NULL in avatar_url.
                if (value.mCid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.mCid);
                }
                if (value.mUserId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.mUserId);
                }
                if (value.mNickName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.mNickName);
                }
                if (value.mAvatarUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.mAvatarUrl);
                }
            }
        };
    }

    @Override
    public void updateUsers(final User... users) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Users are inserted in array order. An empty array writes nothing, but the
            // transaction still commits. If any insert throws, setTransactionSuccessful is skipped
            // and endTransaction rolls back every row from this call.
            insertionAdapterOfUser.insert(users);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<User> loadUser() {
        final String _sql = "SELECT * from users";
        // The query has zero bound arguments. It is taken from Room's pool and must be released,
        // which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Columns are looked up by name, so a missing column throws before any row is read.
            final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
            final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
            // The list is pre-sized to the row count. An empty table gives an empty list, not
            // null.
            final List<User> _result = new ArrayList<User>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final User _item = new User();
                final String _tmpCid;
                // Each column is checked for NULL before getString, so stored NULLs come back as
                // null fields on the User.
                if (_cursor.isNull(_cursorIndexOfCid)) {
                    _tmpCid = null;
                } else {
                    _tmpCid = _cursor.getString(_cursorIndexOfCid);
                }
                _item.mCid = _tmpCid;
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                _item.mUserId = _tmpUserId;
                final String _tmpNickName;
                if (_cursor.isNull(_cursorIndexOfNickName)) {
                    _tmpNickName = null;
                } else {
                    _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
                }
                _item.mNickName = _tmpNickName;
                final String _tmpAvatarUrl;
                if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
                    _tmpAvatarUrl = null;
                } else {
                    _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                }
                _item.mAvatarUrl = _tmpAvatarUrl;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are needed, because every mapped column is a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
