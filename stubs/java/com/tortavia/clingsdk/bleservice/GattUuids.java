/*
 * Stand-in for the band's GATT characteristic UUIDs (the band is simulated, see SimulatedBand).
 */
package com.tortavia.clingsdk.bleservice;

public class GattUuids {
    public static final String CHAR_1 = "0000e101-0000-1000-8000-00805f9b34fb";
    public static final String CHAR_2 = "0000e102-0000-1000-8000-00805f9b34fb";
    public static final String CHAR_3 = "0000e103-0000-1000-8000-00805f9b34fb";
    public static final String CHAR_4 = "0000e104-0000-1000-8000-00805f9b34fb";
}
