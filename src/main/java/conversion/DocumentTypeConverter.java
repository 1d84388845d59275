/*
 * Registered with Gson, serialize writes the enum constant's name() and deserialize upper-cases
 * the incoming string before valueOf.
 */
package conversion;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenrebex.reader.common.DocumentType;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * A document type in JSON is its name ("EPUB", "PDF"), in any case; unknown names read as null.
 */
public class DocumentTypeConverter implements JsonSerializer<DocumentType>, JsonDeserializer<DocumentType> {
    @Override
    public JsonElement serialize(DocumentType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.name());
    }

    @Override
    public DocumentType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            // Locale.ROOT keeps the upper-casing independent of the device language, so "pdf"
            // always becomes "PDF". An unknown name such as "mobi" makes valueOf throw.
            return DocumentType.valueOf(json.getAsString().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught; anything getAsString throws reaches the
            // caller.
            return null;
        }
    }
}
