/*
 * Shows ContactItem values as two-line rows inflated from the text99 layout, each line a fixed
 * Arabic label followed by the contact's name or phone. The layout has four TextViews, but the
 * third and fourth are hidden on every bind.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class NamePhoneAdapter extends ArrayAdapter<ContactItem> implements View.OnClickListener {

    Context context;
    private ArrayList<ContactItem> items;
    private int selectedPosition = -1;

    public NamePhoneAdapter(ArrayList<ContactItem> data, Context context) {
        // The text3 id given to the superclass is not what getView inflates; rows drawn by getView
        // come from text99.
        super(context, R.layout.text3, data);
        this.items = data;
        this.context = context;

    }

    @Override
    public void onClick(View v) {

        int position = (Integer) v.getTag();
        Object object = getItem(position);
        ContactItem contactItem = (ContactItem) object;

        switch (v.getId()) {



        }
    }


    private static class ViewHolder {

        TextView firstText;
        TextView secondText;
        TextView thirdText;
        TextView fourthText;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ContactItem contactItem = getItem(position);

        ViewHolder viewHolder;


        // The ViewHolder is stored in the tag only when a row is first inflated, so recycled rows
        // reuse the cached views.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.text99, parent, false);
                    viewHolder.firstText = convertView.findViewById(R.id.tv);
            viewHolder.secondText = convertView.findViewById(R.id.tv2);
            viewHolder.thirdText = convertView.findViewById(R.id.tv3);
            viewHolder.fourthText = convertView.findViewById(R.id.tv4);

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        selectedPosition = position;


        // Hiding is repeated on every bind instead of once at inflation, so a recycled row stays
        // hidden too; thirdText still receives text even though it is not shown.
        viewHolder.thirdText.setVisibility(View.GONE);
        viewHolder.fourthText.setVisibility(View.GONE);
        viewHolder.firstText.setText("الاسم: " + contactItem.getName());
        viewHolder.secondText.setText("رقم الجوال: " + contactItem.getPhone());
        viewHolder.thirdText.setText(contactItem.getThirdText());

        return convertView;
    }

}
