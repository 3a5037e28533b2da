/*
 * Queries Punjab registration data through the shared endpoint in two ways, with a registration
 * code and number or with a number alone, and shows the reply as labelled rows. Both public
 * methods build a GET request and queue it on a new Volley queue. They share one success path: the
 * exact body [] shows the empty layout, and anything else goes to getdetails_from_json. The parser
 * lists owner rows before vehicle rows, labels each by its index, then shows the list and hides
 * the progress layout.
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

public class Punjab_Vehicle_API {
    private Context mContext;

    public Punjab_Vehicle_API(Context context) {

        mContext = context;
    }

    public void getPunjabDetails(String reg_code, String reg_no,RecyclerView mRecyclerview,LinearLayout progresslayout,LinearLayout emptylayout) {

        // For example, reg_code LEA and reg_no 1234 produce
        // base?reg_area=punjab&reg_code=LEA&reg_no=1234. Values are not URL-encoded.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Vehicle_API_URL.getURL() + "?reg_area=punjab" + "&reg_code=" + reg_code+ "&reg_no=" + reg_no,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (!response.equals("[]"))
                              getdetails_from_json(response, mRecyclerview,progresslayout);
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
                        Toast.makeText(mContext, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
        ) ;

        RequestQueue requestQueue= Volley.newRequestQueue(mContext);
        requestQueue.add(stringRequest);

    }
    /**
     * Same flow as getPunjabDetails, for lookups where only the registration number is supplied.
     */
    public void getPunjabDetails2(String reg_no, RecyclerView mRecyclerview, LinearLayout progresslayout, LinearLayout emptylayout) {


        // reg_code is sent as a bare key with no value, so number 1234 gives
        // base?reg_area=punjab&reg_code&reg_no=1234.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Vehicle_API_URL.getURL() + "?reg_area=punjab" + "&reg_code" + "&reg_no=" + reg_no,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (!response.equals("[]"))
                                getdetails_from_json(response, mRecyclerview, progresslayout);
                            else {
                                progresslayout.setVisibility(View.GONE);
                                emptylayout.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // Parse failures, including a reply without "v" or "o", fall back to
                            // the empty view just as a [] reply does.
                            e.printStackTrace();
                            progresslayout.setVisibility(View.GONE);
                            emptylayout.setVisibility(View.VISIBLE);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContext, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
        );

        RequestQueue requestQueue = Volley.newRequestQueue(mContext);
        requestQueue.add(stringRequest);
    }


    /**
     * Each of "v" and "o" holds a JSON array of row arrays. The text returned by getString is
     * parsed again into a JSONArray, and only element 0 of each row is read.
     */
    private void getdetails_from_json(String json, RecyclerView mRecyclerview,LinearLayout progresslayout) throws JSONException {

        Log.e("Response", json);

        ArrayList<Result_View> items = new ArrayList<>();
        JSONObject job = new JSONObject(json);
        JSONArray vehicle_rows=new JSONArray(job.getString("v"));
        JSONArray owner_rows=new JSONArray(job.getString("o"));

        // For example, o = [["X"],["Y"],["Z"]] labels its rows Owner Name, Father Name and Owner
        // City. The v rows follow from Registration Number onward.
        for (int i =0; i< owner_rows.length();i++) {
            JSONArray object_i = owner_rows.getJSONArray(i);
            items.add(new Result_View(getOwnerList(i),object_i.getString(0)));

        }


        for (int i =0; i< vehicle_rows.length();i++) {
            JSONArray object_i = vehicle_rows.getJSONArray(i);
            items.add(new Result_View(getPunjabPlaceholder_name(i),object_i.getString(0)));

        }

        // A new adapter is built for every reply and replaces any earlier result in the list.
        Result_Adapter resultAdapter = new Result_Adapter(items, mContext);
        mRecyclerview.setAdapter(resultAdapter);
        progresslayout.setVisibility(View.GONE);
        mRecyclerview.setVisibility(View.VISIBLE);

    }
    /**
     * Fifteen labels for indices 0 to 14, in the order the vehicle rows are expected to arrive. A
     * sixteenth vehicle row throws IndexOutOfBoundsException.
     */
    private String getPunjabPlaceholder_name(int pos){
        List<String> Place_holder_name = new ArrayList<String>();
        Place_holder_name.add("Registration Number");
        Place_holder_name.add("Registration Date");
        Place_holder_name.add("Maker/ Make");
        Place_holder_name.add("Model");
        Place_holder_name.add("Chassis No");
        Place_holder_name.add("Engine No");
        Place_holder_name.add("Vehicle Color");
        Place_holder_name.add("Vehicle Price");
        Place_holder_name.add("Token Paid up to");
        Place_holder_name.add("Last Token Payment Date");
        Place_holder_name.add("Last Token Payment Amount");
        Place_holder_name.add("REGISTRATION CERTIFICATE");
        Place_holder_name.add("Application Current Status");
        Place_holder_name.add("Challan Paid Date");
        Place_holder_name.add("Inspection Date");

        return Place_holder_name.get(pos);
    }
    /**
     * Three owner labels, so a fourth owner row throws IndexOutOfBoundsException.
     */
    private String getOwnerList(int pos){
        List<String> Place_holder_name = new ArrayList<String>();
        Place_holder_name.add("Owner Name");

        Place_holder_name.add("Father Name");
        Place_holder_name.add("Owner City");

        return Place_holder_name.get(pos);
    }
}
