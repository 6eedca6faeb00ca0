/*
 * Binds each program record to an expandable list row showing a shortened program name, a summary
 * built from the record's own batch text and admission count, and the high, low and average scores
 * with their ranks. Tapping a row shows or hides its extra section. Unlike the order detail list,
 * it has no comparison section or detail link, so any Context will do.
 */
package com.dravanix.volunteer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravanix.volunteer.R;
import com.dravanix.volunteer.entity.SchoolProEntity;

import java.util.List;

public class ProAdapter extends RecyclerView.Adapter<ProAdapter.ViewHolder> {
    /**
     * Held by reference; binding and the count read it directly, so changes to the list need a
     * notify call from the caller.
     */
    private List<SchoolProEntity> schoolProEntities;

    private LayoutInflater inflater;
    private Context mContext;

    public ProAdapter(Context context, List<SchoolProEntity> schoolProEntities) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.schoolProEntities = schoolProEntities;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself while the parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.pro_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Keeps only the text before the first ASCII '(', e.g. "ABC(x)" becomes "ABC"; a name
        // without '(' is used whole.
        int index = schoolProEntities.get(position).getZymc().indexOf("(");
        String subName = "";
        if (index != -1) {
            subName = schoolProEntities.get(position).getZymc().substring(0, index);
        } else {
            subName = schoolProEntities.get(position).getZymc();
        }
        holder.name.setText(subName);
        // The batch text is shown as stored; a null admission count drops only the number, leaving
        // the separator and unit.
        if (schoolProEntities.get(position).getLqs() != null) {
            holder.about.setText(schoolProEntities.get(position).getZspc() + "、录取人数" + schoolProEntities.get(position).getLqs() +
                    "/人");
        } else {
            holder.about.setText(schoolProEntities.get(position).getZspc() + "、录取人数/人");
        }
        // Empty or null values set an empty string explicitly so a recycled holder does not show
        // the previous row's figures.
        if (schoolProEntities.get(position).getZgf() != null && !schoolProEntities.get(position).getZgf().equals("")) {
            holder.hightScore.setText(schoolProEntities.get(position).getZgf());
        } else {
            holder.hightScore.setText("");
        }
        if (schoolProEntities.get(position).getZdf() != null && !schoolProEntities.get(position).getZdf().equals("")) {
            holder.smallScore.setText(schoolProEntities.get(position).getZdf());
        } else {
            holder.smallScore.setText("");
        }
        if (schoolProEntities.get(position).getPjf() != null && !schoolProEntities.get(position).getPjf().equals("")) {
            holder.averageAcore.setText(schoolProEntities.get(position).getPjf());
        } else {
            holder.averageAcore.setText("");
        }
        if (schoolProEntities.get(position).getZgfwc() != null && !schoolProEntities.get(position).getZgfwc().equals("")) {
            holder.hightNum.setText(schoolProEntities.get(position).getZgfwc());
        } else {
            holder.hightNum.setText("");
        }
        if (schoolProEntities.get(position).getZdwc() != null && !schoolProEntities.get(position).getZdwc().equals("")) {
            holder.smallNum.setText(schoolProEntities.get(position).getZdwc());
        } else {
            holder.smallNum.setText("");
        }
        if (schoolProEntities.get(position).getPjfwc() != null && !schoolProEntities.get(position).getPjfwc().equals("")) {
            holder.averageNum.setText(schoolProEntities.get(position).getPjfwc());
        } else {
            holder.averageNum.setText("");
        }
        // The toggle state is kept only in the views: open_icon is shown while the section is
        // visible, close_icon while it is gone. A bound row starts closed, so a recycled holder
        // does not carry another row's state.
        holder.goneLayout.setVisibility(View.GONE);
        holder.moreImg.setBackgroundResource(R.mipmap.close_icon);
        // A fresh listener bound to this holder is set on each bind, replacing the one left by the
        // holder's earlier row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.goneLayout.getVisibility() == View.GONE) {
                    holder.goneLayout.setVisibility(View.VISIBLE);
                    holder.moreImg.setBackgroundResource(R.mipmap.open_icon);
                } else {
                    holder.goneLayout.setVisibility(View.GONE);
                    holder.moreImg.setBackgroundResource(R.mipmap.close_icon);

                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // One row per record; an empty list shows nothing.
        return schoolProEntities.size();
    }

    /**
     * Caches the header, toggle and six score and rank views once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView about;
        ImageView moreImg;
        LinearLayout goneLayout;
        TextView hightScore;
        TextView hightNum;
        TextView smallScore;
        TextView smallNum;
        TextView averageAcore;
        TextView averageNum;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            about = itemView.findViewById(R.id.about);
            moreImg = itemView.findViewById(R.id.moreImg);
            goneLayout = itemView.findViewById(R.id.goneLayout);
            hightScore = itemView.findViewById(R.id.hightScore);
            hightNum = itemView.findViewById(R.id.hightNum);
            smallScore = itemView.findViewById(R.id.smallScore);
            smallNum = itemView.findViewById(R.id.smallNum);
            averageAcore = itemView.findViewById(R.id.averageAcore);
            averageNum = itemView.findViewById(R.id.averageNum);
        }
    }
}
