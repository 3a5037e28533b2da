/*
 * Caches the two TextViews of one result row so binding can set them without searching the view
 * tree again. The field actual_details maps to the view id actual_detail.
 */
package com.quadeno.numberplaterecognition.Result;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.numberplaterecognition.R;

public class Result_View_Holder extends RecyclerView.ViewHolder {

    TextView detail_name,actual_details;
    public Result_View_Holder(View itemView) {
        super(itemView);
        detail_name = itemView.findViewById(R.id.detail_name);
        actual_details=itemView.findViewById(R.id.actual_detail);

    }

}
