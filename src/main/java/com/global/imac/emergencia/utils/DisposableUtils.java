/*
 * Subscribes a Completable or a Single on the IO scheduler, observes its outcome on the Android
 * main thread and reports it through a callback. The subscription joins the given
 * CompositeDisposable, so disposing that container cancels the work, and the callback then never
 * runs.
 */
package com.global.imac.emergencia.utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Runs the work off the main thread and hands its result to the callback on the main thread.
 */
public class DisposableUtils {

    /**
     * Completion reports (true, null); any error reports (false, error) instead of being thrown.
     */
    public static void addDisposableCompletable(CompositeDisposable compositeDisposable, Completable completable,
                                                CompletableResult result) {
        compositeDisposable.add(completable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> result.onResult(true, null), error -> result.onResult(false, error)));
    }

    /**
     * On success the value comes with a null error; on error the value is null, so callers must
     * check success before using it.
     */
    public static <T> void addDisposableSingleInMainThreadForRoom(CompositeDisposable compositeDisposable, Single<T> single,
                                                                  SingleResult<T> result) {
        compositeDisposable.add(single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> result.onResult(true, null, value), error -> result.onResult(false, error, null)));
    }

    public interface CompletableResult {
        void onResult(boolean success, Throwable error);
    }

    public interface SingleResult<T> {
        void onResult(boolean success, Throwable error, T value);
    }
}
