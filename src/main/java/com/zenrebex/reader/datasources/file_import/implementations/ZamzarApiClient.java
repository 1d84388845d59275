/*
 * Converts a local document by uploading it to a remote conversion service, polling the job and
 * downloading the result into outputDirectory. convertFile posts a multipart job and reads the job
 * id. It then calls pollJobAndDownload once a second until the job succeeds; a failed job raises
 * an exception. A download picks an unused file name and records it in outputPath for
 * getOutputPath. A counter in fileCount is mirrored to a dot-prefixed file in external storage:
 * loadFileCount reads it, and each finished conversion stores one less.
 */
package com.zenrebex.reader.datasources.file_import.implementations;

import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.internal.http.multipart.FilePart;
import com.android.internal.http.multipart.MultipartEntity;
import com.android.internal.http.multipart.Part;
import com.android.internal.http.multipart.StringPart;
import com.zenrebex.files.FileType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZamzarApiClient {

    /**
     * Sent as the user name, with an empty password, by the Authenticator installed in the
     * constructor.
     */
    private final String apiKey;

    /**
     * Joined directly with paths such as "jobs" and "files/", so a base ending in "v1/" yields
     * "v1/jobs"; without the trailing slash the segments would run together.
     */
    private final String baseUrl;

    private final String outputDirectory;

    /**
     * Null until the first download; when several target files are downloaded, it holds the path
     * of the last one written.
     */
    private String outputPath;

    private static final String COUNT_FILE_NAME = ".iurgfuysaac.dat";

    /**
     * 0 until loadFileCount reads the stored value.
     */
    private int fileCount = 0;

    ZamzarApiClient(final String apiKey, final String baseUrl, final String outputDirectory) {
        this.apiKey = apiKey;
        this.baseUrl = baseUrl;
        this.outputDirectory = outputDirectory;
        // This replaces the process-wide default Authenticator. Auth challenges from the host of
        // baseUrl are then answered with apiKey and an empty password, and the last client built wins.
        Authenticator.setDefault(new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                // Hosts are compared ignoring case. Any other requesting host gets null, so this
                // authenticator gives it no credentials.
                final String host = Uri.parse(baseUrl).getHost();
                if (host == null || !host.equalsIgnoreCase(getRequestingHost())) {
                    return null;
                }
                return new PasswordAuthentication(apiKey, "".toCharArray());
            }
        });
    }

    /**
     * False for a null type, as well as for any type that is neither ebook nor office.
     */
    private static boolean isSupportedType(@Nullable final FileType fileType) {
        return fileType != null && (FileType.isEbook(fileType) || FileType.isOffice(fileType));
    }

    private void downloadTargetFile(final int id, @NonNull final String sourceFileName,
                                    @NonNull final String targetExtension) throws IOException {
        // For "book.mobi" with target "epub" the names tried are book.epub, then book1.epub,
        // book2.epub and so on; a directory with the same name does not count as taken.
        final String baseName = getBaseName(sourceFileName);
        int count = 1;
        File targetFile = new File(outputDirectory + File.separator + baseName
                + '.' + targetExtension);
        while (targetFile.exists() && !targetFile.isDirectory()) {
            targetFile = new File(outputDirectory + File.separator + baseName
                    + count + '.' + targetExtension);
            count++;
        }

        outputPath = targetFile.getPath();
        URL downloadUrl = new URL(baseUrl + "files/" + id + "/content");
        HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
        InputStream inputStream;

        try {
            inputStream = new BufferedInputStream(connection.getInputStream());
        } catch (FileNotFoundException e) {
            // retry with the location carried in the exception message
            connection.disconnect();
            connection = (HttpURLConnection) new URL(e.getMessage()).openConnection();
            inputStream = new BufferedInputStream(connection.getInputStream());
        }

        OutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(outputPath));

            int data;
            // Copies one byte at a time. Both streams are buffered, so most reads and writes touch
            // only the buffers.
            while ((data = inputStream.read()) != -1) {
                outputStream.write(data);
            }
        } finally {
            // The connection is disconnected first. Then the output is closed, which flushes
            // buffered bytes, and the input is closed even if closing the output throws.
            connection.disconnect();
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } finally {
                inputStream.close();
            }
        }
    }

    /**
     * Drops the directory and only the last extension: "/a/b.tar.gz" gives "b.tar", "README" stays
     * "README", and ".hidden" gives an empty string because the dot is at index 0.
     */
    public static String getBaseName(final String fileName) {
        final File file = new File(fileName);
        final String name = file.getName();
        final int i = name.lastIndexOf('.');
        if (i == -1) {
            return name;
        }
        return name.substring(0, i);
    }

    /**
     * Joins lines without separators, which still gives valid JSON text. The stream is decoded
     * with the platform default charset.
     */
    private String readStream(final InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        reader.close();
        return (builder.toString());
    }

    /**
     * Returns true after downloading when the status is "successful" and throws when it is
     * "failed". Any other status returns false, so the caller polls again.
     */
    private boolean pollJobAndDownload(final int id, @NonNull final String sourceFileName,
                                       @NonNull final String targetExtension) throws Exception {
        URL url = new URL(baseUrl + "jobs/" + id);

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        String response = readStream(connection.getInputStream());

        connection.disconnect();

        JSONObject json = new JSONObject(response);
        System.out.println(json);

        switch (json.getString("status")) {
            case "successful":
                final JSONArray targetFiles = json.getJSONArray("target_files");
                if (targetFiles.length() == 1) {
                    downloadTargetFile(targetFiles.getJSONObject(0).getInt("id"),
                            sourceFileName, targetExtension);
                } else {
                    // every target file except the last one is downloaded
                    for (int i = 0; i < targetFiles.length() - 1; i++) {
                        downloadTargetFile(targetFiles.getJSONObject(i).getInt("id"),
                                sourceFileName, targetExtension);
                    }
                }
                return true;

            case "failed":
                // The failure value is read as text and parsed as an object of its own; its
                // message becomes the exception message.
                json = new JSONObject(json.getString("failure"));
                throw new Exception(json.getString("message"));

            default:
                return false;
        }
    }

    /**
     * The in-memory value changes first. The file then receives a 4-byte int from
     * DataOutputStream, and an IOException is only printed, so memory and file can differ
     * afterwards.
     */
    private void saveFileCount(final int count) {
        System.out.println("Setting files to " + count);
        fileCount = count;

        DataOutputStream outputStream;
        File pathFile = new File(Environment.getExternalStorageDirectory(), COUNT_FILE_NAME);

        try {
            outputStream = new DataOutputStream(new FileOutputStream(pathFile));
            outputStream.writeInt(count);
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Ebook sources target EPUB and all others target PDF. The call blocks the calling thread
     * through the upload, an unbounded poll loop and the download.
     */
    public void convertFile(@NonNull final String fileToConvert) throws Exception {
        final File outputDir = new File(outputDirectory);
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }

        final FileType sourceType = FileType.fromFileName(fileToConvert);
        FileType targetType = FileType.PDF;
        if (FileType.isEbook(sourceType)) {
            targetType = FileType.EPUB;
        }

        Part[] parts = {new StringPart("target_format", targetType.getExtension()),
                new FilePart("source_file", new File(fileToConvert))};
        MultipartEntity multipartEntity = new MultipartEntity(parts);

        URL url = new URL(baseUrl + "jobs");

        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setDoOutput(true);

        connection.setRequestProperty("Connection", "Keep-Alive");
        // The length comes from the entity, so the declared size matches the bytes that writeTo
        // sends.
        connection.addRequestProperty("Content-length", multipartEntity.getContentLength() + "");
        connection.addRequestProperty(multipartEntity.getContentType().getName(), multipartEntity.getContentType()
                .getValue());

        String response;
        try {
            OutputStream outputStream = connection.getOutputStream();
            try {
                multipartEntity.writeTo(outputStream);
            } finally {
                outputStream.close();
            }

            connection.connect();

            response = readStream(connection.getInputStream());
        } finally {
            connection.disconnect();
        }

        JSONObject json = new JSONObject(response);
        // When "errors" is absent, getJSONArray throws; the catch leaves errors null and
        // processing continues with the job id.
        JSONArray errors = null;
        try {
            errors = json.getJSONArray("errors");
        } catch (Exception e) {
        }
        if (errors != null) {
            // Only the first error's message is reported.
            throw new Exception(errors.getJSONObject(0).getString("message"));
        }

        int jobId = json.getInt("id");

        while (!pollJobAndDownload(jobId, fileToConvert, targetType.getExtension())) {
            System.out.println("Sleeping...");
            Thread.sleep(1000);
        }

        // A loaded count of 5 is saved as 4; if loadFileCount was never called, fileCount starts
        // at 0 and becomes -1.
        saveFileCount(fileCount - 1);
    }

    @Nullable
    public String getOutputPath() {
        return outputPath;
    }

    /**
     * Returns the in-memory value when the file is missing; an unreadable or short file leaves
     * that value unchanged, because EOFException is an IOException too.
     */
    public int loadFileCount() {
        final File pathFile = new File(Environment.getExternalStorageDirectory(), COUNT_FILE_NAME);
        if (!pathFile.exists()) {
            return fileCount;
        }

        try (DataInputStream inputStream = new DataInputStream(new FileInputStream(pathFile))) {
            fileCount = inputStream.readInt();
        } catch (IOException ignored) {
        }

        return fileCount;
    }

    /**
     * Recurses into directories. Child names from list() are bare, so each is first turned into a
     * full path. A directory is also tested by its own name, so a folder with two supported files
     * and one unsupported file counts 2. Null input, or a directory whose list() returns null,
     * adds 0.
     */
    public int countConvertibleFiles(@Nullable final String[] sourceFiles) {
        int count = 0;
        if (sourceFiles != null) {
            for (String sourceFile : sourceFiles) {
                final File file = new File(sourceFile);
                if (file.isDirectory()) {
                    final String[] names = file.list();
                    if (names != null) {
                        for (int i = 0; i < names.length; i++) {
                            names[i] = new File(file, names[i]).getPath();
                        }
                    }
                    count += countConvertibleFiles(names);
                }
                if (isSupportedType(FileType.fromFileName(sourceFile))) {
                    count++;
                }
            }
        }
        return count;
    }
}
