package conversion;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.zenrebex.common.enums.MonetizationType;

import java.lang.reflect.Type;

/**
 * Reads a monetization type from its string form ("ads-only", "freemium"); other text reads as null.
 */
public class MonetizationTypeAdapter implements JsonDeserializer<MonetizationType> {
    @Override
    public MonetizationType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String value = json.getAsString();
        for (MonetizationType type : MonetizationType.values()) {
            if (type.getTypeStr().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }
}
