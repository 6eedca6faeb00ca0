/*
 * Binds a list of SchoolDetail records to RecyclerView rows that show a school's name, ownership
 * label, three flag badges, two area labels, a background image and two four-column history
 * tables. onBindViewHolder fills the header fields directly, then hands the tables and the image
 * to setData inside a try block, so a failure there is only printed and the row still gets its
 * click handlers. Those handlers open a web page screen, a detail screen, an introduction dialog
 * or a map viewer for the bound school. Both the bind step and the detail click read the province
 * string from the "baokao" preferences file, so a new stored value shows up on the next bind or
 * click.
 */
package com.dravanix.volunteer.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.dravanix.volunteer.ui.SchoolDetailActivity;
import com.dravanix.volunteer.ui.ShowWebActivity;
import com.dravanix.volunteer.util.ChineseInital;
import com.dravanix.volunteer.util.ImageUtils;
import com.dravanix.volunteer.view.SchoolIntroduceDialog;

import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * The adapter keeps the caller's list itself rather than a copy; getItemCount and
     * onBindViewHolder read it on every call, so changes to it need a RecyclerView notify call
     * before rows reflect them.
     */
    private List<SchoolDetail> data;
    /**
     * Used to start activities, build the dialog, read preferences and load images, so it must
     * stay usable for as long as the rows can be clicked.
     */
    private Context mContext;
    public CollectionAdapter(Context context, List<SchoolDetail> data) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public CollectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's params be resolved.
        View view = inflater.inflate(R.layout.collection_item, parent, false);
        return new CollectionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the anonymous listeners below can capture it; each bind creates fresh listeners
        // for the current record, replacing the ones a recycled holder had from its previous
        // school.
        final SchoolDetail detail = data.get(position);
        holder.schoolName.setText(detail.getSchoolInfo().getSchool_name());
        //学校办学类型
        if (detail.getSchoolInfo().getSchool_conduct_id().equals("GB")) {
            // Only the exact code "GB" gets the first label; every other code gets the second.
            holder.schoolType.setText("【公办】");
        } else {
            holder.schoolType.setText("【民办】");
        }
        //学校是否985
        if (detail.getSchoolInfo().getIs_nef().equals("1")) {
            // Each badge is explicitly shown or hidden, so a recycled row never keeps a badge left
            // over from the school it showed before.
            holder.schoolNef.setVisibility(View.VISIBLE);
        } else {
            holder.schoolNef.setVisibility(View.GONE);
        }
        //学校是否211
        if (detail.getSchoolInfo().getIs_ttw().equals("1")) {
            holder.schoolTtw.setVisibility(View.VISIBLE);
        } else {
            holder.schoolTtw.setVisibility(View.GONE);
        }
        //学校是否双一流
        if (detail.getSchoolInfo().getIs_syl().equals("1")) {
            holder.schoolSyl.setVisibility(View.VISIBLE);
        } else {
            holder.schoolSyl.setVisibility(View.GONE);
        }
        //学校所在名校名地
        holder.cityHot.setText("【"+detail.getSchoolInfo().getDomain_name()+"】");
        // The area id is shown in brackets exactly as stored, not translated into a name.
        holder.cityName.setText("【"+detail.getSchoolInfo().getArea_id()+"】");
        // setData indexes lists and parses years with Integer.valueOf, both of which can throw;
        // the exception is printed here and binding continues, while the cells setData had not
        // reached keep whatever text they already had.
        try {
            setData(holder, detail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.schoolVR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, ShowWebActivity.class);
                intent.putExtra("url", detail.getSchoolInfo().getAll_view_url());
                intent.putExtra("urlName", detail.getSchoolInfo().getSchool_name());
                mContext.startActivity(intent);
            }
        });
        holder.moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences are read again at click time rather than reusing the bind-time
                // value, so the extra reflects what is stored when the user taps; the second
                // argument is the default when no "proStr" is saved.
                SharedPreferences sp = mContext.getSharedPreferences("baokao", Context.MODE_PRIVATE);
                String proStr=sp.getString("proStr","黑龙江");
                Intent intent = new Intent();
                intent.setClass(mContext, SchoolDetailActivity.class);
                // wlType and yearStr are static fields of StringMessage, so every row opens the
                // detail screen with whatever values they hold at the moment of the click.
                intent.putExtra("wlType", StringMessage.wlType);
                intent.putExtra("year", StringMessage.yearStr);
                intent.putExtra("schoolId", detail.getSchoolId());
                // The screen receives the result of ChineseInital.getFirstLetter on the province
                // string, not the province string itself.
                intent.putExtra("areaValue", ChineseInital.getFirstLetter(proStr));
                mContext.startActivity(intent);
            }
        });
        holder.schoolContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, and its title and text are set only after
                // show() has been called.
                final SchoolIntroduceDialog dialog = new SchoolIntroduceDialog(mContext);
                dialog.show();
                dialog.setMessage(detail.getSchoolInfo().getSchool_name(), detail.getSchoolInfo().getSchool_info());
            }
        });
        // Read on every bind so the two table headers follow the stored province; with no saved
        // value the built-in default is shown.
        SharedPreferences sp = mContext.getSharedPreferences("baokao", Context.MODE_PRIVATE);
        String proStr=sp.getString("proStr","黑龙江");
        holder.locationTv1.setText("历年招生总数(" + proStr + ")");
        holder.locationTv2.setText("历年录取线(" + proStr + ")");
        holder.location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marker position is longitude first, then latitude, joined by a comma; the
                // resulting URI is handed to whichever app handles ACTION_VIEW for it.
                Uri uri = Uri.parse("http://uri.amap.com/marker?position=" + detail.getSchoolInfo().getLng() + "," + detail.getSchoolInfo().getLat());
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per list entry; there are no header or footer rows.
        return data.size();
    }

    /**
     * Looks up every cell once when a row view is created, so each bind only sets text, visibility
     * and listeners.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView schoolName;                //学校名字
        Button schoolContent;               //学校简介
        Button schoolVR;                //学校VR
        TextView schoolType;                //办学类型
        TextView schoolNef;                 //985
        TextView schoolTtw;                 //211
        TextView schoolSyl;                 //双一流
        TextView cityHot;                   //名校名地
        TextView cityName;                   //所在城市
        TextView yearOne;                   //历年招生第一年
        TextView yearTwo;                   //历年招生第二年
        TextView yearThree;                 //历年招生第三年
        TextView yearFour;                  //历年招生第四年
        TextView numOne;                    //历年招生总数第一年
        TextView numTwo;                    //历年招生总数第二年
        TextView numThree;                  //历年招生总数第三年
        TextView numFour;                   //历年招生总数第四年
        TextView yearLineOne;               //历年录取线第一年
        TextView yearLineTwo;               //历年录取线第二年
        TextView yearLineThree;             //历年录取线第三年
        TextView yearLineFour;              //历年录取线第四年
        TextView coreOne;                   //历年录取线第一年分数
        TextView coreTwo;                   //历年录取线第二年分数
        TextView coreThree;                 //历年录取线第三年分数
        TextView coreFour;                  //历年录取线第四年分数
        ImageView schoolBg;                 //学校背景
        Button location;                    //学校位置
        TextView moreTv;                    //更多信息
        /**
         * Headers of the two history tables; their text is rebuilt on every bind with the stored
         * province.
         */
        TextView locationTv1;
        TextView locationTv2;

        public ViewHolder(View convertView) {
            super(convertView);
            schoolName = convertView.findViewById(R.id.schoolName);
            schoolContent = convertView.findViewById(R.id.schoolContent);
            schoolVR = convertView.findViewById(R.id.schoolVR);
            schoolType = convertView.findViewById(R.id.schoolType);
            schoolNef = convertView.findViewById(R.id.schoolNef);
            schoolTtw = convertView.findViewById(R.id.schoolTtw);
            schoolSyl = convertView.findViewById(R.id.schoolSyl);
            cityHot = convertView.findViewById(R.id.cityHot);
            cityName = convertView.findViewById(R.id.cityName);
            yearOne = convertView.findViewById(R.id.yearOne);
            yearTwo = convertView.findViewById(R.id.yearTwo);
            yearThree = convertView.findViewById(R.id.yearThree);
            yearFour = convertView.findViewById(R.id.yearFour);
            numOne = convertView.findViewById(R.id.numOne);
            numTwo = convertView.findViewById(R.id.numTwo);
            numThree = convertView.findViewById(R.id.numThree);
            numFour = convertView.findViewById(R.id.numFour);
            yearLineOne = convertView.findViewById(R.id.yearLineOne);
            yearLineTwo = convertView.findViewById(R.id.yearLineTwo);
            yearLineThree = convertView.findViewById(R.id.yearLineThree);
            yearLineFour = convertView.findViewById(R.id.yearLineFour);
            coreOne = convertView.findViewById(R.id.coreOne);
            coreTwo = convertView.findViewById(R.id.coreTwo);
            coreThree = convertView.findViewById(R.id.coreThree);
            coreFour = convertView.findViewById(R.id.coreFour);
            schoolBg = convertView.findViewById(R.id.schoolBg);
            location = convertView.findViewById(R.id.location);
            moreTv = convertView.findViewById(R.id.moreTv);
            locationTv1=convertView.findViewById(R.id.locationTv1);
            locationTv2=convertView.findViewById(R.id.locationTv2);
        }
    }

    /**
     * Fills both history tables from the tail of their lists: slot One takes the last entry, Two
     * the one before it, and so on. Lists shorter than four fill the leftover year cells by
     * counting down from the year of entry 0 and leave the matching value cells empty; an empty
     * list shows four fixed years. The count table uses getNumList with getMatriculate_num, the
     * score table getScoreList with getSmall_score.
     */
    public void setData(ViewHolder holder, SchoolDetail detail) {
        //历年招生数量
        // Slots that the entries below do not fill stay empty.
        holder.numOne.setText("");
        holder.numTwo.setText("");
        holder.numThree.setText("");
        holder.numFour.setText("");
        // With six entries, indices 5, 4, 3 and 2 go to slots One to Four, and entries 0 and 1 are
        // not shown.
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
            // With three entries, indices 2, 1 and 0 fill slots One to Three; if entry 0 has year
            // "2016", slot Four shows "2015". A non-numeric year makes Integer.valueOf throw,
            // which the caller catches.
            holder.yearOne.setText(detail.getNumList().get(2).getYear());
            holder.numOne.setText(detail.getNumList().get(2).getMatriculate_num());
            holder.yearTwo.setText(detail.getNumList().get(1).getYear());
            holder.numTwo.setText(detail.getNumList().get(1).getMatriculate_num());
            holder.yearThree.setText(detail.getNumList().get(0).getYear());
            holder.numThree.setText(detail.getNumList().get(0).getMatriculate_num());
            holder.yearFour.setText((Integer.valueOf(detail.getNumList().get(0).getYear()) - 1) + "");
        } else if (detail.getNumList().size() == 2) {
            // With two entries and entry 0 at year "2017", slots Three and Four show "2016" and
            // "2015" with empty counts.
            holder.yearOne.setText(detail.getNumList().get(1).getYear());
            holder.numOne.setText(detail.getNumList().get(1).getMatriculate_num());
            holder.yearTwo.setText(detail.getNumList().get(0).getYear());
            holder.numTwo.setText(detail.getNumList().get(0).getMatriculate_num());
            holder.yearThree.setText((Integer.valueOf(detail.getNumList().get(0).getYear()) - 1) + "");
            holder.yearFour.setText((Integer.valueOf(detail.getNumList().get(0).getYear()) - 2) + "");
        } else if (detail.getNumList().size() == 1) {
            // With one entry at year "2018", slots Two to Four show "2017", "2016" and "2015".
            holder.yearOne.setText(detail.getNumList().get(0).getYear());
            holder.numOne.setText(detail.getNumList().get(0).getMatriculate_num());
            holder.yearTwo.setText((Integer.valueOf(detail.getNumList().get(0).getYear()) - 1) + "");
            holder.yearThree.setText((Integer.valueOf(detail.getNumList().get(0).getYear()) - 2) + "");
            holder.yearFour.setText((Integer.valueOf(detail.getNumList().get(0).getYear()) - 3) + "");
        }else{
            // No entries: every count cell is emptied and the four year cells end up with the
            // fixed years written last.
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
        //历年录取线
        holder.coreOne.setText("");
        holder.coreTwo.setText("");
        holder.coreThree.setText("");
        holder.coreFour.setText("");
        // Same selection as the count table, applied to the score list; the score cells were
        // emptied just above so shorter lists leave them blank instead of showing a recycled row's
        // scores.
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
        }
        else{
            // Only the years are written here, since the score cells were already emptied before
            // the branch.
            holder.yearLineOne.setText("2018");
            holder.yearLineTwo.setText("2017");
            holder.yearLineThree.setText("2016");
            holder.yearLineFour.setText("2015");
        }
        //学校背景
        Log.e("ImgUrl","http://images.school-data.example/schoolImage/"+detail.getSchoolInfo().getSchool_id()+".png");
        // The background image address is built from the school id plus ".png" and loaded through
        // ImageUtils.loadImage together with R.mipmap.error_icon; the same address is logged at
        // error level just before.
        ImageUtils.loadImage(mContext,R.mipmap.error_icon,"http://images.school-data.example/schoolImage/"+detail.getSchoolInfo().getSchool_id()+".png",holder.schoolBg);
    }
}
