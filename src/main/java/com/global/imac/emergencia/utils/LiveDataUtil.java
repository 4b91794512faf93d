package com.global.imac.emergencia.utils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.List;

public class LiveDataUtil {

    /**
     * Observes while the owner lives, passing on only lists that are neither null nor empty.
     */
    public static <T> void observerForeverListNoNullNoEmpty(LiveData<List<T>> liveData, LifecycleOwner owner,
                                                            Observer<List<T>> observer) {
        liveData.observe(owner, list -> {
            if (!ListUtils.isEmpty(list)) {
                observer.onChanged(list);
            }
        });
    }
}
