/*
 * Room queries over the noti table that NotificationStore wraps: counting, listing, single inserts
 * and clearing every row.
 */
package all.messenger.video.room.noti_db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface NotiDao {
    @Query("SELECT COUNT(*) FROM noti")
    int getCount();

    /** Newest first. */
    @Query("SELECT * FROM noti ORDER BY date DESC, id DESC")
    List<NotiEntity> getAll();

    @Insert
    void insert(NotiEntity notiEntity);

    @Query("DELETE FROM noti")
    void deleteAll();
}
