/*
 * Looks up a Sindh vehicle by registration number and vehicle type and shows the reply as labelled
 * rows. getSindhDetails sends the GET request through a new Volley queue. A body equal to [] shows
 * the empty layout, and any other body goes to getdetails_from_json. The parser reads owner rows
 * and vehicle rows from the "o" and "v" arrays and labels each by its index, owners first. It then
 * installs a new Result_Adapter and hides the progress layout.
 */
package com.quadeno.numberplaterecognition.All_API;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.numberplaterecognition.Result.Result_Adapter;
import com.quadeno.numberplaterecognition.Result.Result_View;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sindh_Vehicle_API {
     private Context mContext;

    public Sindh_Vehicle_API(Context context) {

        mContext = context;
    }

    public void getSindhDetails(String reg_no, String v_type,RecyclerView mRecyclerview,LinearLayout progresslayout,LinearLayout emptylayout) {

        // v_type and reg_no are passed through exactly as given, without encoding.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Vehicle_API_URL.getURL() + "?reg_area=sindh&" + "&reg_no=" + reg_no + "&v_type=" + v_type,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                              // Only the exact text [] counts as no record. Any other body is
                              // parsed, and a JSONException there also leads to the empty view.
                              if (!response.equals("[]"))
                                 getdetails_from_json(response, mRecyclerview, progresslayout);
                              else {
                                progresslayout.setVisibility(View.GONE);
                                emptylayout.setVisibility(View.VISIBLE);
                              }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progresslayout.setVisibility(View.GONE);
                            emptylayout.setVisibility(View.VISIBLE);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley failures only raise a toast with the error text.
                        Toast.makeText(mContext, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
        )  ;

        RequestQueue requestQueue= Volley.newRequestQueue(mContext);
        requestQueue.add(stringRequest);

    }

    /**
     * Both "v" and "o" are required, because getString throws JSONException when either key is
     * absent.
     */
    private void getdetails_from_json(String json, RecyclerView mRecyclerview,LinearLayout progresslayout) throws JSONException {

        Log.e("Response", json);

        ArrayList<Result_View> items = new ArrayList<>();

        JSONObject job = new JSONObject(json);
        JSONArray vehicle_rows=new JSONArray(job.getString("v"));
        JSONArray owner_rows=new JSONArray(job.getString("o"));

        for (int i =0; i< owner_rows.length();i++) {
            JSONArray object_i = owner_rows.getJSONArray(i);
            items.add(new Result_View(getOwnerList(i),object_i.getString(0)));

        }


        // Vehicle row i takes label i, so the server's row order decides which label each value
        // gets.
        for (int i =0; i< vehicle_rows.length();i++) {
            JSONArray object_i = vehicle_rows.getJSONArray(i);
            items.add(new Result_View(getSindhPlaceholder_name(i),object_i.getString(0)));

        }

        Result_Adapter resultAdapter = new Result_Adapter(items, mContext);
        mRecyclerview.setAdapter(resultAdapter);
        mRecyclerview.setVisibility(View.VISIBLE);
        progresslayout.setVisibility(View.GONE);
    }

    /**
     * Twelve labels for indices 0 to 11. A thirteenth vehicle row throws
     * IndexOutOfBoundsException.
     */
    private String getSindhPlaceholder_name(int pos){
        List<String> Place_holder_name = new ArrayList<String>();
        Place_holder_name.add("Registration Number");

        Place_holder_name.add("Maker/ Make");
        Place_holder_name.add("Model");
        Place_holder_name.add("Engine No");
        Place_holder_name.add("Seating Capacity");
        Place_holder_name.add("Horse Power");
        Place_holder_name.add("Body Type");
        Place_holder_name.add("Seating Capacity");
        Place_holder_name.add("Class of Vehicle");
        Place_holder_name.add("Registration Date");
        Place_holder_name.add("Tax Payment");
        Place_holder_name.add("CPLC");

        return Place_holder_name.get(pos);
    }
    /**
     * Four owner labels for indices 0 to 3, with owner row i using label i.
     */
    private String getOwnerList(int pos){
        List<String> Place_holder_name = new ArrayList<String>();
        Place_holder_name.add("Owner Name");

        Place_holder_name.add("Registration Date");
        Place_holder_name.add("Tax Payment");
        Place_holder_name.add("CPLC");

        return Place_holder_name.get(pos);
    }

}
