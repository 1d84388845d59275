/*
 * Holds an immutable pair of counts, conversions to use and conversions left, with value equality,
 * hashing, a text form and copy helpers. getConversionsLeftCount and getConversionsToUseCount
 * return the same fields as the plain getters.
 */
package conversions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ConversionsCountModel {
    private final int conversionsToUse;

    private final int conversionsLeft;

    public ConversionsCountModel(int conversionsToUse, int conversionsLeft) {
        this.conversionsToUse = conversionsToUse;
        this.conversionsLeft = conversionsLeft;
    }

    public final int getConversionsToUse() {
        return this.conversionsToUse;
    }

    public final int getConversionsLeft() {
        return this.conversionsLeft;
    }

    @NonNull()
    public final ConversionsCountModel copy(int conversionsToUse, int conversionsLeft) {
        return new ConversionsCountModel(conversionsToUse, conversionsLeft);
    }

    // Takes the model's own value for each argument whose bit is set in the mask.
    public static ConversionsCountModel copy$default(ConversionsCountModel model, int conversionsToUse, int conversionsLeft, int mask, Object ignored) {
        // With mask 2, copy$default(m, 5, 0, 2, null) keeps 5 for conversionsToUse and takes m's
        // conversionsLeft, and mask 3 yields a copy equal to m.
        if ((mask & 1) != 0) {
            conversionsToUse = model.conversionsToUse;
        }

        if ((mask & 2) != 0) {
            conversionsLeft = model.conversionsLeft;
        }

        return model.copy(conversionsToUse, conversionsLeft);
    }

    @Override
    public int hashCode() {
        // Combines the two counts as 31 * toUse + left, so (2, 3) hashes to 65 and equal models
        // hash alike.
        return Integer.hashCode(this.conversionsToUse) * 31 + Integer.hashCode(this.conversionsLeft);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The same reference returns true at once. Otherwise only another ConversionsCountModel
        // with both counts equal matches, and null or any other type gives false.
        if (this != other) {
            if (other instanceof ConversionsCountModel) {
                ConversionsCountModel that = (ConversionsCountModel)other;
                if (this.conversionsToUse == that.conversionsToUse && this.conversionsLeft == that.conversionsLeft) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    @NonNull()
    public String toString() {
        return "ConversionsCountModel(conversionsToUse=" + this.conversionsToUse + ", conversionsLeft=" + this.conversionsLeft + ")";
    }

    public final int getConversionsLeftCount() {
        return this.conversionsLeft;
    }

    public final int getConversionsToUseCount() {
        return this.conversionsToUse;
    }
}
