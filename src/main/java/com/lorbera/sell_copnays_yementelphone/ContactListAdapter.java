/*
 * Binds a list of AccountItem records to rows of the text5 layout for a list view. getView
 * inflates a row once, caches its ten TextViews in a ContactViewHolder stored as the row view's
 * tag, and on each later bind refills them from the item at that position. The status text picks
 * the status view's colour, and the renewal-count line is shown only for one UID read from shared
 * preferences.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

public class ContactListAdapter extends ArrayAdapter<AccountItem> implements View.OnClickListener {

	private ArrayList<AccountItem> items;
	private FirebaseAuth auth;
	private int selectedPosition = -1;

	Context context;

	/**
	 * Holds a row's TextViews so a recycled row is refilled without repeating the findViewById
	 * lookups; the holder lives in the row view's tag.
	 */
	private static class ContactViewHolder {
		TextView nameView;
		TextView phoneView;
		TextView moneyView;
		TextView totalMoneyView;
		TextView dataView;
		TextView statusView;
		TextView typeView;
		TextView repurchaseCountView;
		TextView infoView;
		TextView idView;
	}

	/**
	 * The same layout id is given to ArrayAdapter here and inflated again in getView; getItem
	 * reads from the data list passed in.
	 */
	public ContactListAdapter(ArrayList<AccountItem> data, Context context) {
		super(context, R.layout.text5, data);
		this.items = data;
		this.context = context;
		auth = FirebaseAuth.getInstance();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final AccountItem dataModel = getItem(position);

		// Check if an existing view is being reused, otherwise inflate the view
		ContactViewHolder viewHolder = null;
		View result;
		// A null convertView means no row is being recycled, so the layout is inflated and its
		// views are looked up just this once.
		if (convertView == null) {

			viewHolder = new ContactViewHolder();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.text5, parent, false);
			viewHolder.nameView = convertView.findViewById(R.id.tv);
			viewHolder.phoneView = convertView.findViewById(R.id.tv2);
			viewHolder.moneyView = convertView.findViewById(R.id.tv3);
			viewHolder.totalMoneyView = convertView.findViewById(R.id.tv4);
			viewHolder.dataView = convertView.findViewById(R.id.tv5);
			viewHolder.statusView = convertView.findViewById(R.id.tv6);
			viewHolder.typeView = convertView.findViewById(R.id.tv7);
			viewHolder.infoView = convertView.findViewById(R.id.tv8);
			viewHolder.idView = convertView.findViewById(R.id.tv9);
			viewHolder.repurchaseCountView = convertView.findViewById(R.id.te_count);

			result = convertView;

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ContactViewHolder) convertView.getTag();
			result = convertView;
		}

		dataModel.getRenewalCount();
		viewHolder.statusView.setVisibility(View.VISIBLE);
		// The type view is hidden on every bind, even though its text is still set further down.
		viewHolder.typeView.setVisibility(View.GONE);
		// Overwritten on every bind, so it ends up holding the position of the last row drawn, not
		// one the user picked.
		selectedPosition = position;

		// Apply color logic safely using try-catch
		try {
			// A null status makes equals throw; the catch then skips colouring and binding goes
			// on. Only these two exact strings change the colour.
			String text = dataModel.getStatus();
			if (text.equals("حالة الحساب: فعال")) {
				viewHolder.statusView.setTextColor(Color.RED);
			} else if (text.equals("حالة الحساب: غير_فعال")) {
				viewHolder.statusView.setTextColor(Color.BLACK);
			}
		} catch (Exception e) {
		}

		// Set the data into the views
		viewHolder.nameView.setText(dataModel.getName());
		viewHolder.phoneView.setText(dataModel.getPhone());
		viewHolder.moneyView.setText(dataModel.getMoney());
		viewHolder.totalMoneyView.setText(dataModel.getTotalMoney());
		viewHolder.dataView.setText(dataModel.getData());
		viewHolder.statusView.setText(dataModel.getStatus());
		viewHolder.typeView.setText(dataModel.getRenewalCount());
		viewHolder.repurchaseCountView.setText("عدد مرات التجديد = " + dataModel.getRenewalCount());
		viewHolder.infoView.setText(dataModel.getInfo());
		viewHolder.idView.setText(dataModel.getId());

		// Hide specific views
		viewHolder.repurchaseCountView.setVisibility(View.GONE);

		// Check user ID to show additional information
		SharedPreferences pref = context.getSharedPreferences("UID", Context.MODE_PRIVATE);
		// The renewal count is hidden above and shown again only when the stored UID equals this
		// exact value, so a recycled row never keeps it visible for other users. No stored UID hides it.
		String uid = pref.getString("UID", null);
		if ("700000000".equals(uid)) {
			viewHolder.repurchaseCountView.setVisibility(View.VISIBLE);
		}


		return convertView;
	}
}
