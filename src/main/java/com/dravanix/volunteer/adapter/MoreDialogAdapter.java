/*
 * Shows a list of selectable addresses as buttons inside a MoreDialog. Each row's button text
 * comes from the first row of StringMessage.canSelectAddress, and the matching code comes from the
 * second row. A tap sends both values to the MoreClickLinister callback and then dismisses the
 * dialog.
 */
package com.dravanix.volunteer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dravanix.volunteer.R;
import com.dravanix.volunteer.basedata.StringMessage;
import com.dravanix.volunteer.view.MoreDialog;

public class MoreDialogAdapter extends RecyclerView.Adapter<MoreDialogAdapter.ItemHolder> {

	private LayoutInflater inflater;
	private Context context;
	
	/**
	 * Two parallel rows: [0] holds display names and [1] holds codes at the same index. Row 1 must
	 * be at least as long as row 0, because positions are counted from row 0.
	 */
	private String[][] selectAddress;
	
	private MoreDialog dialog;
	private MoreClickLinister clickLinister;

	public MoreDialogAdapter(Context context,MoreDialog dialog,MoreClickLinister clickLinister) {
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.selectAddress = StringMessage.canSelectAddress;
		this.dialog = dialog;
		this.clickLinister = clickLinister;
	}

	@Override
	public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// 实例化展示的view
		View v = inflater.inflate(R.layout.more_dialog_item, parent, false);
		// 实例化viewholder
		return new ItemHolder(v);
	}

	@Override
	public void onBindViewHolder(ItemHolder holder, final int position) {
		// 绑定数据
		holder.moreSelectBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback runs before dismiss, so the listener gets the choice while the
				// dialog is still showing.
				clickLinister.select(selectAddress[0][position], selectAddress[1][position]);
				dialog.dismiss();
			}
		});
		holder.moreSelectBtn.setText(selectAddress[0][position]);
		
	}

	@Override
	public int getItemCount() {
		// With an empty name row, the list shows nothing.
		return selectAddress[0].length;
	}

	/**
	 * Looks up the single button once per inflated row, so binding does not search the view tree
	 * again.
	 */
	static class ItemHolder extends RecyclerView.ViewHolder {

		public Button moreSelectBtn;

		public ItemHolder(View itemView) {
			super(itemView);
			moreSelectBtn = itemView.findViewById(R.id.moreSelectBtn);
		}
	}
	
	public interface MoreClickLinister{
		void select(String name,String code);
	}

}
