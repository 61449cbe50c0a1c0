/*
 * Chooses cover art for a track. loadSongImg picks the artwork URL, or else the avatar URL, and
 * sends an http URL or the track's local URI to ImageLoaderUtil's album or song loader; otherwise
 * it falls back to a default drawable. The three wrappers fix its size and album flags.
 * getSongBitmap instead returns a Bitmap synchronously by downloading the artwork, or by reading
 * the picture embedded in a local file, and otherwise by decoding the default icon.
 */
package com.music.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ImageView;

import com.music.MusicPlayerApplication;
import com.music.beans.TrackObject;
import com.music.net.Net;
import com.ypyproductions.utils.ImageProcessingUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

import mp3.player.freemusic.R;

public class SongUtils {

	private static String TAG = "SongUtils";

	/**
	 * 效果图小图
	 * 
	 * @param track
	 * @param imageView
	 */
	public static void loadAlbumSmallImg(TrackObject track, ImageView imageView) {
		loadSongImg(track, imageView, false, true);
	}

	/**
	 * 歌曲小图
	 * 
	 * @param track
	 * @param imageView
	 */
	public static void loadSongSmallImg(TrackObject track, ImageView imageView) {
		loadSongImg(track, imageView, false, false);
	}

	/**
	 * 歌曲大图
	 * 
	 * @param track
	 * @param imageView
	 */
	public static void loadSongBigImg(TrackObject track, ImageView imageView) {
		loadSongImg(track, imageView, true, false);
	}

	/**
	 * 加载歌曲 专辑图片
	 * 
	 * @param track
	 * @param imageView
	 * @param isBigSize
	 * @param isAlbum
	 */
	public static void loadSongImg(TrackObject track, ImageView imageView, boolean isBigSize, boolean isAlbum) {
		// Album views fall back to album_bg and song views to ic_music_default.
		int resId = R.drawable.ic_music_default;
		if (isAlbum) {
			resId = R.drawable.album_bg;
		}
		try {
			if (track == null) {
				imageView.setImageResource(resId);
				return;
			}
			String picUrl = track.getArtworkUrl();
			// The literal text "null" is treated like an empty artwork URL.
			if (StringUtils.isEmpty(picUrl) || picUrl.equals("null")) {
				picUrl = track.getAvatarUrl();
			}
			// Any URL that does not start with "http", including a non-empty one, goes to the
			// local-URI branch.
			if (!StringUtils.isEmpty(picUrl) && picUrl.startsWith("http")) {
				// 加载网络图片
				if (isBigSize) {
					// Replaces every "large" in the URL with "crop", not only the first.
					picUrl = picUrl.replace("large", "crop");
				}
				if (isAlbum) {
					ImageLoaderUtil.loadAlbumImage(picUrl, imageView);
				} else {
					ImageLoaderUtil.loadSongImage(picUrl, imageView);
				}
			} else {
				Uri uri = track.getURI();
				if (uri != null) {
					// 加载本地图片
					String localUri = uri.toString();
					LogUtil.i(TAG, "local uri:" + localUri);
					if (isAlbum) {
						ImageLoaderUtil.loadAlbumImage(localUri, imageView);
					} else {
						ImageLoaderUtil.loadSongImage(localUri, imageView);
					}
				} else {
					imageView.setImageResource(resId);
				}
			}
		} catch (Exception e) {
			// Failures, including a null imageView, are only printed, and the view keeps whatever
			// it showed before.
			e.printStackTrace();
		}
	}

	/**
	 * 获取歌曲图片bitmap
	 * 
	 * @param track
	 * @return
	 */
	public static Bitmap getSongBitmap(TrackObject track) {
		// The track must be non-null, because this call is outside any try.
		String bitmapUrl = track.getArtworkUrl();
		if (!StringUtils.isEmpty(bitmapUrl)) {
			if (bitmapUrl.startsWith("http")) {
				// 网络图片
				InputStream is = null;
				try {
					is = Net.getStreamFromUrl(bitmapUrl);
					if (is != null) {
						return ImageProcessingUtils.decodePortraitBitmap(is, 100, 100);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (is != null) {
							is.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else {
				// 本地图片
				Bitmap bitmap = getBitmapFromUri(track.getPath());
				if (bitmap != null) {
					return bitmap;
				}
			}
		}
		// Reached when the artwork URL is empty, the download or decode gives nothing, or the
		// local file has no embedded picture.
		return BitmapFactory.decodeResource(MusicPlayerApplication.getInstance().getResources(), R.drawable.ic_music_default);
	}

	public static Bitmap getBitmapFromUri(String path) {
		MediaMetadataRetriever mmr = null;
		try {
			mmr = new MediaMetadataRetriever();
			// Any exception or OutOfMemoryError yields null after a gc request, and the retriever
			// is released on every path.
			mmr.setDataSource(path);
			byte[] data = mmr.getEmbeddedPicture();
			return byte2Bitmap(data);
		} catch (Exception ex) {
			System.gc();
		} catch (OutOfMemoryError ex) {
			System.gc();
		} finally {
			if (mmr != null) {
				try {
					mmr.release();
				} catch (Exception ignored) {
					// release() declares IOException on newer SDKs
				}
			}
		}
		return null;
	}

	private static Bitmap byte2Bitmap(byte[] data) {
		if (data != null) {
			Bitmap bitmap;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at one eighth of the width and height, which is 1/64 of the pixels.
			options.inSampleSize = 8;
			ByteArrayInputStream is = new ByteArrayInputStream(data);
			// The reference is read at once, so the caller gets a strong reference to the decoded
			// bitmap, or null.
			SoftReference<Bitmap> softRef = new SoftReference<>(BitmapFactory.decodeStream(is, null, options));
			bitmap = softRef.get();
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
		}
		// Null data means the file had no embedded picture.
		return null;
	}

}
