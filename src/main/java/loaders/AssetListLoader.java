package loaders;

import android.content.Context;

import callbacks.DataCallback;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;

/**
 * Reads one JSON list that ships in the app's assets, parses it off the main thread and answers
 * the callback on the main thread with the list, or with the error.
 */
public abstract class AssetListLoader<T> {
    private final String fileName;

    protected AssetListLoader(String fileName) {
        this.fileName = fileName;
    }

    protected abstract List<T> parse(String json) throws JSONException;

    public void load(Context context, CompositeDisposable disposables, DataCallback<List<T>> callback) {
        // The application context outlives any activity, so the background read holds on to no
        // activity.
        Context app = context.getApplicationContext();
        // Reading and parsing run on the io scheduler. Adding to disposables lets the caller
        // cancel, and a disposed load never calls back.
        disposables.add(Single.fromCallable(() -> parse(read(app)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess,
                        e -> callback.onError(e instanceof Exception ? (Exception) e : new Exception(e))));
    }

    /**
     * Reads the whole file into memory as UTF-8 on every load, with nothing cached. The stream is
     * closed even when reading fails.
     */
    private String read(Context context) throws java.io.IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
