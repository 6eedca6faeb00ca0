/*
 * Hosts a RecyclerView, a touchable column of section titles on the right, a letter overlay and a
 * pinned title row, all stacked in one FrameLayout. The adapter's section lists drive all of them.
 * The data observer refreshes the bar's titles whenever the adapter notifies a full change. A
 * touch on the bar maps to a section, scrolls that section's title row to the top and shows the
 * overlay. updateSticky runs after each scroll, change or jump, binding the first visible row's
 * section title into a title holder the adapter creates once. The compare mode is kept here so
 * that an adapter set later gets it too.
 */
package com.project.mylibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView list fed by an IndexableAdapter, with an index bar of the section titles down
 * the right edge (touching a title scrolls to its section and shows it in the overlay) and,
 * unless disabled, the current section's title row pinned at the top.
 */
public class IndexableLayout extends FrameLayout
{
    /**
     * The overlay is shown only once one of the two setOverlayStyle methods has picked a style.
     */
    private static final int OVERLAY_NONE = 0;
    private static final int OVERLAY_CENTER = 1;
    private static final int OVERLAY_MATERIAL = 2;

    private RecyclerView recyclerView;
    private IndexBar indexBar;
    private TextView overlay;
    private int overlayStyle = OVERLAY_NONE;
    private IndexableAdapter<?> adapter;
    private RecyclerView.ViewHolder stickyHolder;
    private boolean stickyEnable = true;
    private int compareMode = 0;

    /**
     * Only onChanged is handled. setDatas and setCompareMode in the adapter both end in
     * notifyDataSetChanged, which lands here.
     */
    private RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver()
    {
        @Override
        public void onChanged()
        {
            indexBar.setTitles(adapter.getSectionTitles());
            // Posted, so the pinned title is worked out after the list has laid out the new rows.
            post(stickyUpdate);
        }
    };

    private Runnable stickyUpdate = new Runnable()
    {
        @Override
        public void run()
        {
            updateSticky();
        }
    };

    public IndexableLayout(Context context)
    {
        super(context);
        init(context);
    }

    public IndexableLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        recyclerView = new RecyclerView(context);
        // Children go in this order: list at index 0, then index bar, then overlay, so the bar and
        // the overlay draw over the list.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // The pinned title follows every scroll, whether by finger or by code.
                updateSticky();
            }
        });

        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));

        overlay = new TextView(context);
        overlay.setTextColor(Color.WHITE);
        overlay.setGravity(Gravity.CENTER);
        overlay.setVisibility(GONE);
        // A dp(70) square, centred, hidden until the index bar is touched.
        addView(overlay, new LayoutParams(dp(70), dp(70), Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager)
    {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter)
    {
        if (this.adapter != null)
        {
            // The old adapter stops notifying this layout, so its later changes no longer reset
            // the bar.
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        // Registered before setCompareMode, so the rebuild and notify that setCompareMode triggers
        // with the mode stored here reach the observer.
        adapter.registerAdapterDataObserver(observer);
        adapter.setCompareMode(compareMode);
        recyclerView.setAdapter(adapter);
        indexBar.setTitles(adapter.getSectionTitles());
    }

    public RecyclerView getRecyclerView()
    {
        return recyclerView;
    }

    /**
     * Whether the current section's title row stays pinned at the top while the list scrolls.
     */
    public void setStickyEnable(boolean stickyEnable)
    {
        this.stickyEnable = stickyEnable;
        updateSticky();
    }

    /**
     * How setDatas orders the list: 0 puts the sections A-Z ("#" last) and keeps the given order
     * inside each; 1 also orders each section by its whole index text; 2 sorts nothing, so the
     * sections come in the order their first entities do.
     */
    public void setCompareMode(int compareMode)
    {
        this.compareMode = compareMode;
        // With no adapter yet, the mode is only stored and is passed on in setAdapter.
        if (adapter != null)
        {
            adapter.setCompareMode(compareMode);
        }
    }

    /**
     * The overlay becomes a grey square in the middle of the list.
     */
    public void setOverlayStyle_Center()
    {
        overlayStyle = OVERLAY_CENTER;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(dp(8));
        overlay.setBackgroundDrawable(background);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        overlay.setLayoutParams(new LayoutParams(dp(70), dp(70), Gravity.CENTER));
    }

    /**
     * The overlay becomes a circle of the given colour beside the index bar, level with the
     * touched title.
     */
    public void setOverlayStyle_MaterialDesign(int color)
    {
        overlayStyle = OVERLAY_MATERIAL;
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(color);
        overlay.setBackgroundDrawable(background);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        // A 56dp circle at the top right, 40dp in from the edge so it sits left of the index bar;
        // onIndexTouched moves it down to the finger.
        LayoutParams params = new LayoutParams(dp(56), dp(56), Gravity.END | Gravity.TOP);
        params.rightMargin = dp(40);
        overlay.setLayoutParams(params);
    }

    private void onIndexTouched(int section, float y)
    {
        if (adapter == null)
        {
            return;
        }
        // Position of the section's title row, taken from the adapter's sectionPositions.
        int position = adapter.getSectionPosition(section);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager)
        {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else
        {
            recyclerView.scrollToPosition(position);
        }
        // The scroll lands on the next layout, so the pinned title is refreshed after it.
        post(stickyUpdate);
        if (overlayStyle == OVERLAY_NONE)
        {
            return;
        }
        overlay.setText(adapter.getSectionTitles().get(section));
        if (overlayStyle == OVERLAY_MATERIAL)
        {
            // y is in the index bar's coordinates, and the bar spans this layout from its top, so
            // subtracting half the 56dp circle centres the circle on the finger. At density 2, y =
            // 300 gives 300 - 56 = 244 px; near the top the value is held at 0.
            overlay.setTranslationY(Math.max(0, y - dp(28)));
        }
        overlay.setVisibility(VISIBLE);
    }

    private void onIndexReleased()
    {
        // The overlay is hidden on release or cancel whatever the style.
        overlay.setVisibility(GONE);
    }

    private void updateSticky()
    {
        // The first child view is taken as the topmost row on screen; its adapter position picks
        // the section through getTitleAt.
        View first = recyclerView.getChildAt(0);
        int position = first == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(first);
        // When sticking is disabled, there is no adapter, the list is empty or the row is not yet
        // placed, the pinned holder is hidden but kept for reuse.
        if (!stickyEnable || adapter == null || position == RecyclerView.NO_POSITION)
        {
            if (stickyHolder != null)
            {
                stickyHolder.itemView.setVisibility(GONE);
            }
            return;
        }
        if (stickyHolder == null)
        {
            // Created once from the adapter's own title holder, so it looks like the title rows.
            stickyHolder = adapter.onCreateTitleViewHolder(this);
            // Above the list, below the index bar and the overlay.
            addView(stickyHolder.itemView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        // Rebound on each call, so it shows the current section while scrolling.
        adapter.onBindTitleViewHolder(stickyHolder, adapter.getTitleAt(position));
        stickyHolder.itemView.setVisibility(VISIBLE);
    }

    private int dp(float value)
    {
        // Rounds to the nearest pixel: dp(11) at density 1.5 is 16.5 + 0.5 = 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The section titles drawn top to bottom; a touch reports the title under the finger.
     */
    private class IndexBar extends View
    {
        private List<String> titles = new ArrayList<>();
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The most height one title gets; slot() shrinks it when the titles don't fit.
         */
        private int slotHeight = dp(16);

        IndexBar(Context context)
        {
            super(context);
            paint.setColor(Color.parseColor("#666666"));
            paint.setTextSize(dp(11));
            paint.setTextAlign(Paint.Align.CENTER);
            setPadding(dp(4), 0, dp(4), 0);
        }

        void setTitles(List<String> titles)
        {
            // Copied, so the bar keeps drawing the titles it was given until the next setTitles.
            this.titles = new ArrayList<>(titles);
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
        {
            // A fixed width of dp(12) for the text plus 4dp of padding on each side; the height
            // fills whatever the parent offers.
            int width = dp(12) + getPaddingLeft() + getPaddingRight();
            setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
        }

        private float top()
        {
            // Centres the column of titles: with a height of 1000 px, 27 titles and a 32 px slot,
            // the column uses 864 px and starts at 68.
            return (getHeight() - slot() * titles.size()) / 2f;
        }

        private float slot()
        {
            // The slot is dp(16) unless the titles don't fit: 27 titles in 300 px get 300 / 27,
            // about 11.1 px each.
            return titles.isEmpty() ? slotHeight : Math.min(slotHeight, getHeight() / (float) titles.size());
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            super.onDraw(canvas);
            float top = top();
            float slot = slot();
            // ascent is negative, so this offset puts the text's vertical centre at the middle of
            // the slot.
            float baseline = slot / 2f - (paint.descent() + paint.ascent()) / 2f;
            for (int i = 0; i < titles.size(); i++)
            {
                canvas.drawText(titles.get(i), getWidth() / 2f, top + i * slot + baseline, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event)
        {
            if (titles.isEmpty())
            {
                // With no titles the touch is not taken, so it reaches the views below.
                return false;
            }
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    // Keeps a scrolling parent from taking the drag along the bar.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // falls through: the first touch already picks a title
                case MotionEvent.ACTION_MOVE:
                    // Finds the slot under the finger: with top 68 and slot 32, y = 150 gives 82 /
                    // 32 = 2.56, so section 2. Touches above or below the column are clamped to
                    // the first or last title.
                    int section = (int) ((event.getY() - top()) / slot());
                    section = Math.max(0, Math.min(titles.size() - 1, section));
                    onIndexTouched(section, event.getY());
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    onIndexReleased();
                    return true;
            }
            // Other actions are consumed too, keeping the whole gesture on the bar.
            return true;
        }
    }
}
