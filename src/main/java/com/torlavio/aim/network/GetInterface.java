/*
 * Callbacks for a list load: start, finish, results list, failure message, or no connection.
 */
package com.torlavio.aim.network;

import java.util.List;

public interface GetInterface<T> {
    void onGetStartLoad();

    void onFinishLoad();

    void onGetResponse(List<T> results);

    void onFailure(String message);

    void onNoInternetConnection();
}
