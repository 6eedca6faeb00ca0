/*
 * Binds one card per SchoolDetail in a RecyclerView. Each card shows the school's name, type,
 * badge flags and region labels, four years of enrolment counts and four years of minimum scores,
 * and a school image loaded by school id. onBindViewHolder fills the plain fields and attaches the
 * click handlers. setData fills the year tables and starts the image load. Taps open a web view,
 * the order detail screen, an introduction dialog or a map marker. reportId and shengyundi are
 * fixed at construction and shared by every row.
 */
package com.dravanix.volunteer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravanix.volunteer.R;
import com.dravanix.volunteer.basedata.StringMessage;
import com.dravanix.volunteer.entity.SchoolNumEntity;
import com.dravanix.volunteer.entity.ScoreSchoolEntity;
import com.dravanix.volunteer.response.SchoolDetail;
import com.dravanix.volunteer.ui.OrderDetailActivity;
import com.dravanix.volunteer.ui.ShowWebActivity;
import com.dravanix.volunteer.util.ImageUtils;
import com.dravanix.volunteer.view.SchoolIntroduceDialog;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Read on every bind and by the map click handler, so the adapter shows whatever this list
     * holds. Callers must notify the adapter after changing it.
     */
    private List<SchoolDetail> data;
    /**
     * Passed unchanged to OrderDetailActivity when the "more" view is tapped.
     */
    private String reportId;
    /**
     * Inserted in parentheses into the two table headings of every card.
     */
    private String shengyundi;

    public OrderAdapter(Context mContext, List<SchoolDetail> data, String reportId, String shengyundi) {
        super();
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.data = data;
        this.reportId = reportId;
        this.shengyundi = shengyundi;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.collection_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Final so the anonymous click listeners below can capture it.
        final SchoolDetail detail = data.get(position);

        holder.schoolName.setText(detail.getSchoolInfo().getSchool_name());
        // "GB" selects the public-run label. Any other id, including an empty one, gets the
        // private-run label.
        if (detail.getSchoolInfo().getSchool_conduct_id().equals("GB")) {
            holder.schoolType.setText("【公办】");
        } else {
            holder.schoolType.setText("【民办】");
        }
        // Each badge is shown only when its flag is exactly "1". Both branches set visibility
        // because recycled holders keep the state left by an earlier row.
        if (detail.getSchoolInfo().getIs_nef().equals("1")) {
            holder.schoolNef.setVisibility(View.VISIBLE);
        } else {
            holder.schoolNef.setVisibility(View.GONE);
        }
        if (detail.getSchoolInfo().getIs_ttw().equals("1")) {
            holder.schoolTtw.setVisibility(View.VISIBLE);
        } else {
            holder.schoolTtw.setVisibility(View.GONE);
        }
        if (detail.getSchoolInfo().getIs_syl().equals("1")) {
            holder.schoolSyl.setVisibility(View.VISIBLE);
        } else {
            holder.schoolSyl.setVisibility(View.GONE);
        }
        holder.cityHot.setText("【" + detail.getSchoolInfo().getDomain_name() + "】");
        holder.cityName.setText("【" + detail.getSchoolInfo().getArea_id() + "】");
        // Any exception while filling the tables is printed and swallowed. An example is
        // Integer.valueOf on a non-numeric year. The row may then be only partly filled, but the
        // click handlers below are still attached.
        try {
            setData(holder, detail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opens ShowWebActivity with the school's view URL and name as extras.
        holder.schoolVR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(mContext, ShowWebActivity.class);
                i.putExtra("url", detail.getSchoolInfo().getAll_view_url());
                i.putExtra("urlName", detail.getSchoolInfo().getSchool_name());
                mContext.startActivity(i);
            }
        });
        // The year comes from the shared StringMessage.yearStr, not from this row's data.
        holder.moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, OrderDetailActivity.class);
                intent.putExtra("year", StringMessage.yearStr);
                intent.putExtra("schoolId", detail.getSchoolInfo().getSchool_id());
                intent.putExtra("reportId", reportId);
                mContext.startActivity(intent);
            }
        });
        // A new dialog is built on every tap. The title and introduction are set after show().
        holder.schoolContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchoolIntroduceDialog dialog = new SchoolIntroduceDialog(mContext);
                dialog.show();
                dialog.setMessage(detail.getSchoolInfo().getSchool_name(), detail.getSchoolInfo().getSchool_info());
            }
        });


        // Rewritten on each bind so recycled rows always show the current value of shengyundi.
        holder.locationTv1.setText("历年招生总数(" + shengyundi + ")");
        holder.locationTv2.setText("历年录取线(" + shengyundi + ")");

        // Reads the item from data by the bound position when the tap happens, not from detail.
        // Longitude goes first and latitude second in the position parameter. The map link is
        // opened through an ACTION_VIEW intent.
        holder.location.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://uri.amap.com/marker?position=" + data.get(position).getSchoolInfo().getLng() + "," + data.get(position).getSchoolInfo().getLat());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Fills two four-slot tables, newest first. It assumes each list is ordered oldest to newest,
     * so the last entry goes into slot one. With four or more entries, only the last four are
     * used: for size 6, indices 5, 4, 3 and 2. With fewer entries, the remaining year slots count
     * back from the oldest year present and their values stay empty. For a count list [2019,
     * 2020], the years shown are 2020, 2019, 2018 and 2017, with counts only in the first two.
     * Called from inside a try block in onBindViewHolder.
     */
    public void setData(ViewHolder holder, SchoolDetail detail) {
        // Slots that the entries below do not fill stay empty.
        holder.numOne.setText("");
        holder.numTwo.setText("");
        holder.numThree.setText("");
        holder.numFour.setText("");
        // The >= 4 branch indexes from the end, so older extra entries are ignored.
        if (detail.getNumList().size() >= 4) {
            holder.yearOne.setText(detail.getNumList().get(detail.getNumList().size() - 1).getYear());
            holder.numOne.setText(detail.getNumList().get(detail.getNumList().size() - 1).getMatriculate_num());
            holder.yearTwo.setText(detail.getNumList().get(detail.getNumList().size() - 2).getYear());
            holder.numTwo.setText(detail.getNumList().get(detail.getNumList().size() - 2).getMatriculate_num());
            holder.yearThree.setText(detail.getNumList().get(detail.getNumList().size() - 3).getYear());
            holder.numThree.setText(detail.getNumList().get(detail.getNumList().size() - 3).getMatriculate_num());
            holder.yearFour.setText(detail.getNumList().get(detail.getNumList().size() - 4).getYear());
            holder.numFour.setText(detail.getNumList().get(detail.getNumList().size() - 4).getMatriculate_num());
        } else if (detail.getNumList().size() == 3) {
            holder.yearOne.setText(detail.getNumList().get(2).getYear());
            holder.numOne.setText(detail.getNumList().get(2).getMatriculate_num());
            holder.yearTwo.setText(detail.getNumList().get(1).getYear());
            holder.numTwo.setText(detail.getNumList().get(1).getMatriculate_num());
            holder.yearThree.setText(detail.getNumList().get(0).getYear());
            holder.numThree.setText(detail.getNumList().get(0).getMatriculate_num());
            // One entry short: the fourth year is one less than the oldest entry's year.
            holder.yearFour.setText((Integer.valueOf(detail.getNumList().get(0).getYear()) - 1) + "");
        } else if (detail.getNumList().size() == 2) {
            holder.yearOne.setText(detail.getNumList().get(1).getYear());
            holder.numOne.setText(detail.getNumList().get(1).getMatriculate_num());
            holder.yearTwo.setText(detail.getNumList().get(0).getYear());
            holder.numTwo.setText(detail.getNumList().get(0).getMatriculate_num());
            holder.yearThree.setText((Integer.valueOf(detail.getNumList().get(0).getYear()) - 1) + "");
            holder.yearFour.setText((Integer.valueOf(detail.getNumList().get(0).getYear()) - 2) + "");
        } else if (detail.getNumList().size() == 1) {
            holder.yearOne.setText(detail.getNumList().get(0).getYear());
            holder.numOne.setText(detail.getNumList().get(0).getMatriculate_num());
            holder.yearTwo.setText((Integer.valueOf(detail.getNumList().get(0).getYear()) - 1) + "");
            holder.yearThree.setText((Integer.valueOf(detail.getNumList().get(0).getYear()) - 2) + "");
            holder.yearFour.setText((Integer.valueOf(detail.getNumList().get(0).getYear()) - 3) + "");
        } else {
            holder.yearOne.setText("");
            holder.numOne.setText("");
            holder.yearTwo.setText("");
            holder.numTwo.setText("");
            holder.yearThree.setText("");
            holder.numThree.setText("");
            holder.yearFour.setText("");
            holder.numFour.setText("");
            holder.yearOne.setText("2018");
            holder.yearTwo.setText("2017");
            holder.yearThree.setText("2016");
            holder.yearFour.setText("2015");
        }

        // Score values are cleared first, as the counts were, so recycled rows do not keep old
        // scores in unfilled slots.
        holder.coreOne.setText("");
        holder.coreTwo.setText("");
        holder.coreThree.setText("");
        holder.coreFour.setText("");
        // Same slot rules as the count table, using getSmall_score for the values.
        if (detail.getScoreList().size() >= 4) {
            holder.yearLineOne.setText(detail.getScoreList().get(detail.getScoreList().size() - 1).getYear());
            holder.coreOne.setText(detail.getScoreList().get(detail.getScoreList().size() - 1).getSmall_score());
            holder.yearLineTwo.setText(detail.getScoreList().get(detail.getScoreList().size() - 2).getYear());
            holder.coreTwo.setText(detail.getScoreList().get(detail.getScoreList().size() - 2).getSmall_score());
            holder.yearLineThree.setText(detail.getScoreList().get(detail.getScoreList().size() - 3).getYear());
            holder.coreThree.setText(detail.getScoreList().get(detail.getScoreList().size() - 3).getSmall_score());
            holder.yearLineFour.setText(detail.getScoreList().get(detail.getScoreList().size() - 4).getYear());
            holder.coreFour.setText(detail.getScoreList().get(detail.getScoreList().size() - 4).getSmall_score());
        } else if (detail.getScoreList().size() == 3) {
            holder.yearLineOne.setText(detail.getScoreList().get(2).getYear());
            holder.coreOne.setText(detail.getScoreList().get(2).getSmall_score());
            holder.yearLineTwo.setText(detail.getScoreList().get(1).getYear());
            holder.coreTwo.setText(detail.getScoreList().get(1).getSmall_score());
            holder.yearLineThree.setText(detail.getScoreList().get(0).getYear());
            holder.coreThree.setText(detail.getScoreList().get(0).getSmall_score());
            holder.yearLineFour.setText((Integer.valueOf(detail.getScoreList().get(0).getYear()) - 1) + "");
        } else if (detail.getScoreList().size() == 2) {
            holder.yearLineOne.setText(detail.getScoreList().get(1).getYear());
            holder.coreOne.setText(detail.getScoreList().get(1).getSmall_score());
            holder.yearLineTwo.setText(detail.getScoreList().get(0).getYear());
            holder.coreTwo.setText(detail.getScoreList().get(0).getSmall_score());
            holder.yearLineThree.setText((Integer.valueOf(detail.getScoreList().get(0).getYear()) - 1) + "");
            holder.yearLineFour.setText((Integer.valueOf(detail.getScoreList().get(0).getYear()) - 2) + "");
        } else if (detail.getScoreList().size() == 1) {
            holder.yearLineOne.setText(detail.getScoreList().get(0).getYear());
            holder.coreOne.setText(detail.getScoreList().get(0).getSmall_score());
            holder.yearLineTwo.setText((Integer.valueOf(detail.getScoreList().get(0).getYear()) - 1) + "");
            holder.yearLineThree.setText((Integer.valueOf(detail.getScoreList().get(0).getYear()) - 2) + "");
            holder.yearLineFour.setText((Integer.valueOf(detail.getScoreList().get(0).getYear()) - 3) + "");
        } else {
            holder.yearLineOne.setText("2018");
            holder.yearLineTwo.setText("2017");
            holder.yearLineThree.setText("2016");
            holder.yearLineFour.setText("2015");
        }
        // Logs the image address built from the school id with a .png suffix. The same address is
        // passed to the loader on the next line.
        Log.e("ImgUrl", "http://school-images.example/schoolImage/" + detail.getSchoolInfo().getSchool_id() + ".png");
        // Passes the error_icon resource together with the built address and the row's image view
        // to ImageUtils.loadImage.
        ImageUtils.loadImage(mContext, R.mipmap.error_icon, "http://school-images.example/schoolImage/" + detail.getSchoolInfo().getSchool_id() + ".png", holder.schoolBg);
    }

    /**
     * Caches every view of the collection_item layout once per inflated row. The field names match
     * the layout ids, so renaming one means changing the other.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView schoolName;
        Button schoolContent;
        Button schoolVR;
        TextView schoolType;
        TextView schoolNef;
        TextView schoolTtw;
        TextView schoolSyl;
        TextView cityHot;
        TextView cityName;

        TextView yearOne;
        TextView yearTwo;
        TextView yearThree;
        TextView yearFour;
        TextView numOne;
        TextView numTwo;
        TextView numThree;
        TextView numFour;

        TextView yearLineOne;
        TextView yearLineTwo;
        TextView yearLineThree;
        TextView yearLineFour;
        TextView coreOne;
        TextView coreTwo;
        TextView coreThree;
        TextView coreFour;
        ImageView schoolBg;
        Button location;
        TextView moreTv;

        TextView locationTv1;
        TextView locationTv2;


        public ViewHolder(View itemView) {
            super(itemView);
            schoolName = itemView.findViewById(R.id.schoolName);
            schoolContent = itemView.findViewById(R.id.schoolContent);
            schoolVR = itemView.findViewById(R.id.schoolVR);
            schoolType = itemView.findViewById(R.id.schoolType);
            schoolNef = itemView.findViewById(R.id.schoolNef);
            schoolTtw = itemView.findViewById(R.id.schoolTtw);
            schoolSyl = itemView.findViewById(R.id.schoolSyl);
            cityHot = itemView.findViewById(R.id.cityHot);
            cityName = itemView.findViewById(R.id.cityName);
            yearOne = itemView.findViewById(R.id.yearOne);
            yearTwo = itemView.findViewById(R.id.yearTwo);
            yearThree = itemView.findViewById(R.id.yearThree);
            yearFour = itemView.findViewById(R.id.yearFour);
            numOne = itemView.findViewById(R.id.numOne);
            numTwo = itemView.findViewById(R.id.numTwo);
            numThree = itemView.findViewById(R.id.numThree);
            numFour = itemView.findViewById(R.id.numFour);
            yearLineOne = itemView.findViewById(R.id.yearLineOne);
            yearLineTwo = itemView.findViewById(R.id.yearLineTwo);
            yearLineThree = itemView.findViewById(R.id.yearLineThree);
            yearLineFour = itemView.findViewById(R.id.yearLineFour);
            coreOne = itemView.findViewById(R.id.coreOne);
            coreTwo = itemView.findViewById(R.id.coreTwo);
            coreThree = itemView.findViewById(R.id.coreThree);
            coreFour = itemView.findViewById(R.id.coreFour);
            schoolBg = itemView.findViewById(R.id.schoolBg);
            location = itemView.findViewById(R.id.location);
            moreTv = itemView.findViewById(R.id.moreTv);
            locationTv1 = itemView.findViewById(R.id.locationTv1);
            locationTv2 = itemView.findViewById(R.id.locationTv2);
        }

    }

}
