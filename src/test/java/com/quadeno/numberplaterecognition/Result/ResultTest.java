/*
 * Checks Result against a local HTTP vehicle server, started once per class on a free port from
 * the records file it is given. The vehicle.lookup.url property, which Vehicle_API_URL reads on
 * every call, points the app at that server. Each test opens Result with extras as
 * region_selection would, waits for the lookup to end and reads the visible layouts and rows. The
 * server and the property are shared by all tests of the class, so a test that points the property
 * elsewhere must point it back in finally.
 */
package com.quadeno.numberplaterecognition.Result;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.numberplaterecognition.AppRunner;
import com.quadeno.numberplaterecognition.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import vehicleserver.VehicleServer;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    private static ServerSocket server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which getLocalPort then reads back. The records
        // path is resolved against the working directory.
        server = VehicleServer.start(0, Paths.get("stubs/vehicles.tsv"));
        lookUpAt(server.getLocalPort());
    }

    /** Points the app's lookups at the server on port of this machine. */
    private static void lookUpAt(int port) {
        // Only the port changes; the host stays loopback and the path stays /vehicle/index.php.
        System.setProperty("vehicle.lookup.url", "http://127.0.0.1:" + port + "/vehicle/index.php");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
        // Clearing the property sends later test classes back to the default address.
        System.clearProperty("vehicle.lookup.url");
    }

    /** Opens Result as region_selection does, with extras as name, value pairs. */
    private Result open(String... extras) {
        Intent intent = new Intent();
        // Extras must come in name, value pairs; an odd count fails on the missing value.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(Result.class, intent).setup().get();
    }

    /** Waits until the lookup hides the progress layout or shows a toast. */
    private Result lookup(final Result screen) throws Exception {
        // Returns after about 30 s even if neither happens, and the callers' asserts then fail.
        AppRunner.waitFor(() -> ShadowToast.getLatestToast() != null
                || screen.findViewById(R.id.progress_layout).getVisibility() != View.VISIBLE);
        return screen;
    }

    /** The rows that mRecyclerview shows, as "label: value". */
    private List<String> rows(Result screen) throws Exception {
        lookup(screen);
        // The lookup must have succeeded: the progress layout gone and the list shown.
        assertEquals(View.GONE, screen.findViewById(R.id.progress_layout).getVisibility());
        RecyclerView list = screen.findViewById(R.id.mRecyclerview);
        assertEquals(View.VISIBLE, list.getVisibility());
        return AppRunner.rows(list);
    }

    @Test
    public void punjabByCodeAndNumberShowsOwnerRowsThenVehicleRows() throws Exception {
        Result screen = open("result", "LEA-1234", "region", "Punjab");
        assertEquals("LEA-1234", ((TextView) screen.findViewById(R.id.Plateno_toolbar_text)).getText().toString());
        // Owner rows come before vehicle rows, in the fixed order of the expected labels.
        assertEquals(Arrays.asList("Owner Name: Ahmed Raza", "Father Name: Muhammad Raza", "Owner City: Lahore",
                "Registration Number: LEA-1234", "Registration Date: 12-Mar-2015", "Maker/ Make: Honda",
                "Model: 2015", "Chassis No: CIVIC-2015-7781", "Engine No: R18Z1-440213", "Vehicle Color: White",
                "Vehicle Price: 2450000", "Token Paid up to: June, 2025", "Last Token Payment Date: 14-Jun-2024",
                "Last Token Payment Amount: 10000", "REGISTRATION CERTIFICATE: Issued",
                "Application Current Status: Completed", "Challan Paid Date: 02-Mar-2015",
                "Inspection Date: 05-Mar-2015"), rows(screen));
    }

    @Test
    public void punjabPlateWithTwoHyphensIsLookedUpWhole() throws Exception {
        // A plate with two hyphens comes back unchanged as the registration number, so it was not
        // cut at either hyphen.
        List<String> rows = rows(open("result", "LEB-08-1234", "region", "Punjab"));
        assertEquals("Owner Name: Sara Iqbal", rows.get(0));
        assertEquals("Registration Number: LEB-08-1234", rows.get(3));
    }

    @Test
    public void islamabadByCodeAndNumber() throws Exception {
        List<String> rows = rows(open("result", "IDA-786", "region", "Islamabad"));
        // Islamabad answers with 13 rows, with the registration number fifth and engine capacity
        // last.
        assertEquals(13, rows.size());
        assertEquals("Owner Sr. No: 1", rows.get(0));
        assertEquals("Registration Number: IDA-786", rows.get(4));
        assertEquals("Engine Capacity: 1300", rows.get(12));
    }

    @Test
    public void sindhByLettersHyphenDigitsAndVehicleType() throws Exception {
        // The plate arrives with a space, yet the expected row shows KHI-4321; vehicle 1 is the
        // type sent with it.
        List<String> rows = rows(open("result", "KHI 4321", "region", "Sindh", "vehicle", "1"));
        assertEquals(16, rows.size());
        assertEquals("Owner Name: Farah Siddiqui", rows.get(0));
        assertEquals("Registration Number: KHI-4321", rows.get(4));
        assertEquals("CPLC: Clear", rows.get(15));
    }

    @Test
    public void kpkByLettersSpaceDigitsRegistrationTypeAndDistrict() throws Exception {
        // Here it is the reverse: PES-4567 comes back as PES 4567. registration 0 and district 18
        // are the codes region_selection sends for Registered and Peshawar.
        List<String> rows = rows(open("result", "PES-4567", "region", "KPK", "registration", "0", "district", "18"));
        assertEquals(10, rows.size());
        assertEquals("Owner Name: Gul Khan", rows.get(0));
        assertEquals("Registration Number: PES 4567", rows.get(3));
        assertEquals("Vehicle Color: Black", rows.get(9));
    }

    @Test
    public void noRecordShowsEmptyLayout() throws Exception {
        // Punjab's no-record answer is "[]"; Islamabad's is an empty body.
        for (String region : new String[] {"Punjab", "Islamabad"}) {
            // Uses lookup rather than rows, since with no record the list must stay hidden.
            Result screen = lookup(open("result", "ZZZ-999", "region", region));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_layout).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.progress_layout).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.mRecyclerview).getVisibility());
        }
    }

    @Test
    public void answerThatCannotBeParsedShowsEmptyLayout() throws Exception {
        // Islamabad's "[]" and an object without "v" and "o" reach the parser, which throws.
        for (final String[] answer : new String[][] {{"Islamabad", "[]"}, {"Sindh", "{}"}}) {
            // A JDK HttpServer on loopback, with port 0, answers every path with the fixed body,
            // so the lookup gets exactly the answer under test.
            HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            other.createContext("/", exchange -> {
                // The content length is the string's length, which equals its byte count here
                // because both bodies are ASCII.
                exchange.sendResponseHeaders(200, answer[1].length());
                exchange.getResponseBody().write(answer[1].getBytes());
                exchange.close();
            });
            other.start();
            lookUpAt(other.getAddress().getPort());
            try {
                // vehicle 1 is passed so the Sindh lookup has a vehicle type to send.
                Result screen = lookup(open("result", "ZZZ-999", "region", answer[0], "vehicle", "1"));
                assertEquals(View.GONE, screen.findViewById(R.id.progress_layout).getVisibility());
                assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_layout).getVisibility());
            } finally {
                // Stopping the server and pointing back in finally keeps a failed check from
                // leaving later tests aimed at the wrong port.
                other.stop(0);
                lookUpAt(server.getLocalPort());
            }
        }
    }

    @Test
    public void networkErrorShowsToast() throws Exception {
        // Binding and then closing a socket yields a port nothing listens on, so the connection is
        // refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        lookUpAt(closed.getLocalPort());
        try {
            Result screen = lookup(open("result", "LEA-1234", "region", "Punjab"));
            assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
            // A network failure only shows the toast; the progress layout stays up.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.progress_layout).getVisibility());
        } finally {
            lookUpAt(server.getLocalPort());
        }
    }

    @Test
    public void adStandInServesNoneAndScreenGoesOn() throws Exception {
        // "Select Province" is what region_selection sends when no province is picked: no lookup.
        Result screen = open("result", "LEA-1234", "region", "Select Province");
        // Runs everything queued on the main looper, so work posted during setup, such as the ad
        // load's outcome, has run before the checks.
        shadowOf(getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        // The plate still reaches the toolbar when no lookup is made.
        assertEquals("LEA-1234", ((TextView) screen.findViewById(R.id.Plateno_toolbar_text)).getText().toString());
    }

    @Test
    public void backViewClosesTheScreen() throws Exception {
        Result screen = open("result", "LEA-1234", "region", "Select Province");
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}
