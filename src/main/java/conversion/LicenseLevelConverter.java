/*
 * Gson serializer for LicenseLevel that writes getStrRepresentation; LicenseLevelAdapter reads
 * that text back through fromRepresentation.
 */
package conversion;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenrebex.common.enums.LicenseLevel;

import java.lang.reflect.Type;

/**
 * Writes a licence level as its string form.
 */
public class LicenseLevelConverter implements JsonSerializer<LicenseLevel> {
    @Override
    public JsonElement serialize(LicenseLevel src, Type typeOfSrc, JsonSerializationContext context) {
        // Yields a JSON string primitive, the form the adapter's getAsString reads.
        return new JsonPrimitive(src.getStrRepresentation());
    }
}
