/*
 * Decodes a weight notification from a scale into a Weight that holds a two-decimal kilogram
 * string and the unit "kg". The first byte picks the scaling formula. The third and second bytes
 * go to NumHandler.multiByte to give the raw count that gets scaled.
 */
package com.obdania.bee.mvp.common.ble.weight;

import android.util.Log;

import com.obdania.bee.common.util.NumHandler;
import com.obdania.bee.mvp.common.ble.weight.model.Weight;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.UUID;

/**
 * 小米体重秤解析方案
 *
 */

public class MiDevice {
    public static final String DEVICE_NAME = "MI_SCALE";  // 小米体重秤
    public static final String MISCALE_UUID_KEY_DATA_NOTIFY = "00002a9d-0000-1000-8000-00805f9b34fb";
    public final static UUID Weight_Scale_SERVICE_UUID =
            UUID.fromString("0000181D-0000-1000-8000-00805f9b34fb");

    /**
     * Needs at least three bytes; a shorter array throws ArrayIndexOutOfBoundsException before
     * anything is decoded.
     */
    public static Weight getWeigthByData(byte[] bytes){

        int intData1 = bytes[0] & 0xFF;
        int intData2 = bytes[1] & 0xFF;
        int intData3 = bytes[2] & 0xFF;
        int data_fit = NumHandler.multiByte(intData3 , intData2);
        String strs = Integer.toBinaryString(Integer.valueOf(String.valueOf(intData1), 16));
        Log.e("TAG", "第一个字节十六进制转化的二进制:" + "0x" + intData1 + "," + strs);
        double result = 0;
        Weight weight =  new Weight();

        // Each pair of first-byte values shares one formula. In the pound branch, a count of 13228
        // is 132.28 lb, and times 0.4535924 that is about 60.0012, which is formatted as "60.00".
        switch (intData1) {
            case 0x02:
            case 0x22:
                //计量单位是---KG！
                result = data_fit * 0.005;
                weight.setUnit("kg");
                break;

            case 0x12:
            case 0x32:
                // 市斤 converted to kg: data_fit 12000 (120 斤) gives 0.5 * 120 = 60.00.
                result = 0.5 * (data_fit * 0.01);
                weight.setUnit("kg");
                break;

            case 0xa3:
            case 0x03:
                //计量单位是---LB！
                result = 0.01 * data_fit * 0.4535924;
                weight.setUnit("kg");
                break;

            // Any other first byte leaves result at 0 and the unit unset, so the Weight carries
            // "0.00" and no unit.
            default:
                break;
        }

            // Always two decimals and at least one integer digit. The decimal separator is always
            // a dot, and callers parse this string back to a number.
            DecimalFormat df = new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US));
            String str1 = df.format(result);
            weight.setWeight(str1);
            return weight;
    }


}
