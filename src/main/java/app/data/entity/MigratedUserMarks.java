/*
 * Records one book id as a row of the Room table MigratedUserMarks, with a key that Room generates
 * on insert. Instances are immutable, and copy builds a new one. equals and hashCode compare both
 * id and bookId, so two rows for the same book with different ids are unequal.
 */
package app.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Entity(tableName = "MigratedUserMarks")
public final class MigratedUserMarks {
    @PrimaryKey(autoGenerate = true)
    private final long id;
    @ColumnInfo(name = "bookId")
    private final long bookId;

    public MigratedUserMarks(long id, long bookId) {
        this.id = id;
        this.bookId = bookId;
    }

    public final long component1() {
        return this.id;
    }

    public final long component2() {
        return this.bookId;
    }

    public final long getId() {
        return this.id;
    }

    public final long getBookId() {
        return this.bookId;
    }

    @NotNull
    public final MigratedUserMarks copy(long id, long bookId) {
        return new MigratedUserMarks(id, bookId);
    }

    /**
     * Each set bit in mask takes that field from source instead of from the argument: bit 1 for
     * id, bit 2 for bookId. Mask 1 with bookId 9 gives source's id and bookId 9. The last
     * parameter is not read.
     */
    public static MigratedUserMarks copy$default(MigratedUserMarks source, long id, long bookId, int mask, Object unused) {
        if((mask & 1) != 0) {
            id = source.id;
        }

        if((mask & 2) != 0) {
            bookId = source.bookId;
        }

        return source.copy(id, bookId);
    }

    public String toString() {
        return "MigratedUserMarksForBookDSEntity(id=" + this.id + ", bookId=" + this.bookId + ")";
    }

    /**
     * For id 1 and bookId 5 this gives 1 * 31 + 5 = 36.
     */
    public int hashCode() {
        return Long.hashCode(this.id) * 31 + Long.hashCode(this.bookId);
    }

    public boolean equals(@Nullable Object other) {
        if(this != other) {
            if(other instanceof MigratedUserMarks) {
                MigratedUserMarks marks = (MigratedUserMarks)other;
                if(this.id == marks.id) {
                    if(this.bookId == marks.bookId) {
                        return true;
                    }
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}
