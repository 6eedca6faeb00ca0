/*
 * Untitled dialog that shows selectable areas in a three-column grid. The constructor inflates the
 * layout and sets up the grid, but the grid stays empty until setContent attaches the adapter. A
 * tap travels from MoreDialogAdapter through select to the caller's BtnClick.
 */
package com.dravanix.volunteer.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;

import com.dravanix.volunteer.R;
import com.dravanix.volunteer.adapter.MoreDialogAdapter;

/**
 * 选择可填报地区的弹窗，地区来自 StringMessage.canSelectAddress
 */
public class MoreDialog extends Dialog {

    private Context context;
    private RecyclerView moreRecycler;

    public MoreDialog(Context context) {
        super(context);
        this.context = context;
        // A window feature must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_more);
        moreRecycler = findViewById(R.id.moreRecycler);
        moreRecycler.setLayoutManager(new GridLayoutManager(context, 3));
    }

    /**
     * Lists the areas; a tap reports the area's name and its code, then the adapter closes the
     * dialog.
     */
    public void setContent(final BtnClick btnClick) {
        moreRecycler.setAdapter(new MoreDialogAdapter(context, this, new MoreDialogAdapter.MoreClickLinister() {
            @Override
            public void select(String name, String code) {
                btnClick.onClick(name, code);
            }
        }));
    }

    /**
     * Implemented by the caller to receive the chosen area's name and code.
     */
    public interface BtnClick {
        void onClick(String name, String code);
    }
}
