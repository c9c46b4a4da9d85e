/*
 * Wraps the Room database's DAOs for the app data: queries come back as LiveData straight from the
 * DAOs, and writes run as RxJava Completables subscribed on the io scheduler, with nothing
 * reported back to the caller. syncColors and syncIcons first rank the given apps against a list
 * of default packages, then rebuild a table that maps enum codes to packages. In that rebuild,
 * rows of apps still installed are kept and codes with no row get unused suggestions.
 * refreshRecent seeds the recent table with a random pick, but only while that table is empty. The
 * constructor sets the DAO fields once; the public methods share them, and the anonymous observers
 * reach them through the static accessors.
 */
package app.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.util.AppUtils;
import app.util.IntentHelper;

import entity.ColorEntry;
import entity.IconEntry;
import entity.ItemRef;
import entity.ItemSource;
import entity.RecentItem;

import com.az.launcherbl.data.room_sqlite.MyRoomDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import dao.SqlShortcutDao;
import dao.AppsHideDao;
import dao.SqlSimpleModeDao;
import dao.IconNotificationDao;
import dao.ExtraDao;
import dao.FilterSpecialIconServerDao;
import dao.OneAppDao;
import dao.RecentAppsDao;
import dao.FilterIcoSeverDao;
import dao.FilterCategoriesAppDao;

import enums.ColorKind;
import enums.SlotPosition;

/**
 * Each write method returns before its write finishes. Writes issued by separate calls are
 * separate subscriptions, so nothing orders one call's write against another's.
 */
public class AppRepository {
    /**
     * Passed to IntentHelper by both suggestion loaders to resolve the prioritized packages.
     */
    public final Application application;
    public MyRoomDatabase database;

    public final IconNotificationDao infoDao;
    public final ExtraDao itemDao;
    public final OneAppDao pinDao;
    public final FilterCategoriesAppDao tagDao;
    public final FilterIcoSeverDao shortcutDao;
    public final FilterSpecialIconServerDao linkDao;
    public final AppsHideDao hiddenDao;
    public final RecentAppsDao recentDao;
    public final SqlShortcutDao colorDao;
    public final SqlSimpleModeDao iconDao;

    public AppRepository(Application application) {
        this.application = application;
        // Every DAO below comes from this one database instance, obtained through
        // MyRoomDatabase.getInstance.
        database = MyRoomDatabase.getInstance(application);
        infoDao = database.getIconNotificationDao();
        itemDao = database.getExtraDao();
        pinDao = database.getOneAppDao();
        hiddenDao = database.getAppsHideDao();
        recentDao = database.getRecentAppsDao();
        colorDao = database.getSqlShortcutDao();
        shortcutDao = database.getFilterIcoSeverDao();
        tagDao = database.getFilterCategoriesAppDao();
        linkDao = database.getFilterSpecialIconServerDao();
        iconDao = database.getSqlSimpleModeDao();
    }

    //LiveData
    public LiveData observePinned() {
        return pinDao.observeAll();
    }

    public LiveData observeInfo() {
        return infoDao.observeAll();
    }

    public LiveData observeItems() {
        // observeItems and observeIcons pass fixed arguments to their DAO queries unchanged;
        // observeTags reads from the same itemDao.
        return itemDao.observeItems(4);
    }

    public LiveData observeTags() {
        return itemDao.observeTags();
    }

    public LiveData observeIcons() {
        return itemDao.observeIcons(5);
    }

    public LiveData observeHidden() {
        return hiddenDao.observeAll();
    }

    public void saveShortcuts(List shortcuts) {
        // The insert is subscribed without a result handler, so the caller cannot tell when or
        // whether it finished; deleteNames removes these rows by name later.
        shortcutDao.insertAll(shortcuts)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    public void saveTags(List tags) {
        tagDao.insertAll(tags)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    public void saveLinks(List links) {
        linkDao.insertAll(links)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Expects items to hold ItemRef objects; anything else fails the cast in handle.
     */
    public void refreshRecent(final List items) {
        recentDao.count()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SingleObserver() {
                    @Override
                    public void onSuccess(Object model) {
                        // The count Single emits an Integer, which handle compares against 1.
                        handle((Integer) model);
                    }

                    @Override
                    public void onSubscribe(Disposable s) {
                        //ignored
                    }

                    @Override
                    public void onError(Throwable t) {
                        //ignored
                    }

                    public void handle(Integer count) {
                        // Seed the recent list only when it holds nothing yet
                        if (count < 1) {
                            // A null or empty list leaves the recent table untouched, even when it
                            // is empty.
                            if (items != null) {
                                if (items.size() >= 1) {
                                    //Shuffle and choose 5 items
                                    List ids = new ArrayList();
                                    for (Object item : items) {
                                        // Each ItemRef is reduced to a RecentItem keyed by its
                                        // package name only.
                                        ids.add(new RecentItem(((ItemRef) item).packageName));
                                    }
                                    // The LinkedHashSet drops duplicates as RecentItem's equality
                                    // defines them and keeps the first-seen order before the
                                    // shuffle.
                                    List models = new ArrayList(new LinkedHashSet(ids));
                                    Collections.shuffle(models);
                                    // With 12 distinct apps this keeps 5 random ones; with 3 it
                                    // keeps all 3, since limit never pads.
                                    List result = (List) models.stream().limit(5).collect(Collectors.toList());
                                    // All seeded items get the same timestamp, so none of them
                                    // ranks as more recent than another.
                                    for (Object model : result) {
                                        ((RecentItem) model).lastUsed = System.currentTimeMillis();
                                    }
                                    // andThen runs trimTo(5) only after the insert has completed,
                                    // so the trim sees the new rows.
                                    getRecentDao(AppRepository.this).insertAll(result)
                                            .andThen(getRecentDao(AppRepository.this).trimTo(5))
                                            .observeOn(Schedulers.io())
                                            .subscribeOn(Schedulers.io())
                                            .subscribe();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * These static accessors let the anonymous observers reach the DAOs through the repository
     * they are given.
     */
    public static RecentAppsDao getRecentDao(AppRepository repository) {
        return repository.recentDao;
    }

    public static SqlShortcutDao getColorDao(AppRepository repository) {
        return repository.colorDao;
    }

    public static SqlSimpleModeDao getIconDao(AppRepository repository) {
        return repository.iconDao;
    }

    /**
     * names holds ItemRef objects for the installed apps. installed keeps that list reachable
     * inside apply, whose own parameter shadows names with the ranked package strings.
     */
    public void syncColors(final List names) {
        final List installed = names;
        // Builds the suggestion list on the scheduler that subscribeOn sets, then hands it to apply.
        // Any error raised by loadSuggestions, for example from empty input, is swallowed by
        // onError.
        Single.create(callback -> loadSuggestions(names, callback))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(new SingleObserver() {
            @Override
            public void onSuccess(Object model) {
                apply((List) model);
            }

            @Override
            public void onSubscribe(Disposable s) {
                //ignored
            }

            @Override
            public void onError(Throwable t) {
                //ignored
            }

            public void apply(List names) {
                AppRepository repository = AppRepository.this;
                // Collects the code of every ColorKind, so deleteByCodes targets rows of every
                // kind.
                Integer[] kindCodes = (Integer[]) Arrays.stream(ColorKind.values()).map(k -> k.code()).toArray(Integer[]::new);
                SqlShortcutDao dao = AppRepository.getColorDao(repository);
                // None of these Completables is subscribed until the end of apply, after getAll
                // and the filtering have run on the rows as they are now.
                Completable completableA = dao.deleteByNames((String[]) names.toArray(new String[0]));
                Completable completableB = dao.deleteByCodes(kindCodes);
                List models = dao.getAll();
                // Keeps ranked names that have no existing row, in ranking order, so the
                // best-ranked unused app is handed out first.
                List notAvailableNames = (List) names.stream()
                        .filter(name -> {
                            boolean allow = true;
                            for (ColorEntry model : (List<ColorEntry>) models) {
                                if (AppUtils.getInstance().emptyIfBlank(model.packageName).equals((String) name)) {
                                    allow = false;
                                    break;
                                }
                            }
                            return allow;
                        }).collect(Collectors.toList());
                // The kinds that already have a row; fromCode maps each stored code back to its
                // ColorKind.
                List currentKinds = (List) models.stream().map(model -> ColorKind.fromCode(((ColorEntry) model).code))
                        .collect(Collectors.toList());
                // Keeps the kinds no row uses, in the order ColorKind.values() returns them.
                List notAvailableKinds = (List) Arrays.stream(ColorKind.values())
                        .filter(kind -> {
                            boolean allow = true;
                            for (ColorKind k : (List<ColorKind>) currentKinds) {
                                if (k == kind) {
                                    allow = false;
                                    break;
                                }
                            }
                            return allow;
                        }).collect(Collectors.toList());
                // Each kind without an entry goes to the next unused app, while there is one. The
                // entries of apps still installed are written back after the deletes.
                int x = 0;
                // Existing rows are kept only when their package is still in installed; rows for
                // apps no longer listed are left out and not written back.
                List entries = (List) models.stream().filter(model -> installed.stream()
                        .anyMatch(app -> ((ColorEntry) model).packageName.equals(((ItemRef) app).packageName)))
                        .collect(Collectors.toList());
                // With kinds K1, K2 and K3, a row for app a at K1, and unused names b and c, b
                // gets K2 and c gets K3. With only b unused, K3 stays without a row.
                for (Object kind : notAvailableKinds) {
                    if (x == notAvailableNames.size()) break;
                    entries.add(new ColorEntry((String) notAvailableNames.get(x), ((ColorKind) kind).code()));
                    x++;
                }
                Completable completableC = dao.insertAll(entries);
                // The order is: delete by ranked names, then delete by all kind codes, then insert
                // the kept and new rows. Each step starts only after the one before it completes.
                completableA.andThen(completableB)
                        .andThen(completableC)
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .subscribe();
            }
        });
    }

    /**
     * Follows the same pipeline as syncColors, but over SlotPosition codes and the icon table.
     * Ranking comes from loadSuggestionsSubset, which adds the other apps only when fewer than
     * four defaults are found.
     */
    public void syncIcons(final List names) {
        final List installed = names;
        Single.create(callback -> loadSuggestionsSubset(names, callback))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(new SingleObserver() {
            @Override
            public void onSuccess(Object model) {
                apply((List) model);
            }

            @Override
            public void onSubscribe(Disposable s) {
                //ignored
            }

            @Override
            public void onError(Throwable t) {
                //ignored
            }

            public void apply(List names) {
                SqlSimpleModeDao dao = AppRepository.getIconDao(AppRepository.this);
                Completable completableA = dao.deleteByNames((String[]) names.toArray(new String[0]));
                // Collects every SlotPosition code, so deleteByCodes targets rows of every slot.
                Integer[] kindCodes = (Integer[]) Arrays.stream(SlotPosition.values()).map(k -> k.code()).toArray(Integer[]::new);
                Completable completableB = dao.deleteByCodes(kindCodes);
                // The deletes above are not subscribed yet, so getAll reads the rows as they stand
                // before this sync.
                List models = dao.getAll();
                // Keeps ranked names with no row, in ranking order.
                List notAvailableNames = (List) names.stream()
                        .filter(name -> {
                            boolean allow = true;
                            for (IconEntry model : (List<IconEntry>) models) {
                                if (AppUtils.getInstance().emptyIfBlank(model.packageName).equals((String) name)) {
                                    allow = false;
                                    break;
                                }
                            }
                            return allow;
                        }).collect(Collectors.toList());
                List currentKinds = (List) models.stream().map(model -> SlotPosition.fromCode(((IconEntry) model).code))
                        .collect(Collectors.toList());
                // Keeps the slots no row uses, in enum order.
                List notAvailableKinds = (List) Arrays.stream(SlotPosition.values())
                        .filter(kind -> {
                            boolean allow = true;
                            for (SlotPosition k : (List<SlotPosition>) currentKinds) {
                                if (k == kind) {
                                    allow = false;
                                    break;
                                }
                            }
                            return allow;
                        }).collect(Collectors.toList());
                // Each type without an entry goes to the next unused app, while there is one. The
                // entries of apps still installed are written back after the deletes.
                int x = 0;
                // Rows for packages missing from installed are dropped; the rest are reinserted
                // unchanged after the deletes.
                List entries = (List) models.stream().filter(model -> installed.stream()
                        .anyMatch(app -> ((IconEntry) model).packageName.equals(((ItemRef) app).packageName)))
                        .collect(Collectors.toList());
                // With slots S1 and S2 free and three unused names, the first two names fill S1
                // and S2 and the third gets nothing.
                for (Object kind : notAvailableKinds) {
                    if (x == notAvailableNames.size()) break;
                    entries.add(new IconEntry((String) notAvailableNames.get(x), ((SlotPosition) kind).code()));
                    x++;
                }
                Completable completableC = dao.insertAll(entries);
                // Chained so the reinsert follows both deletes.
                completableA.andThen(completableB)
                        .andThen(completableC)
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .subscribe();
            }
        });
    }

    public void addItem(final String packageName, final SlotPosition type) {
        if (iconDao == null) return;
        // A blank or null package name writes nothing and leaves the slot's current app in place.
        if (!AppUtils.getInstance().isNotBlank(packageName)) return;

        // Replaces this slot's row only; the other slots keep their apps.
        Completable completableA = iconDao.deleteByCodes(type.code());
        IconEntry model = new IconEntry(packageName, type.code());
        // andThen makes the insert wait for the delete, so the slot never ends up with both the
        // old and the new row from this call.
        completableA.andThen(iconDao.insert(model))
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Adds one pinned entry without clearing the others; replaceList is the call that replaces the
     * whole set.
     */
    public void insertEntry(ItemRef model) {
        if (pinDao == null) return;
        pinDao.insert(model)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Adds the given list of hidden entries on top of the existing ones; clearHidden removes them
     * all.
     */
    public void insertHidden(List models) {
        if (hiddenDao == null) return;
        hiddenDao.insertAll(models)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    public void saveHidden(ItemRef itemRef) {
        if (hiddenDao == null) return;
        hiddenDao.insert(itemRef).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Unlike refreshRecent, this adds no trim, so each call simply inserts one row stamped with
     * the current time.
     */
    public void saveRecent(String packageName) {
        if (recentDao == null) return;
        // Blank names are dropped here, before any RecentItem is built.
        if (!AppUtils.getInstance().isNotBlank(packageName)) return;

        RecentItem model = new RecentItem(packageName);
        model.lastUsed = System.currentTimeMillis();
        recentDao.insert(model).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Adds one ItemSource row to the table that observeInfo watches.
     */
    public void saveInfo(ItemSource model) {
        if (infoDao == null) return;
        infoDao.insert(model)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Empties that same table; observers of observeInfo see the change through LiveData.
     */
    public void clearInfo() {
        if (infoDao == null) return;
        infoDao.deleteAll()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    public void clearHidden() {
        if (hiddenDao == null) return;
        hiddenDao.deleteAll()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * A null or empty list keeps the current pinned rows. Otherwise deleteAll finishes before
     * insertAll, so the table ends up holding exactly the given models, as far as insertAll writes
     * them all.
     */
    public void replaceList(List models) {
        if (models != null) {
            if (models.size() >= 1) {
                pinDao.deleteAll()
                        .andThen(pinDao.insertAll(models))
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .subscribe();
            }
        }
    }

    /**
     * Passes the column name and value straight to the DAO update; nothing here checks them.
     */
    public void updateEntry(String columnName, String value) {
        if (infoDao == null) return;
        infoDao.update(columnName, value)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Removes the names from four tables, each in its own subscription with no order between them.
     * The recent, color, icon, pinned and info tables are not touched.
     */
    public void deleteNames(String... names) {
        if (shortcutDao != null) {
            shortcutDao.deleteByNames(names)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe();
        }
        if (tagDao != null) {
            tagDao.deleteByNames(names)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe();
        }
        if (linkDao != null) {
            linkDao.deleteByNames(names)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe();
        }
        if (hiddenDao != null) {
            hiddenDao.deleteByNames(names)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe();
        }
    }

    /**
     * These lookups return LiveData straight from the DAOs, so results arrive through observers
     * rather than as return values.
     */
    public LiveData findItemsByName(String... names) {
        return itemDao.findByNames(names);
    }

    public LiveData findRecentByName(String... names) {
        return recentDao.findByNames(names);
    }

    public LiveData findColorsByName(String... names) {
        return colorDao.findByNames(names);
    }

    public LiveData findIconsByName(String... names) {
        return iconDao.findByNames(names);
    }

    /**
     * Emits an error for a null DAO or a null or empty list. syncColors receives it and does
     * nothing, so no table changes.
     */
    private void loadSuggestions(List models, SingleEmitter callback) {
        if (colorDao == null) {
            callback.onError(new Exception());
            return;
        }
        if (itemDao == null) {
            callback.onError(new Exception());
            return;
        }
        if (models == null) {
            callback.onError(new Exception());
            return;
        } else if (models.size() < 1) {
            callback.onError(new Exception());
            return;
        } else {
            // The eight packages are resolved from IntentHelper on every call, against the current
            // application.
            String[] prioritized = {
                    IntentHelper.getInstance().browserPackage(application),
                    IntentHelper.getInstance().contactsPackage(application),
                    IntentHelper.getInstance().cameraPackage(application),
                    IntentHelper.getInstance().smsPackage(application),
                    IntentHelper.getInstance().settingsPackage(application),
                    IntentHelper.getInstance().storePackage(application),
                    IntentHelper.getInstance().photosPackage(application),
                    IntentHelper.getInstance().alarmPackage(application)
            };

            // Default apps come first; the others are only added when fewer than six were found
            List sorted = (List) models.stream()
                    .filter(model -> {
                        // Matching keeps the order the apps have in models, not the order of the
                        // prioritized array.
                        String name = AppUtils.getInstance().emptyIfBlank(((ItemRef) model).packageName);
                        boolean splittable = false;
                        for (String pn : prioritized) {
                            if (name.equals(pn)) {
                                splittable = true;
                                break;
                            }
                        }
                        return splittable;
                    }).collect(Collectors.toList());
            // With 3 defaults among 10 apps, the other 7 are appended, giving 10 names. With 6 or
            // more defaults, only those defaults are returned.
            if (sorted.size() < 6) {
                sorted.addAll((List) models.stream()
                        .filter(model -> {
                            String name = AppUtils.getInstance().emptyIfBlank(((ItemRef) model).packageName);
                            boolean splittable = true;
                            for (String pn : prioritized) {
                                if (name.equals(pn)) {
                                    splittable = false;
                                    break;
                                }
                            }
                            return splittable;
                        }).collect(Collectors.toList()));
            }
            // The result is package name strings, which syncColors uses as the names it assigns
            // and deletes.
            List names = (List) sorted.stream()
                    .map(model -> AppUtils.getInstance().emptyIfBlank(((ItemRef) model).packageName))
                    .collect(Collectors.toList());

            callback.onSuccess(names);
        }
    }

    /**
     * Checks the same things as loadSuggestions, but against iconDao, and uses a lower threshold
     * for adding the other apps.
     */
    private void loadSuggestionsSubset(List models, SingleEmitter callback) {
        if (iconDao == null) {
            callback.onError(new Exception());
            return;
        }
        if (itemDao == null) {
            callback.onError(new Exception());
            return;
        }
        if (models == null) {
            callback.onError(new Exception());
            return;
        } else if (models.size() < 1) {
            callback.onError(new Exception());
            return;
        } else {
            String[] prioritized = {
                    IntentHelper.getInstance().browserPackage(application),
                    IntentHelper.getInstance().contactsPackage(application),
                    IntentHelper.getInstance().cameraPackage(application),
                    IntentHelper.getInstance().smsPackage(application),
                    IntentHelper.getInstance().settingsPackage(application),
                    IntentHelper.getInstance().storePackage(application),
                    IntentHelper.getInstance().photosPackage(application),
                    IntentHelper.getInstance().alarmPackage(application)
            };

            // Default apps come first; the others are only added when fewer than four were found
            List sorted = (List) models.stream()
                    .filter(model -> {
                        String name = AppUtils.getInstance().emptyIfBlank(((ItemRef) model).packageName);
                        boolean splittable = false;
                        for (String pn : prioritized) {
                            if (name.equals(pn)) {
                                splittable = true;
                                break;
                            }
                        }
                        return splittable;
                    }).collect(Collectors.toList());
            // With 2 defaults among 10 apps, the other 8 follow them. With 4 or more defaults,
            // only the defaults are returned.
            if (sorted.size() < 4) {
                sorted.addAll((List) models.stream()
                        .filter(model -> {
                            String name = AppUtils.getInstance().emptyIfBlank(((ItemRef) model).packageName);
                            boolean splittable = true;
                            for (String pn : prioritized) {
                                if (name.equals(pn)) {
                                    splittable = false;
                                    break;
                                }
                            }
                            return splittable;
                        }).collect(Collectors.toList()));
            }
            List names = (List) sorted.stream()
                    .map(model -> AppUtils.getInstance().emptyIfBlank(((ItemRef) model).packageName))
                    .collect(Collectors.toList());

            // These names reach syncIcons' apply, which hands them out to the free slots in this
            // order.
            callback.onSuccess(names);
        }
    }
}
