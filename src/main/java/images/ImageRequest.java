package images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cache.DiskCacheStrategy;
import transition.Transitions;

/**
 * One image load: the model (an image URL or a drawable resource id), the placeholder and error
 * drawables, then into(view). URLs are fetched off the main thread and kept in a memory cache
 * unless the cache strategy is NONE; a failed fetch shows the error drawable.
 */
public class ImageRequest {
    /**
     * Two threads: at most two fetches run at once, the rest wait in the queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    /**
     * Without a sizeOf override LruCache counts entries, so it holds 32 bitmaps whatever their
     * size.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(32);

    public final Context context;
    public Object model;
    public boolean modelSet;
    public int placeholderId;
    /** A placeholder drawable shown while loading (instead of placeholderId). */
    public android.graphics.drawable.Drawable placeholderDrawable;
    public int errorId;
    /**
     * Any strategy other than NONE reads and writes the memory cache.
     */
    public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.RESULT;
    public Transitions transition;
    public boolean centerCrop;
    public Listener listener;

    /** Told when the image of a URL has been shown in its view. */
    public interface Listener {
        void onLoaded(ImageView view);
    }

    public ImageRequest(Context context) {
        this.context = context;
    }

    /** The model's type; the model itself is set through model/modelSet or load(...). */
    public ImageRequest from(Class<?> modelClass) {
        return this;
    }

    public ImageRequest load(String url) {
        model = url;
        modelSet = true;
        return this;
    }

    public ImageRequest loadResource(int resId) {
        model = resId;
        modelSet = true;
        return this;
    }

    public ImageRequest animate(Transitions transition) {
        this.transition = transition;
        return this;
    }

    public ImageRequest listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public ImageRequest centerCrop() {
        centerCrop = true;
        return this;
    }

    public void into(final ImageView view) {
        // Only ever sets CENTER_CROP; without the flag the view keeps its current scale type.
        if (centerCrop)
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Cleared first, so a pending fetch for an earlier URL cannot overwrite what this call
        // shows.
        view.setTag(null);
        // Resource ids are shown at once, without the listener being told.
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        // Null, a non-String or an empty URL skips the placeholder and shows the error drawable,
        // if any.
        if (!(model instanceof String) || ((String) model).isEmpty()) {
            if (errorId != 0)
                view.setImageResource(errorId);
            return;
        }
        final String url = (String) model;
        // NONE skips both reading and writing the cache.
        final boolean cached = diskCacheStrategy != DiskCacheStrategy.NONE;
        Bitmap hit = cached ? CACHE.get(url) : null;
        // A cache hit is shown at once and the listener told on the calling thread.
        if (hit != null) {
            view.setImageBitmap(hit);
            if (listener != null)
                listener.onLoaded(view);
            return;
        }
        if (placeholderDrawable != null)
            view.setImageDrawable(placeholderDrawable);
        else if (placeholderId != 0)
            view.setImageResource(placeholderId);
        // Set after the placeholder and before the fetch; the posted result compares against it.
        view.setTag(url);
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; fetch gives null on any failure.
                final Bitmap result = fetch(url);
                // Failures are not cached, so a later into fetches again.
                if (result != null && cached)
                    CACHE.put(url, result);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been rebound to another image meanwhile.
                        if (!url.equals(view.getTag()))
                            return;
                        // The listener hears only of success; a failure shows the error drawable
                        // when there is one.
                        if (result != null) {
                            view.setImageBitmap(result);
                            if (listener != null)
                                listener.onLoaded(view);
                        }
                        else if (errorId != 0)
                            view.setImageResource(errorId);
                    }
                });
            }
        });
    }

    public ImageRequest load(int resId) {
        return loadResource(resId);
    }

    public ImageRequest apply(imageoptions.ImageOption option) {
        if (option != null && option.centerCrop)
            centerCrop = true;
        return this;
    }

    public ImageRequest applyOptions(imageoptions.LoadOptions options) {
        if (options != null && options.centerCrop)
            centerCrop = true;
        return this;
    }

    /** The load as a bitmap: into(target) hands the target the decoded Bitmap. */
    public BitmapRequest asBitmap() {
        return new BitmapRequest(this);
    }

    /** Loads the URL model as a bitmap and hands it to the target on the main thread (nothing when it fails). */
    public void into(final s0.g_2 target) {
        // Any non-String model does nothing, and the target is never called.
        if (!(model instanceof String))
            return;
        final String url = (String) model;
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Always fetches; this path neither reads nor fills the memory cache.
                final Bitmap bitmap = fetch(url);
                // A failed fetch never reaches the target.
                if (bitmap != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            target.a(bitmap, null);
                        }
                    });
                }
            }
        });
    }

    private static Bitmap fetch(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and each read may each wait up to 10,000 ms before failing.
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            try (InputStream in = c.getInputStream()) {
                // decodeStream yields null for data that is not an image; an HTTP error status
                // makes getInputStream throw.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception failed) {
            return null;
        }
    }

    /** Fetches the URL model into the memory cache ahead of use (the size is the original one). */
    public void preload(int width, int height) {
        // Nothing to preload for a non-URL model or when caching is off.
        if (!(model instanceof String) || ((String) model).isEmpty() || diskCacheStrategy == DiskCacheStrategy.NONE)
            return;
        final String url = (String) model;
        if (CACHE.get(url) != null)
            return;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = fetch(url);
                // A failed preload caches nothing; a later into fetches the URL again.
                if (bitmap != null)
                    CACHE.put(url, bitmap);
            }
        });
    }
}
