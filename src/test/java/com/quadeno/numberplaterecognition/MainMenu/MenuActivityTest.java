/*
 * Checks MenuActivity under Robolectric. A picture from the test resources is fed back through the
 * picker request, and the test then reads either the region_selection intent or the toast.
 * getRegion is also checked directly on single lines.
 */
package com.quadeno.numberplaterecognition.MainMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.quadeno.numberplaterecognition.AppRunner;
import com.quadeno.numberplaterecognition.R;
import com.quadeno.numberplaterecognition.RegionSelection.region_selection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /** Taps the button, hands the picture back to the picker's request and waits for the reading. */
    private MenuActivity pick(String picture) throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.select_image).performClick();
        Intent picker = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // The picture is looked up at the test classpath root, so plate.png and noplate.png must
        // be test resources.
        Uri uri = Uri.fromFile(new File(getClass().getResource("/" + picture).toURI()));
        shadowOf(menu).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        // Recognition answers asynchronously, so the test waits for a toast or a started activity,
        // whichever comes first.
        AppRunner.waitFor(() -> ShadowToast.getLatestToast() != null || shadowOf(menu).peekNextStartedActivity() != null);
        return menu;
    }

    @Test
    public void readsPlateAndProvinceFromPicture() throws Exception {
        MenuActivity menu = pick("plate.png");
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(region_selection.class.getName(), next.getComponent().getClassName());
        assertEquals("LEA-1234", next.getStringExtra("result"));
        assertEquals("Punjab", next.getStringExtra("region"));
    }

    @Test
    public void pictureWithoutPlateGivesToastAndMenuStays() throws Exception {
        MenuActivity menu = pick("noplate.png");
        assertEquals(menu.getString(R.string.no_plate), ShadowToast.getTextOfLatestToast());
        // A null next intent means the menu opened no screen for a picture without a plate.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void provinceIsAWordOfTheLineCaseAside() {
        // Without setup, onCreate never runs. getRegion touches no views, so a bare activity is
        // enough.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).get();
        assertEquals("Sindh", menu.getRegion("Sindh 2019"));
        assertEquals("Islamabad", menu.getRegion("ICT"));
        assertEquals("KPK", menu.getRegion("Khyber Pakhtunkhwa"));
        // DISTRICT holds the letters ICT but is a single word, so no province matches.
        assertEquals("not available", menu.getRegion("DISTRICT"));
    }
}
