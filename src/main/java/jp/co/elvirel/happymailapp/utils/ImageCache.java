/*
 * Keeps one process-wide LRU cache of profile thumbnail bitmaps, bounded by total bitmap bytes
 * rather than by entry count, and reached through a lazily created singleton.
 */
package jp.co.elvirel.happymailapp.utils;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.util.LruCache;

public class ImageCache extends Fragment {
    private static ImageCache instance_ = null;

    /**
     * sizeOf returns each bitmap's size in bytes. The limit is therefore 2,097,152
     * bytes.
     */
    private LruCache<String, Bitmap> profileThumbnailCache_ = new LruCache<String, Bitmap>(2048 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Row bytes times height gives the pixel buffer size: a 100x100 ARGB_8888 bitmap
            // counts 400 x 100 = 40,000 bytes, so about 52 of them fit before the least recently
            // used one is evicted.
            return value.getRowBytes() * value.getHeight();
        }
    };

    /**
     * The method is synchronized so that two concurrent first calls cannot create two instances.
     */
    synchronized public static ImageCache getInstance() {
        if (instance_ == null) {
            instance_ = new ImageCache();
        }
        return instance_;
    }

    public LruCache<String, Bitmap> getLruCacheProfileThumbnail() {
        return profileThumbnailCache_;
    }
}
