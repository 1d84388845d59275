/*
 * Static converters that Room calls on each annotated column read and write. Each to/from pair has
 * to round-trip, so the text one side writes is exactly what the other side parses back.
 */
package app.conversion;

import androidx.room.TypeConverter;

import com.zenrebex.common.enums.LicenseLevel;
import com.zenrebex.common.enums.MonetizationType;
import com.zenrebex.common.enums.UserMarkType;
import com.zenrebex.reader.common.DocumentType;

import java.util.Date;

/**
 * Room column conversions of the local database: enums are stored as text (document and mark types
 * by name, monetization type and licence level by their string form), dates as milliseconds.
 * Null stays null both ways.
 */
public final class BookConverters {

    private BookConverters() {
    }

    @TypeConverter
    public static String fromDocumentType(DocumentType type) {
        return type == null ? null : type.name();
    }

    @TypeConverter
    public static DocumentType toDocumentType(String value) {
        // valueOf throws IllegalArgumentException when the stored name matches no constant, so
        // renaming a DocumentType constant makes older rows unreadable.
        return value == null ? null : DocumentType.valueOf(value);
    }

    @TypeConverter
    public static String fromMonetizationType(MonetizationType type) {
        return type == null ? null : type.getTypeStr();
    }

    @TypeConverter
    public static MonetizationType toMonetizationType(String value) {
        // Finds the constant whose string form equals the stored text. String.equals is false for
        // a null argument, so a null column falls through to the final null.
        for (MonetizationType type : MonetizationType.values()) {
            if (type.getTypeStr().equals(value)) {
                return type;
            }
        }
        // Unknown text also maps to null here, rather than throwing as the valueOf readers do.
        return null;
    }

    @TypeConverter
    public static String licenseLevelToString(LicenseLevel level) {
        return level == null ? null : level.getStrRepresentation();
    }

    @TypeConverter
    public static LicenseLevel toLicenseLevel(String value) {
        return LicenseLevel.fromRepresentation(value);
    }

    @TypeConverter
    public static String userMarkTypeToString(UserMarkType type) {
        return type == null ? null : type.name();
    }

    @TypeConverter
    public static UserMarkType stringToUserMarkType(String value) {
        return value == null ? null : UserMarkType.valueOf(value);
    }

    @TypeConverter
    public static Long dateToLong(Date date) {
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static Date longToDate(Long value) {
        return value == null ? null : new Date(value);
    }
}
