package conversion;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.zenrebex.common.enums.LicenseLevel;

import java.lang.reflect.Type;

/**
 * Reads a licence level from its string form; unknown text reads as null (no licence).
 */
public class LicenseLevelAdapter implements JsonDeserializer<LicenseLevel> {
    @Override
    public LicenseLevel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return LicenseLevel.fromRepresentation(json.getAsString());
    }
}
