/*
 * Turns a conversion-status JSON response into a ConversionStatusDS with one of four outcomes. A
 * top-level "errors" array gives a finished, failed result that lists each entry's message.
 * Otherwise the "status" string decides between success (the first target file's id and size),
 * failure (the "failure" object's message) and not yet finished. All error text is read through
 * getErrorFromJsonObj, so every error object needs a string "message".
 */
package app.conversion

import app.data.entity.ConversionStatusDS
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.zenrebex.common.enums.ConversionStatus
import java.lang.reflect.Type

class ConversionResultDeserializer : JsonDeserializer<ConversionStatusDS> {

    /**
     * Reads "message" as a string; if the field is missing or is not a primitive, the Gson
     * accessor chain throws instead of returning a default.
     */
    private fun getErrorFromJsonObj(jsonObject: JsonObject) = jsonObject.get("message").asString

    override fun deserialize(
        jsonElement: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ConversionStatusDS {
        // Shared by every branch; it stays empty for success and unfinished results.
        val errorsList: ArrayList<String> = ArrayList()
        val jsonObject = jsonElement.asJsonObject

        // When "errors" is present, "status" is never read, even if it is also in the response.
        if (jsonObject.has("errors")) {
            val jsonElements = jsonObject.getAsJsonArray("errors").iterator()

            while (jsonElements.hasNext()) {
                val jsonObjectError: JsonObject = jsonElements.next().asJsonObject

                val errorStr = getErrorFromJsonObj(jsonObjectError)
                errorsList.add(errorStr)
            }

            // An errors response counts as finished but unsuccessful, with no download reference.
            return ConversionStatusDS(
                errorList = errorsList,
                isComplete = true,
                isConversionSuccessful = false,
                downloadURL = null
            )

        } else {

            val statusStr = jsonObject.get("status").asString
            // Matched by uppercasing, so "successful" maps to SUCCESSFUL; a value with no matching
            // constant makes valueOf throw IllegalArgumentException.
            val status = ConversionStatus.valueOf(statusStr.uppercase())

            return if (status == ConversionStatus.SUCCESSFUL) {
                val targetFiles = jsonObject.getAsJsonArray("target_files")

                // Only the first entry of "target_files" is read, and an empty array makes get(0)
                // throw; that entry's id, not a URL, is what goes into downloadURL.
                val id = targetFiles.get(0).asJsonObject.get("id").asString
                val size = targetFiles.get(0).asJsonObject.get("size").asLong

                ConversionStatusDS(
                    errorList = errorsList,
                    isComplete = true,
                    isConversionSuccessful = true,
                    downloadURL = id,
                    outputFileSize = size
                )
            } else if (status == ConversionStatus.FAILED) {

                // The failure object's message becomes the only entry in the error list.
                val error = jsonObject.get("failure").asJsonObject
                val errorMsg = getErrorFromJsonObj(error)
                errorsList.add(errorMsg)

                ConversionStatusDS(
                    errorList = errorsList,
                    isComplete = true,
                    isConversionSuccessful = false,
                    downloadURL = null
                )
            } else {
                // Any other recognised status is reported as not complete and not successful.
                ConversionStatusDS(
                    errorList = errorsList,
                    isComplete = false,
                    isConversionSuccessful = false,
                    downloadURL = null
                )
            }
        }
    }
}
