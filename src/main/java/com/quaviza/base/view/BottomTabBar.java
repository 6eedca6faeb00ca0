package com.quaviza.base.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaviza.base.R;
import com.quaviza.base.entity.BarEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏. Holds the page container above a row of tabs, one tab per BarEntity. A tap selects
 * its tab (selectIcon and the accent colour) and calls OnSelectListener.onSelect, which is
 * expected to call switchContent with the tab's fragment. setBars selects tab 0.
 */
public class BottomTabBar extends LinearLayout
{
    private static final int TEXT_SELECT = Color.parseColor("#ff6803");
    private static final int TEXT_NORMAL = Color.parseColor("#666666");

    private LinearLayout tabRow;
    private FragmentManager manager;
    private OnSelectListener listener;
    private List<BarEntity> bars = new ArrayList<>();
    private List<ImageView> icons = new ArrayList<>();
    private List<TextView> titles = new ArrayList<>();
    private int selected = -1;
    private Fragment current;

    public BottomTabBar(Context context)
    {
        super(context);
        init(context);
    }

    public BottomTabBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.base_bottom_tab_bar, this, true);
        tabRow = findViewById(R.id.base_tab_row);
    }

    /**
     * The manager that switchContent uses; set it before setBars.
     */
    public BottomTabBar setManager(FragmentManager manager)
    {
        this.manager = manager;
        return this;
    }

    public BottomTabBar setOnSelectListener(OnSelectListener listener)
    {
        this.listener = listener;
        return this;
    }

    /**
     * Builds one tab per entry, in list order, and selects tab 0.
     */
    public BottomTabBar setBars(List<BarEntity> bars)
    {
        this.bars = bars;
        tabRow.removeAllViews();
        icons.clear();
        titles.clear();
        selected = -1;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < bars.size(); i++)
        {
            View tab = inflater.inflate(R.layout.base_bottom_tab_item, tabRow, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            tabRow.addView(tab, params);
            icons.add(tab.findViewById(R.id.base_tab_icon));
            TextView title = tab.findViewById(R.id.base_tab_title);
            title.setText(bars.get(i).getTitle());
            titles.add(title);
            final int position = i;
            tab.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    select(position);
                }
            });
        }
        if (bars.size() > 0)
        {
            select(0);
        }
        return this;
    }

    /**
     * A tap on the tab already selected does nothing.
     */
    private void select(int position)
    {
        if (position == selected)
        {
            return;
        }
        selected = position;
        for (int i = 0; i < bars.size(); i++)
        {
            boolean isSelect = i == position;
            icons.get(i).setImageResource(isSelect ? bars.get(i).getSelectIcon() : bars.get(i).getNormalIcon());
            titles.get(i).setTextColor(isSelect ? TEXT_SELECT : TEXT_NORMAL);
        }
        if (listener != null)
        {
            listener.onSelect(position);
        }
    }

    /**
     * Shows fragment in the bar's page container and hides the one shown before; a fragment is
     * added the first time and only shown or hidden after that, so it keeps its state.
     */
    public void switchContent(Fragment fragment)
    {
        if (fragment == current)
        {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (current != null)
        {
            transaction.hide(current);
        }
        if (fragment.isAdded())
        {
            transaction.show(fragment);
        } else
        {
            transaction.add(R.id.base_tab_content, fragment);
        }
        // Run at once, so a quick second switch sees the fragment as added.
        transaction.commitNow();
        current = fragment;
    }

    public interface OnSelectListener
    {
        void onSelect(int position);
    }
}
