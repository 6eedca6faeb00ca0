/*
 * Binds each program record of a school to an expandable list row that shows a shortened program
 * name, an admission summary, the high, low and average scores with their ranks, and a hidden
 * section comparing four of the user's figures against the program's reference figures. The
 * adapter is tied to OrderDetailActivity rather than a plain Context because the detail button
 * reads that activity's year view, city view and loaded response to build a page address. It then
 * opens ShowWebActivity with that address. Rows are reset to collapsed on every bind and toggle
 * when tapped.
 */
package com.dravanix.volunteer.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravanix.volunteer.R;
import com.dravanix.volunteer.basedata.StringMessage;
import com.dravanix.volunteer.entity.SchoolInfoEntity;
import com.dravanix.volunteer.entity.SchoolProEntity;
import com.dravanix.volunteer.ui.OrderDetailActivity;
import com.dravanix.volunteer.ui.ShowWebActivity;
import com.dravanix.volunteer.util.UrlUtil;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; binding and the count read it directly, so a caller that
     * changes the list must notify the adapter.
     */
    private List<SchoolProEntity> schoolProEntities;
    private SchoolInfoEntity schoolInfo;

    /**
     * Kept as the concrete activity type so the detail click can read its yearTv, cityName and
     * response fields and start the next activity from it.
     */
    private OrderDetailActivity mContext;
    private LayoutInflater inflater;

    public OrderDetailAdapter(OrderDetailActivity context, List<SchoolProEntity> schoolProEntities) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.schoolProEntities = schoolProEntities;
    }

    @Override
    public OrderDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself while the parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.order_pro_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Shortens the program name to the text before the first ASCII '('; e.g. "ABC(x)" gives
        // index 3 and the label "ABC". A name with no '(' is shown whole, and one starting with
        // '(' becomes empty.
        int index = schoolProEntities.get(position).getZymc().indexOf("(");
        String subName = "";
        if (index != -1) {
            subName = schoolProEntities.get(position).getZymc().substring(0, index);
        } else {
            subName = schoolProEntities.get(position).getZymc();
        }
        holder.name.setText(subName);
        String zsPc = "";
        String zsWl = "";
        // Only the exact code "WK" picks the first track label; any other value, including an
        // empty string, gets the second.
        if (schoolProEntities.get(position).getWl().equals("WK")) {
            zsWl = "文科";
        } else {
            zsWl = "理科";
        }
        // Batch codes 01, 03, 04 and 05 each map to a label; any other code leaves zsPc empty, so
        // the summary then has nothing between its separators.
        if (schoolProEntities.get(position).getPc().equals("01")) {
            zsPc = "零批次";
        } else if (schoolProEntities.get(position).getPc().equals("03")) {
            zsPc = "一批次";
        } else if (schoolProEntities.get(position).getPc().equals("04")) {
            zsPc = "二批次";
        } else if (schoolProEntities.get(position).getPc().equals("05")) {
            zsPc = "三批次";
        }
        // With a null admission count the number is left out but the separator and unit remain.
        if (schoolProEntities.get(position).getLqs() != null) {
            holder.about.setText(zsWl + "、" + zsPc + "、录取人数" + schoolProEntities.get(position).getLqs() + "/人");
        } else {
            holder.about.setText(zsWl + "、" + zsPc + "、录取人数" + "/人");
        }
        // Each score and rank view is cleared explicitly when its value is null or empty, because
        // a recycled holder would otherwise keep the previous row's text.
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
        // The expanded state lives only in the views: open_icon is shown while the section is
        // visible, and close_icon while it is gone. A bound row starts closed, so a recycled
        // holder does not carry another row's state.
        holder.goneLayout.setVisibility(View.GONE);
        holder.moreImg.setBackgroundResource(R.mipmap.close_icon);
        // The listener captures this holder and is replaced on every bind, so a tap toggles the
        // row the holder currently shows.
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
        // Fills the expanded section: the my* views take the user's figures and the ck* views take
        // the program's reference figures from the zy* getters.
        holder.myxc.setText(schoolProEntities.get(position).getMyxc());
        holder.mywc.setText(schoolProEntities.get(position).getMywc());
        holder.mylb.setText(schoolProEntities.get(position).getMylb());
        holder.myxs.setText(schoolProEntities.get(position).getMyxs());
        holder.ckxc.setText(schoolProEntities.get(position).getZyxc());
        holder.ckwc.setText(schoolProEntities.get(position).getZywc());
        holder.cklb.setText(schoolProEntities.get(position).getZylb());
        holder.ckxs.setText(schoolProEntities.get(position).getZyxs());


        // Each comparison parses both strings with Double.valueOf, so every value must be numeric
        // text or a NumberFormatException is thrown. The xc, lb and xs checks pass when the user's
        // value is at least the reference, e.g. 3.5 against 3.5 gives YES.
        if (Double.valueOf(schoolProEntities.get(position).getMyxc()) >= Double.valueOf(schoolProEntities.get(position).getZyxc())) {
            holder.jgxc.setText("YES");
        } else {
            holder.jgxc.setText("NO");
        }
        // Rank is compared the other way: a smaller rank counts as passing, so 1200 against a
        // reference of 1500 gives YES and 1600 gives NO.
        if (Double.valueOf(schoolProEntities.get(position).getMywc()) <= Double.valueOf(schoolProEntities.get(position).getZywc())) {
            holder.jgwc.setText("YES");
        } else {
            holder.jgwc.setText("NO");
        }
        if (Double.valueOf(schoolProEntities.get(position).getMylb()) >= Double.valueOf(schoolProEntities.get(position).getZylb())) {
            holder.jglb.setText("YES");
        } else {
            holder.jglb.setText("NO");
        }
        if (Double.valueOf(schoolProEntities.get(position).getMyxs()) >= Double.valueOf(schoolProEntities.get(position).getZyxs())) {
            holder.jgxs.setText("YES");
        } else {
            holder.jgxs.setText("NO");
        }
        // Copied into final locals so the anonymous click listener below can capture the labels
        // derived for this row.
        final String finalZsWl = zsWl;
        final String finalZsPc = zsPc;
        holder.lookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newUrl = null;
                String queryParams = null;
                // The summary text and its unit are URL-encoded separately with a literal '/'
                // between them. The year is sent as shown, and the city text has its 【 and 】
                // brackets removed before encoding, so 【X】 is sent as X.
                newUrl = UrlUtil.getURLEncoderString(finalZsWl + "、" + finalZsPc + "、录取人数" + schoolProEntities.get(position).getLqs()) + "/" + UrlUtil.getURLEncoderString("人") + "&year=" + mContext.yearTv.getText().toString() + "&area=" + UrlUtil.getURLEncoderString(mContext.cityName.getText().toString().replace("【", "").replace("】", ""));
                // These parameters are appended without encoding. myScore comes from the static
                // StringMessage field and lineScore from the activity's response, so that response
                // must already be loaded when the button is tapped. zyScore carries the program's
                // zylb value.
                queryParams = "&pc=" + schoolProEntities.get(position).getPc() + "&myScore=" + StringMessage.myScore + "&lineScore="+mContext.response.getData().getLineScore() + "&zyScore=" + schoolProEntities.get(position).getZylb() +
                        "&myXc=" + schoolProEntities.get(position).getMyxc() +
                        "&zyXc=" + schoolProEntities.get(position).getZyxc() +
                        "&myWc=" + schoolProEntities.get(position).getMywc() +
                        "&zyWc=" + schoolProEntities.get(position).getZywc() +
                        "&myXs=" + schoolProEntities.get(position).getMyxs() +
                        "&zyXs=" + schoolProEntities.get(position).getZyxs();
                newUrl = newUrl + queryParams;
                Log.e("newUrl", " http://volunteer.example/longkao-country/lqfx.html?zyP=" + newUrl);
                Intent intent = new Intent();
                intent.setClass(mContext, ShowWebActivity.class);
                intent.putExtra("urlName", "黄金志愿");
                // The assembled string becomes the zyP parameter of the page address;
                // ShowWebActivity receives it under the "url" extra, with a page title under
                // "urlName".
                intent.putExtra("url", " http://volunteer.example/longkao-country/lqfx.html?zyP=" + newUrl);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per program record, so an empty list shows no rows.
        return schoolProEntities.size();
    }

    /**
     * Stores the school record and forces every row to rebind.
     */
    public void setSchoolInfo(SchoolInfoEntity schoolInfo) {
        this.schoolInfo = schoolInfo;
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets text, backgrounds and
     * visibility. Besides the header and the six score and rank views, the fields form three
     * groups of four: user values, reference values and YES/NO results.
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

        TextView myxc;
        TextView mywc;
        TextView mylb;
        TextView myxs;
        TextView ckxc;
        TextView ckwc;
        TextView cklb;
        TextView ckxs;
        TextView jgxc;
        TextView jgwc;
        TextView jglb;
        TextView jgxs;

        Button lookMore;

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

            myxc = itemView.findViewById(R.id.myxc);
            mywc = itemView.findViewById(R.id.mywc);
            mylb = itemView.findViewById(R.id.mylb);
            myxs = itemView.findViewById(R.id.myxs);
            ckxc = itemView.findViewById(R.id.ckxc);
            ckwc = itemView.findViewById(R.id.ckwc);
            cklb = itemView.findViewById(R.id.cklb);
            ckxs = itemView.findViewById(R.id.ckxs);
            jgxc = itemView.findViewById(R.id.jgxc);
            jgwc = itemView.findViewById(R.id.jgwc);
            jglb = itemView.findViewById(R.id.jglb);
            jgxs = itemView.findViewById(R.id.jgxs);
            lookMore = itemView.findViewById(R.id.lookMore);
        }
    }
}
