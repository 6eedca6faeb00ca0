/*
 * Shows SchoolEntity records in an indexed list built on IndexableAdapter: title rows carry a
 * single index string, and content rows show a school's name, ownership, two flag badges, type and
 * batch labels, year, score, a logo read from the app's assets and a favorite marker.
 * onBindContentViewHolder maps the entity's codes to fixed Chinese labels. Whether the favorite
 * marker shows depends on the static StringMessage.collectionList.
 */
package com.dravanix.volunteer.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.mylibrary.IndexableAdapter;
import com.dravanix.volunteer.R;
import com.dravanix.volunteer.basedata.StringMessage;
import com.dravanix.volunteer.entity.SchoolEntity;

import java.io.IOException;
import java.io.InputStream;

public class MainAdapter extends IndexableAdapter<SchoolEntity> {
    private LayoutInflater mInflater;
    private Context mContext;

    public MainAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_contact, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.search_item, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String title) {
        // The cast assumes this hook only receives holders made by onCreateTitleViewHolder; the
        // content hook likewise expects a ContentVH.
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(title);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, SchoolEntity entity) {
        ContentVH vh = (ContentVH) holder;
        vh.daxue_name.setText(entity.getSchool_name());
        String conductId = entity.getSchool_conduct_id();
        String nef_flag = entity.getIs_nef();
        String too_flag = entity.getIs_ttw();
        String schoolTypeId = entity.getSchool_type_id();
        // The constant comes first in equals, so a null value clears the text instead of throwing.
        if ("GB".equals(conductId)) {
            vh.publicrun_tv.setText("公办");
        } else if ("MB".equals(conductId)) {
            vh.publicrun_tv.setText("民办");
        } else {
            // Any other value, null included, empties the label so a recycled row keeps no old
            // text.
            vh.publicrun_tv.setText("");
        }
        if ("1".equals(nef_flag)) {
            vh.nef_tv.setVisibility(View.VISIBLE);
            vh.nef_tv.setText("985");
        } else {
            vh.nef_tv.setVisibility(View.GONE);
        }
        if ("1".equals(too_flag)) {
            vh.too_tv.setVisibility(View.VISIBLE);
            vh.too_tv.setText("211");
        } else {
            vh.too_tv.setVisibility(View.GONE);
        }
        // Integer.valueOf throws NumberFormatException for a null or non-numeric id; values
        // outside 1 to 13 match no case, so this holder keeps the type text from its previous
        // binding.
        switch (Integer.valueOf(schoolTypeId)) {
            case 1:
                vh.daxuetype_name.setText("综合大学");
                break;
            case 2:
                vh.daxuetype_name.setText("工科类");
                break;
            case 3:
                vh.daxuetype_name.setText("师范类");
                break;
            case 4:
                vh.daxuetype_name.setText("农业类");
                break;
            case 5:
                vh.daxuetype_name.setText("医药类");
                break;
            case 6:
                vh.daxuetype_name.setText("财经类");
                break;
            case 7:
                vh.daxuetype_name.setText("政法类");
                break;
            case 8:
                vh.daxuetype_name.setText("林业类");
                break;
            case 9:
                vh.daxuetype_name.setText("民族类");
                break;
            case 10:
                vh.daxuetype_name.setText("语言类");
                break;
            case 11:
                vh.daxuetype_name.setText("军事类");
                break;
            case 12:
                vh.daxuetype_name.setText("体育类");
                break;
            case 13:
                vh.daxuetype_name.setText("艺术类");
                break;

        }
        // Same pattern for the batch id: only values 1 to 6 set a label, anything else leaves the
        // text unchanged, and a non-numeric id throws.
        switch (Integer.valueOf(entity.getBatch_id())) {
            case 1:
                vh.st_rate_tv.setText("零批次");
                break;
            case 2:
                vh.st_rate_tv.setText("专科");
                break;
            case 3:
                vh.st_rate_tv.setText("一批次");
                break;
            case 4:
                vh.st_rate_tv.setText("二批次");
                break;
            case 5:
                vh.st_rate_tv.setText("三批次");
                break;
            case 6:
                vh.st_rate_tv.setText("专科");
                break;

        }
        vh.nianfen_tv.setText(entity.getYear());
        vh.fenshu_tv.setText(entity.getSmall_score());
        String imgurl = entity.getSchool_logo();
        // The asset name drops everything up to and including the first slash plus the two
        // characters after it, then prefixes "y": "a/bc12.png" becomes "y12.png". With no slash,
        // indexOf gives -1 and only the first two characters are dropped, so "ab12.png" also
        // becomes "y12.png".
        int slashIndex = imgurl.indexOf("/");
        String imgName ="y" + imgurl.substring(slashIndex + 3, imgurl.length());
        Bitmap bmp = getAssetsBitmap(mContext, imgName);
        // The bitmap can be null when the asset is missing or cannot be decoded;
        // setImageBitmap(null) then clears the logo.
        vh.daxue_image.setImageBitmap(bmp);
        // A null favorites list counts as having no favorites; otherwise contains compares the
        // school id against each stored entry with equals.
        if (StringMessage.collectionList != null && StringMessage.collectionList.contains(entity.getSchool_id())) {
            vh.isCollection.setVisibility(View.VISIBLE);
        } else {
            vh.isCollection.setVisibility(View.GONE);
        }

    }

    /**
     * Holder for title rows, which show only the index string.
     */
    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
        }
    }

    /**
     * If the asset cannot be opened, the stack trace is printed and the still-null stream is
     * handed to decodeStream. An opened stream is closed once decoded.
     */
    public static Bitmap getAssetsBitmap(Context context, String fileName) {

        AssetManager am = context.getAssets();

        InputStream is=null;
        try {
            is = am.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }


        // decodeStream returns null when the data cannot be decoded into an image.
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;

    }

    /**
     * Holder for content rows, with each view looked up once when the row is inflated.
     */
    private class ContentVH extends RecyclerView.ViewHolder {
        ImageView daxue_image;//院校LOGO
        TextView daxuetype_name;//大学类型
        TextView daxue_name;//大学名称
        TextView publicrun_tv, nef_tv, too_tv;//办学类型
        TextView st_rate_tv;//录取批次
        TextView nianfen_tv;//大学年份
        TextView qu_tv;//大学地区
        TextView fenshu_tv;//大学分数
        TextView isCollection;
        public ContentVH(View itemView) {
            super(itemView);
            daxue_image = itemView.findViewById(R.id.daxue_image);
            daxuetype_name = itemView.findViewById(R.id.daxuetype_name);
            daxue_name = itemView.findViewById(R.id.daxue_name);
            publicrun_tv = itemView.findViewById(R.id.publicrun_tv);
            nef_tv = itemView.findViewById(R.id.nef_tv);
            too_tv = itemView.findViewById(R.id.too_tv);
            st_rate_tv = itemView.findViewById(R.id.st_rate_tv);
            nianfen_tv = itemView.findViewById(R.id.nianfen_tv);
            qu_tv = itemView.findViewById(R.id.qu_tv);
            fenshu_tv = itemView.findViewById(R.id.fenshu_tv);
            isCollection = itemView.findViewById(R.id.isCollection);
        }
    }
}
