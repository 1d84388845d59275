/*
 * Gson serializer for MonetizationType; the getTypeStr text it writes is what
 * MonetizationTypeAdapter matches, ignoring case, when reading.
 */
package conversion;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenrebex.common.enums.MonetizationType;

import java.lang.reflect.Type;

/**
 * Writes a monetization type as its string form.
 */
public class MonetizationTypeConverter implements JsonSerializer<MonetizationType> {
    @Override
    public JsonElement serialize(MonetizationType src, Type typeOfSrc, JsonSerializationContext context) {
        // Emits a plain JSON string rather than an object, so reading needs no field names.
        return new JsonPrimitive(src.getTypeStr());
    }
}
