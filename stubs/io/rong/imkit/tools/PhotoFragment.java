/*
 * Stand-in for the RongCloud IM SDK (io.rong.imkit), which no package registry serves.
 * Instead of Rong's image viewer backed by its media cache it is a plain ImageView fragment:
 * initPhoto() shows the thumbnail, copies the photo (file:, content: or http(s): URI) into the
 * app's cache dir on a background thread, shows it and reports the cached file on the main
 * thread.
 */
package io.rong.imkit.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 查看大图
 */
public class PhotoFragment extends Fragment {

    /** 下载结果回调，在主线程调用 */
    public interface PhotoDownloadListener {
        /** @param uri 缓存目录中的文件 */
        void onDownloaded(Uri uri);

        void onDownloadError();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageView mImageView;
    /** 当前显示的图，视图重建时恢复 */
    private Bitmap mBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mImageView = new ImageView(inflater.getContext());
        mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setBackgroundColor(Color.BLACK);
        if (mBitmap != null) {
            mImageView.setImageBitmap(mBitmap);
        }
        return mImageView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mImageView = null;
    }

    /**
     * Needs the fragment attached (for the cache dir); otherwise reports onDownloadError at once.
     *
     * @param photo     原图
     * @param thumbnail 缩略图，可为 null
     */
    public void initPhoto(final Uri photo, final Uri thumbnail, final PhotoDownloadListener listener) {
        if (getActivity() == null || photo == null) {
            if (listener != null) {
                listener.onDownloadError();
            }
            return;
        }
        final Context context = getActivity().getApplicationContext();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final int maxSide = Math.max(1, Math.max(dm.widthPixels, dm.heightPixels));
        final File file = new File(context.getCacheDir(), "photo_" + Integer.toHexString(photo.toString().hashCode()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (thumbnail != null) {
                    show(decodeThumbnail(context, thumbnail));
                }
                final boolean ok = fetch(context, photo, file);
                if (ok) {
                    show(decode(file, maxSide));
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (ok) {
                            listener.onDownloaded(Uri.fromFile(file));
                        } else {
                            listener.onDownloadError();
                        }
                    }
                });
            }
        }, "PhotoFragment").start();
    }

    /** 在主线程显示，null 不替换当前图 */
    private void show(final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBitmap = bitmap;
                if (mImageView != null) {
                    mImageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                throw new IOException("HTTP " + code + " for " + uri);
            }
            return conn.getInputStream();
        }
        if (scheme == null || "file".equals(scheme)) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return in;
    }

    /** Copies the photo to a temporary file, then renames it, so the cache never holds a partial one. */
    private static boolean fetch(Context context, Uri photo, File file) {
        File tmp = new File(file.getPath() + ".tmp");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = open(context, photo);
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            out = null;
            return (!file.exists() || file.delete()) && tmp.renameTo(file);
        } catch (Exception e) {
            // IOException, or SecurityException from a content provider
            return false;
        } finally {
            close(in);
            close(out);
            tmp.delete();
        }
    }

    private static Bitmap decodeThumbnail(Context context, Uri thumbnail) {
        InputStream in = null;
        try {
            in = open(context, thumbnail);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    /** Decodes scaled down by powers of two until the longer side fits maxSide. */
    private static Bitmap decode(File file, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(file.getPath(), options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
