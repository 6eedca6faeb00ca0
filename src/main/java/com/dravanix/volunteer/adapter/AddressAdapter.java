/*
 * Fills a RecyclerView from AddressEntity rows and picks one of two layouts for each row by its
 * type string. Both layouts show the row's name. Title rows are plain text, and a tap on an
 * address row passes that row's name to the MyClick callback. The adapter keeps the caller's list
 * reference itself, so the caller must notify the adapter after changing the list.
 */
package com.dravanix.volunteer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravanix.volunteer.R;
import com.dravanix.volunteer.entity.AddressEntity;

import java.util.List;

/**
 * 地点列表：type "1" 的行是分组标题，type "2" 的行是地点，点击地点回调它的名称
 */
public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE = 1;
    private static final int TYPE_ADDRESS = 2;

    private LayoutInflater inflater;
    private List<AddressEntity> list;
    private MyClick myClick;

    public AddressAdapter(Context context, List<AddressEntity> list, MyClick myClick) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.myClick = myClick;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than "1", including an unexpected value, is treated as an address row.
        // The type must not be null here.
        if (list.get(position).getType().equals("1")) {
            return TYPE_TITLE;
        } else {
            return TYPE_ADDRESS;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the constant returned by getItemViewType, so a title row always gets a
        // TitleHolder.
        if (viewType == TYPE_TITLE) {
            return new TitleHolder(inflater.inflate(R.layout.item_address_title, parent, false));
        } else {
            return new AddressHolder(inflater.inflate(R.layout.item_address, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AddressEntity entity = list.get(position);
        // The holder class matches the view type, so this check gives the same answer as testing
        // getType() for "1".
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).addressTitle.setText(entity.getName());
        } else {
            AddressHolder addressHolder = (AddressHolder) holder;
            addressHolder.addressName.setText(entity.getName());
            // Holders are recycled, so a new listener is set on every bind. Each listener captures
            // the entity at this position, so a reused view reports the name it currently shows.
            addressHolder.addressName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myClick.click(entity.getName());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class TitleHolder extends RecyclerView.ViewHolder {

        public TextView addressTitle;

        public TitleHolder(View itemView) {
            super(itemView);
            addressTitle = itemView.findViewById(R.id.addressTitle);
        }
    }

    static class AddressHolder extends RecyclerView.ViewHolder {

        public TextView addressName;

        public AddressHolder(View itemView) {
            super(itemView);
            addressName = itemView.findViewById(R.id.addressName);
        }
    }

    /**
     * Implemented by the list's owner to receive the tapped address name.
     */
    public interface MyClick {
        void click(String content);
    }
}
