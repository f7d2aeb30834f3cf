/*
 * Binds ContactItem values to rows of the text3 layout, showing name, phone and two further text
 * values in four TextViews. Rows are reused. A new row is inflated, and its views cached in a
 * ViewHolder tag, only when the list offers no convertView.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemAdapter extends ArrayAdapter<ContactItem> implements View.OnClickListener {

    Context context;
    private ArrayList<ContactItem> items;
    /**
     * Set to the position of each row as getView binds it; -1 until the first bind.
     */
    private int selectedPosition = -1;

    public ItemAdapter(ArrayList<ContactItem> data, Context context) {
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


        // Recycled rows skip inflation and findViewById and reuse the holder that was stored in
        // the tag on first inflation.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.text3, parent, false);
            viewHolder.firstText = convertView.findViewById(R.id.tv);
            viewHolder.secondText = convertView.findViewById(R.id.tv2);
            viewHolder.thirdText = convertView.findViewById(R.id.tv3);
            viewHolder.fourthText = convertView.findViewById(R.id.tv4);

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        selectedPosition = position;


        // All four views are set on every bind, so a recycled row never shows text left over from
        // the item it showed before.
        viewHolder.firstText.setText(contactItem.getName());
        viewHolder.secondText.setText(contactItem.getPhone());
        viewHolder.thirdText.setText(contactItem.getThirdText());
        viewHolder.fourthText.setText(contactItem.getFourthText());


        return convertView;
    }

}
