package com.quadeno.numberplaterecognition.All_API;

/**
 * The address that the four vehicle lookups call. The system property "vehicle.lookup.url" points
 * them at another server, such as the stand-in on this machine.
 */
public class Vehicle_API_URL {

    public static String getURL() {
        return System.getProperty("vehicle.lookup.url", "https://vehicle-lookup.example/vehicle/index.php");
    }
}
