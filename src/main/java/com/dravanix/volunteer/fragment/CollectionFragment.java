package com.dravanix.volunteer.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaviza.base.event.EventMsg;
import com.quaviza.base.fragment.BaseFragment;
import com.quaviza.base.http.Params;
import com.dravanix.volunteer.R;
import com.dravanix.volunteer.adapter.CollectionAdapter;
import com.dravanix.volunteer.appinfo.EventAction;
import com.dravanix.volunteer.http.HttpData;
import com.dravanix.volunteer.http.NetResponse;
import com.dravanix.volunteer.response.CollectionDetail;
import com.dravanix.volunteer.response.SchoolDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏 tab. Lists the collected schools of the stored phone id as CollectionAdapter cards, loaded
 * once in initData and again on every EventAction.COLLECTION event.
 */
public class CollectionFragment extends BaseFragment {
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list instance, so each result replaces its contents in place and
     * is followed by notifyDataSetChanged.
     */
    private List<SchoolDetail> data = new ArrayList<>();
    private CollectionAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.fragment_collection;
    }

    @Override
    public void initView(View view) {
        setTitle(true, "黄金志愿", 0);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CollectionAdapter(getActivity(), data);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        queryInfo();
    }

    @Override
    public void onEventMainThread(EventMsg eventmsg) {
        super.onEventMainThread(eventmsg);
        // SearchFragment posts COLLECTION after a school is added to or removed from the collection.
        if (eventmsg.getAction().equals(EventAction.COLLECTION)) {
            queryInfo();
        }
    }

    /**
     * 查询收藏详情. The phone id is read from key "name" in the "baokao" preferences ("" if it was
     * never stored). The dialog shown here is dismissed only in complete().
     */
    public void queryInfo() {
        showDialog();
        String phoneNo = getActivity().getSharedPreferences("baokao", Context.MODE_PRIVATE).getString("name", "");
        Params params = new Params();
        params.put("phoneNo", phoneNo);
        new HttpData(getActivity()).queryInfo(params, new NetResponse() {
            @Override
            public void getResponse(String result) {
                TLog("success", result);
                CollectionDetail collectionDetail = gson.fromJson(result, CollectionDetail.class);
                if (collectionDetail.getRespCode().equals("0")) {
                    data.clear();
                    data.addAll(collectionDetail.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(collectionDetail.getRespMsg());
                }
            }

            @Override
            public void error() {
                TLog("error", "queryInfo网络请求失败");
            }

            @Override
            public void complete() {
                dimssDialog();
            }
        });
    }
}
