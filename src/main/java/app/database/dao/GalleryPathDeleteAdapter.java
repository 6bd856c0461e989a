/*
 * Supplies Room's shared statement with the SQL that deletes gallery rows whose path equals the
 * single bound parameter; kind 0 gives the backquoted form and any other kind the plain form.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class GalleryPathDeleteAdapter extends SharedSQLiteStatement {
    public final int kind;

    public GalleryPathDeleteAdapter(final RoomDatabase database, final int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (kind) {
            case 0: {
                return "DELETE FROM `gallery` WHERE `path` = ?";
            }
            default: {
                return "DELETE FROM gallery WHERE path = ?";
            }
        }
    }
}
