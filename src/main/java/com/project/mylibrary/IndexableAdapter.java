/*
 * Turns a flat list of IndexableEntity into a RecyclerView list of section title rows, each
 * followed by its entities. setDatas and setCompareMode both store their input and call buildRows.
 * buildRows rebuilds rows, sectionTitles and sectionPositions together from items, then
 * notifyDataSetChanged lets the view and IndexableLayout's data observer read the new state. The
 * RecyclerView callbacks read only rows, while IndexableLayout reads the section lists through the
 * package-private getters to draw its index bar and its pinned title. Click handlers look rows up
 * by the holder's position at click time, so they see the rows of the latest rebuild.
 */
package com.project.mylibrary;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter of an IndexableLayout. setDatas groups the entities under title rows named by the first
 * letter of their index text (A-Z, anything else under "#"); the subclass makes and fills the
 * title rows and the content rows. Click listeners get the entity's position in getItems()
 * (originalPosition) and the row's position in the list (currentPosition).
 */
public abstract class IndexableAdapter<T extends IndexableEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * getItemViewType tells these view types apart only by whether a row has an entity.
     */
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTENT = 2;

    private List<T> items = new ArrayList<>();
    /**
     * Title rows and content rows in display order; its size is getItemCount.
     */
    private List<Row<T>> rows = new ArrayList<>();
    /**
     * sectionTitles and sectionPositions are parallel: entry i is a section's title and the index
     * in rows of its title row, so the positions rise with i.
     */
    private List<String> sectionTitles = new ArrayList<>();
    private List<Integer> sectionPositions = new ArrayList<>();
    /**
     * Mode 0, 1 or 2 as described at IndexableLayout.setCompareMode. Any other value acts like 0,
     * since buildRows only tests for 1 and 2.
     */
    private int compareMode = 0;

    private OnItemContentClickListener<T> contentClickListener;
    private OnItemContentLongClickListener<T> contentLongClickListener;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /**
     * Lays the list out again from datas and redraws it. The list itself is kept as getItems().
     */
    public void setDatas(List<T> datas)
    {
        // A null list is treated as empty, so buildRows yields no rows and the index bar gets no
        // titles.
        this.items = datas == null ? new ArrayList<T>() : datas;
        buildRows();
        notifyDataSetChanged();
    }

    /**
     * The list last given to setDatas, in its own order; originalPosition indexes it.
     */
    public List<T> getItems()
    {
        return items;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener)
    {
        this.contentClickListener = listener;
    }

    public void setOnItemContentLongClickListener(OnItemContentLongClickListener<T> listener)
    {
        this.contentLongClickListener = listener;
    }

    /**
     * See IndexableLayout.setCompareMode.
     */
    void setCompareMode(int compareMode)
    {
        this.compareMode = compareMode;
        buildRows();
        notifyDataSetChanged();
    }

    List<String> getSectionTitles()
    {
        return sectionTitles;
    }

    int getSectionPosition(int section)
    {
        // section is an index into getSectionTitles(). The value is the row position of that
        // section's title row, used for scrolling to it.
        return sectionPositions.get(section);
    }

    /**
     * The title of the section the row at position belongs to.
     */
    String getTitleAt(int position)
    {
        // Walks the sections while their title row is at or before position, and the last one
        // reached is the answer. Example: with sectionPositions [0, 3, 5] and position 4, the loop
        // stops at i = 2 and gives the second title. A position before the first title row, or an
        // empty list, gives null.
        String title = null;
        for (int i = 0; i < sectionPositions.size() && sectionPositions.get(i) <= position; i++)
        {
            title = sectionTitles.get(i);
        }
        return title;
    }

    private void buildRows()
    {
        // New lists are made rather than cleared, so lists that getSectionTitles handed out
        // earlier stay as they were.
        rows = new ArrayList<>();
        sectionTitles = new ArrayList<>();
        sectionPositions = new ArrayList<>();
        // keys holds each entity's index text by its position in items, for the mode 1 sort below.
        final List<String> keys = new ArrayList<>();
        // A LinkedHashMap keeps the sections in the order their first entity appears, which mode 2
        // relies on.
        Map<String, List<Integer>> sections = new LinkedHashMap<>();
        for (int i = 0; i < items.size(); i++)
        {
            String key = items.get(i).getFieldIndexBy();
            if (key == null)
            {
                // A null index text is grouped as an empty key, which indexTitle files under "#".
                key = "";
            }
            // The entity is told the exact key used for grouping and sorting, including the empty
            // string in place of null.
            items.get(i).setFieldPinyinIndexBy(key);
            keys.add(key);
            String title = indexTitle(key);
            if (!sections.containsKey(title))
            {
                sections.put(title, new ArrayList<Integer>());
            }
            // Example: keys bob, Alice, 1x, amy give B:[0], A:[1, 3], #:[2].
            sections.get(title).add(i);
        }
        List<String> titles = new ArrayList<>(sections.keySet());
        // Mode 2 keeps the sections in the order they first appear; the other modes put them A-Z
        // with "#" last.
        if (compareMode != 2)
        {
            Collections.sort(titles, new Comparator<String>()
            {
                @Override
                public int compare(String lhs, String rhs)
                {
                    // Titles are single letters or "#". "#" sorts after every letter, and letters
                    // sort by compareTo, so B, A, # becomes A, B, #.
                    if (lhs.equals(rhs))
                    {
                        return 0;
                    }
                    if (lhs.equals("#"))
                    {
                        return 1;
                    }
                    if (rhs.equals("#"))
                    {
                        return -1;
                    }
                    return lhs.compareTo(rhs);
                }
            });
        }
        // Each section adds its title row, recorded in sectionPositions, then its content rows.
        // With the example above in mode 0 the rows are A at 0, Alice, amy, B at 3, bob, # at 5,
        // 1x, so sectionPositions is [0, 3, 5]. In mode 2 it is B at 0, A at 2, # at 5.
        for (String title : titles)
        {
            sectionTitles.add(title);
            sectionPositions.add(rows.size());
            rows.add(new Row<T>(title, null, -1));
            List<Integer> positions = sections.get(title);
            // Mode 1 orders a section by its whole index text; modes 0 and 2 keep the given order.
            if (compareMode == 1)
            {
                Collections.sort(positions, new Comparator<Integer>()
                {
                    @Override
                    public int compare(Integer lhs, Integer rhs)
                    {
                        // String.compareTo is case sensitive, so upper-case letters sort before
                        // lower-case ones: Alice comes before amy.
                        return keys.get(lhs).compareTo(keys.get(rhs));
                    }
                });
            }
            for (int position : positions)
            {
                // originalPosition is the entity's index in items; click listeners get it.
                rows.add(new Row<T>(title, items.get(position), position));
            }
        }
    }

    private static String indexTitle(String key)
    {
        // Only the first character counts, upper-cased. An empty key, a digit, or any letter
        // outside plain A-Z, accented letters included, falls under "#".
        if (key.length() > 0)
        {
            char c = Character.toUpperCase(key.charAt(0));
            if (c >= 'A' && c <= 'Z')
            {
                return String.valueOf(c);
            }
        }
        return "#";
    }

    @Override
    public int getItemViewType(int position)
    {
        // Title rows are the ones with a null item.
        return rows.get(position).item == null ? TYPE_TITLE : TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == TYPE_TITLE)
        {
            return onCreateTitleViewHolder(parent);
        }
        // Only content holders get click listeners; title holders get none here.
        final RecyclerView.ViewHolder holder = onCreateContentViewHolder(parent);
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The position is read at click time rather than captured at creation, because
                // holders are reused for other rows. NO_POSITION, such as after
                // notifyDataSetChanged before the next layout, drops the click.
                int position = holder.getAdapterPosition();
                if (contentClickListener != null && position != RecyclerView.NO_POSITION)
                {
                    Row<T> row = rows.get(position);
                    contentClickListener.onItemClick(v, row.originalPosition, position, row.item);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                int position = holder.getAdapterPosition();
                if (contentLongClickListener != null && position != RecyclerView.NO_POSITION)
                {
                    Row<T> row = rows.get(position);
                    return contentLongClickListener.onItemLongClick(v, row.originalPosition, position, row.item);
                }
                // Returning false leaves the long press unconsumed when no listener is set.
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        Row<T> row = rows.get(position);
        if (row.item == null)
        {
            onBindTitleViewHolder(holder, row.title);
        } else
        {
            onBindContentViewHolder(holder, row.item);
        }
    }

    @Override
    public int getItemCount()
    {
        return rows.size();
    }

    public interface OnItemContentClickListener<T>
    {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public interface OnItemContentLongClickListener<T>
    {
        boolean onItemLongClick(View v, int originalPosition, int currentPosition, T entity);
    }

    /**
     * A title row (item null) or a content row with its entity's position in getItems().
     */
    private static class Row<T>
    {
        /**
         * For content rows, this is the title of their section.
         */
        String title;
        T item;
        /**
         * -1 for title rows.
         */
        int originalPosition;

        Row(String title, T item, int originalPosition)
        {
            this.title = title;
            this.item = item;
            this.originalPosition = originalPosition;
        }
    }
}
