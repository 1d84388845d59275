/*
 * Part of the book service stand-in (server stand-in): the calls of the app's older store and
 * account screens (launcher/network), which post XML and read XML back in the shapes ResultXmlUtils parses. Books
 * are the service's uploads, named by number, at the price an upload gives (none: free). A free
 * book's download link is given (which adds it to the account's library); a purchase is refused
 * (unpaid), as the service refuses every purchase. The account keeps a wish list; a priced EPUB has
 * a preview; a book is coming soon until the on-sale date its upload gives.
 */
package bookservice;

import bookservice.BookServiceStub.Reply;
import bookservice.BookServiceStub.Request;
import bookservice.BookStore.Book;
import bookservice.BookStore.Failure;
import bookservice.BookStore.Unauthorized;

import com.google.gson.JsonObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

final class OlderStore {

    private interface XmlCall {
        void fill(Request request, Document doc, Element root) throws Failure;
    }

    private OlderStore() {
    }

    static void register(BookServiceStub stub) {
        BookStore store = stub.store;
        registerPayment(stub, store);
        registerWishListAndPreviews(stub, store);
        // the account screen's password change
        stub.route("/api/private/user/change-password", json(store, (r, user) -> {
            store.changePassword(user, r.param("oldPassword"), r.param("newPassword"));
            return Api.ok();
        }));
        // category 1 is the whole catalogue
        stub.route("/api/store/category-books", xml((r, doc, root) -> {
            if (number(r, "category_id", 1) != 1) {
                throw new Failure("No category " + r.param("category_id"));
            }
            bookList(doc, root, r, store.all());
        }));
        // category 1 has no subcategories; every book on sale is featured
        stub.route("/api/store/categories", xml((r, doc, root) -> {
            if (number(r, "category_id", 1) != 1) {
                throw new Failure("No category " + r.param("category_id"));
            }
            add(doc, root, "list", null);
        }));
        stub.route("/api/store/featured", xml((r, doc, root) -> {
            for (Book book : store.all()) {
                bookXml(doc, root, book, r.baseUrl);
            }
        }));
        stub.route("/api/store/free-books", xml((r, doc, root) ->
                bookList(doc, root, r, store.all().stream().filter(book -> book.price == 0).collect(Collectors.toList()))));
        stub.route("/api/store/book-details", xml((r, doc, root) -> {
            Book book = store.book(number(r, "book_id", -1));
            Element xml = bookXml(doc, root, book, r.baseUrl);
            add(doc, xml, "format", book.fileType.toLowerCase(Locale.ROOT));
            if (book.description != null) {
                add(doc, xml, "long_descr", book.description);
            }
            if (book.language != null) {
                Element language = add(doc, add(doc, xml, "Languages", null), "Language", null);
                add(doc, language, "name", new Locale(book.language).getDisplayLanguage(Locale.ENGLISH));
            }
        }));
        stub.route("/api/store/free-book", xml((r, doc, root) -> {
            try {
                BookStore.User user = store.userBySession(r.sessionToken());
                Book book = store.book(number(r, "book_id", -1));
                if (book.price > 0) {
                    throw new Failure("This book is not free");
                }
                add(doc, root, "download_url", store.downloadLink(user, book.uuid, r.baseUrl));
            } catch (Unauthorized unauthorized) {
                throw new Failure(unauthorized.getMessage());
            }
        }));
    }

    /**
     * The account's wish list (listed as a page of books, in catalogue order; a book is added or
     * removed by number) and a book's preview (a priced EPUB's sample).
     */
    private static void registerWishListAndPreviews(BookServiceStub stub, BookStore store) {
        Map<String, Set<Integer>> wishLists = new java.util.concurrent.ConcurrentHashMap<>();
        stub.route("/api/store/wish-list", xml((r, doc, root) -> {
            try {
                Set<Integer> wished = of(wishLists, store.userBySession(r.sessionToken()));
                bookList(doc, root, r, store.all().stream().filter(book -> wished.contains(book.number)).collect(Collectors.toList()));
            } catch (Unauthorized unauthorized) {
                throw new Failure(unauthorized.getMessage());
            }
        }));
        stub.route("/api/store/wish-list/add", json(store, (r, user) -> {
            of(wishLists, user).add(store.book(number(r, "bookId", -1)).number);
            return Api.ok();
        }));
        stub.route("/api/store/wish-list/remove", json(store, (r, user) -> {
            if (!of(wishLists, user).remove(number(r, "bookId", -1))) {
                throw new Failure("This book is not in the wish list");
            }
            return Api.ok();
        }));
        stub.route("/api/store/preview", json(store, (r, user) -> {
            Book book = store.book(number(r, "bookId", -1));
            if (book.price == 0 || !"EPUB".equals(book.fileType)) {
                throw new Failure("This book has no preview");
            }
            return Api.ok();
        }));
    }

    private static Set<Integer> of(Map<String, Set<Integer>> lists, BookStore.User user) {
        return lists.computeIfAbsent(user.uuid, uuid -> new java.util.LinkedHashSet<>());
    }

    /** The account's payment method (none until one is set), its change, and a book's final price. */
    private static void registerPayment(BookServiceStub stub, BookStore store) {
        Map<String, String> methods = new java.util.concurrent.ConcurrentHashMap<>();
        stub.route("/api/store/payment-method", json(store, (r, user) -> {
            JsonObject reply = Api.ok();
            reply.addProperty("method", methods.get(user.uuid));
            return reply;
        }));
        stub.route("/api/store/change-payment-method", json(store, (r, user) -> {
            methods.put(user.uuid, r.param("method"));
            return Api.ok();
        }));
        stub.route("/api/store/price", json(store, (r, user) -> {
            Book book = store.book(number(r, "bookId", -1));
            JsonObject price = new JsonObject();
            price.addProperty("price", book.price);
            price.addProperty("total", book.price);
            price.addProperty("tax", 0);
            price.addProperty("taxName", "");
            price.addProperty("walletStart", 0);
            price.addProperty("walletEnd", 0);
            return Api.ok("price", price);
        }));
    }

    private interface JsonCall {
        JsonObject call(Request request, BookStore.User user) throws Failure;
    }

    /** A JSON call of the signed-in account, as the app's form posts expect it. */
    private static BookServiceStub.Handler json(BookStore store, JsonCall call) {
        return (r, m) -> {
            try {
                return Reply.json(200, call.call(r, store.userBySession(r.sessionToken())));
            } catch (Failure failure) {
                return Reply.json(200, Api.failed(failure.getMessage()));
            } catch (Unauthorized unauthorized) {
                return Reply.text(401, unauthorized.getMessage());
            }
        };
    }

    /** The fields of a posted XML body: each element without child elements, by name. */
    static void readFields(byte[] body, Map<String, String> params) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(body));
            for (Node node = doc.getDocumentElement().getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node instanceof Element) {
                    params.put(node.getNodeName(), node.getTextContent().trim());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable XML body: " + e.getMessage());
        }
    }

    /** An XML reply under a Result root; a refusal is the error element the app parses. */
    private static BookServiceStub.Handler xml(XmlCall call) {
        return (request, path) -> {
            try {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                Element root = doc.createElement("Result");
                doc.appendChild(root);
                try {
                    call.fill(request, doc, root);
                } catch (Failure failure) {
                    Element error = add(doc, root, "error", null);
                    // 0x10000: the request can't be done at all (the app shows why and closes)
                    add(doc, error, "code", String.valueOf(0x10001));
                    add(doc, error, "msg", failure.getMessage());
                }
                StringWriter out = new StringWriter();
                TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
                return new Reply(200, "text/xml; charset=utf-8", out.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
    }

    /** One page (start, limit) of the books, with their count. */
    private static void bookList(Document doc, Element root, Request r, List<Book> books) throws Failure {
        int start = Math.min(Math.max(number(r, "start", 0), 0), books.size());
        int end = Math.min(start + Math.max(number(r, "limit", books.size()), 0), books.size());
        add(doc, root, "count", String.valueOf(books.size()));
        Element list = add(doc, root, "list", null);
        for (Book book : books.subList(start, end)) {
            bookXml(doc, list, book, r.baseUrl);
        }
    }

    private static Element bookXml(Document doc, Element parent, Book book, String baseUrl) {
        Element xml = add(doc, parent, "Book", null);
        add(doc, xml, "id", String.valueOf(book.number));
        add(doc, xml, "title", book.title);
        // on sale since it was uploaded, or from the date its upload gave
        add(doc, xml, "onSaleDate", new java.text.SimpleDateFormat("dd MMM yyyy", Locale.US).format(new java.util.Date(book.onSale)));
        add(doc, xml, "price", String.format(Locale.ROOT, "%d.%02d", book.price / 100, book.price % 100));
        if (book.price > 0 && "EPUB".equals(book.fileType)) {
            // a priced EPUB offers its first part as a sample
            add(doc, xml, "epubExcerpt", "true");
        }
        if (book.cover != null) {
            add(doc, xml, "picture", baseUrl + "covers/" + book.uuid);
        }
        Element authors = add(doc, xml, "authors", null);
        for (String name : book.authors) {
            Element author = add(doc, authors, "Author", null);
            add(doc, author, "id", String.valueOf(BookStore.authorUuid(name).hashCode() & 0x7fffffff));
            add(doc, author, "first_name", name);
        }
        return xml;
    }

    private static Element add(Document doc, Element parent, String name, String text) {
        Element element = doc.createElement(name);
        if (text != null) {
            element.setTextContent(text);
        }
        parent.appendChild(element);
        return element;
    }

    private static int number(Request request, String name, int fallback) throws Failure {
        String value = request.param(name);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Failure(name + " is not a number: " + value);
        }
    }
}
