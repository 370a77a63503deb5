/*
 * Binds each point record in a list to a row showing its type name, its expiry date and a signed,
 * coloured points amount, and opens a details page when a row is tapped. The constructor's
 * fromRequest value decides which of two activities handles the tap. Each tap also stores 1 or 2
 * in the static DETAIL_REQUEST, which the details screen reads later to choose whose static fields
 * to display. updateData appends more records to the same list.
 */
package com.fensatec.cp_connect.user_interface.my_points.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.user_interface.my_points.MyPointsActivity;
import com.fensatec.cp_connect.user_interface.my_points.MyPointsActivityFromProfile;
import com.fensatec.cp_connect.user_interface.my_points.model.MyPointListApiResponse;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class MyPointListAdapter extends RecyclerView.Adapter<MyPointListAdapter.MyViewHolder> {
	private List<MyPointListApiResponse.ResponseBean> pointList;
	Context context;
	/**
	 * Only the value 1 sends taps to MyPointsActivity; any other value sends them to
	 * MyPointsActivityFromProfile.
	 */
	int fromRequest;
	/**
	 * Static, so all adapters share it: it stays 0 until a row is tapped, then holds 1 or 2 from
	 * the latest tap.
	 */
	public static int DETAIL_REQUEST=0;

	public MyPointListAdapter(List<MyPointListApiResponse.ResponseBean> pointList, Context context, int fromRequest) {
		this.pointList = pointList;
		this.context = context;
		this.fromRequest=fromRequest;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_point_list_item, parent, false);

		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		final MyPointListApiResponse.ResponseBean point = pointList.get(position);
		holder.tv_points_type.setText(point.getPointstypename());
		// If the date conversion throws, the points text and colour below are still set for this
		// row.
		try {
			try {
				if (point.getExpiredate()!=null){
					holder.tv_expire_date.setText(Utility.convertUTCToLocalTime(point.getExpiredate()));
				}
			}catch (Exception dateException){
				dateException.printStackTrace();
			}

			// Types 1, 2, 3, 5 and 7 are treated as credits and show "+ 50" in green; every other
			// type, including 4 and 6, shows "- 50" in red.
			if (point.getPointstype() == 1||point.getPointstype() == 2||point.getPointstype() == 3||point.getPointstype() == 5||point.getPointstype() == 7) {
				holder.tv_points.setText("+ " + point.getPoints());
				holder.tv_points.setTextColor(holder.tv_points.getResources().getColor(R.color.green_color));
			} else {
				holder.tv_points.setText("- " + point.getPoints());
				holder.tv_points.setTextColor(holder.tv_points.getResources().getColor(R.color.red));
			}
		}catch (Exception e){
			// A failure while setting the points text or colour is only logged, so the click
			// listener below is still attached to the row.
			e.printStackTrace();
		}
		holder.lialy_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// DETAIL_REQUEST is set before the point goes to the static activity instance,
				// because the details screen later reads it to pick which activity's fields to
				// show.
				if (fromRequest==1){
					DETAIL_REQUEST=1;
					System.out.println(point.getPoints());
					System.out.println(point.getPointsidname());
					System.out.println(point.getCreateddatetime());
					System.out.println(point.getExpiredate());
					System.out.println(point.getPointsidname());
					MyPointsActivity.myPointsActivity.goToDetailsPage(point, String.valueOf(point.getPoints()));
				}else {
					DETAIL_REQUEST=2;
					System.out.println(point.getPoints());
					System.out.println(point.getPointsidname());
					System.out.println(point.getCreateddatetime());
					System.out.println(point.getExpiredate());
					System.out.println(point.getPointsidname());
					MyPointsActivityFromProfile.myPointsActivity.goToDetailsPage(point, String.valueOf(point.getPoints()));
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return pointList.size();
	}

	public void updateData(List<MyPointListApiResponse.ResponseBean> list) {

		// Adds the records to the end of the list object passed to the constructor, which is the
		// caller's own list, then redraws every row; an empty list adds nothing but still redraws.
		for (int i=0;i<list.size();i++){
			MyPointListApiResponse.ResponseBean bean=list.get(i);
			pointList.add(bean);
		}
		notifyDataSetChanged();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_points_type, tv_expire_date, tv_points;
		LinearLayout lialy_main;

		public MyViewHolder(View view) {
			super(view);
			tv_points_type = (TextView) view.findViewById(R.id.tv_points_type);
			tv_expire_date = (TextView) view.findViewById(R.id.tv_expire_date);
			tv_points = (TextView) view.findViewById(R.id.tv_points);
			lialy_main = (LinearLayout) view.findViewById(R.id.lialy_main);
		}
	}
}
