/*
 * Shows a scrollable list of places built from the static StringMessage.addressStr groups and lets
 * the user pick one. A pick is saved in the "baokao" preferences under "proStr", an UPDATE_DATA
 * event is posted so other screens can reload, and the screen closes.
 */
package com.dravanix.volunteer.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quaviza.base.activity.BaseActivity;
import com.quaviza.base.event.EventMsg;
import com.dravanix.volunteer.R;
import com.dravanix.volunteer.adapter.AddressAdapter;
import com.dravanix.volunteer.basedata.StringMessage;
import com.dravanix.volunteer.entity.AddressEntity;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity {


    private RecyclerView recyList;
    @Override
    public void initView() {
        setTitle(true,"切换地点", R.mipmap.returnw);
        recyList = findViewById(R.id.recyList);
        recyList.setLayoutManager(new LinearLayoutManager(this));

        List<AddressEntity> list = new ArrayList<>();

        // Flattens the groups in order. The first name of each inner array gets type "1" and the
        // rest get type "2", so a group {"A","B","C"} yields A:1, B:2, C:2 for the adapter.
        for(int i=0;i<StringMessage.addressStr.length;i++)
        {
            for (int j=0;j<StringMessage.addressStr[i].length;j++)
            {
                AddressEntity entity = new AddressEntity();
                if(j==0)
                {
                    entity.setType("1");
                }else{
                    entity.setType("2");
                }
                entity.setName(StringMessage.addressStr[i][j]);
                list.add(entity);

            }
        }
        AddressAdapter adapter = new AddressAdapter(this, list, new AddressAdapter.MyClick() {
            @Override
            public void click(String content) {
                // commit writes synchronously, so the value is stored before the event below is
                // posted and the screen finishes.
                getSharedPreferences("baokao", MODE_PRIVATE).edit().putString("proStr", content).commit();
                postMessage(new EventMsg("UPDATE_DATA","成功"));
                finish();
            }
        });

        recyList.setAdapter(adapter);

    }



    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_address;
    }

    @Override
    public void goBack() {
        finish();
    }
}
