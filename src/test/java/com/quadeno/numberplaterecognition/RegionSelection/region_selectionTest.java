/*
 * Checks region_selection under Robolectric, opened with plate ABC-123 and a given region. It
 * covers which of vehicle type, district and registration type are shown for each province, what
 * extras next hands to Result, and that Punjab and Islamabad skip the screen. The spinners are
 * reached through the activity's fields and tapped with AppRunner.choose.
 */
package com.quadeno.numberplaterecognition.RegionSelection;

import static com.quadeno.numberplaterecognition.AppRunner.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quadeno.numberplaterecognition.R;
import com.quadeno.numberplaterecognition.Result.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class region_selectionTest {

    private region_selection open(String region) {
        // The extras are named as MenuActivity sends them: the plate as result and the province as
        // region.
        Intent intent = new Intent().putExtra("result", "ABC-123").putExtra("region", region);
        return Robolectric.buildActivity(region_selection.class, intent).setup().get();
    }

    /** Visibility of vehicle type, district and registration type, as V (visible) and G (gone). */
    private String extras(region_selection screen) {
        String shown = "";
        for (int id : new int[] {R.id.vehicle_type, R.id.select_district, R.id.registration_type}) {
            // One letter per field, in this order. For example, VGG is Sindh's case, with only
            // vehicle type shown.
            shown += screen.findViewById(id).getVisibility() == View.VISIBLE ? "V" : "G";
        }
        return shown;
    }

    @Test
    public void userPicksProvinceAndFieldsThenNextOpensResult() {
        region_selection screen = open("not available");
        assertEquals("Plate Number: ABC-123", ((TextView) screen.findViewById(R.id.plate_no)).getText().toString());
        // With no province known, all three extra fields start gone.
        assertEquals("GGG", extras(screen));

        choose(screen.select_province, "Sindh");
        assertEquals("VGG", extras(screen));
        choose(screen.select_province, "KPK");
        // Switching from Sindh to KPK hides vehicle type and shows district and registration type.
        assertEquals("GVV", extras(screen));
        choose(screen.select_district, "Peshawar");
        choose(screen.registration_type, "Registered");
        screen.findViewById(R.id.next).performClick();

        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(Result.class.getName(), result.getComponent().getClassName());
        assertEquals("ABC-123", result.getStringExtra("result"));
        assertEquals("KPK", result.getStringExtra("region"));
        // The expected extras are codes. Peshawar gives district 18 and Registered gives
        // registration 0. vehicle stays 0 because no vehicle type was chosen on this path.
        assertEquals("18", result.getStringExtra("district"));
        assertEquals("0", result.getStringExtra("registration"));
        assertEquals("0", result.getStringExtra("vehicle"));
        choose(screen.select_province, "Punjab");
        // Choosing Punjab after that hides all three fields again.
        assertEquals("GGG", extras(screen));
    }

    @Test
    public void punjabAndIslamabadGoStraightToResult() {
        for (String region : new String[] {"Punjab", "Islamabad"}) {
            region_selection screen = open(region);
            // No tap is needed: setup alone has started Result and finished this screen.
            Intent result = shadowOf(screen).getNextStartedActivity();
            assertEquals(Result.class.getName(), result.getComponent().getClassName());
            assertEquals("ABC-123", result.getStringExtra("result"));
            assertEquals(region, result.getStringExtra("region"));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void kpkAndSindhArePreselectedWithTheirFields() {
        region_selection kpk = open("KPK");
        assertEquals("KPK", kpk.select_province.getText().toString());
        assertEquals("GVV", extras(kpk));

        region_selection sindh = open("Sindh");
        assertEquals("Sindh", sindh.select_province.getText().toString());
        assertEquals("VGG", extras(sindh));
        // For Sindh, the motorcycle choice travels to Result as vehicle 2.
        choose(sindh.vehicle_type, "Two Wheel (Motorcycle)");
        sindh.findViewById(R.id.next).performClick();
        Intent result = shadowOf(sindh).getNextStartedActivity();
        assertEquals("Sindh", result.getStringExtra("region"));
        assertEquals("2", result.getStringExtra("vehicle"));
    }

    @Test
    public void backViewClosesTheScreen() {
        region_selection screen = open("not available");
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}
