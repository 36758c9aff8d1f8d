package org.welvelio.android.sahar.network.api;

import org.welvelio.android.sahar.bean.conTractOfManagement.ContractListBean;
import org.welvelio.android.sahar.bean.conTractOfManagement.ContractPersonalBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 合同管理的接口。
 */
public interface ContractApi {

    @GET("contract/getContractList")
    Call<AppListBean<ContractListBean>> getContractList(@Query("page") int page, @Query("size") int size);

    @GET("contract/getPersonalContractList")
    Call<AppListBean<ContractPersonalBean>> getPersonalContractList(@Query("page") int page, @Query("size") int size);
}
