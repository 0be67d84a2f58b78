/*
 * Turns a JSON string into a Date for Gson by trying each configured pattern in turn, with US
 * locale, and returning the first successful parse. An empty string gives null, and text that no
 * pattern parses raises a JsonParseException naming the patterns.
 */
package tx.dallas.apexcapital.jromero.javier

import android.text.TextUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale

class DateDeserializer(
    private val dateFormats: Array<String>
) : JsonDeserializer<Date> {

    override fun deserialize(jsonElement: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date? {
        // Order matters because parse only needs the start of the text to match a pattern. With an
        // empty array the loop is skipped, so even empty input throws.
        for (format in dateFormats) {
            val jsonDate = jsonElement.asString

            if (TextUtils.isEmpty(jsonDate)) {
                return null
            }

            try {
                val simpleDateFormat = SimpleDateFormat(format, Locale.US)
                return simpleDateFormat.parse(jsonDate)
            } catch (e: ParseException) {
                // Try the next format
            }
        }
        // This is reached only after every pattern has thrown ParseException.
        throw JsonParseException("Unparseable input date : \"" +
                jsonElement.asString + "\". Only supported formats: " +
                Arrays.toString(dateFormats))
    }

    companion object {
        private const val TAG = "DateDeserializer"
    }
}
