/*
 * Binds StatementItem values to rows of the text6 layout, five TextViews per row, and colours the
 * fourth value according to whether it contains a minus sign. Rows are inflated once and their
 * views cached in a ViewHolder stored in the row's tag. Recycled rows are then rebound without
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

public class StatusAdapter extends ArrayAdapter<StatementItem> implements View.OnClickListener {

    Context context;
    private ArrayList<StatementItem> items;
    /**
     * Holds the position of the row most recently bound by getView; -1 before any bind.
     */
    private int selectedPosition = -1;

    public StatusAdapter(ArrayList<StatementItem> data, Context context) {
        super(context, R.layout.text6, data);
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
        TextView fifthText;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StatementItem contactItem = getItem(position);

        ViewHolder viewHolder;


        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.text6, parent, false);
            viewHolder.firstText = convertView.findViewById(R.id.tv);
            viewHolder.secondText = convertView.findViewById(R.id.tv2);
            viewHolder.thirdText = convertView.findViewById(R.id.tv3);
            viewHolder.fourthText = convertView.findViewById(R.id.tv4);
            // The ids tv to tv5 map in order to the item's first to fifth text.
            viewHolder.fifthText = convertView.findViewById(R.id.tv5);

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        selectedPosition = position;


        viewHolder.firstText.setText(contactItem.getFirstText());
        viewHolder.secondText.setText(contactItem.getSecondText());
        viewHolder.thirdText.setText(contactItem.getThirdText());

        // Values containing "-" are highlighted
        if (contactItem.getFourthText().contains("-")) {


            // For example, a fourth value of "-50" gets the green_700 background with whit text,
            // while "50" falls to the else branch. getFourthText must not be null, or contains
            // throws NullPointerException.
            viewHolder.fourthText.setBackgroundColor(context.getResources().getColor(R.color.green_700));
            viewHolder.fourthText.setTextColor(context.getResources().getColor(R.color.whit));

        } else {

            // Both colours are reset here because a recycled row may still carry the highlight
            // from an earlier item.
            viewHolder.fourthText.setBackgroundColor(context.getResources().getColor(R.color.whit));
            viewHolder.fourthText.setTextColor(context.getResources().getColor(R.color.black));

        }

        viewHolder.fourthText.setText(contactItem.getFourthText());
        viewHolder.fifthText.setText(contactItem.getFifthText());

        return convertView;
    }

}
