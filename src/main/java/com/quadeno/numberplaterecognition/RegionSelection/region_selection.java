/*
 * Shows the recognised plate number and collects the province, plus any extra choices that
 * province needs, before handing off to Result. It reads the "result" and "region" extras. For
 * Punjab or Islamabad it forwards straight to Result and finishes. For KPK or Sindh it preselects
 * the province and shows that province's extra spinners. The province listener switches spinner
 * visibility by position, and the Next button packs the current spinner choices into string extras
 * for Result.
 */
package com.quadeno.numberplaterecognition.RegionSelection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quadeno.numberplaterecognition.R;
import com.quadeno.numberplaterecognition.Result.Result;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class region_selection extends AppCompatActivity {


    /**
     * In every spinner, index 0 holds a prompt text rather than a real choice, so real items start
     * at 1; the district and registration codes sent by Next rely on this.
     */
    MaterialSpinner select_province,vehicle_type,select_district,registration_type;
    Button next;
    TextView plate_no;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolbar_selectprovince);

        Bundle bundle = getIntent().getExtras();
        plate_no=findViewById(R.id.plate_no);
        plate_no.setText("Plate Number: "+bundle.getString("result"));

        select_province=findViewById(R.id.select_province);
        vehicle_type=findViewById(R.id.vehicle_type);
        select_district=findViewById(R.id.select_district);
        registration_type=findViewById(R.id.registration_type);
        next=findViewById(R.id.next);
        select_province.setItems("Select Province","Punjab", "KPK", "Sindh", "Islamabad");
        vehicle_type.setItems("Vehicle Type","Four Wheel (Car, Jeep etc)", "Two Wheel (Motorcycle)");
        // The order of these names is significant because Next sends the selected index minus one
        // as the district code, so inserting or reordering names changes the code each district
        // gets.
        select_district.setItems("Select District","Abbottabad","Bannu","Battagram","Buner","Charsadda","Chitral","Dera Ismail Khan","Hangu","Haripur","Karak","Kohat","Kohistan","Lakki Marwat","Lower Dir (PATA)","Malakand (PATA)","Mansehra","Mardan","Nowshera","Peshawar","Shangla","Swabi","Swat","Tank","Tor Ghar","Upper Dir");
        registration_type.setItems("Registration Type","Registered", "Temporary");





        // Positions follow the list set above: 2 is KPK, which needs district and registration,
        // and 3 is Sindh, which needs vehicle type. Every other position, including the prompt at
        // 0, hides all three extra spinners.
        select_province.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                if(position==2)
                {
                    select_district.setVisibility(View.VISIBLE);
                    registration_type.setVisibility(View.VISIBLE);
                    vehicle_type.setVisibility(View.GONE);

                }
                else if(position==3)
                {
                    vehicle_type.setVisibility(View.VISIBLE);
                    select_district.setVisibility(View.GONE);
                    registration_type.setVisibility(View.GONE);
                }
                else
                {
                    select_district.setVisibility(View.GONE);
                    registration_type.setVisibility(View.GONE);
                    vehicle_type.setVisibility(View.GONE);
                }

            }
        });



        // "not available" leaves the prompt selected, so the user must pick a province before
        // pressing Next.
        if (bundle.getString("region").equals("not available"))
        {
            select_province.setSelectedIndex(0);
        }
        else
        {
            String region=bundle.getString("region");
            if(region.equals("Punjab"))
            {
                // Punjab needs no extra choices, so the plate and region go straight to Result,
                // and finish() drops this screen from the back stack.
                select_province.setSelectedIndex(1);
                Intent intent = new Intent(region_selection.this, Result.class);
                intent.putExtra("result",bundle.getString("result"));
                intent.putExtra("region",bundle.getString("region"));
                startActivity(intent);
                finish();
            }
            else if(region.equals("KPK"))
            {
                select_province.setSelectedIndex(2);
                // Visibility is set here directly as well as in the listener, so the KPK fields
                // show as soon as the region arrives.
                select_district.setVisibility(View.VISIBLE);
                registration_type.setVisibility(View.VISIBLE);
            }
            else if(region.equals("Sindh"))
            {
                select_province.setSelectedIndex(3);

                vehicle_type.setVisibility(View.VISIBLE);
            }
            else if(region.equals("Islamabad"))
            {
                select_province.setSelectedIndex(4);
                Intent intent = new Intent(region_selection.this, Result.class);
                intent.putExtra("result",bundle.getString("result"));
                intent.putExtra("region",bundle.getString("region"));
                startActivity(intent);
                finish();
            }
        }

        // The spinners are read at click time, so any change the user made after the automatic
        // preselection is what gets sent.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), Result.class);
                intent.putExtra("result", bundle.getString("result"));
                // This is the selected item's display text, which Result compares against the
                // exact province names "Punjab", "Islamabad", "Sindh" and "KPK".
                intent.putExtra("region",select_province.getText().toString());//it will contain which province is selected
                // For example, "Bannu" at index 2 is sent as "1". Values are sent as strings.
                intent.putExtra("district",""+(select_district.getSelectedIndex()-1));//-1 when no district is selected
                // Sent without offset: 0 is the prompt, 1 four wheel, 2 two wheel.
                intent.putExtra("vehicle",""+vehicle_type.getSelectedIndex());
                // Registered becomes "0", Temporary "1", and the prompt "-1".
                intent.putExtra("registration",""+(registration_type.getSelectedIndex()-1));
                startActivity(intent);
                finish();
            }
        });








    }
    /**
     * Click handler for the layout's back control; it behaves exactly like the system back press.
     */
    public void onbackbutton(View v) {

        super.onBackPressed();

    }

}
