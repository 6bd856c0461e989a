/*
 * Gives Room's insertion adapter its SQL and binds one entity's fields into it, for the
 * data_sync_history or the gallery table depending on kind. Room calls createQuery() to build the
 * statement and bind() for each entity it inserts, so the placeholder positions in createQuery()
 * must match the index numbers used in bind(). Both statements use INSERT OR REPLACE, so a row
 * that clashes with an existing one on a unique key replaces it rather than failing.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.DataSyncHistory;
import media.MediaItem;

public final class RecordInsertAdapter extends EntityInsertionAdapter {
    // 0 binds a DataSyncHistory row, any other value a MediaItem row
    public final int kind;

    public RecordInsertAdapter(final RoomDatabase database, final int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected void bind(final SupportSQLiteStatement statement, final Object item) {
        switch (kind) {
            case 0: {
                final DataSyncHistory dataSyncHistory = (DataSyncHistory) item;
                // Position 1 is id and position 2 is lastFetchDate, as in the column list in
                // createQuery(); id is bound with no NULL case.
                statement.bindLong(1, dataSyncHistory.id);
                final Long lastFetchDate = dataSyncHistory.lastFetchDate;
                if (lastFetchDate == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, lastFetchDate);
                }
                return;
            }
            default: {
                final MediaItem mediaItem = (MediaItem) item;
                // Indexes 1 to 12 follow the gallery column list in createQuery(), and each
                // nullable field binds SQL NULL when it is null.
                statement.bindLong(1, mediaItem.id);
                if (mediaItem.filename == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, mediaItem.filename);
                }
                if (mediaItem.path == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, mediaItem.path);
                }
                final Boolean favUnFav = mediaItem.favUnFav;
                Integer favUnFavValue;
                if (favUnFav == null) {
                    favUnFavValue = null;
                } else {
                    // Booleans are stored as integers: true binds 1, false binds 0 and null binds
                    // NULL, which GalleryQuery turns back into true, false and null.
                    favUnFavValue = (favUnFav ? 1 : 0);
                }
                if (favUnFavValue == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, favUnFavValue);
                }
                final Boolean isVideo = mediaItem.isVideo;
                Integer isVideoValue;
                if (isVideo == null) {
                    isVideoValue = null;
                } else {
                    isVideoValue = (isVideo ? 1 : 0);
                }
                if (isVideoValue == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, isVideoValue);
                }
                if (mediaItem.size == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, mediaItem.size);
                }
                if (mediaItem.addedDate == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, mediaItem.addedDate);
                }
                if (mediaItem.modifiedDate == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, mediaItem.modifiedDate);
                }
                if (mediaItem.format == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, mediaItem.format);
                }
                if (mediaItem.duration == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, mediaItem.duration);
                }
                if (mediaItem.resolution == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, mediaItem.resolution);
                }
                if (mediaItem.folderName == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, mediaItem.folderName);
                }
            }
        }
    }

    @Override
    protected String createQuery() {
        switch (kind) {
            case 0: {
                return "INSERT OR REPLACE INTO `data_sync_history` (`id`,`lastFetchDate`) VALUES (?,?)";
            }
            default: {
                // Changing this column list means renumbering the bind indexes above to match.
                return "INSERT OR REPLACE INTO `gallery` (`id`,`filename`,`path`,`favUnFav`,`isVideo`,`size`,`addedDate`,`modifiedDate`,`format`,`duration`,`resolution`,`folderName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        }
    }
}
