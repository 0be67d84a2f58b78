/*
 * Checks through Gson that DateDeserializer tries the given patterns in order, returns null for an
 * empty string, and otherwise throws JsonParseException listing the patterns.
 */
package tx.dallas.apexcapital.jromero.javier

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import java.util.Calendar
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class DateDeserializerTest {
    /**
     * A fresh Gson per call means each test registers only its own pattern list.
     */
    private fun read(json: String, vararg formats: String): Date? =
        GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer(arrayOf(*formats)))
            .create().fromJson(json, Date::class.java)

    /**
     * clear() zeroes seconds and milliseconds, so expected dates equal parsed ones in the default
     * time zone.
     */
    private fun date(day: Int, hour: Int = 0, minute: Int = 0): Date =
        Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, day, hour, minute) }.time

    @Test
    fun readsDatesInEachFormat() {
        val formats = arrayOf("yyyy-MM-dd'T'HH:mm", "dd MMM yyyy")
        assertEquals(date(5, 10, 30), read("\"2024-03-05T10:30\"", *formats))
        assertEquals(date(6), read("\"06 Mar 2024\"", *formats))
    }

    @Test
    fun earlierFormatWinsAndIgnoresTrailingText() {
        // "2024-03-05 10:30" fits both patterns; yyyy-MM-dd comes first, so " 10:30" is ignored
        // and midnight results.
        assertEquals(date(5), read("\"2024-03-05 10:30\"", "yyyy-MM-dd", "yyyy-MM-dd HH:mm"))
    }

    @Test
    fun emptyStringIsNull() {
        assertNull(read("\"\"", "yyyy-MM-dd"))
    }

    @Test
    fun unparseableOrNoFormatsThrows() {
        val e = assertThrows(JsonParseException::class.java) { read("\"soon\"", "yyyy-MM-dd", "dd MMM yyyy") }
        assertEquals("Unparseable input date : \"soon\". Only supported formats: [yyyy-MM-dd, dd MMM yyyy]", e.message)
        // With no patterns, even an empty string throws instead of giving null.
        assertThrows(JsonParseException::class.java) { read("\"\"") }
    }
}
