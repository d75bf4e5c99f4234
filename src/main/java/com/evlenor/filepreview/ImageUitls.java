/*
 * Static helpers for scaling, cropping, compressing and saving images, for mapping file extensions
 * to icon resources and folder codes, and for inspecting image URLs and file paths. zoomBitmap and
 * cutBitmap each return a new bitmap and add their source to a shared soft-reference list instead
 * of recycling it. cleanUnusedBitmapCache later recycles whatever is still in that list.
 * getNewBitmap chains the two: it scales to a width chosen by ImageStatus, then crops the top
 * strip to a capped height. transImage copies GIFs byte for byte and otherwise samples, scales and
 * writes the image as PNG to a target file.
 */
package com.evlenor.filepreview;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.evlenor.ocp.qmspro.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageUitls {

	public static final String TAG = ImageUitls.class.getSimpleName();

	/**
	 * Holds the sources handed off by zoomBitmap and cutBitmap. Soft references let the collector
	 * reclaim them earlier, and cleanUnusedBitmapCache recycles what is left and empties the list.
	 */
	private static List<SoftReference<Bitmap>> mBitmapCache = new ArrayList<SoftReference<Bitmap>>();
	/**
	 * Re-encodes as JPEG until the output is at most 200 KB by integer KB, so up to 204,799 bytes
	 * passes, or until a pass at quality 10 has been made. Quality drops by 10 per pass and stops
	 * falling at 10. The input bitmap is recycled,
	 * so callers must not use it afterwards. Any exception yields null.
	 */
	public static byte[] bitmap2bytes(Bitmap bm){
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int quality = 100;
			bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			while ((baos.size() / 1024) > 200) {
				baos.reset();
				// Quality is lowered only after each encode, so the loop's first pass encodes at
				// 100 again and later passes run 90, 80 and down to 10.
				bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				if (quality > 10)
					quality -= 10;
				else
					break;
			}
			bm.recycle();
			return baos.toByteArray();
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Scales both axes by the same factor with filtering. The source is not recycled here but
	 * registered for cleanUnusedBitmapCache, so it stays usable until that call. A null bitmap
	 * returns null, and the context is not read.
	 */
	public static Bitmap zoomBitmap(Context context, Bitmap bm, float scale)
			throws Exception {
		Bitmap scaled = null;
		if (bm != null) {
			int width = bm.getWidth();
			int height = bm.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			scaled = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
			putBitmapInManager(bm);
		}
		return scaled;
	}

	/**
	 * Returns the factor that makes bitmapWidth fill the display width minus wth pixels. For
	 * example, a 1080 px display, wth 144 and a 468 px bitmap give (1080 - 144) / 468 = 2.0. Float
	 * division means a zero bitmapWidth yields infinity rather than an exception, and a wth wider
	 * than the display gives a negative factor.
	 */
	public static float getScale(Context context, int wth, int bitmapWidth)
			throws Exception {
		// 获得手机窗口的宽度
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int widhth = metrics.widthPixels - wth;

		return (float) widhth / (float) bitmapWidth;
	}

	/**
	 * 获取处理后的图片
	 */
	public static Bitmap getNewBitmap(ImageStatus imageStatus, Context context, Bitmap currentImageBitmap) {
		try {
			int height, width;
			float finalScale;
			{
				// NEWS leaves a 48 dp margin and IMAGEDATA a 64 dp margin, both measured against
				// the display width. Every other status scales to a fixed width of 73 dp.
				if (imageStatus == ImageStatus.NEWS) {
					finalScale = ImageUitls.getScale(context, DensityUtil.dip2px(context, 48.0f), currentImageBitmap.getWidth());
				} else if (imageStatus == ImageStatus.IMAGEDATA) {
					finalScale = ImageUitls.getScale(context, DensityUtil.dip2px(context, 64.0f), currentImageBitmap.getWidth());
				} else {
					finalScale = (float) DensityUtil.dip2px(context, 73.0f) / currentImageBitmap.getWidth();
				}
				Bitmap bitmap = ImageUitls.zoomBitmap(context,
						currentImageBitmap, finalScale);
				height = bitmap.getHeight();
				width = bitmap.getWidth();
				// NEWS and IMAGEDATA share a cap of 143. The remaining statuses, NEWSITEM,
				// THUMBDATA and IMAGELOGO, use 56.
				if (imageStatus == ImageStatus.NEWS) {
					if (height > 143) {
						height = 143;
					}
				} else if (imageStatus == ImageStatus.IMAGEDATA) {
					if (height > 143) {
						height = 143;
					}
				} else {
					if (height > 56) {
						height = 56;
					}
				}
				// The capped value is passed through dip2px before cropping, so the crop height is
				// the cap converted to pixels, but never more than the bitmap height.
				height = Math.min(bitmap.getHeight(), DensityUtil.dip2px(context, height));
				
				// Keeps the top strip of the scaled image at full width. Both currentImageBitmap
				// and the scaled intermediate end up registered for cleanUnusedBitmapCache. Any
				// failure, for example a null input, returns null through the Throwable catch.
				bitmap = ImageUitls.cutBitmap(bitmap, new Rect(0, 0, width, height));

				return bitmap;
			}
		} catch (Throwable e) {
			return null;
		}

	}
	
	/**
	 * 获取处理后的图片
	 */
	public static Bitmap getZoomBitmap(Context context, Bitmap currentImageBitmap) {
		try {
			// A wth of 0 scales the bitmap to the full display width.
			float finalScale = ImageUitls.getScale(context, 0, currentImageBitmap.getWidth());
			Bitmap bitmap = ImageUitls.zoomBitmap(context, currentImageBitmap, finalScale);
			// createBitmap can return the source itself when nothing changes, for example a scale
			// of exactly 1 on an immutable bitmap, and recycling it then would destroy the result.
			if (bitmap != currentImageBitmap) {
			    currentImageBitmap.recycle();
            }

			return bitmap;
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}
	
	

	public static boolean isImageUrl(String url) {
		String name = getFileName(url);
		// Takes the text after the last dot, or the whole name when there is no dot, and
		// lowercases it. The contains checks also accept suffixes with trailing text:
		// "photo.JPG?w=2" gives "jpg?w=2", which contains "jpg". A blank url gives an empty name
		// and false.
		String end = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
		return end.equals("jpg") || end.equals("gif") || end.equals("png") ||
				end.equals("jpeg") || end.equals("bmp") ||
				end.contains("jpg") || end.contains("gif") || end.contains("png") ||
				end.contains("jpeg") || end.contains("bmp");
	}
	public static String getFileName(String path) {
		if (StringUtils.isBlank(path)) {
			return "";
		}
		// Returns the text after the last separator, or the whole path when there is none. A path
		// ending in a separator yields an empty string.
		return path.substring(path.lastIndexOf(File.separator) + 1);
	}
	public static boolean isHttpUrl(String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return true;
		} else {
			return false;
		}
	}
	public static long getFileSize(String path) {
		long size = 0;
		File imageFile = new File(path);
		// A missing file and an empty file both report 0.
		if (imageFile.exists()) {
			size = imageFile.length();
		}
		return size;
	}

	/**
	 * The output always has the size of r. Source pixels inside r are copied into it, and any part
	 * of r lying outside the source stays transparent. The source is not recycled but registered
	 * for cleanUnusedBitmapCache.
	 */
	public static Bitmap cutBitmap(Bitmap mBitmap, Rect r) {
		Bitmap cropped = null;

		int width = r.width();
		int height = r.height();

		cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(cropped);

		canvas.drawBitmap(mBitmap, r, new Rect(0, 0, width, height), null);
		
		putBitmapInManager(mBitmap);

		return cropped;
	}

	/**
	 * 是否是可解析的图片格式
	 */
	public static boolean isImageByExt(String filename) {
		// Compares the whole lowercased argument with each entry, so it expects a bare extension:
		// "PNG" matches, but "photo.png" and ".png" do not.
		if (StringUtils.isBlank(filename))
			return false;
		String[] fileEndings = { "png", "jpg", "gif", "bmp", "ico", "jpeg",
				"dib", "jfif", "jpe" ,"xtimg"};
		for (String ending : fileEndings) {
			if (ending.equals(filename.toLowerCase())) {
				return true;
			}
		}
		return false;
	}
	public static int getFileIconRes(String ext, boolean bigOrSmali) {
		return getFileIconRes(ext, bigOrSmali, false);
	}
	/**
	 * A directory gets the folder icon before the extension is read. Matching uses endsWith on the
	 * lowercased text, so a full name such as "Report.PDF" works as well as a bare extension. The
	 * first matching branch wins, with audio checked through DocFileUtil before the image endings.
	 * Anything unmatched gets the unknown icon.
	 */
	public static int getFileIconRes(String ext, boolean bigOrSmall, boolean isEncrypt,boolean isDir) {
		if (isDir) {
			return R.drawable.goup_tip_groupfiles;
		}
		if (StringUtils.isBlank(ext))
			return R.drawable.file_icon_unknow_big;
		String fileExt = ext.toLowerCase();
		if (fileExt.endsWith("docx") || fileExt.endsWith("doc")) {
			return bigOrSmall ? (isEncrypt ? R.drawable.file_tip_doc_big_lock
					: R.drawable.file_tip_doc_big)
					: (isEncrypt ? R.drawable.file_tip_doc_big_lock
					: R.drawable.file_tip_doc_big);

		} else if (fileExt.endsWith("ppt") || fileExt.endsWith("pptx")) {
			return bigOrSmall ? (isEncrypt ? R.drawable.file_tip_ppt_big_lock
					: R.drawable.file_tip_ppt_big)
					: (isEncrypt ? R.drawable.file_tip_ppt_big_lock
					: R.drawable.file_tip_ppt_big);

		} else if (fileExt.endsWith("xls") || fileExt.endsWith("xlsx")) {
			return bigOrSmall ? (isEncrypt ? R.drawable.file_tip_xls_big_lock
					: R.drawable.file_tip_xls_big)
					: (isEncrypt ? R.drawable.file_tip_xls_big_lock
					: R.drawable.file_tip_xls_big);

		} else if (fileExt.endsWith("zip") || fileExt.endsWith("rar")
				|| fileExt.equalsIgnoreCase("7z")) {
			return R.drawable.file_tip_zip_big_zip;
		} else if (fileExt.endsWith("pdf")) {
			return bigOrSmall ? (isEncrypt ? R.drawable.file_tip_pdf_big_lock
					: R.drawable.file_tip_pdf_big)
					: (isEncrypt ? R.drawable.file_tip_pdf_big_lock
					: R.drawable.file_tip_pdf_big);
		} else if (DocFileUtil.isAudioType(fileExt)) {
			return bigOrSmall ? (isEncrypt ? R.drawable.file_tip_img_voice_big_lock
					: R.drawable.file_tip_img_voice_big)
					: (isEncrypt ? R.drawable.file_tip_img_voice_big_lock
					: R.drawable.file_tip_img_voice_big);
		} else if (fileExt.endsWith("gif") || fileExt.endsWith("png")
				|| fileExt.endsWith("jpg") || fileExt.endsWith("bmp")
				|| fileExt.endsWith("jpeg")) {
			return R.drawable.file_tip_img_big;
		} else if (fileExt.endsWith("txt")) {
			return R.drawable.file_tip_text_big;
		} else {
			return R.drawable.file_icon_unknow_big;
		}
	}

	public static int getFileIconRes(String ext, boolean bigOrSmall, boolean isEncrypt) {
		return getFileIconRes(ext,bigOrSmall,isEncrypt,false);
	}

	
	/**
	 * Maps each category to the string code that getFolderType returns.
	 */
	public static enum FolderTypes {
		DOCUMENT("1"), PICTRUE("2"), MUSIC("3"), VIDEO("4");
		private String _value;

		private FolderTypes(String value) {
			_value = value;
		}

		public String value() {
			return _value;
		}
	}

	/**
	 * Looks up fileType by exact, case-sensitive match in four string-array resources, in the
	 * order document, picture, music, video. The first list that contains it decides the code, and
	 * "0" is returned when none does. The arrays are reloaded from resources on every call.
	 */
	public static String getFolderType(String fileType,Context context) {

		List<String> documentType = Arrays.asList(context.getResources()
				.getStringArray(R.array.documentType));
		// 图片
		List<String> pictureType = Arrays.asList(context.getResources()
				.getStringArray(R.array.pictureType));
		// 音乐
		List<String> musicType = Arrays.asList(context.getResources()
				.getStringArray(R.array.musicType));
		//视屏
		List<String> videoType = Arrays.asList(context.getResources()
				.getStringArray(R.array.videoType));
		String type = "0";
		if (documentType.contains(fileType)) {
			type = FolderTypes.DOCUMENT.value();
		} else if (pictureType.contains(fileType)) {
			type = FolderTypes.PICTRUE.value();
		} else if (musicType.contains(fileType)) {
			type = FolderTypes.MUSIC.value();
		} else if (videoType.contains(fileType)) {
			type = FolderTypes.VIDEO.value();
		}
		return type;
	}
	/**
	 * 缓存图片
	 */
	public static class Cache {
		/**
		 * Each path ends with a separator, so a file name can be appended directly.
		 */
		public static String cachePath = ECContextParameter.IMAGE_PATH + File.separator + "news" + File.separator;
		public static String cachePathAppLogo = ECContextParameter.IMAGE_PATH + File.separator + "logo" + File.separator;
		public static String cachePathShareImage = ECContextParameter.IMAGE_PATH + File.separator + "share" + File.separator;
		static {
			// Runs when the Cache class is initialized, which reading any of these fields
			// triggers, so the three directories are created up front.
			ensureCachePath();
		}
		private static void ensureCachePath() {
			File dirs = new File(cachePath);
			if (!dirs.exists()) {
				dirs.mkdirs();
			}
			dirs = new File(cachePathAppLogo);
			if (!dirs.exists()) {
				dirs.mkdirs();
			}
			dirs = new File(cachePathShareImage);
			if (!dirs.exists()) {
				dirs.mkdirs();
			}
		}
	}
	
	/**
	 * Recycles every registered bitmap that is still reachable and not already recycled, then
	 * empties the list. Bitmaps recycled elsewhere, such as by getZoomBitmap, are skipped by the
	 * isRecycled check. Call it only once the sources passed to zoomBitmap or cutBitmap are no
	 * longer drawn.
	 */
	public static void cleanUnusedBitmapCache() {
		for(SoftReference<Bitmap> s : mBitmapCache) {
			if (s.get() != null && !s.get().isRecycled()) {
				s.get().recycle();
				s.clear();
			}
		}
		mBitmapCache.clear();
	}
	
	/**
	 * Null is ignored. Duplicate entries do no harm because cleanup checks isRecycled first.
	 */
	private static void putBitmapInManager(Bitmap bm) {
		if (bm != null) {
			mBitmapCache.add(new SoftReference<Bitmap>(bm));
		}
	}
	/**
	 * Content URIs are resolved through the resolver's "_data" column and checked for a path
	 * ending in .gif, and file URIs are checked by suffix. Any other scheme, or a content URI with
	 * no rows or no such column, gives false. The cursor is closed on both the match and the
	 * no-match path.
	 */
	private static boolean judgeIsGif(Context context, Uri imgUri) {
		if (imgUri.toString().startsWith("content://")) {
			Cursor cursor = context.getContentResolver().query(imgUri, null, null, null, null);
			if (cursor == null)
				return false;
			if (cursor.getCount() > 0) { // if the image in the gallery
				cursor.moveToFirst();

				int dataIndex = cursor.getColumnIndex("_data");
				if (dataIndex >= 0 && cursor.getString(dataIndex) != null
						&& cursor.getString(dataIndex).toLowerCase().endsWith(".gif")) {
					cursor.close();
					return true;
				}
			}
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		} else if (imgUri.toString().startsWith("file://")) {
			if (imgUri.toString().toLowerCase().endsWith(".gif")) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Returns true when the source is detected as a GIF, which is copied unless sendOriginImg is
	 * set. Every other outcome returns false, including a successful PNG write, a non-GIF with
	 * sendOriginImg set (nothing is written) and any exception, such as a zero width or height.
	 */
	public static boolean transImage(Context context, Uri fromFile, File myCaptureFile, int width, int height, int quality, boolean sendOriginImg) {
		try {
			if (judgeIsGif(context, fromFile)) {
				if (!sendOriginImg) {
					wirteFile(myCaptureFile, context.getContentResolver().openInputStream(fromFile));
				}
				return true;
			} else {
				if (sendOriginImg) {
					return false;
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A bounds-only decode allocates no pixels and returns null; it only fills
				// outWidth and outHeight.
				options.inJustDecodeBounds = true;
				options.inPurgeable = true;
				options.inInputShareable = true;
				InputStream in = context.getContentResolver().openInputStream(fromFile);
				Bitmap tempBitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();
				// Uses integer ratios and keeps the larger one. A 4000x3000 image for 800x600
				// gives 5 and 5, so inSampleSize is 5, which the decoder may round down to a power
				// of two. Ratios of 1 or 0 leave sampling off.
				int wRatio = options.outWidth / width;
				int hRatio = options.outHeight / height;
				if (hRatio > wRatio) {
					wRatio = hRatio;
				}

				BitmapFactory.Options options2 = new BitmapFactory.Options();
				if (wRatio > 1) {
					options2.inSampleSize = wRatio;
				}
				options2.inJustDecodeBounds = false;
				options2.inPurgeable = true;
				options2.inInputShareable = true;
				if (tempBitmap != null && !tempBitmap.isRecycled()) {
					tempBitmap.recycle();
				}
				// The first stream was consumed by the bounds pass, so the content is opened again
				// for the real decode.
				InputStream in2 = context.getContentResolver().openInputStream(fromFile);
				tempBitmap = BitmapFactory.decodeStream(in2, null, options2);
				in2.close();
				int bitWidth = tempBitmap.getWidth();
				int bitHeight = tempBitmap.getHeight();

				float scaleWidth = ((float) width) / bitWidth;
				float scaleHeight = ((float) height) / bitHeight;
				Bitmap resizedBitmap;
				// 缩小的比例
				if (scaleWidth >= 1 && scaleHeight >= 1) {
					// The image is already no larger than the target on both sides, so it is
					// written unscaled.
					resizedBitmap = tempBitmap;
				} else {
					// 产生reSize后的Bitmap对象
					Matrix matrix = new Matrix();
					// Taking the larger factor makes both sides reach at least the target. A
					// decoded 1000x500 image for 800x600 gives 0.8 and 1.2, so 1.2 is used and the
					// output is 1200x600.
					if (scaleWidth < scaleHeight) {
						scaleWidth = scaleHeight;
					}
					// 缩小的比例
					matrix.postScale(scaleWidth, scaleWidth);

					resizedBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, bitWidth, bitHeight, matrix, false);
				}

				FileOutputStream fos = new FileOutputStream(myCaptureFile);

				try {
					// PNG is lossless, so Android ignores quality here. The stream is closed even
					// if compression throws.
					if (resizedBitmap.compress(Bitmap.CompressFormat.PNG, quality, fos)) {
						fos.flush();
					}
				} finally {
					fos.close();
				}

				// When no scaling happened, resizedBitmap and tempBitmap are the same object, and
				// the second check then finds it already recycled.
				if (!tempBitmap.isRecycled()) {
					tempBitmap.recycle();
				}
				if (!resizedBitmap.isRecycled()) {
					resizedBitmap.recycle();
				}
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}
	/**
	 * Copies the stream to the file in 4 KB chunks and closes both streams. Failures are printed
	 * and swallowed, so the caller cannot tell a partial or failed copy from success.
	 */
	private static void wirteFile(File tempFile, InputStream is) {
		OutputStream os = null;
		try {
			os = new FileOutputStream(tempFile);
			byte[] buff = new byte[1024 * 4];
			int len = 0;
			while ((len = is.read(buff)) != -1) {
				os.write(buff, 0, len);
			}
			os.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null)
					os.close();
				if (is != null)
					is.close();
			} catch (Exception e) {
			}

		}

	}

	/**
	 * A serializable holder of an image's id, URL and ImageStatus, for subclasses to extend.
	 */
	public abstract static class AsynImageSupport extends BaseType implements
			Serializable {

		private static final long serialVersionUID = 1L;

		public String imageID;

		public String imageUrl;

		public ImageStatus imageStatus;
	}

	/**
	 * In getNewBitmap, NEWS and IMAGEDATA scale to the display width minus a margin, and all other
	 * values scale to 73 dp.
	 */
	public static enum ImageStatus {
		NEWS, NEWSITEM, THUMBDATA, IMAGEDATA, IMAGELOGO
	}

}
