package app.database.dao;

import androidx.room.g0_2;
import androidx.room.x_2;

/**
 * Both kinds delete every gallery row whose path equals the bound value; a NULL argument matches
 * no row.
 */
public final class GalleryPathDeleteAdapter extends g0_2 {
    public final int kind;

    public GalleryPathDeleteAdapter(final x_2 database, final int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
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
