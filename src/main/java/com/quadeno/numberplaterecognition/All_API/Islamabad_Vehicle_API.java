/*
 * Looks up an Islamabad vehicle registration over HTTP and fills the caller's RecyclerView with
 * labelled fields from the reply. getIslamabadDetails builds a GET URL from the shared base in
 * Vehicle_API_URL and queues it with Volley. On a reply it either shows the empty layout or passes
 * the body to getdetails_from_json. That parser pairs each owner row and then each vehicle row
 * with a fixed label chosen by the row's index, and installs a Result_Adapter. The progress, empty
 * and list views come from the caller and are only toggled here.
 */
package com.quadeno.numberplaterecognition.All_API;

import android.content.Context;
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

public class Islamabad_Vehicle_API {
     /**
      * Used for the request queue, the error toasts and the adapter, and kept for the object's
      * lifetime.
      */
     private Context mContext;

    public Islamabad_Vehicle_API(Context context) {

        mContext = context;
    }

     public void getIslamabadDetails(String reg_code, String reg_no,RecyclerView mRecyclerview,LinearLayout progresslayout,LinearLayout emptylayout) {


         // Query values are appended exactly as given, with no URL encoding, so reg_code and
         // reg_no must already be safe to place in a query string. For example, ICT and 1234 give
         // base?reg_area=islamabad&reg_code=ICT&reg_no=1234.
         StringRequest stringRequest = new StringRequest(Request.Method.GET, Vehicle_API_URL.getURL() + "?reg_area=islamabad" + "&reg_code=" + reg_code + "&reg_no=" + reg_no,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Unlike the other regions, a zero-length body counts as "no record".
                            // A body of "[]" goes to the parser, whose JSONException then shows the
                            // empty view too.
                            if (response.length() != 0)
                              getdetails_from_json(response,mRecyclerview,progresslayout);
                             else {
                                progresslayout.setVisibility(View.GONE);
                                emptylayout.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // A malformed body, a missing "v" or "o" key, or a row that is not an
                            // array ends here, and the empty view is shown instead of the list.
                            e.printStackTrace();
                            progresslayout.setVisibility(View.GONE);
                            emptylayout.setVisibility(View.VISIBLE);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures only raise a toast. The progress and empty
                        // layouts keep their current visibility.
                        Toast.makeText(mContext, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
        );
        // A new queue is created for every lookup. Volley delivers the listeners on the main
        // thread, so they can touch views directly.
        RequestQueue requestQueue= Volley.newRequestQueue(mContext);
        requestQueue.add(stringRequest);


    }

    /**
     * Expects an object whose "v" and "o" values are arrays of rows. Each row is an array whose
     * element 0 is the value shown, and later elements are ignored. getString returns the value's
     * JSON text, which is parsed again, so either a nested array or a string holding array text is
     * accepted.
     */
    private void getdetails_from_json( String json, RecyclerView mRecyclerview,LinearLayout progresslayout) throws JSONException {

        System.out.println("Response is " + json );

        ArrayList<Result_View> items = new ArrayList<>();

        JSONObject job = new JSONObject(json);
        JSONArray vehicle_rows=new JSONArray(job.getString("v"));
        JSONArray owner_rows=new JSONArray(job.getString("o"));

        // Owner rows go first, so they appear above the vehicle rows. For example,
        // {"o":[["1"],["N"]],"v":[["ABC-123"]]} yields Owner Sr. No 1, Owner Name N, Registration
        // Number ABC-123.
        for (int i =0; i< owner_rows.length();i++) {
            JSONArray object_i = owner_rows.getJSONArray(i);
            items.add(new Result_View(getOwnerList(i),object_i.getString(0)));

        }


        for (int i =0; i< vehicle_rows.length();i++) {
            JSONArray object_i = vehicle_rows.getJSONArray(i);
            items.add(new Result_View(getIslamabadPlaceholder_name(i),object_i.getString(0)));

        }

        Result_Adapter resultAdapter = new Result_Adapter(items, mContext);
        mRecyclerview.setAdapter(resultAdapter);
        mRecyclerview.setVisibility(View.VISIBLE);
        progresslayout.setVisibility(View.GONE);

    }
    /**
     * Maps a vehicle row index to its label, and only indices 0 to 8 are valid. A tenth vehicle
     * row makes get throw IndexOutOfBoundsException, which the JSONException handler does not
     * catch.
     */
    private String getIslamabadPlaceholder_name(int pos){
        List<String> Place_holder_name = new ArrayList<String>();
        Place_holder_name.add("Registration Number");

        Place_holder_name.add("Vehicle Category");
        Place_holder_name.add("Vehicle Body");
        Place_holder_name.add("Maker/Make");
        Place_holder_name.add("Year of Manufacture");
        Place_holder_name.add("Chassis No");
        Place_holder_name.add("Engine No");
        Place_holder_name.add("Vehicle Color");
        Place_holder_name.add("Engine Capacity");

        return Place_holder_name.get(pos);
    }
    /**
     * Owner labels for indices 0 to 3. The list is rebuilt on every call.
     */
    private String getOwnerList(int pos){
        List<String> Place_holder_name = new ArrayList<String>();
        Place_holder_name.add("Owner Sr. No");

        Place_holder_name.add("Owner Name");
        Place_holder_name.add("Token Tax paid up to");
        Place_holder_name.add("Vehicle Status");

        return Place_holder_name.get(pos);
    }

}
