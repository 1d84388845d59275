/*
 * Part of the book service stand-in (server stand-in): plain HTML versions of the web pages the
 * app opens in its web views and custom tabs (/<lang>/spa/feed/, /<lang>/spa/discover/,
 * /<lang>/spa/user/<id>, /<lang>/spa/account/settings, /<lang>/spa/search/books/<text>,
 * /<lang>/spa/book/<id>, /<lang>/app/catalog/, /user/jwt-login, /support). They list what the
 * service holds and carry the intent:// "open-in-app-*" links the app intercepts. The signed-in
 * user comes from the X-AUTH-TOKEN header the app's web views send, or from the session cookie
 * that /user/jwt-login sets.
 */
package bookservice;

import bookservice.BookServiceStub.Reply;
import bookservice.BookServiceStub.Request;
import bookservice.BookStore.Book;
import bookservice.BookStore.User;

import com.google.gson.JsonObject;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

final class Pages {

    static final String SESSION_COOKIE = "session";
    private static final String LANG = "/([a-z]{2}(?:[-_][A-Za-z]{2,4})?)";

    private Pages() {
    }

    static void register(BookServiceStub stub) {
        BookStore store = stub.store;
        stub.route("/", (r, m) -> Reply.redirect("/en/spa/feed/"));
        stub.route(LANG + "/spa/feed/?", (r, m) -> {
            Page page = new Page(store, r, m.group(1), "Home");
            if (page.user != null) {
                page.section("Continue reading", store.reading(page.user));
            }
            page.section("New books", store.list(book -> true, "newest", 0, 0));
            return page.reply();
        });
        stub.route(LANG + "/spa/discover/?", (r, m) -> {
            Page page = new Page(store, r, m.group(1), "Explore");
            page.section("Popular books", store.list(book -> true, "popular", 0, 0));
            page.html.append("<h2>Genres</h2><ul>");
            for (String genre : BookStore.GENRE_NAMES) {
                long count = store.all().stream().filter(b -> genre.equals(b.genre)).count();
                page.html.append("<li><a href=\"/").append(page.lang).append("/app/catalog/?genre=")
                        .append(genre).append("\">").append(escape(BookStore.displayGenre(genre)))
                        .append("</a> (").append(count).append(")</li>");
            }
            page.html.append("</ul>");
            return page.reply();
        });
        stub.route(LANG + "/app/catalog/?", (r, m) -> {
            Page page = new Page(store, r, m.group(1), "Catalog");
            String only = BookStore.genreName(r.param("genre"));
            for (String genre : BookStore.GENRE_NAMES) {
                if (only == null || only.equals(genre)) {
                    List<Book> books = store.list(book -> genre.equals(book.genre), "popular", 0, 0);
                    if (!books.isEmpty() || only != null) {
                        page.section(BookStore.displayGenre(genre), books);
                    }
                }
            }
            return page.reply();
        });
        stub.route(LANG + "/spa/search/books/(.*)", (r, m) -> {
            String text = m.group(2).toLowerCase(Locale.ROOT);
            Page page = new Page(store, r, m.group(1), "Search: " + m.group(2));
            page.section("Books", store.all().stream()
                    .filter(b -> b.title.toLowerCase(Locale.ROOT).contains(text)
                            || b.authors.stream().anyMatch(a -> a.toLowerCase(Locale.ROOT).contains(text)))
                    .collect(Collectors.toList()));
            return page.reply();
        });
        stub.route(LANG + "/spa/book/([^/]+)/?", (r, m) -> {
            Book book = store.bookOrNull(m.group(2));
            Page page = new Page(store, r, m.group(1), book == null ? "No such book" : book.title);
            if (book == null) {
                return page.reply(404);
            }
            page.book(book);
            return page.reply();
        });
        stub.route(LANG + "/spa/user/([^/]+)/?", (r, m) -> {
            User owner = store.user(m.group(2));
            Page page = new Page(store, r, m.group(1), owner == null ? "No such user" : owner.firstName);
            if (owner == null) {
                return page.reply(404);
            }
            boolean self = page.user != null && page.user.uuid.equals(owner.uuid);
            if (self) {
                page.html.append("<p><a href=\"").append(page.intent("/book/open-in-app-upload"))
                        .append("\">Upload a book</a></p>");
            }
            page.section("Uploaded books", store.all().stream()
                    .filter(b -> b.ownerUuid.equals(owner.uuid)).collect(Collectors.toList()));
            if (self) {
                page.section("My library", owner.library.stream().map(store::bookOrNull)
                        .filter(b -> b != null).collect(Collectors.toList()));
                page.html.append("<h2>Saved quotes</h2><ul>");
                for (BookStore.Record quote : store.records("quote", q -> owner.uuid.equals(q.userUuid))) {
                    Book book = store.bookOrNull(quote.bookUuid);
                    page.html.append("<li>\u201C").append(escape(quote.fields.get("quote"))).append("\u201D \u2014 ")
                            .append(book == null ? "" : escape(book.title)).append("</li>");
                }
                page.html.append("</ul>");
            }
            return page.reply();
        });
        stub.route(LANG + "/spa/account/settings/?", (r, m) -> {
            Page page = new Page(store, r, m.group(1), "Account");
            if (page.user != null) {
                User user = page.user;
                page.html.append("<dl><dt>E-mail</dt><dd>").append(escape(user.email))
                        .append("</dd><dt>Name</dt><dd>").append(escape(user.firstName))
                        .append("</dd><dt>E-mail verified</dt><dd>").append(user.verified ? "yes" : "no")
                        .append("</dd><dt>Subscription</dt><dd>none</dd><dt>Purchases refused</dt><dd>")
                        .append(store.records("purchase", p -> user.uuid.equals(p.userUuid)).size())
                        .append("</dd></dl><p><a href=\"/").append(page.lang).append("/spa/user/").append(user.uuid)
                        .append("\">My page</a></p>");
            }
            return page.reply();
        });
        stub.route("/user/jwt-login", (r, m) -> {
            JsonObject claims = store.verifyJwt(r.param("token"));
            if (claims == null) {
                return Reply.html(401, document("Sign-in failed",
                        "<p>This sign-in link is not valid or has expired.</p>", "en"));
            }
            String session = store.jwtLogin(claims);
            String next = claims.get("next").getAsString();
            URI nextUri = URI.create(next);
            URI base = URI.create(r.baseUrl);
            if (!base.getHost().equalsIgnoreCase(String.valueOf(nextUri.getHost()))) {
                next = "/en/spa/feed/";
            }
            return Reply.redirect(next).header("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/; HttpOnly");
        });
        stub.route("/support/?", (r, m) -> {
            String message = r.param("message");
            if (message != null && !message.isBlank()) {
                User user = store.userOrNull(r.sessionToken());
                store.record("support", user, null, r.params);
                int number = store.records("support", s -> true).size();
                return Reply.html(200, document("Support", "<p>Thank you. Your request #" + number
                        + " was recorded.</p>", "en"));
            }
            StringBuilder form = new StringBuilder("<form method=\"post\" action=\"/support\"><dl>");
            for (Map.Entry<String, String> field : r.params.entrySet()) {
                form.append("<dt>").append(escape(field.getKey())).append("</dt><dd>").append(escape(field.getValue()))
                        .append("<input type=\"hidden\" name=\"").append(escape(field.getKey())).append("\" value=\"")
                        .append(escape(field.getValue())).append("\"></dd>");
            }
            form.append("</dl><p><textarea name=\"message\" rows=\"6\" cols=\"40\"></textarea></p>"
                    + "<p><button type=\"submit\">Send</button></p></form>");
            return Reply.html(200, document("Support", form.toString(), "en"));
        });
    }

    /** One page under construction: a title, the navigation, then sections of books. */
    private static final class Page {
        final BookStore store;
        final Request request;
        final String lang;
        final String title;
        final User user;
        final StringBuilder html = new StringBuilder();

        Page(BookStore store, Request request, String lang, String title) {
            this.store = store;
            this.request = request;
            this.lang = lang;
            this.title = title;
            this.user = store.userOrNull(request.sessionToken());
            html.append("<nav><a href=\"/").append(lang).append("/spa/feed/\">Home</a> | <a href=\"/").append(lang)
                    .append("/spa/discover/\">Explore</a> | <a href=\"/").append(lang)
                    .append("/app/catalog/\">Catalog</a>");
            if (user != null) {
                html.append(" | <a href=\"/").append(lang).append("/spa/user/").append(user.uuid)
                        .append("\">My books</a> | <a href=\"/").append(lang)
                        .append("/spa/account/settings\">Account</a>");
            } else {
                html.append(" | <a href=\"").append(intent("/user/open-in-app-sign-in")).append("\">Sign in</a>");
            }
            html.append("</nav><h1>").append(escape(title)).append("</h1>");
        }

        /** A link the app's web view hands to the app (Intent.parseUri gives VIEW on http://host/path). */
        String intent(String pathAndQuery) {
            String host = request.baseUrl.substring("http://".length(), request.baseUrl.length() - 1);
            return escape("intent://" + host + pathAndQuery + "#Intent;scheme=http;end");
        }

        void section(String heading, List<Book> books) {
            html.append("<h2>").append(escape(heading)).append("</h2>");
            if (books.isEmpty()) {
                html.append("<p>No books yet.</p>");
                return;
            }
            html.append("<ul>");
            for (Book book : books) {
                html.append("<li><a href=\"/").append(lang).append("/spa/book/").append(book.uuid).append("\">")
                        .append(escape(book.title)).append("</a>");
                if (!book.authors.isEmpty()) {
                    html.append(" \u2014 ").append(escape(String.join(", ", book.authors)));
                }
                html.append("</li>");
            }
            html.append("</ul>");
        }

        void book(Book book) {
            String authors = String.join(", ", book.authors);
            html.append("<dl><dt>Authors</dt><dd>").append(escape(authors)).append("</dd><dt>Genre</dt><dd>")
                    .append(book.genre == null ? "" : escape(BookStore.displayGenre(book.genre)))
                    .append("</dd><dt>Language</dt><dd>")
                    .append(book.language == null ? "" : escape(BookStore.languageName(book.language, lang)))
                    .append("</dd><dt>Format</dt><dd>").append(book.fileType).append("</dd><dt>Readers</dt><dd>")
                    .append(store.readers(book.uuid)).append("</dd><dt>Likes</dt><dd>").append(store.likes(book.uuid))
                    .append("</dd></dl>");
            if (book.description != null) {
                html.append("<p>").append(escape(book.description)).append("</p>");
            }
            if (book.cover != null) {
                html.append("<p><img alt=\"cover\" width=\"160\" src=\"/covers/").append(book.uuid).append("\"></p>");
            }
            html.append("<ul>");
            if (user == null) {
                html.append("<li><a href=\"").append(intent("/user/open-in-app-sign-in")).append("\">Sign in to read</a></li>");
            } else if (user.library.contains(book.uuid)) {
                html.append("<li><a href=\"").append(intent("/book/open-in-app-remove-from-library/" + book.uuid))
                        .append("\">Remove from my library</a></li>");
            } else {
                html.append("<li><a href=\"").append(intent("/book/open-in-app-add-to-library/" + book.uuid))
                        .append("\">Add to my library</a></li>");
            }
            String shareUrl = request.baseUrl + lang + "/spa/book/" + book.uuid;
            html.append("<li><a href=\"").append(intent("/book/open-in-app-share/" + book.uuid + "?title="
                    + encode(book.title) + "&authors=" + encode(authors) + "&shareUrl=" + encode(shareUrl)))
                    .append("\">Share</a></li>");
            if (user != null && user.uuid.equals(book.ownerUuid)) {
                html.append("<li><a href=\"").append(intent("/book/open-in-app-edit/" + book.uuid))
                        .append("\">Edit</a></li><li><a href=\"")
                        .append(intent("/book/open-in-app-delete/" + book.uuid + "?readers=" + store.readers(book.uuid)))
                        .append("\">Delete</a></li>");
            }
            html.append("</ul>");
        }

        Reply reply() {
            return reply(200);
        }

        Reply reply(int status) {
            return Reply.html(status, document(title, html.toString(), lang));
        }
    }

    /**
     * A whole page. goToPage and goBack are the functions the app calls in its web views to move
     * between tabs and back.
     */
    private static String document(String title, String body, String lang) {
        return "<!DOCTYPE html><html lang=\"" + escape(lang) + "\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + escape(title)
                + "</title><script>window.goToPage=function(p){location.href='/" + escape(lang)
                + "/spa'+p;};window.goBack=function(){history.back();};</script></head><body>" + body
                + "</body></html>";
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
