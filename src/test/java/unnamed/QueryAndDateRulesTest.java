/*
 * Builds queries with hostile values and reads them back through JSONObject to check the escaped
 * query text. DateUtils is run on good input and on bad or empty input to pin its fallbacks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the app rests on: the GraphQL builders' escaping and DateUtils' formats. */
@RunWith(RobolectricTestRunner.class)
public class QueryAndDateRulesTest {

    @Test
    public void builderEscapesQuotesAndBackslashesInValues() throws Exception {
        // The value holds a quote and a trailing backslash; left unescaped, the quote would close
        // the type_name string early.
        String query = new JSONObject(LiveQueries.buildOperations("a\"){x}\\")).getString("query");
        // With the Java escapes removed, the expected text is type_name:"a\"){x}\\", so each quote
        // becomes \" and each backslash becomes \\.
        assertTrue(query, query.contains("info_operations(type_name:\"a\\\"){x}\\\\\")"));
        String login = new JSONObject(MutationQueries.buildCheckMobile("1\"3")).getString("query");
        assertTrue(login, login.contains("mobile:\"1\\\"3\""));
    }

    @Test
    public void dateFormats() {
        assertEquals("周三", DateUtils.getWeekdayName("2026-12-16"));
        assertEquals("周六", DateUtils.getWeekdayName("2026-12-19"));
        // Unparseable input gives 周日 instead of throwing.
        assertEquals("周日", DateUtils.getWeekdayName("not a date"));
        assertEquals("今天 10:05", DateUtils.formatRelativeDateTime(DateUtils.getCurrentDate() + " 10:05:00"));
        // Empty input gives an empty string back.
        assertEquals("", DateUtils.formatRelativeDateTime(""));
        // The trailing GMT text is dropped and the date comes out as yyyy-MM-dd.
        assertEquals("2026-12-16", DateUtils.formatCtimeDate("Wed Dec 16 2026 10:00:00 GMT "));
        // A string that is not a date gives 0.
        assertEquals(0, DateUtils.parseMillis("bad"));
    }
}
