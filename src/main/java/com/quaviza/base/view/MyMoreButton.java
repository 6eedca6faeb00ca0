/*
 * Compound view that inflates a layout holding an icon, a title and a second icon into itself. It
 * styles these children from XML attributes, falling back to defaults, and lets callers restyle
 * them later. The constructor reads the styleable attributes once into the four style fields, and
 * each setter updates both its field and the matching child view, so the fields stay in step with
 * what is shown. The second icon starts hidden.
 */
package com.quaviza.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaviza.base.R;

public class MyMoreButton extends LinearLayout {

	/**
	 * Child views from more_button_item, found by id in the constructor; the setters rely on them
	 * being non-null.
	 */
	private LinearLayout moreLayout;
	private ImageView iconImg;
	private TextView title;
	private ImageView iconMore;
	
	/**
	 * Current style values; each is first set in the constructor and afterwards changed only
	 * through its setter.
	 */
	private int moreTextColor;
	private int moreBackgroundRes;
	private int moreImgResIcon;
	private int moreImgResReturn;
	
	public MyMoreButton(Context context) {
		this(context, null);
	}

	/**
	 * Inflates the layout and binds the child views; the other constructors come through here, so
	 * the setters always find them.
	 */
	public MyMoreButton(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.more_button_item, this);
		moreLayout = findViewById(R.id.moreLayout);
		iconImg = findViewById(R.id.iconImg);
		title = findViewById(R.id.title);
		iconMore = findViewById(R.id.iconMore);
		// attrs is null when the one-argument constructor is used, so every read below supplies a
		// default.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.moreButtonStytle);
		moreTextColor= typedArray.getColor(R.styleable.moreButtonStytle_moreTextColor,
				Color.parseColor("#666666"));
		// This is read with getColor, so it holds a color value that is later passed to
		// setBackgroundColor. An unset attribute falls back to white, so the grey title shows.
		moreBackgroundRes = typedArray.getColor(R.styleable.moreButtonStytle_moreBackgroundRes,
				Color.WHITE);
		// When unset, both icons fall back to the same drawable.
		moreImgResIcon = typedArray.getResourceId(R.styleable.moreButtonStytle_moreImgResIcon,
				R.drawable.searchkong);
		moreImgResReturn= typedArray.getResourceId(R.styleable.moreButtonStytle_moreImgResReturn,
				R.drawable.searchkong);
		// The drawable is set as the background, not the image, so it is stretched to the view's
		// bounds.
		iconImg.setBackgroundDrawable(getResources().getDrawable(moreImgResIcon));
		iconMore.setBackgroundDrawable(getResources().getDrawable(moreImgResReturn));
		// getString returns null when moreText is unset, and TextView shows null as empty text.
		title.setText(typedArray.getString(R.styleable.moreButtonStytle_moreText));
		// Recycled after the last read; the values used after this point are already copied into
		// fields or views.
		typedArray.recycle();
		title.setTextColor(moreTextColor);
		moreLayout.setBackgroundColor(moreBackgroundRes);
		// The second icon is hidden whatever the attributes say; setMoreImgResReturn changes its
		// drawable but not its visibility.
		iconMore.setVisibility(GONE);
	}

	/**
	 * Routes through the two-argument constructor, so inflation and attribute reading happen in
	 * one place.
	 */
	public MyMoreButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		this(context, attrs);
	}
	
	public  void setMoreTextColor(int moreTextColor) {
		this.moreTextColor = moreTextColor;
		title.setTextColor(moreTextColor);
	}

	public void setMoreBackgroundRes(int moreBackgroundRes) {
		this.moreBackgroundRes = moreBackgroundRes;
		moreLayout.setBackgroundColor(moreBackgroundRes);
	}

	/**
	 * Takes a drawable resource id, unlike setMoreBackgroundRes, which takes a color value.
	 */
	public void setMoreImgResIcon(int moreImgResIcon) {
		this.moreImgResIcon = moreImgResIcon;
		iconImg.setBackgroundDrawable(getResources().getDrawable(moreImgResIcon));
	}

	public void setMoreImgResReturn(int moreImgResReturn) {
		this.moreImgResReturn = moreImgResReturn;
		iconMore.setBackgroundDrawable(getResources().getDrawable(moreImgResReturn));
	}

	public void onClick() {
		moreLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
	}
}
