/*
 * Binds a list of SaleEntry values to rows of the text4 layout, writing each entry's five text
 * values into five TextViews. getView inflates a row only when no recycled view is offered. It
 * caches that row's TextViews in a ViewHolder kept in the view's tag, so recycled rows skip the
 * lookups.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class FiveColumnAdapter extends ArrayAdapter<SaleEntry> implements View.OnClickListener {

    Context context;
    /**
     * Overwritten with the position of each row as it is bound; it stays -1 until the first row is
     * drawn.
     */
    private int selectedPosition = -1;
    private ArrayList<SaleEntry> items;

    public FiveColumnAdapter(ArrayList<SaleEntry> data, Context context) {
        super(context, R.layout.text4, data);
        this.items = data;
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        int position = (Integer) v.getTag();
        Object object = getItem(position);
        SaleEntry contactItem = (SaleEntry) object;

        switch (v.getId()) {


        }
    }

    private static class ViewHolder {

        TextView firstText;
        TextView secondText;
        TextView thirdText;
        TextView fourthText;
        TextView fifthText;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SaleEntry contactItem = getItem(position);

        ViewHolder viewHolder;


        // A recycled convertView already carries its ViewHolder in its tag, which is why the tag
        // is set only on this first-inflation branch.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.text4, parent, false);
            viewHolder.firstText = convertView.findViewById(R.id.tv);
            viewHolder.secondText = convertView.findViewById(R.id.tv2);
            viewHolder.thirdText = convertView.findViewById(R.id.tv3);
            viewHolder.fourthText = convertView.findViewById(R.id.tv4);
            // The fifth value is shown in the view with id tv6, not tv5.
            viewHolder.fifthText = convertView.findViewById(R.id.tv6);

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        selectedPosition = position;

        viewHolder.firstText.setText(contactItem.getFirstText());
        viewHolder.secondText.setText(contactItem.getSecondText());
        viewHolder.thirdText.setText(contactItem.getThirdText());
        viewHolder.fourthText.setText(contactItem.getFourthText());
        viewHolder.fifthText.setText(contactItem.getFifthText());

        return convertView;
    }

}
