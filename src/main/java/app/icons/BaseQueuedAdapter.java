/*
 * Keeps a RecyclerView in step with submitted lists, computing each DiffUtil diff on the io
 * scheduler and applying it on the main thread, one list at a time. enqueueList adds to
 * pendingQueue and calls submitList only when the queue was empty. applyDiff swaps items,
 * dispatches the updates and calls dispatchQueue, whose processQueue drops the finished head and
 * resubmits only the newest waiting list. With A in progress and B then C enqueued, the queue is
 * [A, B, C]; once A is applied it becomes [C], so B is never shown.
 */
package app.icons;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public abstract class BaseQueuedAdapter extends RecyclerView.Adapter {

    /**
     * Current list, read by getItem and getItemCount and replaced only in applyDiff.
     */
    public List items;
    /**
     * Gathers the subscriptions made in submitList and dispatchQueue so they can be disposed
     * together.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The head of the queue is the list in progress. A non-empty queue stops enqueueList from
     * starting another submit. Only the main thread touches it.
     */
    public final ArrayDeque pendingQueue = new ArrayDeque<>();

    public BaseQueuedAdapter() {
        super();
        this.items = new ArrayList<>();
    }

    /**
     * Runs on the io scheduler and diffs without move detection, so a reordered item shows as a
     * removal plus an insertion.
     */
    private void loadItems(final List list, final SingleEmitter emitter) {
        final List prepareList = prepareList(list);
        final DiffCallback callback = new DiffCallback(items, prepareList);
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback, false);
        // items is replaced on the main thread, in applyDiff, right before the result is dispatched.
        // A null list ends in an error rather than a result, so applyDiff and
        // dispatchQueue do not run for it.
        if (prepareList != null) {
            emitter.onSuccess(result);
        } else {
            emitter.onError(new Exception("BaseQueuedAdapter Empty"));
        }
    }

    private void applyDiff(final List list, final DiffUtil.DiffResult result) {
        // items changes before dispatchUpdatesTo so that getItemCount and getItem already match
        // the positions the dispatched updates refer to.
        items = list;
        result.dispatchUpdatesTo(this);
        dispatchQueue();
    }

    // Drops the finished list and continues with the newest pending one only
    private void processQueue(CompletableEmitter emitter) {
        // The head is the list just applied. Keeping only the newest waiting list and re-adding it
        // leaves that list at the head as the one in progress.
        pendingQueue.remove();
        if (!pendingQueue.isEmpty()) {
            final List list = (List) pendingQueue.peekLast();
            pendingQueue.clear();
            pendingQueue.add(list);
            submitList(list);
            emitter.onComplete();
        } else {
            emitter.onComplete();
        }
    }

    /**
     * Out-of-range positions give null instead of throwing; with 3 items, positions -1 and 3 both
     * return null.
     */
    public Object getItem(final int position) {
        if (position < 0) return null;
        return (position < items.size()) ? items.get(position) : null;
    }

    public final void submitList(final List list) {
        try {
            final Disposable subscription =
                    Single.create(emitter -> loadItems(list, emitter))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> applyDiff(prepareList(list), (DiffUtil.DiffResult) result));
            disposables.add(subscription);
        } catch (RejectedExecutionException re) {
            // the scheduler refused the task; the list is not applied
        }
    }

    /**
     * Returns its argument unchanged, and being final it cannot be overridden.
     */
    public final List prepareList(final List list) {
        return list;
    }

    public final void dispatchQueue() {
        final Disposable queueDisposable =
                Completable.create(emitter -> processQueue(emitter))
                        .observeOn(Schedulers.computation())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe();
        disposables.add(queueDisposable);
    }

    public void submit(final List list) {
        enqueueList(list);
    }

    public void enqueueList(final List list) {
        if (list == null) return;
        pendingQueue.add(list);
        // only start processing when no other list is in progress
        if (pendingQueue.size() == 1) submitList(list);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Both callbacks use one test: the same reference, or both non-null with equal hashCode. Two
     * distinct items with equal hashCode therefore count as the same item with unchanged contents,
     * so no change is dispatched for them.
     */
    public class DiffCallback extends DiffUtil.Callback {

        public final List oldList;
        public final List newList;

        public DiffCallback(final List oldList, final List newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return (oldList == null) ? 0 : oldList.size();
        }

        @Override
        public int getNewListSize() {
            return (newList == null) ? 0 : newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            try {
                final Object oldItem = oldList.get(oldItemPosition);
                final Object newItem = newList.get(newItemPosition);
                return oldItem == newItem ||
                        (oldItem == null) == (newItem == null) &&
                                oldItem.hashCode() == newItem.hashCode();
            } catch (IndexOutOfBoundsException e) {
                // An index outside either list is logged and counted as a match instead of
                // propagating.
                Logger.getInstance().log("areItemsTheSame" + e.getMessage());
                return true;
            }
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            try {
                final Object oldItem = oldList.get(oldItemPosition);
                final Object newItem = newList.get(newItemPosition);
                return oldItem == newItem ||
                        (oldItem == null) == (newItem == null) &&
                                oldItem.hashCode() == newItem.hashCode();
            } catch (IndexOutOfBoundsException e) {
                Logger.getInstance().log("areContentsTheSame" + e.getMessage());
                return true;
            }
        }
    }
}
