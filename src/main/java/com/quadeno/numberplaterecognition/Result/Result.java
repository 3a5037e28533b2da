/*
 * Looks up vehicle details for a recognised plate number according to its region. It reads the
 * plate and region extras, sets up a vertical RecyclerView, and passes it with the progress and
 * empty layouts to the matching province API helper, which fills them. The helper methods below
 * reshape the plate text into the form each lookup takes: they split letters from digits, insert a
 * hyphen or a space before the first digit, or count hyphens. A region matching none of the four
 * names starts no lookup.
 */
package com.quadeno.numberplaterecognition.Result;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.numberplaterecognition.All_API.Islamabad_Vehicle_API;
import com.quadeno.numberplaterecognition.All_API.KPK_Vehicle_API;
import com.quadeno.numberplaterecognition.All_API.Punjab_Vehicle_API;
import com.quadeno.numberplaterecognition.All_API.Sindh_Vehicle_API;
import com.quadeno.numberplaterecognition.InterstitialAd;
import com.quadeno.numberplaterecognition.R;

public class Result extends AppCompatActivity {

    LinearLayout progress_layout,empty_layout;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolbar_details);
        // A new interstitial ad request is made every time this screen is created.
        InterstitialAd interstitialAd=new InterstitialAd(Result.this);
        interstitialAd.getinterstitialad("ca-app-pub-0000000000000000/0000000000");
        TextView plateText=findViewById(R.id.Plateno_toolbar_text);
        progress_layout=findViewById(R.id.progress_layout);
        empty_layout=findViewById(R.id.empty_layout);
        Bundle bundle = getIntent().getExtras();

        plateText.setText(bundle.getString("result"));
        RecyclerView mRecyclerview = findViewById(R.id.mRecyclerview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Result.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that adapter content changes do not alter its own size, so it can
        // skip relayout of itself.
        mRecyclerview.setHasFixedSize(true);
        // Computed for every region, though only the Punjab and Islamabad branches use it.
        String regcode_number[]=getRegCode_number(bundle.getString("result"));

        String region=bundle.getString("region");
        if(region.equals("Punjab"))
        {
            Punjab_Vehicle_API obj=new Punjab_Vehicle_API(Result.this);

            // A plate with exactly two hyphens is passed whole to the second Punjab lookup. For
            // example, "ABC-12-3" goes whole, while "ABC-123" is split into "ABC" and "123".
            if(contain_two_hypen(bundle.getString("result")))
            {
                obj.getPunjabDetails2(bundle.getString("result"),mRecyclerview,progress_layout,empty_layout);
            }
            else
            {
                obj.getPunjabDetails(regcode_number[0],regcode_number[1],mRecyclerview,progress_layout,empty_layout);
            }
        }
        else if(region.equals("Islamabad"))
        {
            Islamabad_Vehicle_API obj=new Islamabad_Vehicle_API(Result.this);
            obj.getIslamabadDetails(regcode_number[0],regcode_number[1],mRecyclerview,progress_layout,empty_layout);
        }
        else if(region.equals("Sindh"))
        {
            Sindh_Vehicle_API obj=new Sindh_Vehicle_API(Result.this);
            // Sindh gets the hyphenated form, such as "ABC 123" becoming "ABC-123", plus the
            // vehicle-type index string from region_selection.
            obj.getSindhDetails(add_hypen(bundle.getString("result")),bundle.getString("vehicle"),mRecyclerview,progress_layout,empty_layout);
        }
        else if(region.equals("KPK"))
        {
            KPK_Vehicle_API obj=new KPK_Vehicle_API(Result.this);
            // KPK gets the spaced form plus the registration and district code strings, either of
            // which may be "-1" when no choice was made.
            obj.getKPKDetails(add_space(bundle.getString("result")),bundle.getString("registration"),bundle.getString("district"),mRecyclerview,progress_layout,empty_layout);
        }




    }

    /**
     * Walks the text once, appending ASCII letters to one string and digits to the other and
     * dropping every other character. Order is kept, and letters after digits still join the code,
     * so "AB-12 c3" gives ["ABc", "123"]. Empty input gives two empty strings.
     */
    public String[] getRegCode_number(String result)
    {
        String regcode_number[]=new String[2];
        String regCode="";
        String number="";
        for(int i = 0; i < result.length(); i++)
        {
            char n = result.charAt(i);
            if((n>='A' && n<='Z')||(n>='a' && n<='z'))
                regCode=regCode+n;
            else if(n>='0' && n<='9')
                number=number+n;

        }
        regcode_number[0]=regCode;
        regcode_number[1]=number;
        return regcode_number;
    }
    /**
     * Keeps only ASCII letters and digits and inserts a single "-" just before the first digit.
     * "ABC 123" becomes "ABC-123", and "AB1C2" becomes "AB-1C2". Text with no digits gets no
     * hyphen.
     */
    public String add_hypen(String result)
    {
        String number="";
        boolean hypen_append=false;
        for(int i = 0; i < result.length(); i++)
        {
            char n = result.charAt(i);
            if((n>='A' && n<='Z')||(n>='a' && n<='z'))
                number=number+n;
            else if(n>='0' && n<='9')
            {
                if(hypen_append==false)
                {
                    number=number+"-";
                    hypen_append=true;
                }
                number=number+n;
            }
        }
        return number;
    }
    /**
     * Same walk as add_hypen but with a space: "ABC-123" becomes "ABC 123". Any dash or other
     * symbol in the input is dropped.
     */
    public String add_space(String result)
    {
        String number="";
        boolean space_append=false;
        for(int i = 0; i < result.length(); i++)
        {
            char n = result.charAt(i);
            if((n>='A' && n<='Z')||(n>='a' && n<='z'))
                number=number+n;
            else if(n>='0' && n<='9')
            {
                if(space_append==false)
                {
                    number=number+" ";
                    space_append=true;
                }
                number=number+n;
            }
        }
        return number;
    }
    /**
     * Counts every '-' in the text and returns true only for exactly two. One or three hyphens
     * give false.
     */
    public boolean contain_two_hypen(String result)
    {
        int hypen_count=0;
        for(int j=0;j<result.length();j++)
        {
            char n = result.charAt(j);
            if(n=='-')
            {
                hypen_count++;
            }
        }

        if(hypen_count==2)
        {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Click handler for the layout's back control; it acts as a normal back press.
     */
    public void onbackbutton(View v) {

        super.onBackPressed();

    }

}
