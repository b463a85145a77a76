/*
 * Blocking image downloads over HttpURLConnection. One overload streams the response bytes into a
 * file and returns whether that succeeded. The other decodes a Bitmap scaled to the target
 * ImageView, reading the same buffered stream twice: first for the image bounds, then for the
 * pixels.
 */
package com.eltator.gamesdk.net.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImgUtils {
	
	/**
	 * Any exception while connecting, reading or writing makes it return false; true means the
	 * whole stream was copied and flushed.
	 */
	public static boolean downloadImgByUrl(String address, File file){
		URL url;
		InputStream is = null;
		FileOutputStream fos = null;
		try{
			url = new URL(address);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			is = conn.getInputStream();
			fos = new FileOutputStream(file);
			// Copies in 512-byte chunks until read returns -1 at end of stream.
			byte[] buffer = new byte[512];
			int len = 0;
			while((len = is.read(buffer)) != -1){
				fos.write(buffer, 0, len);
			}
			fos.flush();
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally{
			// Close errors are ignored, so they never change the returned result.
			if(is!=null){
				try {
					is.close();
				} catch (IOException e1) {
				}
			}
			if(fos!=null){
				try {
					fos.close();
				} catch (IOException e1) {
				}
			}
		}
		return true;
	}
	
	public static Bitmap downloadImgByUrl(String urlStr, ImageView imageView){
		InputStream in = null;
		BufferedInputStream bin = null;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			in = con.getInputStream();
			bin = new BufferedInputStream(in);
			// The mark with Integer.MAX_VALUE lets reset rewind after the bounds pass whatever it
			// read, at the cost of buffering those bytes in memory.
			bin.mark(Integer.MAX_VALUE);
            // 得到图片的宽，高  
			final  BitmapFactory.Options options = new BitmapFactory.Options();
			// A bounds-only decode fills outWidth and outHeight without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(bin, null, options);
			
			 // 获得ImageView的实际宽，高
			final ImageSizeUtil.ImageSize imageSize = ImageSizeUtil.getImageViewSize(imageView);
			// inSampleSize N shrinks each dimension by N, e.g. 4 turns 2000x1000 into 500x250.
			options.inSampleSize = ImageSizeUtil.caculateInSampleSize(options, imageSize.width, imageSize.height);
			options.inJustDecodeBounds = false;
            // Rewinds to the mark so the second decode starts from the first byte.
            bin.reset();
            Bitmap bitmap = BitmapFactory.decodeStream(bin, null, options);
            con.disconnect();
            return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			// Returns null on any failure, including a bad URL or a failed decode.
			return null;
		} finally {
			if(bin!=null){
				try {
					bin.close();
				} catch (IOException e1) {
				}
			}
		}
	}
}
