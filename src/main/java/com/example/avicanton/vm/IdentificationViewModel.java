/*
 * Fetches one level of the equipment tree with Retrofit and reports through LiveData. repeat goes
 * false when a request starts and true again on failure, requestEnd closes the loading dialog
 * either way, and on success isData and then liveData receive the node list. A non-2xx answer
 * takes the same path as a network error.
 */
package com.example.avicanton.vm;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.example.avicanton.base.BaseViewModel;
import com.example.avicanton.entity.EquipmentNode;
import com.wzq.mvvmsmart.utils.ToastUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class IdentificationViewModel extends BaseViewModel {
    /** The stand-in backend in stubs/. */
    public static final String BASE_URL = "http://localhost:8080/";

    interface Api {
        @GET("findArchitecture")
        Call<List<EquipmentNode>> findArchitecture(@Query("orgId") String orgId, @Query("parentId") String parentId);
    }

    /**
     * Callbacks are posted to the main looper, which setValue requires.
     */
    private static final Api API = new Retrofit.Builder().baseUrl(BASE_URL)
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);

    /** False while a request is out. */
    public MutableLiveData<Boolean> repeat = new MutableLiveData<>();
    /** Whether the answer holds any node. */
    public MutableLiveData<Boolean> isData = new MutableLiveData<>();
    public MutableLiveData<List<EquipmentNode>> liveData = new MutableLiveData<>();

    public void getFindArchitecture(String orgId, String parentId) {
        repeat.setValue(false);
        // Retrofit leaves out a query parameter whose value is null.
        API.findArchitecture(orgId, parentId).enqueue(new Callback<List<EquipmentNode>>() {
            @Override
            public void onResponse(Call<List<EquipmentNode>> call, Response<List<EquipmentNode>> response) {
                if (response.isSuccessful()) {
                    // Sent first, so the dialog is closed before observers handle the nodes.
                    requestEnd.setValue(null);
                    isData.setValue(!response.body().isEmpty());
                    liveData.setValue(response.body());
                } else {
                    // A 404 with message "no such organisation" becomes the toast "404 no such
                    // organisation".
                    onFailure(call, new Exception(response.code() + " " + response.message()));
                }
            }

            @Override
            public void onFailure(Call<List<EquipmentNode>> call, Throwable t) {
                requestEnd.setValue(null);
                repeat.setValue(true);
                ToastUtils.showShort(t.getMessage());
            }
        });
    }
}
