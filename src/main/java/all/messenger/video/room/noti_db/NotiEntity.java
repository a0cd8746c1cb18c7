/*
 * Row type for the noti table, filled through the constructor and read through public fields that
 * Room maps to columns.
 */
package all.messenger.video.room.noti_db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A stored notification. */
@Entity(tableName = "noti")
public class NotiEntity {
    /**
     * The constructor leaves this at 0, so Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String title;
    public String text;
    public String type;
    public String image;
    public String deepLink;
    /**
     * The sort key for the newest-first listing; equal dates fall back to id order.
     */
    public long date;

    public NotiEntity(String title, String text, String type, String image, String deepLink, long date) {
        this.title = title;
        this.text = text;
        this.type = type;
        this.image = image;
        this.deepLink = deepLink;
        this.date = date;
    }
}
