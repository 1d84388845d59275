package testsupport

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import bookservice.BookServiceStub
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.fenlerel.ubreader_west.R
import android.content.Intent
import com.fenlerel.ubreader.signin.SignInActivity
import org.robolectric.Robolectric
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** The book service stand-in on the app's base URL, reached over HTTP as a second device or a browser would. */
object BookService {
    fun baseUrl(app: Application): String = app.getString(R.string.media365_base_url).also { BookServiceStub.startAt(it) }

    /**
     * A new account signed up through the app's own sign-in screen, as the library opens it: the app then holds it as
     * its signed-in user. A session of that account, as another device of the reader would have it.
     */
    fun signUpInApp(app: Application): String {
        baseUrl(app)
        val email = Screen.signUp(Robolectric.buildActivity(SignInActivity::class.java, Intent(app, SignInActivity::class.java)).setup().get())
        return call(app, "api/user/signin", null, "email" to email, "password" to "secret-1").getAsJsonObject("user")["token"].asString
    }

    /** A new account at the service: its uuid, email and session token. */
    fun signUp(app: Application): JsonObject =
        call(app, "api/user/signup", null, "email" to "reader${System.nanoTime()}@example.org", "password" to "secret-1")
            .getAsJsonObject("user")

    /** A form call; the JSON answer. */
    fun call(app: Application, path: String, session: String?, vararg fields: Pair<String, String>): JsonObject {
        val connection = URL(baseUrl(app) + path).openConnection() as HttpURLConnection
        session?.let { connection.setRequestProperty("X-AUTH-TOKEN", it) }
        connection.doOutput = true
        connection.outputStream.use { out ->
            out.write(fields.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray())
        }
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
    }

    /** Uploads a book file with a cover as a reader's phone does; its server UUID. */
    fun upload(app: Application, session: String, file: File, title: String, authors: String): String {
        val boundary = "b" + System.nanoTime()
        val connection = URL(baseUrl(app) + "api/private/book/upload-mobile").openConnection() as HttpURLConnection
        connection.setRequestProperty("X-AUTH-TOKEN", session)
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
        connection.doOutput = true
        connection.outputStream.use { out ->
            for ((k, v) in listOf("title" to title, "authors" to authors, "language" to "en", "genre" to "fiction")) {
                out.write("--$boundary\r\nContent-Disposition: form-data; name=\"$k\"\r\n\r\n$v\r\n".toByteArray())
            }
            out.write("--$boundary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"${file.name}\"\r\n\r\n".toByteArray())
            out.write(file.readBytes())
            out.write("\r\n--$boundary\r\nContent-Disposition: form-data; name=\"coverImage\"; filename=\"cover.png\"\r\n\r\n".toByteArray())
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, out)
            out.write("\r\n--$boundary--\r\n".toByteArray())
        }
        check(JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject["success"].asBoolean)
        return newestBooks(app).first { it["title"].asString == title }["uuid"].asString
    }

    fun newestBooks(app: Application): List<JsonObject> =
        call(app, "api/catalog/newest-books", null).getAsJsonArray("books").map { it.asJsonObject }
}
