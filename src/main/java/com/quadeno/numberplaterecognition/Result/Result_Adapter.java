/*
 * Binds a list of label/value pairs to rows inflated from result_view_template, one row per list
 * entry. The constructor keeps the caller's list reference, so later changes to that list appear
 * only after the adapter is notified.
 */
package com.quadeno.numberplaterecognition.Result;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.numberplaterecognition.R;

import java.util.ArrayList;

public class Result_Adapter extends RecyclerView.Adapter<Result_View_Holder> {

    private ArrayList<Result_View> alldata;
    private Context mcontext;
    public Result_Adapter(ArrayList<Result_View> alldata, Context mcontext){
        this.alldata = alldata;
        this.mcontext = mcontext;
    }

    @Override
    public Result_View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.result_view_template, parent, false);
        return new Result_View_Holder(v);
    }


    @Override
    public void onBindViewHolder(Result_View_Holder holder, int position) {
        // The position indexes alldata directly: the label goes into detail_name and the value
        // into actual_details.
        holder.detail_name.setText(alldata.get(position).getDetail_name());
        holder.actual_details.setText(alldata.get(position).getActual_result());


    }

    @Override
    public int getItemCount() {
        return alldata.size();
    }
}
