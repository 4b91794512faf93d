/*
 * Callback that hands the clicked item of type T to its listener.
 */
package com.global.imac.emergencia.model.interfaces;

public interface OnClick<T> {

    void onClick(T item);
}
