/*
 * Same callback set as GetInterface, with the start hook named onStartLoad instead.
 */
package com.torlavio.aim.network;

import java.util.List;

public interface ResponseInterface<T> {
    void onStartLoad();

    void onFinishLoad();

    void onResponse(List<T> results);

    void onFailure(String message);

    void onNoInternetConnection();
}
