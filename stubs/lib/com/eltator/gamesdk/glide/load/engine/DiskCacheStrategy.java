// Stand-in for Glide's DiskCacheStrategy (the image loader is not served here): only the value the code passes.
package com.eltator.gamesdk.glide.load.engine;

/**
 * SOURCE keeps the downloaded bytes of an image in the app's cache folder.
 */
public enum DiskCacheStrategy {
    SOURCE
}
