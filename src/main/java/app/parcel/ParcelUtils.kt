package app.parcel

import android.os.Parcelable

/**
 * Reads the static CREATOR field of the reified parcelable type via reflection.
 */
inline fun <reified T : Parcelable> getCreator(): Parcelable.Creator<T> {
    // CREATOR must be declared on T itself. getDeclaredField skips inherited fields and throws
    // when the field is absent.
    val creatorField = T::class.java.getDeclaredField("CREATOR")
    val value = creatorField.get(null)

    @Suppress("UNCHECKED_CAST")
    return value as? Parcelable.Creator<T>
        ?: throw IllegalArgumentException("Could not access CREATOR field in class ${T::class.simpleName}")
}
