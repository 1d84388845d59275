/*
 * Android implementation of SerialNumberBase: it supplies a device identifier, a numeric hash of
 * it and file storage for the serial entries. getDeviceId tries the telephony device id, then the
 * Wi-Fi MAC address, then a fixed fallback. getFilteredDeviceId keeps only the digits and caches
 * the last non-empty result in shared preferences. initImei turns those digits into imeiHash
 * through ImeiCalculator, and both computeSerial and matchesImei use that hash. readDatabase and
 * writeDatabase move the base class's serialEntries to and from a private app file.
 */
package com.fenlerel.ubreader.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.fenlerel.logging.Logger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class AndroidSerialNumber extends SerialNumberBase {

    private static final String TAG = "OfficeSuite";
    private static final String OFFICE_SUITE_PREFS_NAME = "com.fenlerel.office.rs";
    private static final String DEVICE_ID_KEY = "deviceId";

    /**
     * This file lives in the app's internal storage through openFileInput and openFileOutput.
     */
    static final String DATABASE_FILE_NAME = ".mssnDatabase";
    Context context;
    /**
     * A negative value means the hash is not computed yet; initImei fills it only while it is
     * negative.
     */
    private int imeiHash = -1;
    private static final String ERROR_TAG = "Error in " + AndroidSerialNumber.class.getSimpleName();

    public AndroidSerialNumber(Context context) {
        this.context = context;
    }

    /**
     * commit writes synchronously, so the cached id is on disk before this returns.
     */
    private static void saveDeviceId(Context context, String deviceId) {
        SharedPreferences pref = context.getSharedPreferences(OFFICE_SUITE_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(DEVICE_ID_KEY, deviceId);
        edit.commit();
    }

    private static String loadCachedDeviceId(Context context) {
        SharedPreferences pref = context.getSharedPreferences(OFFICE_SUITE_PREFS_NAME, Context.MODE_PRIVATE);
        // Returns an empty string when nothing is cached, and initImei treats that as failure.
        return pref.getString(DEVICE_ID_KEY, "");
    }

    /**
     * The telephony id is used only on devices that report a phone type. An id with no digits is
     * discarded, since filtering would leave nothing. The method never returns null.
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        TelephonyManager teleman = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (teleman != null && teleman.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
            Log.v(TAG, "Device type is " + teleman.getPhoneType());
            deviceId = teleman.getDeviceId();
            Log.v(TAG, "Device id from phone is |" + deviceId + "|");
            if (deviceId != null) {
                String onlyDigits = filterDigits(deviceId);
                if (onlyDigits.length() == 0)
                    deviceId = null;
            }
        }

        // Fall back to the Wi-Fi MAC address.
        if (deviceId == null) {
            // Any exception from the Wi-Fi lookup is logged and leaves deviceId null, so the fixed
            // fallback below applies.
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            try {
                if (wifiManager != null) {
                    Log.v(TAG, "Wifi manager found.");
                    WifiInfo wi = wifiManager.getConnectionInfo();
                    if (wi != null) {
                        deviceId = wi.getMacAddress();
                        Log.v(TAG, "Mac address is |" + deviceId + "|");
                    }
                }
            } catch (Exception e) {
                Logger.e(ERROR_TAG, e);
            }

        }

        if (deviceId == null) {
            // A fixed last resort so callers never get null. It contains digits, so filtering it
            // never yields an empty string.
            deviceId = "Unknown2947395498";
        }
        Log.v(TAG, "Device id is |" + deviceId + "|");
        return deviceId;
    }


    /**
     * Returns the digits of the device id, for example "35-209900-176148-1" becomes
     * "352099001761481". A non-empty result is saved. An empty one is replaced by the previously
     * saved digits, or by an empty string if nothing was ever saved.
     */
    public static String getFilteredDeviceId(Context context) {
        String deviceId = getDeviceId(context);
        String result = filterDigits(deviceId);
        Log.v(TAG, "Filtered device Id is |" + result + "|");

        if (result == null || result.length() == 0) {
            result = loadCachedDeviceId(context);
            Log.v(TAG, "Cahced filtered device Id is |" + result + "|");
        } else {
            saveDeviceId(context, result);
        }

        return result;
    }

    /**
     * Keeps ASCII digits in order, for example "12:ab:34" becomes "1234". An input with no digits
     * gives an empty string.
     */
    private static String filterDigits(String src) {
        String result;
        StringBuffer tmp = new StringBuffer();
        for (int i = 0; i < src.length(); i++) {
            char ch = src.charAt(i);

            if (ch >= '0' && ch <= '9')
                tmp.append(ch);
        }
        result = tmp.toString();
        return result;
    }

    /**
     * The file holds an int count and then, per entry, seven bytes and an int checksum. A missing
     * file or any IO error, including a truncated file, leaves serialEntries null rather than a
     * partial list.
     */
    @Override
    void readDatabase() {
        FileInputStream fis = null;
        DataInputStream dis = null;

        serialEntries = null;

        try {
            fis = context.openFileInput(DATABASE_FILE_NAME);
            dis = new DataInputStream(fis);

            // Entry count followed by the entries: seven bytes and a checksum each.
            int count = dis.readInt();
            serialEntries = new Vector<SerialEntry>(count, 3);

            for (int i = 0; i < count; i++) {
                SerialEntry serialEntry = new SerialEntry();

                // Masking makes bytes above 127 read back as 128 to 255 instead of negatives,
                // which mirrors the & 0xff in writeDatabase.
                serialEntry.part1 = toUnsignedShort(dis.readByte());
                serialEntry.part2 = toUnsignedShort(dis.readByte());
                serialEntry.part3 = toUnsignedShort(dis.readByte());
                serialEntry.stored.bytes[0] = toUnsignedShort(dis.readByte());
                serialEntry.stored.bytes[1] = toUnsignedShort(dis.readByte());
                serialEntry.stored.bytes[2] = toUnsignedShort(dis.readByte());
                serialEntry.stored.bytes[3] = toUnsignedShort(dis.readByte());

                serialEntry.checksum = dis.readInt();

                serialEntries.addElement(serialEntry);
            }

        } catch (FileNotFoundException fe) {

            serialEntries = null;

        } catch (IOException ie) {

            serialEntries = null;

        } finally {


            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {

                }
            }

            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Does nothing when serialEntries is null; otherwise it deletes the old file and rewrites it.
     * Null elements are skipped and left out of the count, so the count matches the entries
     * written. On an IO error both streams are closed and the partial file is deleted, so
     * readDatabase then finds no file.
     */
    @Override
    void writeDatabase() {
        FileOutputStream fos = null;
        DataOutputStream dos = null;

        if (serialEntries != null) {

            context.deleteFile(DATABASE_FILE_NAME);

            try {
                // Mode 0 is Context.MODE_PRIVATE.
                fos = context.openFileOutput(DATABASE_FILE_NAME, 0);
                dos = new DataOutputStream(fos);

                int count = 0;
                for (int i = 0; i < serialEntries.size(); i++) {
                    if (serialEntries.elementAt(i) != null) {
                        count++;
                    }
                }

                dos.writeInt(count);

                for (int i = 0; i < serialEntries.size(); i++) {

                    if (serialEntries.elementAt(i) != null) {

                        SerialEntry serialEntry = serialEntries.elementAt(i);

                        // Only the low 8 bits are stored, so a value above 255 loses its high
                        // bits, for example 300 is stored as 44.
                        dos.writeByte(serialEntry.part1 & 0x0ff);
                        dos.writeByte(serialEntry.part2 & 0x0ff);
                        dos.writeByte(serialEntry.part3 & 0x0ff);
                        dos.writeByte(serialEntry.stored.bytes[0] & 0x0ff);
                        dos.writeByte(serialEntry.stored.bytes[1] & 0x0ff);
                        dos.writeByte(serialEntry.stored.bytes[2] & 0x0ff);
                        dos.writeByte(serialEntry.stored.bytes[3] & 0x0ff);
                        dos.writeInt(serialEntry.checksum);

                    }
                }

                dos.close();
                fos.close();

            } catch (IOException ie) {
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (IOException e) {
                    }
                }

                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }

                context.deleteFile(DATABASE_FILE_NAME);
            }

        }
    }

    /**
     * Computes the hash once. It throws CannotGetIMEIException when neither a current nor a cached
     * digit string is available, and because the exception is unchecked it reaches callers of
     * computeSerial and matchesImei.
     */
    void initImei() {
        if (imeiHash < 0) {
            String imei = getFilteredDeviceId(context);
            if (imei.length() > 0)
                imeiHash = ImeiCalculator.parseImei(imei);
            else
                throw new CannotGetIMEIException("Cannot access phone IMEI or MAC address. Please start your Wi-Fi.");
        }
    }

    /**
     * initImei must run first, because imeiHash is still negative until then. ImeiCalculator
     * combines the base-class keys with the hash and fills imeiResult, which applyResult then
     * takes.
     */
    public void computeSerial() {
        ImeiCalculator.ImeiResult imeiResult = new ImeiCalculator.ImeiResult();

        initImei();
        ImeiCalculator.compute(keyOne, keyTwo, keyThree, keyFour, imeiHash, imeiResult);
        applyResult(imeiResult);

    }

    protected short toUnsignedShort(byte b) {
        return (short) (b & 0xff);
    }

    /**
     * As a RuntimeException, it needs no throws clause on initImei or its callers.
     */
    public static class CannotGetIMEIException extends RuntimeException {

        CannotGetIMEIException(String message) {
            super(message);
        }

    }

    /**
     * Computes this device's hash if needed, so it can throw CannotGetIMEIException, and then
     * compares it with the given value.
     */
    @Override
    boolean matchesImei(int imei) {
        initImei();
        return imei == imeiHash;
    }
}
