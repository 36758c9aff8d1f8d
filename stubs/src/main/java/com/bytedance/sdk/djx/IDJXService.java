package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;

import java.util.List;

/** Stand-in for the short-drama SDK (DJX): the catalogue queries; answers come on the main thread. */
public interface IDJXService {
    interface IDJXCallback<T> {
        void onSuccess(T data, DJXOthers others);

        void onError(DJXError error);
    }

    void requestAllDrama(int page, int count, boolean newest, IDJXCallback<List<DJXDrama>> callback);

    void requestDramaByCategory(String category, int page, int count, int order, IDJXCallback<List<DJXDrama>> callback);

    void requestDramaCategoryList(IDJXCallback<List<String>> callback);

    void searchDrama(String keyword, boolean fuzzy, int page, int count, IDJXCallback<List<DJXDrama>> callback);

    void getFavorList(int page, int count, IDJXCallback<List<DJXDrama>> callback);

    void getDramaHistory(int page, int count, IDJXCallback<List<DJXDrama>> callback);
}
