/*
 * Shows the deposit details of one project for one company. initView reads the pid and cid
 * arguments and wires three lists, and loadData fetches the record once through
 * BindPhoneApi.getProjectBaoZheng and spreads it across them. The base and bottom adapters both
 * receive the same response object, while the image grid is fed through the shared imagePaths
 * list. Success with data shows the scroll view and hides the empty panel, and a failed call does
 * the reverse; success with null data leaves visibility as the layout set it. The adapters are
 * created in initView, so loadData's callback relies on initView having run first.
 */
package org.welvelio.android.sahar.ui.contract;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.velledex.android.basicuse.fargment.BaseFragment;
import cc.velledex.android.basicuse.network.MsgCallback;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.ProjectBaoZhengBean;
import org.welvelio.android.sahar.network.bean.AppBean;

import org.welvelio.android.sahar.network.api.BindPhoneApi;

import retrofit2.Call;

/**
 * 保证金
 */
public class WagesProjectBaoZhengFragment extends BaseFragment {


    /**
     * Builds the fragment with pid and cid stored under the keys "pid" and "cid", which initView
     * reads back, so the key strings must match on both sides.
     */
    public static WagesProjectBaoZhengFragment newInstance(long pid, long cid){
        Bundle bundle = new Bundle();
        bundle.putLong("pid",pid);
        bundle.putLong("cid",cid);
        WagesProjectBaoZhengFragment fragment = new WagesProjectBaoZhengFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    protected boolean loaded = false;
    protected long pid;//项目id
    protected long cid;//企业id

    /**
     * Empty placeholder handed to both the base and bottom adapters at setup, so they have
     * something to bind before the response arrives.
     */
    protected ProjectBaoZhengBean projectBean = new ProjectBaoZhengBean();
    private BaoZhengBaseAdapter baseAdapter;

    @BindView(R.id.baseRecyclerView)
    RecyclerView baseRecyclerView;

    private BaoZhengBottomAdapter bottomAdapter;

    @BindView(R.id.bottomRecyclerView)
    RecyclerView bottomRecycleView;

    @BindView(R.id.image_rv)
    RecyclerView image_rv;
    private ImageListAdapter imageAdapter;
    /**
     * Backing list for the image grid; loadData appends response paths here and then notifies
     * imageAdapter.
     */
    private List<String> imagePaths = new ArrayList<>();
    @BindView(R.id.coco_image_null)
    TextView coco_image_null;

    @BindView(R.id.coco_null)
    LinearLayout coco_null;
    @BindView(R.id.info_ns)
    NestedScrollView info_ns;

    @Override
    public int getLayoutId() {
        return R.layout.item_m_project_baozheng_list;
    }

    @Override
    public void loadData(View view) {
        createApi(BindPhoneApi.class).getProjectBaoZheng(pid,cid)
                .enqueue(new MsgCallback<AppBean<ProjectBaoZhengBean>>(getContext()) {
                    @Override
                    public void onSuccess(AppBean<ProjectBaoZhengBean> response) {
                        if (response.getData()!=null) {
                            coco_null.setVisibility(View.GONE);
                            info_ns.setVisibility(View.VISIBLE);
                            baseAdapter.setData(response.getData());
                            bottomAdapter.setData(response.getData());
                            // An attachment list that is null or empty swaps the grid for the
                            // coco_image_null text; otherwise the paths are appended and the grid
                            // is shown.
                            if (response.getData().getAttrs() != null && response.getData().getAttrs().size() > 0) {
                                image_rv.setVisibility(View.VISIBLE);
                                coco_image_null.setVisibility(View.GONE);
                                imagePaths.addAll(response.getData().getAttrs());
                                imageAdapter.notifyDataSetChanged();
                            } else {
                                image_rv.setVisibility(View.GONE);
                                coco_image_null.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<AppBean<ProjectBaoZhengBean>> call, Throwable t,int code) {
                        // super.onFailure runs first, so MsgCallback's own failure handling still
                        // happens before the empty panel replaces the details.
                        super.onFailure(call,t,code);
                        coco_null.setVisibility(View.VISIBLE);
                        info_ns.setVisibility(View.GONE);
                    }
                });
    }



    @Override
    public void initView(View contentView) {
        // Without arguments, pid and cid keep their field default of 0, and the same 0 is the
        // fallback when a key is missing.
        if (getArguments() != null) {
            pid = getLongArgument("pid", 0L);
            cid = getLongArgument("cid", 0L);
        }
        baseRecyclerView.setHasFixedSize(true);
        LinearLayoutManager baseLayoutManager = new LinearLayoutManager(getContext());
        baseRecyclerView.setLayoutManager(baseLayoutManager);
        baseRecyclerView.setItemAnimator(new DefaultItemAnimator());
        baseAdapter = new BaoZhengBaseAdapter(getActivity(), projectBean);
        baseRecyclerView.setAdapter(baseAdapter);


        //底部
        bottomRecycleView.setHasFixedSize(true);
        LinearLayoutManager bottomLayoutManager = new LinearLayoutManager(getContext());
        bottomRecycleView.setLayoutManager(bottomLayoutManager);
        bottomRecycleView.setItemAnimator(new DefaultItemAnimator());
         bottomAdapter = new BaoZhengBottomAdapter(getActivity(), projectBean);
        bottomRecycleView.setAdapter(bottomAdapter);

        image_rv.setHasFixedSize(true);
        // Five-column vertical grid: for example, seven image paths fill one row of five and a
        // second row of two.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),5,GridLayoutManager.VERTICAL,false);
        image_rv.setLayoutManager(layoutManager);
        image_rv.setItemAnimator(new DefaultItemAnimator());
        imageAdapter = new ImageListAdapter(getContext(), imagePaths);
        image_rv.setAdapter(imageAdapter);

    }


    /**
     * The lifecycle overrides from here to the end only call the superclass, so their behavior is
     * BaseFragment's.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
