package testsupport;

import com.fenlerel.ubreader.launcher.network.NetworkRequest;
import com.fenlerel.ubreader.launcher.network.ResultXmlUtils;
import com.fenlerel.ubreader.sqlite.entity.BookDescriptorEntity;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Books of the book service stand-in, as readers sign up and upload them and its older store lists them. */
public final class StoreBooks {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private StoreBooks() {
    }

    /** Signs a new reader up; returns the session token. */
    public static String signUp(String baseUrl, String email) throws IOException {
        String reply = HTTP.newCall(new Request.Builder().url(baseUrl + "api/user/signup")
                .post(new FormBody.Builder().add("email", email).add("password", "secret12").build())
                .build()).execute().body().string();
        Matcher token = Pattern.compile("\"token\":\"([^\"]+)\"").matcher(reply);
        if (!token.find())
            throw new IOException(reply);
        return token.group(1);
    }

    /** A new reader uploads a PDF in English at the price (cents, 0: free). */
    public static void upload(String baseUrl, String title, String description, int price) throws IOException {
        upload(baseUrl, title, description, price, "book.pdf", "%PDF-1.4\n%%EOF\n".getBytes(), null);
    }

    /** A new reader uploads the book file in English at the price, on sale from the date (yyyy-MM-dd; null: now). */
    public static void upload(String baseUrl, String title, String description, int price, String fileName,
                              byte[] file, String onSaleDate) throws IOException {
        MultipartBody.Builder upload = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("title", title).addFormDataPart("description", description)
                .addFormDataPart("language", "en").addFormDataPart("price", String.valueOf(price))
                .addFormDataPart("file", fileName, RequestBody.create(file, MediaType.get("application/octet-stream")));
        if (onSaleDate != null)
            upload.addFormDataPart("onSaleDate", onSaleDate);
        HTTP.newCall(new Request.Builder().url(baseUrl + "api/private/book/upload-mobile")
                .header("X-AUTH-TOKEN", signUp(baseUrl, "uploader" + System.nanoTime() + "@example.org"))
                .post(upload.build()).build()).execute().close();
    }

    /** The book as the store's catalogue lists it (what its screens hand to the details screen). */
    public static BookDescriptorEntity listed(String baseUrl, String title) throws Exception {
        NetworkRequest request = new NetworkRequest(baseUrl + "api/store/category-books", 0) {
        };
        if (request.execute() != null)
            throw new IOException("The catalogue was not listed");
        for (BookDescriptorEntity book : ResultXmlUtils.parseBookList(request.getDocument()))
            if (title.equals(book.getTitle()))
                return book;
        throw new IOException("Not listed: " + title);
    }
}
