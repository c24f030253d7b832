package sp.phone.common;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A signed-in user, stored as a row of the users table keyed by uid.
 */
@Entity(tableName = "users")
public class User {

    @ColumnInfo(name = "cid")
    public String mCid;

    /**
     * This is the only key and it cannot be null; a row with a null uid fails its insert.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "uid")
    public String mUserId;

    @ColumnInfo(name = "nick_name")
    public String mNickName;

    @ColumnInfo(name = "avatar_url")
    public String mAvatarUrl;
}
