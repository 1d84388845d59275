/*
 * Part of the book service stand-in (server stand-in): the REST API. JSON keys follow the app's
 * response classes (datasources/apis and app/data/entity): an envelope of "success" and "error"
 * with each call's data under its own key. A bad session answers 401; a refused request answers
 * success false with the reason. Paths are matched whatever the HTTP method; fields are read from
 * the query, a form or a multipart body alike.
 */
package bookservice;

import bookservice.BookServiceStub.Reply;
import bookservice.BookServiceStub.Request;
import bookservice.BookStore.Book;
import bookservice.BookStore.Failure;
import bookservice.BookStore.Reading;
import bookservice.BookStore.Unauthorized;
import bookservice.BookStore.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;

final class Api {

    private static final String BOOK = "/api/private/book/([^/]+)";

    /** A call that needs the user of the session and may be refused. */
    private interface UserCall {
        JsonObject call(Request request, Matcher path, User user) throws Failure, IOException;
    }

    private interface Call {
        JsonObject call(Request request, Matcher path) throws Failure, Unauthorized, IOException;
    }

    private Api() {
    }

    static void register(BookServiceStub stub) {
        BookStore store = stub.store;

        // accounts and sessions
        stub.route("/api/user/signup", open((r, m) -> userReply(store,
                store.signUp(r.param("email"), r.param("password"), r.locale()))));
        stub.route("/api/user/signin", open((r, m) -> userReply(store,
                store.signIn(r.param("email"), r.param("password")))));
        stub.route("/api/user/request-login-code", open((r, m) ->
                ok("message", store.requestLoginCode(r.param("email")))));
        stub.route("/api/user/token-login", open((r, m) -> userReply(store, store.loginWithToken(r.param("token")))));
        stub.route("/api/user/id-token-login", open((r, m) ->
                userReply(store, store.loginWithIdToken(r.param("idToken")))));
        stub.route("/api/private/user/validate-session", open((r, m) -> {
            store.userBySession(r.sessionToken());
            return userReply(store, r.sessionToken());
        }));
        stub.route("/api/private/user/signout", open((r, m) -> {
            store.signOut(r.sessionToken());
            return ok();
        }));
        stub.route("/api/private/user/request-jwt", signedIn(store, (r, m, user) ->
                ok("jwt", store.requestJwt(user, required(r, "nextURL")))));
        stub.route("/api/private/user/sync-ab-test", signedIn(store, (r, m, user) -> {
            store.syncAbTest(user, r.param("name"), r.param("params"));
            return ok();
        }));

        // purchases and subscriptions: recorded, never verified (unpaid)
        stub.route("/api/private/user/subscribe", signedIn(store, (r, m, user) -> refusePurchase(store, r, user, null)));
        stub.route("/api/subscription/subscribe", open((r, m) -> refusePurchase(store, r, null, null)));
        stub.route(BOOK + "/purchase", signedIn(store, (r, m, user) -> refusePurchase(store, r, user, m.group(1))));
        stub.route("/api/store/buy-book", signedIn(store, (r, m, user) -> refusePurchase(store, r, user, null)));

        // books
        stub.route("/api/private/book/upload-settings", signedIn(store, (r, m, user) -> uploadSettings(r.locale())));
        stub.route("/api/private/book/check-duplicates", signedIn(store, (r, m, user) ->
                ok("bookExists", store.hasDuplicate(required(r, "title"), r.param("language")))));
        stub.route("/api/private/book/detect-language", signedIn(store, (r, m, user) -> {
            String locale = detectLanguage(String.join(" ", nonNull(r.param("title")),
                    nonNull(r.param("description")), nonNull(r.param("content"))));
            if (locale == null) {
                throw new Failure("The language could not be told from the text");
            }
            return ok("language", language(locale, r.locale()));
        }));
        stub.route("/api/private/book/upload-mobile", signedIn(store, (r, m, user) -> {
            store.upload(user, r.files.get("file"), r.files.get("coverImage"), r.params);
            return ok("booksUploaded", 1);
        }));
        stub.route("/api/private/user/books-reading", signedIn(store, (r, m, user) ->
                books(store, store.reading(user), user, r.baseUrl)));
        stub.route("/api/book/([^/]+)", open((r, m) ->
                ok("book", bookJson(store, store.book(m.group(1)), null, r.baseUrl))));
        stub.route(BOOK, signedIn(store, (r, m, user) ->
                ok("book", bookJson(store, store.book(m.group(1)), user, r.baseUrl))));
        stub.route("/api/private/user/book/([^/]+)", signedIn(store, (r, m, user) ->
                ok("book", bookJson(store, store.book(m.group(1)), user, r.baseUrl))));
        stub.route(BOOK + "/edit-mobile", signedIn(store, (r, m, user) -> {
            store.edit(user, m.group(1), r.files.get("coverImage"), r.params);
            return ok();
        }));
        stub.route(BOOK + "/delete", signedIn(store, (r, m, user) -> {
            store.delete(user, m.group(1));
            return ok();
        }));
        stub.route(BOOK + "/remove-from-account", signedIn(store, (r, m, user) -> {
            store.removeFromAccount(user, m.group(1));
            return ok();
        }));
        stub.route(BOOK + "/open", signedIn(store, (r, m, user) -> {
            store.open(user, m.group(1));
            return ok();
        }));
        stub.route(BOOK + "/finish", signedIn(store, (r, m, user) -> {
            store.finish(user, m.group(1), number(r, "timestamp"));
            return ok();
        }));
        stub.route(BOOK + "/make-progress-android", signedIn(store, (r, m, user) -> {
            store.previewProgress(user, m.group(1), (int) number(r, "freePreviewProgress"));
            return ok();
        }));
        stub.route(BOOK + "/like", signedIn(store, (r, m, user) -> {
            store.like(user, m.group(1), true);
            return ok();
        }));
        stub.route(BOOK + "/unlike", signedIn(store, (r, m, user) -> {
            store.like(user, m.group(1), false);
            return ok();
        }));
        stub.route(BOOK + "/save-quote", signedIn(store, (r, m, user) -> {
            store.record("quote", user, store.book(m.group(1)).uuid, Map.of("quote", required(r, "quote")));
            return ok();
        }));
        stub.route(BOOK + "/ad-shown", signedIn(store, (r, m, user) -> {
            store.record("ad-shown", user, store.book(m.group(1)).uuid, fields(r, "ad_provider", "ad_unit_id", "ad_type"));
            return ok();
        }));
        stub.route(BOOK + "/download-link", signedIn(store, (r, m, user) -> {
            store.record("download", user, store.book(m.group(1)).uuid, fields(r, "marketingParams"));
            return ok("bookFileUrl", store.downloadLink(user, m.group(1), r.baseUrl));
        }));
        stub.route("/download/([0-9a-f]+)", (r, m) -> {
            Book book = store.bookForDownload(m.group(1));
            if (book == null) {
                return Reply.text(404, "No such download");
            }
            String type = "EPUB".equals(book.fileType) ? "application/epub+zip" : "application/pdf";
            return new Reply(200, type, Files.readAllBytes(book.file))
                    .header("Content-Disposition", "attachment; filename=\"" + book.fileName.replace("\"", "") + "\"");
        });
        stub.route("/covers/([^/]+)", (r, m) -> {
            Book book = store.bookOrNull(m.group(1));
            if (book == null || book.cover == null) {
                return Reply.text(404, "No cover");
            }
            return new Reply(200, book.coverType, Files.readAllBytes(book.cover));
        });

        // catalog: popular and newest books keep their own order; a genre's books follow sortBy
        stub.route("/api/catalog/book-lists", open((r, m) -> bookLists(store, r)));
        stub.route("/api/catalog/popular-books", open((r, m) -> page(store, r, book -> true, "popular")));
        stub.route("/api/catalog/newest-books", open((r, m) -> page(store, r, book -> true, "newest")));
        stub.route("/api/catalog/genre/([^/]+)", open((r, m) -> {
            String genre = BookStore.genreName(m.group(1));
            if (genre == null) {
                throw new Failure("No genre " + m.group(1));
            }
            String sortBy = "newest".equals(r.param("sortBy")) || "title".equals(r.param("sortBy"))
                    ? r.param("sortBy") : "popular";
            return page(store, r, book -> genre.equals(book.genre), sortBy);
        }));

        stub.converter.register(stub);
    }

    // ---------------------------------------------------------------------------------------------
    // Replies
    // ---------------------------------------------------------------------------------------------

    private static BookServiceStub.Handler open(Call call) {
        return (request, path) -> {
            try {
                return Reply.json(200, call.call(request, path));
            } catch (Failure failure) {
                return Reply.json(200, failed(failure.getMessage()));
            } catch (Unauthorized unauthorized) {
                return Reply.text(401, unauthorized.getMessage());
            }
        };
    }

    private static BookServiceStub.Handler signedIn(BookStore store, UserCall call) {
        return open((request, path) -> call.call(request, path, store.userBySession(request.sessionToken())));
    }

    static JsonObject ok() {
        JsonObject json = new JsonObject();
        json.addProperty("success", true);
        return json;
    }

    static JsonObject ok(String key, Object value) {
        JsonObject json = ok();
        if (value instanceof JsonElement) {
            json.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            json.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            json.addProperty(key, (Boolean) value);
        } else {
            json.addProperty(key, (String) value);
        }
        return json;
    }

    static JsonObject failed(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("success", false);
        json.addProperty("error", message);
        return json;
    }

    /** The account under "user", as the app's UserEntity reads it, with the session token. */
    private static JsonObject userReply(BookStore store, String sessionToken) throws Unauthorized {
        User user = store.userBySession(sessionToken);
        JsonObject json = new JsonObject();
        json.addProperty("uuid", user.uuid);
        json.addProperty("firstName", user.firstName);
        json.addProperty("email", user.email);
        json.addProperty("token", sessionToken);
        json.addProperty("isVerified", user.verified);
        return ok("user", json);
    }

    private static JsonObject refusePurchase(BookStore store, Request request, User user, String bookUuid)
            throws Failure {
        if (bookUuid != null) {
            store.book(bookUuid);
        }
        store.record("purchase", user, bookUuid,
                fields(request, "productId", "subscriptionId", "receipt", "startedFrom", "advertisingId"));
        throw new Failure("The purchase could not be verified");
    }

    private static JsonObject uploadSettings(String locale) {
        JsonArray languages = new JsonArray();
        for (String language : BookStore.LANGUAGE_LOCALES) {
            languages.add(language(language, locale));
        }
        JsonArray genres = new JsonArray();
        for (String genre : BookStore.GENRE_NAMES) {
            genres.add(genre(genre));
        }
        JsonObject settings = new JsonObject();
        settings.add("languages", languages);
        settings.add("genres", genres);
        return ok("data", settings);
    }

    private static JsonObject language(String locale, String displayLocale) {
        JsonObject json = new JsonObject();
        json.addProperty("locale", locale);
        json.addProperty("translatedName", BookStore.languageName(locale, displayLocale));
        return json;
    }

    private static JsonObject genre(String name) {
        JsonObject json = new JsonObject();
        json.addProperty("uuid", BookStore.genreUuid(name));
        json.addProperty("name", name);
        json.addProperty("translatedName", BookStore.displayGenre(name));
        return json;
    }

    /** One genre list per genre that holds books in the asked language, as GenreBooks reads it. */
    private static JsonObject bookLists(BookStore store, Request request) throws Unauthorized {
        User user = request.sessionToken() == null ? null : store.userBySession(request.sessionToken());
        Predicate<Book> language = BookStore.inLanguage(request.param("bookLanguage"));
        JsonArray lists = new JsonArray();
        for (String genre : BookStore.GENRE_NAMES) {
            List<Book> books = store.list(language.and(book -> genre.equals(book.genre)), "popular", 0, 0);
            if (!books.isEmpty()) {
                JsonObject list = new JsonObject();
                list.add("category", genre(genre));
                list.add("entities", bookArray(store, books, user, request.baseUrl));
                lists.add(list);
            }
        }
        return ok("favoriteCategories", lists);
    }

    /** One page of the books that pass the filter, in the given order, in the asked language. */
    private static JsonObject page(BookStore store, Request request, Predicate<Book> filter, String sortBy) {
        List<Book> books = store.list(filter.and(BookStore.inLanguage(request.param("bookLanguage"))),
                sortBy, (int) optionalNumber(request, "page"), (int) optionalNumber(request, "excludeBooks"));
        return books(store, books, null, request.baseUrl);
    }

    private static JsonObject books(BookStore store, List<Book> books, User user, String baseUrl) {
        return ok("books", bookArray(store, books, user, baseUrl));
    }

    private static JsonArray bookArray(BookStore store, List<Book> books, User user, String baseUrl) {
        JsonArray array = new JsonArray();
        for (Book book : books) {
            array.add(bookJson(store, book, user, baseUrl));
        }
        return array;
    }

    /** A book as BookInfoWithAuthorsDS reads it; the per-user keys only when a user asks. */
    static JsonObject bookJson(BookStore store, Book book, User user, String baseUrl) {
        JsonObject json = new JsonObject();
        json.addProperty("uuid", book.uuid);
        json.addProperty("status", "PUBLIC");
        json.addProperty("fileName", book.fileName);
        json.addProperty("title", book.title);
        JsonArray authors = new JsonArray();
        for (String name : book.authors) {
            JsonObject author = new JsonObject();
            author.addProperty("uuid", BookStore.authorUuid(name));
            author.addProperty("name", name);
            authors.add(author);
        }
        json.add("authors", authors);
        if (book.cover != null) {
            json.addProperty("coverUrl", baseUrl + "covers/" + book.uuid);
        }
        json.addProperty("description", book.description);
        json.addProperty("shareUrl", baseUrl + "en/spa/book/" + book.uuid);
        json.addProperty("timestampLastUpdateUTC", book.updatedAt);
        if (book.genre != null) {
            json.add("genre", genre(book.genre));
        }
        if (book.language != null) {
            json.add("language", language(book.language, book.language));
        }
        json.addProperty("publisherIsVerified", false);
        json.addProperty("publisherUUID", book.ownerUuid);
        json.addProperty("fileType", book.fileType);
        json.addProperty("isPurchasedByCurrentUser", false);
        json.addProperty("monetizationType", "ads-only");
        if (user != null) {
            Reading reading = user.reading.get(book.uuid);
            boolean finished = reading != null && reading.finishedAt > 0;
            json.addProperty("isLikedByCurrentUser", user.liked.contains(book.uuid));
            json.addProperty("isFinishedByCurrentUser", finished);
            json.addProperty("percentageBookFinished", finished ? 100f : 0f);
            if (reading != null && reading.previewPagesLeft != null) {
                json.addProperty("androidFreePreviewProgress", reading.previewPagesLeft);
                json.addProperty("androidFreePreviewProgressAt", reading.previewPagesLeftAt);
            }
        }
        return json;
    }

    // ---------------------------------------------------------------------------------------------
    // Fields
    // ---------------------------------------------------------------------------------------------

    private static String required(Request request, String name) throws Failure {
        String value = request.param(name);
        if (value == null || value.isBlank()) {
            throw new Failure("Missing field " + name);
        }
        return value;
    }

    private static long number(Request request, String name) throws Failure {
        try {
            return Long.parseLong(required(request, name).trim());
        } catch (NumberFormatException e) {
            throw new Failure("Field " + name + " is not a number");
        }
    }

    private static long optionalNumber(Request request, String name) {
        try {
            return request.param(name) == null ? 0 : Long.parseLong(request.param(name).trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Field " + name + " is not a number");
        }
    }

    private static Map<String, String> fields(Request request, String... names) {
        Map<String, String> fields = new HashMap<>();
        for (String name : names) {
            if (request.param(name) != null) {
                fields.put(name, request.param(name));
            }
        }
        return fields;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    // ---------------------------------------------------------------------------------------------
    // Language detection: by script, then by the most common short words of Latin-script languages
    // ---------------------------------------------------------------------------------------------

    private static final Map<String, List<String>> COMMON_WORDS = Map.of(
            "en", List.of("the", "and", "of", "to", "is", "in", "that", "it", "was", "with"),
            "de", List.of("der", "die", "und", "das", "ist", "nicht", "ich", "mit", "sie", "ein"),
            "fr", List.of("le", "la", "les", "et", "est", "des", "une", "que", "pas", "dans"),
            "es", List.of("el", "los", "las", "y", "que", "del", "por", "una", "con", "es"),
            "it", List.of("il", "che", "di", "non", "per", "una", "sono", "della", "gli", "con"),
            "pt", List.of("o", "os", "que", "não", "uma", "com", "para", "do", "da", "em"),
            "nl", List.of("de", "het", "een", "en", "van", "is", "dat", "niet", "op", "ik"));

    /** The locale of the text's language, or null when no rule tells it. */
    static String detectLanguage(String text) {
        int[] scripts = new int[10];
        text.codePoints().forEach(c -> {
            Character.UnicodeScript script = Character.UnicodeScript.of(c);
            switch (script) {
                case CYRILLIC: scripts[0]++; break;
                case GREEK: scripts[1]++; break;
                case ARABIC: scripts[2]++; break;
                case HEBREW: scripts[3]++; break;
                case DEVANAGARI: scripts[4]++; break;
                case HIRAGANA: case KATAKANA: scripts[5]++; break;
                case HANGUL: scripts[6]++; break;
                case HAN: scripts[7]++; break;
                case LATIN: scripts[8]++; break;
                default: break;
            }
        });
        String[] byScript = {"ru", "el", "ar", "he", "hi", "ja", "ko", "zh"};
        int best = 8;
        for (int i = 0; i < byScript.length; i++) {
            if (scripts[i] > scripts[best]) {
                best = i;
            }
        }
        if (best == 7 && scripts[5] > 0) {
            return "ja"; // Japanese mixes kana into Han text
        }
        if (best != 8) {
            return byScript[best];
        }
        Map<String, Integer> scores = new HashMap<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}]+")) {
            COMMON_WORDS.forEach((locale, words) -> {
                if (words.contains(word)) {
                    scores.merge(locale, 1, Integer::sum);
                }
            });
        }
        return scores.entrySet().stream()
                .max(Map.Entry.comparingByValue())
                .map(Map.Entry::getKey)
                .orElse(null);
    }
}
