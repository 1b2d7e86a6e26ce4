package app.media.album.engine.image;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The image engine handed to the photo album when it is opened; one shared instance.
 */
public final class AlbumImageEngine implements ImageEngine {
    private static final AlbumImageEngine INSTANCE = new AlbumImageEngine();

    private AlbumImageEngine() {}

    public static AlbumImageEngine getInstance() {
        return INSTANCE;
    }
}
