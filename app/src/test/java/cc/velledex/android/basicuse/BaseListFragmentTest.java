package cc.velledex.android.basicuse;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.MyApplication;
import cc.velledex.android.basicuse.fargment.BaseListFragment;
import cc.velledex.android.basicuse.network.bean.BaseListBean;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;
import cc.velledex.android.module.recyclerview.RecyclerLayout;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BaseListFragmentTest {

    public static class Page implements BaseListBean<String> {
        int code;
        String msg;
        List<String> data;

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getMsg() {
            return msg;
        }

        @Override
        public List<String> getData() {
            return data;
        }
    }

    interface Api {
        @GET("workers")
        Call<Page> workers(@Query("page") int page, @Query("size") int size);
    }

    /** A list screen in the way the sahar screens write them. */
    public static class WorkerListFragment extends BaseListFragment<String> {
        @Override
        public LoadMoreAdapter<String> createAdapter(Context context, List<String> items) {
            LoadMoreAdapter<String> adapter = new LoadMoreAdapter<String>(context, items) {
                @Override
                public boolean isLoadMoreEnabled() {
                    return true;
                }
            };
            adapter.setItemDelegate(new BaseAdapter.ItemDelegate<String, RecyclerView.ViewHolder>() {
                @Override
                public int getLayoutId() {
                    return android.R.layout.simple_list_item_1;
                }

                @Override
                public RecyclerView.ViewHolder createViewHolder(View view) {
                    return new RecyclerView.ViewHolder(view) {
                    };
                }

                @Override
                public void bindItem(Context context, View view, RecyclerView.ViewHolder holder, int index, String item, int type, int position) {
                    ((TextView) view).setText(item);
                }
            });
            return adapter;
        }

        @Override
        public Call<? extends BaseListBean<String>> createListCall() {
            return getService(Api.class).workers(refreshLayout.getPagerIndex() + 1, refreshLayout.getPagerNumber());
        }
    }

    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WorkerListFragment(), "list").commitNow();
        }
    }

    private final List<String> requests = new ArrayList<>();
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        // 23 workers, served page by page
        server = new TestServer(RuntimeEnvironment.getApplication(), query -> {
            requests.add(query);
            int page = Integer.parseInt(query.replaceAll(".*page=(\\d+).*", "$1"));
            int size = Integer.parseInt(query.replaceAll(".*size=(\\d+).*", "$1"));
            StringBuilder data = new StringBuilder();
            for (int i = (page - 1) * size + 1; i <= Math.min(23, page * size); i++) {
                data.append(data.length() == 0 ? "" : ",").append("\"工人").append(i).append('"');
            }
            return "{\"code\":0,\"msg\":\"\",\"data\":[" + data + "]}";
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pagesTheListAndLoadsMoreUntilAShortPage() throws Exception {
        HostActivity activity = Robolectric.setupActivity(HostActivity.class);
        RecyclerLayout<String> list = activity.findViewById(R.id.RecyclerLayout);
        RecyclerView recyclerView = list.getRecyclerView();
        // scrolling to the end shows the footer, which asks for the next page
        TestServer.waitFor(() -> {
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
            return list.getListData().size() == 23 && !list.isRefreshing();
        });

        List<String> items = list.getListData();
        assertEquals(23, items.size());
        assertEquals("工人1", items.get(0));
        assertEquals("工人23", items.get(22));
        assertEquals(3, list.getPagerIndex());
        assertEquals("[page=1&size=10, page=2&size=10, page=3&size=10]", requests.toString());

        // pulling to refresh starts again from the first page
        list.onRefresh();
        TestServer.waitFor(() -> requests.size() == 4 && !list.isRefreshing());
        assertEquals("page=1&size=10", requests.get(3));
        assertEquals(1, list.getPagerIndex());
        assertEquals(10, list.getListData().size());
    }
}
