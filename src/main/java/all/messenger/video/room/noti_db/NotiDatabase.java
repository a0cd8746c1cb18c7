/*
 * Room database holding the noti table, kept as one shared instance behind a synchronized getter.
 * The instance is tied to the application context it was built with. A call that brings a
 * different application context closes the old database and opens a new one on the same noti_db
 * file.
 */
package all.messenger.video.room.noti_db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {NotiEntity.class}, version = 1, exportSchema = false)
public abstract class NotiDatabase extends RoomDatabase {
    private static NotiDatabase instance;
    private static Context instanceContext;

    public abstract NotiDao notiDao();

    /** One database per application; the screens read and write it on the main thread. */
    public static synchronized NotiDatabase getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instanceContext != appContext) {
            if (instance != null) {
                instance.close();
            }
            instance = Room.databaseBuilder(appContext, NotiDatabase.class, "noti_db")
                    .allowMainThreadQueries()
                    .build();
            // Remembered so later calls with the same application context reuse the open database.
            instanceContext = appContext;
        }
        return instance;
    }
}
