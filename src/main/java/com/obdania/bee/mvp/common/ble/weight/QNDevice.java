/*
 * Decodes a scale notification into a kilogram weight string and appends the unit text from
 * WeightUnits.KG. It reads the bytes the same way as MiDevice and uses the same three scaling
 * formulas, but it returns a plain String instead of a Weight.
 */
package com.obdania.bee.mvp.common.ble.weight;

import android.util.Log;

import com.obdania.bee.common.util.NumHandler;

import java.text.DecimalFormat;

/**
 * QN体重秤解析方案
 */

public class QNDevice {
    public static final String DEVICE_NAME = "QN-Scale";  // QN体重秤

    public static String getWeigthByData(byte[] bytes){
        int intData1 = bytes[0] & 0xFF;
        int intData2 = bytes[1] & 0xFF;
        int intData3 = bytes[2] & 0xFF;
        int data_fit = NumHandler.multiByte(intData3 , intData2);
        String strs = Integer.toBinaryString(Integer.valueOf(String.valueOf(intData1), 16));
        Log.e("TAG", "第一个字节十六进制转化的二进制:" + "0x" + intData1 + "," + strs);
        double result = 0;
        switch (intData1) {
            case 0x02:
            case 0x22:
                //计量单位是---KG！
                result = data_fit * 0.005;
                break;

            case 0x12:
            case 0x32:
                result = data_fit * 0.01 * 0.5;
                break;

            case 0xa3:
            case 0x03:
                //计量单位是---LB！
                result = 0.01 * data_fit * 0.4535924;
                break;

            default:
                break;
        }

        // Uses the default locale's symbols, so the decimal separator follows the device locale.
        // An unmatched first byte gives "0.00" plus the unit.
        DecimalFormat df = new DecimalFormat("######0.00");
        String str1 = df.format(result);
        return str1+ WeightUnits.KG.getText();
    }
}
