/*
 * Tracks a time-limited trial for one device as a small encrypted record, kept in internal storage
 * and copied to a hidden file on each external volume. initialize builds the single shared
 * instance. Its constructor sets up the AES cipher, loads the record from the first copy that
 * parses or starts a fresh one at today, then saves it back to every location. Days are whole days
 * since the epoch, and elapsed and remaining days are compared against the stored start day. The
 * public getters synchronize on the instance, which also guards the reset and save that
 * computeRemainingDays may perform.
 */
package app.trial;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Base64;

import com.fenlerel.ubreader.mydevice.SdEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

public class TrialTracker {
	/**
	 * Held weakly. initialize passes the application context, and if the reference is cleared,
	 * loading and saving are skipped.
	 */
	private final WeakReference<Context> contextRef;
	/**
	 * Set once by initialize, and getInstance returns null until then.
	 */
	private static TrialTracker instance = null;
	private static final int STATE_NONE = 0;
	private static final int STATE_STARTED = 1;
	private static final int STATE_PAUSED = 2;
	private static final int STATE_RESTARTED = 3;
	private static final int STATE_ENDING = 5;
	private static final int STATE_EXPIRED = 6;
	/**
	 * Internal-storage file name. The same record is also written as .nomedia inside a hidden
	 * folder on each volume.
	 */
	private static final String DATABASE_FILE_NAME = ".mssnDatabase2";
	private static final String SERIAL_NUMBER_KEY = "SerialNumber2";
	private final int trialDays;
	private String deviceId;
	/**
	 * Epoch day the trial began, or -1 once computeRemainingDays has found no days left.
	 */
	private int startDay;
	private boolean ended;
	/**
	 * Nonzero means the record also carries serialNumber. Only STATE_NONE and STATE_EXPIRED are
	 * assigned here.
	 */
	private int state;
	private String serialNumber;
	/**
	 * A dot plus the hashed package name, so the folder is hidden and the same on every run of
	 * this app.
	 */
	private String cacheFolderName;
	/**
	 * Epoch millis set by markExpired, and -1 for a fresh record.
	 */
	private long timestamp;
	private Cipher cipher;
	private SecretKeySpec secretKey;

	private TrialTracker(Context context, int trialDays, short salt, short count, short keySeed) {
		contextRef = new WeakReference<>(context);
		this.trialDays = trialDays;
		load(salt, count, keySeed);
	}

	/**
	 * Returns the Base64 text of the SHA-1 digest of the input's ASCII bytes. A missing SHA-1
	 * provider throws, while an encoding failure leaves the digest computed over no input.
	 */
	private static String hashDeviceId(String deviceId) {
		MessageDigest sha1;
		try {
			sha1 = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			Timber.e("Error initializing SHA1 message digest");
			throw new RuntimeException();
		}

		try {
			sha1.update(deviceId.getBytes("ASCII"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		final byte[] digest = sha1.digest();
		return Base64.encodeToString(digest, 10);
	}

	private static void closeInputQuietly(InputStream inputStream) {
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException ex) {
			}
		}
	}

	private static void closeOutputQuietly(OutputStream os) {
		if (os != null) {
			try {
				os.close();
			} catch (IOException ex) {
			}
		}
	}

	/**
	 * Example: trialDays 30, startDay 19000 and today 19010 give 20, while today 19040 gives -10,
	 * which is clamped to 0. A start day of -1, or one later than today, yields 0.
	 */
	private synchronized int computeRemainingDays() {
		int today = currentDay();
		int rem;
		if (startDay >= 0 && today >= startDay) {
			rem = trialDays - (today - startDay);
		} else {
			rem = 0;
		}

		final int remDays;
		if (rem < 0) {
			remDays = 0;
		} else {
			remDays = rem;
		}

		// Once the trial runs out the start day is cleared and persisted
		if (remDays == 0 && startDay != -1) {
			startDay = -1;
			// If the context is gone, the reset stays only in memory.
			final Context context = contextRef.get();
			if (context != null) {
				saveState(context);
			}
		}

		return remDays;
	}

	/**
	 * The AES key is the MD5 digest of a fixed string, which is 16 bytes long. If MD5 fails, the
	 * raw string bytes become the key. If the Cipher lookup fails, cipher stays null and reads and
	 * writes use plain streams.
	 */
	private void initCrypto(Context context) {
		cacheFolderName = "." + hashDeviceId(context.getPackageName());

		byte[] key = "<ENCRYPTION_KEY>".getBytes();
		try {
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			final byte[] encoded = digest.digest(key);
			key = new SecretKeySpec(encoded, "AES").getEncoded();
		} catch (Throwable e) {
			Timber.e(e, "error");
		}

		secretKey = new SecretKeySpec(key, "AES");
		try {
			this.cipher = Cipher.getInstance("AES");
		} catch (NoSuchAlgorithmException e) {
			Timber.e(e, "error");
		} catch (NoSuchPaddingException e) {
			Timber.e(e, "error");
		}

	}

	/**
	 * Falls back from the Wi-Fi MAC address to the build serial and then to a random UUID, and
	 * returns only the hash. A random fallback differs on every call, so it is stable only once it
	 * has been saved.
	 */
	private String resolveDeviceId(Context context) {
		String deviceId = readMacAddress(context);
		if (deviceId == null) {
			deviceId = readSerialNumber();
		}

		if (deviceId == null) {
			deviceId = generateRandomId();
		}
		Timber.d("Device Id is |%s|", deviceId);
		return hashDeviceId(deviceId);
	}

	private String generateRandomId() {
		final UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}

	// Days since the epoch
	private int currentDay() {
		return (int) (System.currentTimeMillis() / (24 * 60 * 60 * 1000L));
	}

	public static TrialTracker getInstance() {
		return instance;
	}

	private String readMacAddress(Context context) {
		final WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (manager != null) {
			try {
				Timber.d("Wifi manager found.");
				final WifiInfo connectionInfo = manager.getConnectionInfo();
				if (connectionInfo != null) {
					final String macAddress = connectionInfo.getMacAddress();
					Timber.d("Mac address is |%s|", macAddress);
					if (macAddress != null) {
						return macAddress;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	private File getNoMediaFile(String volumePath) {
		if (!volumePath.endsWith("/")) {
			volumePath += "/";
		}

		return new File(volumePath + cacheFolderName + "/.nomedia");
	}

	private String readSerialNumber() {
		return Build.SERIAL;
	}

	/**
	 * Only the first call builds the instance. Later calls, even ones with a different trial
	 * length, are ignored.
	 */
	public static void initialize(Context context, int trialDays, short salt, short count, short keySeed) {
		if (instance == null)
			instance = new TrialTracker(context.getApplicationContext(), trialDays, salt, count, keySeed);
	}

	/**
	 * The cipher must be ready before loadFromStorage reads. If no stored copy parses, a new
	 * record starts today with no serial and timestamp -1. The record is saved either way, which
	 * also recreates any missing copies.
	 */
	private synchronized void load(short salt, short count, short keySeed) {
		final Context context = contextRef.get();
		if (context == null) {
			return;
		}

		initCrypto(context);
		loadFromStorage(context);

		if (deviceId == null) {
			deviceId = resolveDeviceId(context);
			final int day = currentDay();
			startDay = day;
			ended = false;
			timestamp = -1L;
			state = STATE_NONE;
			serialNumber = null;
		}
		saveState(context);
	}

	/**
	 * Accepts exactly 13 ASCII digits: 0123456789012 passes, but a 12-digit string or one
	 * containing a letter fails. A null code throws.
	 */
	public static boolean isValidCode(String code) {
		if (code.length() != 13) {
			return false;
		} else {
			for (int i = 0; i < 13; i++) {
				final char ch = code.charAt(i);
				if (ch < '0' || ch > '9') {
					return false;
				}
			}
			return true;
		}
	}

	// Tries internal storage first, then the hidden copy on each volume
	private void loadFromStorage(Context context) {
		// Cleared first, so a non-null value afterwards means some copy was parsed.
		deviceId = null;
		try {
			final FileInputStream inputStream = context.openFileInput(DATABASE_FILE_NAME);
			readState(inputStream);
		} catch (FileNotFoundException ignored) {
		}
		if (deviceId == null) {
			// The loop stops at the first volume whose copy parses.
			final List<String> volumePaths = SdEnvironment.getExternalVolumePaths(context);
			for (String vol : volumePaths) {
				final File file = getNoMediaFile(vol);
				if (file.exists()) {
					try {
						final FileInputStream inputStream = new FileInputStream(file);
						readState(inputStream);
					} catch (FileNotFoundException ignored) {
					}
				}

				if (deviceId != null) {
					return;
				}
			}
		}
	}

	/**
	 * Fields are read in the order writeStateTo writes them. Any failure, such as a wrong key or a
	 * truncated file, sets deviceId to null so the caller treats the copy as absent, although
	 * fields read before the failure keep their new values.
	 */
	private void readState(FileInputStream inputStream) {
		DataInputStream dataInputStream = null;
		InputStream iStream1 = inputStream;

		try {
			if (cipher != null) {
				try {
					// Each read re-initializes the shared cipher. If that fails, the raw bytes are
					// parsed as unencrypted.
					cipher.init(Cipher.DECRYPT_MODE, secretKey);
					final CipherInputStream cipherInputStream = new CipherInputStream(inputStream, cipher);
					iStream1 = cipherInputStream;
				} catch (Throwable ignored) {
				}
			}
			dataInputStream = new DataInputStream(iStream1);
			deviceId = dataInputStream.readUTF();
			startDay = dataInputStream.readInt();
			ended = dataInputStream.readBoolean();
			state = dataInputStream.readInt();
			if (state != 0) {
				serialNumber = dataInputStream.readUTF();
			}

			// Older records have no timestamp
			if (dataInputStream.available() > 0) {
				timestamp = dataInputStream.readLong();
			}
		} catch (Throwable ignored) {
			deviceId = null;
		} finally {
			closeInputQuietly(dataInputStream);
			if (iStream1 != inputStream) {
				closeInputQuietly(iStream1);
			}
			closeInputQuietly(inputStream);
		}
	}

	/**
	 * Writes the same record to internal storage and to a .nomedia file on each volume, deleting
	 * the old file first. A location that can't be opened is skipped silently.
	 */
	private void saveState(Context context) {
		if (deviceId == null)
			return;

		try {
			final FileOutputStream output = context.openFileOutput(DATABASE_FILE_NAME, 0);
			writeStateTo(output);
		} catch (FileNotFoundException ex) {
		}

		final List<String> volumePaths = SdEnvironment.getExternalVolumePaths(context);
		for (String vol : volumePaths) {
			final File noMediaFile = getNoMediaFile(vol);
			// Creates the hidden folder if it is missing. The results are printed and not
			// otherwise checked.
			boolean mkdirs = noMediaFile.getParentFile().mkdirs();
			System.out.println(mkdirs);
			boolean delete = noMediaFile.delete();
			System.out.println(delete);
			try {
				final FileOutputStream outputStream = new FileOutputStream(noMediaFile);
				writeStateTo(outputStream);
			} catch (FileNotFoundException ex) {
			}
		}
	}

	/**
	 * Record layout: UTF device id, int start day, boolean ended, int state, UTF serial only when
	 * state is nonzero, then a long timestamp. Closing the data stream flushes the cipher's final
	 * block and closes the file.
	 */
	private void writeStateTo(FileOutputStream fileOutputStream) {
		DataOutputStream dataOutputStream = null;

		OutputStream oStream = fileOutputStream;
		try {
			if (cipher != null) {
				try {
					cipher.init(Cipher.ENCRYPT_MODE, secretKey);
					final CipherOutputStream cipherOutputStream = new CipherOutputStream(fileOutputStream, cipher);
					oStream = cipherOutputStream;
				} catch (Throwable ignored) {
				}
			}
			dataOutputStream = new DataOutputStream(oStream);
			dataOutputStream.writeUTF(deviceId);
			dataOutputStream.writeInt(startDay);
			dataOutputStream.writeBoolean(ended);
			dataOutputStream.writeInt(state);
			if (state != 0) {
				dataOutputStream.writeUTF(serialNumber);
			}
			dataOutputStream.writeLong(timestamp);
			dataOutputStream.close();
		} catch (Throwable ignored) {
			// On failure the stream is closed without any retry, so the file may be left partial.
			closeOutputQuietly(dataOutputStream);
		}
	}

	/**
	 * Records expiry with an empty serial, which is written because the state becomes nonzero, and
	 * stamps the current time.
	 */
	private void markExpired() {
		serialNumber = "";
		state = STATE_EXPIRED;
		ended = true;
		timestamp = System.currentTimeMillis();
	}

	public synchronized long getTimestamp() {
		return timestamp;
	}

	public synchronized String getDeviceId() {
		return deviceId;
	}

	public synchronized boolean isExpired() {
		return state == STATE_EXPIRED;
	}

	/**
	 * True when the trial is not marked ended and no days remain. Calling it can reset startDay
	 * and save the record.
	 */
	public synchronized boolean isTrialExhausted() {
		return !ended && computeRemainingDays() == 0;
	}

	public synchronized boolean hasEnded() {
		return ended;
	}

	/**
	 * With startDay -1 or in the future, returns trialDays + 1: for a 30-day trial that is 31, one
	 * more than the trial length.
	 */
	public synchronized int getDaysElapsed() {
		final int currentDay = currentDay();
		if (startDay >= 0 && currentDay >= startDay) {
			return (currentDay - startDay);
		} else {
			return trialDays + 1;
		}
	}
}
