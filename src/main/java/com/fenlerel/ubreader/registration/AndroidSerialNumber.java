/*
 * Keeps a device serial and a list of stored entries in a small binary file held in two copies,
 * one in app-private storage and one on external storage. The serial is the telephony device id
 * when it holds digits, else the Wi-Fi MAC address, reduced to its digits, else a value from
 * shared preferences, else eight random digits; isImei records whether the telephony id was used.
 * loadDatabase reads the private copy and falls back to the external one, and saveDatabase writes
 * the external copy and then the private one. When the serial is the telephony id, only a marker
 * is written, and the id is looked up again on load.
 */
package com.fenlerel.ubreader.registration;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Pair;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;
import java.util.Vector;

public class AndroidSerialNumber extends SerialStore
{
    public static class CannotGetIMEIException extends RuntimeException
    {
        CannotGetIMEIException(String message)
        {
            super(message);
        }
    }

    public static final String DATABASE_FILE = ".mssnDatabase";

    private static final String PREFS_NAME = "com.fenlerel.msgs.utils.registration.office.rs";
    private static final String DEVICE_ID_KEY = "deviceId";
    private static final String IMEI_MARKER = "IMEI";
    /**
     * Seven single bytes plus one four-byte int, matching readEntry and writeDatabase.
     */
    private static final int STORED_ENTRY_SIZE = 7 + 4;

    private final Context context;
    /**
     * -1 means the hash has not been computed yet.
     */
    private int imeiHash = -1;
    private String serialNumber = null;
    /**
     * True when the serial is the telephony device id, in which case writeDatabase stores
     * IMEI_MARKER in place of the serial.
     */
    private boolean isImei;

    public AndroidSerialNumber(Context context)
    {
        this.context = context;
    }

    private SerialStore.StoredEntry readEntry(DataInputStream ins) throws IOException
    {
        SerialStore.StoredEntry se = new SerialStore.StoredEntry();
        se.firstByte = toUnsigned(ins.readByte());
        se.secondByte = toUnsigned(ins.readByte());
        se.thirdByte = toUnsigned(ins.readByte());
        se.code.bytes[0] = toUnsigned(ins.readByte());
        se.code.bytes[1] = toUnsigned(ins.readByte());
        se.code.bytes[2] = toUnsigned(ins.readByte());
        se.code.bytes[3] = toUnsigned(ins.readByte());
        se.value = ins.readInt();
        return se;
    }

    private short toUnsigned(byte a)
    {
        // Widens a signed byte to 0..255; for example, byte -1 becomes 255.
        return (short) (0xff & a);
    }

    /**
     * Reads the entry count, the entries and then the serial; any read failure leaves entries
     * null, which loadDatabase takes as a signal to try the other copy.
     */
    private void loadFromStream(FileInputStream openFileInput)
    {
        {
            DataInputStream ins = null;
            entries = null;
            try
            {
                ins = new DataInputStream(openFileInput);
                {
                    int cnt = ins.readInt();
                    // Each entry needs 11 bytes, so with 25 bytes available after the count at
                    // most 2 entries are accepted; a larger or negative count is treated as a
                    // corrupt file.
                    if (cnt < 0 || cnt > ins.available() / STORED_ENTRY_SIZE)
                    {
                        throw new IOException("Invalid entry count: " + cnt);
                    }
                    entries = new Vector<StoredEntry>(cnt, 3);

                    for (int i = 0; i < cnt; i++)
                    {
                        SerialStore.StoredEntry se = readEntry(ins);
                        entries.addElement(se);
                    }
                }
                // Serial errors are handled inside readSerialFromStream, so a file with entries
                // but no serial still loads.
                readSerialFromStream(ins);
            }
            catch (FileNotFoundException e)
            {
                entries = null;
            }
            catch (IOException e)
            {
                entries = null;
            }
            finally
            {
                closeInputStream(ins);
                closeInputStream(openFileInput);
            }
        }
    }

    private File getDatabaseFile()
    {
        File storageLocation = Environment.getExternalStorageDirectory();
        String databasePath = storageLocation.getPath() + "/Android/data/." + context.getPackageName() + "/.nomedia";
        return new File(databasePath);
    }

    private static String generateRandomId()
    {
        int numberOfDigits = 8;
        StringBuilder within = new StringBuilder();
        // Seeded with the current time in milliseconds; the result always has exactly eight
        // decimal digits.
        Random random = new Random(System.currentTimeMillis());
        for (int i = 0; i < numberOfDigits; ++i)
        {
            within.append(random.nextInt(10));
        }
        return within.toString();
    }

    private String getCachedSerial()
    {
        return serialNumber;
    }

    /**
     * Computes the hash once, from the serial returned by getSerialNumber, which may resolve and
     * save a serial first.
     */
    private void ensureImeiHash()
    {
        if (imeiHash < 0)
        {
            String imei = getSerialNumber(context);
            if (imei.length() > 0)
            {
                imeiHash = ImeiHasher.hash(imei);
            }
            else
            {
                throw new CannotGetIMEIException("Cannot access phone IMEI or MAC address. Please start your Wi-Fi.");
            }
        }
    }

    /**
     * A stored marker means the serial was the telephony id, so it is resolved from the device
     * again; any other value stays as read, and isImei is set if it equals the current telephony
     * id. If reading fails, serialNumber keeps its previous value.
     */
    private void readSerialFromStream(DataInputStream ins)
    {
        try
        {
            serialNumber = ins.readUTF();
            if (serialNumber != null)
            {
                if (serialNumber.equals(IMEI_MARKER))
                {
                    Pair<String, Boolean> pair = resolveSerial(context);
                    serialNumber = pair.first;
                    isImei = pair.second;
                }
                else
                {
                    String deviceId = getDeviceIdOrNull(context);
                    if (deviceId != null)
                    {
                        if (serialNumber.equals(deviceId))
                        {
                            isImei = true;
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    public static void closeOutputStream(OutputStream ous)
    {
        if (ous != null)
        {
            try
            {
                ous.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    /**
     * Returns the raw telephony device id, or null when there is no phone radio, the permission is
     * missing or the id has no digit in it.
     */
    public static String getDeviceIdOrNull(Context context)
    {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        if (telephonyManager != null && telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE)
        {
            try
            {
                deviceId = telephonyManager.getDeviceId();
            }
            catch (SecurityException e)
            {
                deviceId = null;
            }
            if (deviceId != null)
            {
                if (digitsOnly(deviceId).length() == 0)
                {
                    deviceId = null;
                }
            }
        }
        return deviceId;
    }

    /**
     * Same telephony check as getDeviceIdOrNull, then the Wi-Fi MAC address when no id was found;
     * the flag is true only for a telephony id, and either value is returned unfiltered and may be
     * null.
     */
    public static Pair<String, Boolean> getSerialAndFlag(Context context)
    {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        boolean isImei = false;
        if (telephonyManager != null && telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE)
        {
            try
            {
                deviceId = telephonyManager.getDeviceId();
            }
            catch (SecurityException e)
            {
                deviceId = null;
            }
            if (deviceId != null)
            {
                if (digitsOnly(deviceId).length() == 0)
                {
                    deviceId = null;
                }
            }
            if (deviceId != null)
            {
                isImei = true;
            }
        }
        if (deviceId == null)
        {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null)
            {
                try
                {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null)
                    {
                        deviceId = wifiInfo.getMacAddress();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return new Pair<String, Boolean>(deviceId, isImei);
    }

    /**
     * Applies the fallback chain, each step taken only when the previous one gave null or no
     * digits. Example: an id of 12:AB:34 becomes 1234.
     */
    private Pair<String, Boolean> resolveSerial(Context context)
    {
        String deviceId = null;
        boolean isImei = false;
        Pair<String, Boolean> deviceIdAndIsImei = getSerialAndFlag(context);
        if (deviceIdAndIsImei != null)
        {
            deviceId = deviceIdAndIsImei.first;
            isImei = deviceIdAndIsImei.second;
        }
        if (deviceId != null)
        {
            deviceId = digitsOnly(deviceId);
        }
        if (deviceId == null || deviceId.length() == 0)
        {
            deviceId = readStoredDeviceId(context);
        }
        if (deviceId == null || deviceId.length() == 0)
        {
            deviceId = generateRandomId();
        }

        Pair<String, Boolean> pair = new Pair<String, Boolean>(deviceId, isImei);
        return pair;
    }

    private static String readStoredDeviceId(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        return settings.getString(DEVICE_ID_KEY, "");
    }

    /**
     * Counts non-null entries first so the count written matches the records that follow, which
     * loadFromStream needs to validate and read the file; the serial is written only when one is
     * set.
     */
    private synchronized void writeDatabase(FileOutputStream fos)
    {
        DataOutputStream dos = null;
        try
        {
            dos = new DataOutputStream(fos);
            {
                StoredEntry se;
                int i, cnt;
                for (i = 0, cnt = 0; i < entries.size(); i++)
                {
                    se = entries.elementAt(i);
                    if (se != null)
                    {
                        cnt++;
                    }
                }
                dos.writeInt(cnt);

                for (i = 0; i < entries.size(); i++)
                {
                    se = entries.elementAt(i);
                    if (se != null)
                    {
                        dos.writeByte(se.firstByte & 255);
                        dos.writeByte(se.secondByte & 255);
                        dos.writeByte(se.thirdByte & 255);
                        dos.writeByte(se.code.bytes[0] & 255);
                        dos.writeByte(se.code.bytes[1] & 255);
                        dos.writeByte(se.code.bytes[2] & 255);
                        dos.writeByte(se.code.bytes[3] & 255);
                        dos.writeInt(se.value);
                    }
                }

                if (serialNumber != null)
                {
                    if (isImei)
                    {
                        dos.writeUTF(IMEI_MARKER);
                    }
                    else
                    {
                        dos.writeUTF(serialNumber);
                    }
                }
            }
            dos.close();
            fos.close();
        }
        catch (IOException e)
        {
            // On a write error both streams are closed and the private-storage copy is deleted.
            closeOutputStream(dos);
            closeOutputStream(fos);
            context.deleteFile(DATABASE_FILE);
        }
    }

    private static String digitsOnly(String value)
    {
        StringBuilder digits = new StringBuilder();

        for (int i = 0; i < value.length(); i++)
        {
            char theChar = value.charAt(i);
            if (theChar >= '0' && theChar <= '9')
            {
                digits.append(theChar);
            }
        }

        return digits.toString();
    }

    public static void closeInputStream(InputStream ins)
    {
        if (ins != null)
        {
            try
            {
                ins.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    private void setSerial(String serial, boolean isImei)
    {
        this.serialNumber = serial;
        this.isImei = isImei;
        // The serial reaches disk only when entries are loaded, because saveDatabase writes
        // nothing while entries is null.
        saveDatabase();
    }

    @Override
    protected synchronized void loadDatabase()
    {
        entries = null;
        try
        {
            // The private copy is tried first; if it is missing or unreadable, the external file
            // is read.
            FileInputStream fi = context.openFileInput(DATABASE_FILE);
            loadFromStream(fi);
        }
        catch (FileNotFoundException e)
        {
        }
        if (entries == null)
        {
            File f = getDatabaseFile();
            if (f.exists())
            {
                try
                {
                    FileInputStream fi2 = new FileInputStream(f);
                    loadFromStream(fi2);
                }
                catch (FileNotFoundException e)
                {
                }
            }
        }
    }

    @Override
    protected synchronized void saveDatabase()
    {
        if (entries != null)
        {
            File f = getDatabaseFile();
            // Creates the directory and removes any old file before writing; the results are only
            // printed.
            boolean b = f.getParentFile().mkdirs();
            System.out.println(b);
            b = f.delete();
            System.out.println(b);
            FileOutputStream fos;
            try
            {
                fos = new FileOutputStream(f);
                writeDatabase(fos);
            }
            catch (Throwable e)
            {
            }
            // Each copy is written in its own try, so failing to write the external file still
            // lets the private copy be written.
            try
            {
                FileOutputStream fosa = context.openFileOutput(DATABASE_FILE, Context.MODE_PRIVATE);
                writeDatabase(fosa);
            }
            catch (Throwable e1)
            {
            }
        }
    }

    public boolean hasSerialNumber()
    {
        return serialNumber != null;
    }

    /**
     * Returns the cached serial or, when it is null or empty, resolves one from the device and
     * stores it, so the result is never empty.
     */
    public String getSerialNumber(Context context)
    {
        String serial = getCachedSerial();
        if (serial == null || serial.length() == 0)
        {
            Pair<String, Boolean> pair = resolveSerial(context);
            serial = pair.first;
            setSerial(serial, pair.second);
        }

        return serial;
    }

    /**
     * Removes both copies and ignores errors; the serial held in memory is kept.
     */
    public void delete()
    {
        try
        {
            File f = getDatabaseFile();
            boolean b = f.delete();
            System.out.println(b);
            context.deleteFile(DATABASE_FILE);
        }
        catch (Throwable e1)
        {
        }
    }

    @Override
    public String getDeviceId()
    {
        return getSerialNumber(context);
    }

    @Override
    public boolean matchesImeiHash(int imeiHasher)
    {
        // May throw CannotGetIMEIException, since the hash is computed on first use.
        ensureImeiHash();
        return imeiHasher == imeiHash;
    }
}
