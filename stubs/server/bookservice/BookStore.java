/*
 * Part of the book service stand-in (server stand-in): what the service holds and its rules.
 * Accounts, sessions, login codes, signed tokens, uploaded books (files in a temp folder; a plain
 * placeholder cover where the upload sends none), each
 * user's library and reading state, and the records of purchases, subscriptions, ads, quotes and
 * A/B tests. Purchases and subscriptions are recorded and never verified (unpaid).
 */
package bookservice;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Keeps all state in memory: users, books and download links under random UUIDs or hex keys,
 * sessions as token-to-user entries, and files in one temp folder marked for deletion at exit.
 * Callers first get a User through userBySession or userOrNull and then pass it to the other
 * calls. A broken rule comes back as a Failure, and an unknown session as an Unauthorized. Most
 * methods lock the store instance, which is the same lock the server holds around each handler.
 * Catalog order and paging are worked out on each call from the books held, 20 per page.
 */
final class BookStore {

    /** A refusal the API answers with success false and this message. */
    static final class Failure extends Exception {
        Failure(String message) {
            super(message);
        }
    }

    /** A missing or unknown session: the API answers 401. */
    static final class Unauthorized extends Exception {
        Unauthorized(String message) {
            super(message);
        }
    }

    static final int PAGE_SIZE = 20;
    private static final long LOGIN_CODE_MILLIS = 15 * 60 * 1000L;
    private static final long JWT_SECONDS = 5 * 60L;
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final int MIN_PASSWORD_LENGTH = 6;

    /** The genres books can be filed under. */
    static final List<String> GENRE_NAMES = List.of("fiction", "fantasy", "science-fiction",
            "mystery", "romance", "history", "biography", "children", "poetry", "non-fiction");
    /** The languages books can be in. */
    static final List<String> LANGUAGE_LOCALES = List.of("en", "de", "fr", "es", "it", "pt", "nl",
            "pl", "tr", "ru", "uk", "el", "ar", "he", "hi", "zh", "ja", "ko");

    static final class User {
        final String uuid = UUID.randomUUID().toString();
        final String email;
        final String firstName;
        final byte[] salt;
        byte[] passwordHash;
        final String locale;
        boolean verified;
        /** Books in the account (uploaded, downloaded or opened), in the order they came. */
        final Set<String> library = new LinkedHashSet<>();
        final Map<String, Reading> reading = new HashMap<>();
        final Set<String> liked = new LinkedHashSet<>();
        final Map<String, String> abTests = new LinkedHashMap<>();

        User(String email, byte[] salt, byte[] passwordHash, String locale) {
            this.email = email;
            this.firstName = email.substring(0, email.indexOf('@'));
            this.salt = salt;
            this.passwordHash = passwordHash;
            this.locale = locale;
        }
    }

    /** One user's state for one book. */
    static final class Reading {
        long openedAt;
        long finishedAt;
        Integer previewPagesLeft;
        Long previewPagesLeftAt;
    }

    static final class Book {
        final String uuid = UUID.randomUUID().toString();
        /** The number the older store's XML calls name the book by (1, 2, ... in upload order). */
        int number;
        /** The older store's price in cents (0: free), from the upload's "price" field. */
        int price;
        final String ownerUuid;
        final String fileName;
        final String fileType;
        final Path file;
        final long createdAt = System.currentTimeMillis();
        long updatedAt = createdAt;
        /** The older store's on-sale date: the upload's "onSaleDate" (yyyy-MM-dd), else the upload's. */
        long onSale = createdAt;
        String title;
        List<String> authors;
        String description;
        String genre;
        String language;
        Path cover;
        String coverType;

        Book(String ownerUuid, String fileName, String fileType, Path file) {
            this.ownerUuid = ownerUuid;
            this.fileName = fileName;
            this.fileType = fileType;
            this.file = file;
        }
    }

    /** A request the service keeps: purchases, subscriptions, ads shown, quotes, support. */
    static final class Record {
        final String kind;
        final String userUuid;
        final String bookUuid;
        final Map<String, String> fields;
        final long at = System.currentTimeMillis();

        Record(String kind, String userUuid, String bookUuid, Map<String, String> fields) {
            this.kind = kind;
            this.userUuid = userUuid;
            this.bookUuid = bookUuid;
            this.fields = fields;
        }
    }

    private static final class LoginCode {
        final String userUuid;
        final long expiresAt;

        LoginCode(String userUuid, long expiresAt) {
            this.userUuid = userUuid;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final byte[] signingKey = new byte[32];
    private final Path folder;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, LoginCode> loginCodes = new HashMap<>();
    private final Map<String, Book> books = new LinkedHashMap<>();
    private int lastNumber;
    private final Map<String, String> downloads = new HashMap<>();
    private final List<Record> records = new ArrayList<>();

    BookStore() throws IOException {
        random.nextBytes(signingKey);
        folder = Files.createTempDirectory("book-service-stub");
        folder.toFile().deleteOnExit();
    }

    // ---------------------------------------------------------------------------------------------
    // Accounts and sessions
    // ---------------------------------------------------------------------------------------------

    synchronized String signUp(String email, String password, String locale) throws Failure {
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            throw new Failure("Enter a valid e-mail address");
        }
        if (password == null || password.length() < MIN_PASSWORD_LENGTH) {
            throw new Failure("The password must have at least " + MIN_PASSWORD_LENGTH + " characters");
        }
        if (findByEmail(email) != null) {
            throw new Failure("An account with this e-mail already exists");
        }
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        User user = new User(email.trim(), salt, hash(password, salt), locale);
        users.put(user.uuid, user);
        return newSession(user);
    }

    synchronized String signIn(String email, String password) throws Failure {
        User user = email == null ? null : findByEmail(email);
        if (user == null || password == null
                || !MessageDigest.isEqual(user.passwordHash, hash(password, user.salt))) {
            throw new Failure("Wrong e-mail or password");
        }
        return newSession(user);
    }

    /** Makes a one-time login code for the account and mails it (the stand-in's mail is its log). */
    /** Changes the account's password, given its current one. */
    synchronized void changePassword(User user, String oldPassword, String newPassword) throws Failure {
        if (oldPassword == null || !MessageDigest.isEqual(user.passwordHash, hash(oldPassword, user.salt))) {
            throw new Failure("Wrong password");
        }
        if (newPassword == null || newPassword.length() < MIN_PASSWORD_LENGTH) {
            throw new Failure("The password must have at least " + MIN_PASSWORD_LENGTH + " characters");
        }
        user.passwordHash = hash(newPassword, user.salt);
    }

    synchronized String requestLoginCode(String email) throws Failure {
        User user = email == null ? null : findByEmail(email);
        if (user == null) {
            throw new Failure("No account with this e-mail");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        loginCodes.put(code, new LoginCode(user.uuid, System.currentTimeMillis() + LOGIN_CODE_MILLIS));
        System.out.println("[book service stand-in] mail to " + user.email + ": your login code is " + code);
        return "A login code was sent to " + user.email;
    }

    /**
     * Token login: a login code (used once; it proves the e-mail) starts a new session, and a live
     * session token signs in as its user.
     */
    synchronized String loginWithToken(String token) throws Failure {
        if (token == null || token.isEmpty()) {
            throw new Failure("No token given");
        }
        LoginCode code = loginCodes.remove(token);
        if (code != null) {
            if (code.expiresAt < System.currentTimeMillis()) {
                throw new Failure("The login code has expired");
            }
            User user = users.get(code.userUuid);
            user.verified = true;
            return newSession(user);
        }
        if (sessions.containsKey(token)) {
            return token;
        }
        throw new Failure("Invalid token");
    }

    /**
     * Id-token login. Google and Facebook sign-in are outside services that are not rebuilt: the
     * stand-in takes as id token only a token it signed itself (one from request-jwt).
     */
    synchronized String loginWithIdToken(String idToken) throws Failure {
        JsonObject claims = verifyJwt(idToken);
        if (claims == null) {
            throw new Failure("Invalid id token");
        }
        User user = users.get(claims.get("sub").getAsString());
        if (user == null) {
            throw new Failure("Invalid id token");
        }
        return newSession(user);
    }

    synchronized User userBySession(String token) throws Unauthorized {
        String userUuid = token == null ? null : sessions.get(token);
        if (userUuid == null) {
            throw new Unauthorized("Invalid session token");
        }
        return users.get(userUuid);
    }

    /** The user of the session, or null when there is no valid session (web pages). */
    synchronized User userOrNull(String token) {
        String userUuid = token == null ? null : sessions.get(token);
        return userUuid == null ? null : users.get(userUuid);
    }

    synchronized User user(String uuid) {
        return users.get(uuid);
    }

    synchronized void signOut(String token) throws Unauthorized {
        userBySession(token);
        sessions.remove(token);
    }

    /** A signed token for the web sign-on: it names the user and the page to open next. */
    synchronized String requestJwt(User user, String nextUrl) {
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", user.uuid);
        claims.addProperty("next", nextUrl);
        claims.addProperty("exp", System.currentTimeMillis() / 1000 + JWT_SECONDS);
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String unsigned = base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return unsigned + "." + base64.encodeToString(sign(unsigned));
    }

    /** The claims of a token this service signed and that has not expired, else null. */
    synchronized JsonObject verifyJwt(String token) {
        if (token == null) {
            return null;
        }
        String[] parts = token.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            byte[] signature = Base64.getUrlDecoder().decode(parts[2]);
            if (!MessageDigest.isEqual(signature, sign(parts[0] + "." + parts[1]))) {
                return null;
            }
            JsonObject claims = JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (claims.get("exp").getAsLong() < System.currentTimeMillis() / 1000) {
                return null;
            }
            return claims;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Web sign-on: a valid token starts a session of its user; returns the session token. */
    synchronized String jwtLogin(JsonObject claims) {
        return newSession(users.get(claims.get("sub").getAsString()));
    }

    synchronized void syncAbTest(User user, String name, String params) throws Failure {
        if (name == null || name.isEmpty()) {
            throw new Failure("No A/B test name given");
        }
        user.abTests.put(name, params);
    }

    private String newSession(User user) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        sessions.put(token, user.uuid);
        return token;
    }

    private User findByEmail(String email) {
        String wanted = email.trim();
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(wanted)) {
                return user;
            }
        }
        return null;
    }

    private static byte[] hash(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10_000, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Books
    // ---------------------------------------------------------------------------------------------

    /**
     * Keeps an uploaded book: EPUB or PDF, told by its first bytes. Missing title falls back to the
     * file name; the book joins the uploader's library and the catalog.
     */
    synchronized Book upload(User user, Multipart.Part file, Multipart.Part cover, Map<String, String> fields)
            throws Failure, IOException {
        if (file == null || file.data.length == 0) {
            throw new Failure("No book file was sent");
        }
        String fileType = fileType(file.data);
        if (fileType == null) {
            throw new Failure("Only EPUB and PDF books can be uploaded");
        }
        String fileName = file.fileName.isEmpty() ? "book." + fileType.toLowerCase(Locale.ROOT) : file.fileName;
        Path path = save(file.data);
        Book book = new Book(user.uuid, fileName, fileType, path);
        String title = fields.get("title");
        book.title = title == null || title.isBlank() ? baseName(fileName) : title.trim();
        book.authors = splitAuthors(fields.get("authors"));
        book.description = emptyToNull(fields.get("description"));
        book.genre = genreName(fields.get("genre"));
        book.language = languageLocale(fields.get("language"));
        setCover(book, cover);
        book.number = ++lastNumber;
        book.price = fields.get("price") == null ? 0 : Integer.parseInt(fields.get("price").trim());
        if (fields.get("onSaleDate") != null) {
            book.onSale = java.time.LocalDate.parse(fields.get("onSaleDate").trim())
                    .atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        }
        books.put(book.uuid, book);
        user.library.add(book.uuid);
        return book;
    }

    /** Changes the fields that are sent (and not empty); only the uploader may. */
    synchronized void edit(User user, String uuid, Multipart.Part cover, Map<String, String> fields)
            throws Failure, IOException {
        Book book = ownBook(user, uuid, "edit");
        String title = fields.get("title");
        if (title != null && !title.isBlank()) {
            book.title = title.trim();
        }
        if (fields.get("authors") != null && !fields.get("authors").isBlank()) {
            book.authors = splitAuthors(fields.get("authors"));
        }
        if (fields.get("description") != null) {
            book.description = emptyToNull(fields.get("description"));
        }
        if (fields.get("genre") != null && !fields.get("genre").isBlank()) {
            book.genre = genreName(fields.get("genre"));
        }
        if (fields.get("language") != null && !fields.get("language").isBlank()) {
            book.language = languageLocale(fields.get("language"));
        }
        setCover(book, cover);
        book.updatedAt = System.currentTimeMillis();
    }

    /** Deletes the book from the service and from every library; only the uploader may. */
    synchronized void delete(User user, String uuid) throws Failure, IOException {
        Book book = ownBook(user, uuid, "delete");
        books.remove(uuid);
        for (User each : users.values()) {
            each.library.remove(uuid);
            each.reading.remove(uuid);
            each.liked.remove(uuid);
        }
        downloads.values().removeIf(uuid::equals);
        Files.deleteIfExists(book.file);
        if (book.cover != null) {
            Files.deleteIfExists(book.cover);
        }
    }

    synchronized void removeFromAccount(User user, String uuid) throws Failure {
        book(uuid);
        user.library.remove(uuid);
        user.reading.remove(uuid);
    }

    synchronized void open(User user, String uuid) throws Failure {
        book(uuid);
        user.library.add(uuid);
        user.reading.computeIfAbsent(uuid, key -> new Reading()).openedAt = System.currentTimeMillis();
    }

    synchronized void finish(User user, String uuid, long timestamp) throws Failure {
        book(uuid);
        user.reading.computeIfAbsent(uuid, key -> new Reading()).finishedAt =
                timestamp > 0 ? timestamp : System.currentTimeMillis();
    }

    /** Preview pages left only count down: a higher number than the one held is refused. */
    synchronized void previewProgress(User user, String uuid, int pagesLeft) throws Failure {
        book(uuid);
        if (pagesLeft < 0) {
            throw new Failure("freePreviewProgress must not be negative");
        }
        Reading reading = user.reading.computeIfAbsent(uuid, key -> new Reading());
        if (reading.previewPagesLeft != null && pagesLeft > reading.previewPagesLeft) {
            throw new Failure("Preview pages left can only go down");
        }
        reading.previewPagesLeft = pagesLeft;
        reading.previewPagesLeftAt = System.currentTimeMillis();
    }

    synchronized void like(User user, String uuid, boolean like) throws Failure {
        book(uuid);
        if (like) {
            user.liked.add(uuid);
        } else {
            user.liked.remove(uuid);
        }
    }

    synchronized void record(String kind, User user, String bookUuid, Map<String, String> fields) {
        records.add(new Record(kind, user == null ? null : user.uuid, bookUuid, new LinkedHashMap<>(fields)));
    }

    synchronized List<Record> records(String kind, Predicate<Record> filter) {
        return records.stream().filter(r -> r.kind.equals(kind) && filter.test(r)).collect(Collectors.toList());
    }

    /** A link to the book's file that works without headers; the book joins the user's library. */
    synchronized String downloadLink(User user, String uuid, String baseUrl) throws Failure {
        book(uuid);
        user.library.add(uuid);
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String key = HexFormat.of().formatHex(bytes);
        downloads.put(key, uuid);
        return baseUrl + "download/" + key;
    }

    synchronized Book bookForDownload(String key) {
        String uuid = downloads.get(key);
        return uuid == null ? null : books.get(uuid);
    }

    synchronized Book book(String uuid) throws Failure {
        Book book = uuid == null ? null : books.get(uuid);
        if (book == null) {
            throw new Failure("No book with id " + uuid);
        }
        return book;
    }

    /** The book the older store names by number. */
    synchronized Book book(int number) throws Failure {
        for (Book book : books.values()) {
            if (book.number == number) {
                return book;
            }
        }
        throw new Failure("No book with id " + number);
    }

    synchronized Book bookOrNull(String uuid) {
        return books.get(uuid);
    }

    /** Whether a book of this title (ignoring case) and language is already held. */
    synchronized boolean hasDuplicate(String title, String language) {
        if (title == null) {
            return false;
        }
        String locale = language == null || language.isEmpty() ? null : languageLocale(language);
        for (Book book : books.values()) {
            if (book.title.equalsIgnoreCase(title.trim()) && (locale == null || locale.equals(book.language))) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------------
    // Catalog
    // ---------------------------------------------------------------------------------------------

    synchronized int readers(String uuid) {
        int count = 0;
        for (User user : users.values()) {
            if (user.library.contains(uuid) && !user.uuid.equals(ownerOf(uuid))) {
                count++;
            }
        }
        return count;
    }

    synchronized int likes(String uuid) {
        int count = 0;
        for (User user : users.values()) {
            if (user.liked.contains(uuid)) {
                count++;
            }
        }
        return count;
    }

    private String ownerOf(String uuid) {
        Book book = books.get(uuid);
        return book == null ? null : book.ownerUuid;
    }

    /** Books that pass the filter, ordered by sortBy ("newest", "popular" or "title"), one page. */
    synchronized List<Book> list(Predicate<Book> filter, String sortBy, int page, int exclude) {
        Comparator<Book> newest = Comparator.comparingLong((Book b) -> b.createdAt).reversed();
        Comparator<Book> order;
        switch (sortBy == null ? "" : sortBy) {
            case "popular":
                order = Comparator.comparingInt((Book b) -> readers(b.uuid) + likes(b.uuid)).reversed()
                        .thenComparing(newest);
                break;
            case "title":
                order = Comparator.comparing((Book b) -> b.title.toLowerCase(Locale.ROOT));
                break;
            default:
                order = newest;
        }
        return books.values().stream().filter(filter).sorted(order)
                .skip((long) Math.max(page, 0) * PAGE_SIZE + Math.max(exclude, 0))
                .limit(PAGE_SIZE)
                .collect(Collectors.toList());
    }

    synchronized List<Book> all() {
        return new ArrayList<>(books.values());
    }

    /** The user's books being read: opened and not finished, last opened first. */
    synchronized List<Book> reading(User user) {
        return user.reading.entrySet().stream()
                .filter(e -> e.getValue().openedAt > 0 && e.getValue().finishedAt == 0 && books.containsKey(e.getKey()))
                .sorted(Comparator.comparingLong((Map.Entry<String, Reading> e) -> e.getValue().openedAt).reversed())
                .map(e -> books.get(e.getKey()))
                .collect(Collectors.toList());
    }

    static Predicate<Book> inLanguage(String language) {
        if (language == null || language.isEmpty()) {
            return book -> true;
        }
        String locale = languageLocale(language);
        return book -> locale.equals(book.language);
    }

    static String genreUuid(String name) {
        return UUID.nameUUIDFromBytes(("genre:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    static String authorUuid(String name) {
        return UUID.nameUUIDFromBytes(("author:" + name.toLowerCase(Locale.ROOT)).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** The genre a field names, by name, uuid or display name; null when it names none. */
    static String genreName(String field) {
        if (field == null || field.isBlank()) {
            return null;
        }
        String wanted = field.trim();
        for (String name : GENRE_NAMES) {
            if (name.equalsIgnoreCase(wanted) || genreUuid(name).equals(wanted)
                    || displayGenre(name).equalsIgnoreCase(wanted)) {
                return name;
            }
        }
        return null;
    }

    static String displayGenre(String name) {
        String spaced = name.replace('-', ' ');
        return Character.toUpperCase(spaced.charAt(0)) + spaced.substring(1);
    }

    /** The language tag's primary language ("pt-BR" gives "pt"). */
    static String languageLocale(String language) {
        if (language == null || language.isBlank()) {
            return null;
        }
        return Locale.forLanguageTag(language.trim().replace('_', '-')).getLanguage();
    }

    /** The language's name in the language of displayLocale ("de" in "fr" gives "allemand"). */
    static String languageName(String locale, String displayLocale) {
        Locale display = Locale.forLanguageTag(displayLocale == null ? "en" : displayLocale.replace('_', '-'));
        return Locale.forLanguageTag(locale).getDisplayLanguage(display);
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------------------------

    private Book ownBook(User user, String uuid, String action) throws Failure {
        Book book = book(uuid);
        if (!book.ownerUuid.equals(user.uuid)) {
            throw new Failure("Only the uploader can " + action + " this book");
        }
        return book;
    }

    /** The upload's cover; a book uploaded without one gets a plain placeholder, as every book has a cover. */
    private void setCover(Book book, Multipart.Part cover) throws IOException {
        if (cover == null || cover.data.length == 0) {
            if (book.cover == null) {
                book.cover = save(placeholderCover());
                book.coverType = "image/png";
            }
            return;
        }
        if (book.cover != null) {
            Files.deleteIfExists(book.cover);
        }
        book.cover = save(cover.data);
        book.coverType = cover.contentType == null ? "application/octet-stream" : cover.contentType;
    }

    /** A plain grey cover (PNG, 120 by 180). */
    private static byte[] placeholderCover() throws IOException {
        BufferedImage image = new BufferedImage(120, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x9E9E9E));
        graphics.fillRect(0, 0, 120, 180);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    Path save(byte[] data) throws IOException {
        Path path = Files.createTempFile(folder, "file", ".bin");
        path.toFile().deleteOnExit();
        Files.write(path, data);
        return path;
    }

    /** EPUB (a zip) or PDF by the file's first bytes, else null. */
    static String fileType(byte[] data) {
        if (data.length >= 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            return "EPUB";
        }
        if (data.length >= 4 && data[0] == '%' && data[1] == 'P' && data[2] == 'D' && data[3] == 'F') {
            return "PDF";
        }
        return null;
    }

    static List<String> splitAuthors(String authors) {
        List<String> names = new ArrayList<>();
        if (authors != null) {
            for (String name : authors.split("[,;]")) {
                if (!name.isBlank()) {
                    names.add(name.trim());
                }
            }
        }
        return names;
    }

    static String baseName(String fileName) {
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    private static String emptyToNull(String value) {
        return value == null || value.isBlank() ? null : value.trim();
    }
}
