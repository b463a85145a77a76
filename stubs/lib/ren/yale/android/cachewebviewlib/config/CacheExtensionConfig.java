// Stand-in for ren.yale.android:cachewebviewlib (not served): which file extensions the WebView cache answers for.
package ren.yale.android.cachewebviewlib.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The extensions the cache answers for: static page resources by default, plus those added with
 * addExtension. Media files are never answered from the cache, so that the player can stream them.
 */
public class CacheExtensionConfig {
    private static final Set<String> MEDIA = new HashSet<>(Arrays.asList("mp3", "mp4", "ogg", "wav", "m4a", "aac", "avi", "flv", "3gp", "webm"));

    private final Set<String> extensions = new HashSet<>(Arrays.asList("html", "htm", "js", "css", "ico", "png", "jpg", "jpeg", "gif", "webp", "svg", "ttf", "woff", "woff2", "txt", "xml"));

    public CacheExtensionConfig addExtension(String extension) {
        extensions.add(normalize(extension));
        return this;
    }

    public boolean isMedia(String extension) {
        return MEDIA.contains(normalize(extension));
    }

    public boolean canCache(String extension) {
        String ext = normalize(extension);
        return !ext.isEmpty() && !isMedia(ext) && extensions.contains(ext);
    }

    private static String normalize(String extension) {
        return extension == null ? "" : extension.toLowerCase(Locale.ROOT).trim();
    }
}
