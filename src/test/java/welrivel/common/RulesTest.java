/*
 * Each test calls the shared classes directly. search builds a two-level index from a few words
 * and hands it to Algo.searchWord, and flat turns an index back into a sorted list so two indexes
 * can be compared. The dictionary tests read back what DataManager wrote under external storage.
 * The time test pins exact strings for sample values. The Robolectric runner gives each test a
 * fresh application, so app and external start anew per test.
 */
package welrivel.common;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import welrivel.common.utils.MyTimeUtils;

import static org.junit.Assert.*;

/** The rules the song screens rest on: rhyme buckets, the word-list tools and the time formats. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The dictionary tests read DataManager's output files from here.
     */
    final File external = Environment.getExternalStorageDirectory();

    /** Searches line among words indexed as the readers do: reversed, by last two letters. */
    static HashMap<Integer, ArrayList<String>> search(String line, String... words) {
        // Keyed by the reversed word's first then second character, that is the word's last and
        // next-to-last letters; a one-letter word would fail on r[1].
        HashMap<Character, HashMap<Character, ArrayList<char[]>>> index = new HashMap<>();
        for (String word : words) {
            char[] r = new StringBuilder(word).reverse().toString().toCharArray();
            index.computeIfAbsent(r[0], k -> new HashMap<>()).computeIfAbsent(r[1], k -> new ArrayList<>()).add(r);
        }
        List<HashMap<Integer, ArrayList<String>>> result = new ArrayList<>();
        Algo.searchWord(line, index, result::add);
        // Only the first reported map is used; null when searchWord reported nothing.
        return result.isEmpty() ? null : result.get(0);
    }

    static List<String> flat(HashMap<Character, HashMap<Character, ArrayList<char[]>>> index) {
        // Flattens both levels and sorts, so two indexes compare equal whatever order their
        // buckets were filled in.
        return index.values().stream().flatMap(m -> m.values().stream()).flatMap(List::stream)
                .map(String::valueOf).sorted().collect(Collectors.toList());
    }

    @Test
    public void algoBucketsWordsBySharedEndingFromTwoTo24Letters() {
        HashMap<Integer, ArrayList<String>> buckets = search("light", "ht", "bought", "night", "light", "flight", "lights");
        // Keys 2 to 24 are all present, 23 in all, empty ones included; lights ends in s and lands
        // in none.
        assertEquals(23, buckets.size());
        // The key is the length of the ending shared with light: ht 2, ght 3 for bought, ight 4
        // for night, all five letters for light and flight.
        assertEquals(Arrays.asList("ht"), buckets.get(2));
        assertEquals(Arrays.asList("bought"), buckets.get(3));
        assertEquals(Arrays.asList("night"), buckets.get(4));
        assertEquals(Arrays.asList("light", "flight"), buckets.get(5));
        String x24 = String.join("", Collections.nCopies(24, "x"));
        // Against 25 x's, the 24-letter word shares 24 letters; the 25- and 26-letter words share
        // 25, beyond the last bucket, so the sum below is 1.
        buckets = search(x24 + "x", x24, x24 + "x", x24 + "xx");
        assertEquals(Arrays.asList(x24), buckets.get(24));
        assertEquals(1, buckets.values().stream().mapToInt(List::size).sum());
        assertEquals(null, search("t", "at"));
        // A null index must report nothing, or fail() trips.
        Algo.searchWord("light", null, map -> fail());
    }

    @Test
    public void mergedDictionaryKeepsCleanWordsOnceGroupedByLength() throws Exception {
        DataManager.buildOneFileFromMultipleFiles(app);
        List<String> lines = Files.readAllLines(new File(external, "all.txt").toPath());
        // The first line holds only the byte-order mark character.
        assertEquals("\uFEFF", lines.get(0));
        List<String> words = lines.subList(1, lines.size());
        // 48 distinct and 48 in total means no word is written twice.
        assertEquals(48, new HashSet<>(words).size());
        assertEquals(48, words.size());
        // Mixed-case, accented and hyphenated words survive the cleaning.
        assertTrue(words.containsAll(Arrays.asList("Dr", "abanicar", "sueño", "Tawi-Tawi")));
        for (int i = 0; i < words.size(); i++) {
            // Rejects any word with a slash, of one character, ending in a period, or made only of
            // digits.
            assertFalse(words.get(i), words.get(i).matches(".*/.*|.|.*\\.|[0-9]+"));
            // Lengths never decrease down the file, so words come grouped by length.
            assertTrue(i == 0 || words.get(i - 1).length() <= words.get(i).length());
        }
    }

    @Test
    public void encodedListDecodesIntoTheSameIndexAsThePlainList() throws Exception {
        // Writes the encoded copy to Notes/words.txt_enc.txt under external storage, read next.
        DataManager.readAndWriteEnc(app, "words.txt", null);
        File encoded = new File(external, "Notes/words.txt_enc.txt");
        // A plain word must not appear as a line of the encoded text.
        assertFalse(Files.readAllLines(encoded.toPath()).contains("light"));
        // The encoded file joins the assets as an app that ships it would have them.
        File apk = new File(external, "encoded.zip");
        // The entry sits under assets/ so an AssetManager given this zip as an asset path finds it
        // as words_enc.txt.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/words_enc.txt"));
            zip.write(Files.readAllBytes(encoded.toPath()));
        }
        // The no-argument constructor and addAssetPath are hidden platform API, so both are
        // reached by reflection.
        final AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        // Only getAssets is changed; every other call goes on to app.
        ContextWrapper withEncoded = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        List<String> plain = flat(DataManager.readFromAssetsDec(app, "words.txt", false, null));
        // Pinning the count keeps an empty read from passing the equality checks below.
        assertEquals(2245, plain.size());
        // Decoding the encoded list must give the very same sorted words as reading the plain one.
        assertEquals(plain, flat(DataManager.readFromAssetsDec(withEncoded, "words_enc.txt", true, null)));
        assertEquals(plain, flat(DataManager.readFromAssetsNew(app, "words.txt", null)));
    }

    @Test
    public void timeFormatsGiveTheValuesTheirCommentsName() {
        // 3725000 ms is 1 h 2 min 5 s, yet the result is 02:05: hours are left out.
        assertEquals("02:05", MyTimeUtils.millisToTimeString(3725000));
        // Always three decimals, zero-padded, so 1005 ms is 1.005, not 1.5.
        assertEquals("2.000", MyTimeUtils.getSecondByMilliSeconds(2000));
        assertEquals("1.005", MyTimeUtils.getSecondByMilliSeconds(1005));
        assertEquals("1.234", MyTimeUtils.getSecondByMilliSeconds(1234));
        // The _2D variant keeps two decimals: 2000 gives 2.00 and 1234 gives 1.23.
        assertEquals("2.00", MyTimeUtils.getSecondByMilliSeconds_2D(2000));
        assertEquals("1.23", MyTimeUtils.getSecondByMilliSeconds_2D(1234));
        assertEquals("09:05", MyTimeUtils.getTimeByHourAndMinute(9, 5));
        // Minutes and seconds below an hour; from 3600 on hours lead, and they are not capped at
        // two digits, 360000 s giving 100.
        assertEquals("00:07", MyTimeUtils.getTimeBySeconds(7));
        assertEquals("02:05", MyTimeUtils.getTimeBySeconds(125));
        assertEquals("01:00:00", MyTimeUtils.getTimeBySeconds(3600));
        assertEquals("01:02:05", MyTimeUtils.getTimeBySeconds(3725));
        assertEquals("100:00:00", MyTimeUtils.getTimeBySeconds(360000));
        // Calendar.Builder builds in the default time zone; the expected text is
        // day/month/two-digit year with 24-hour time.
        Calendar afternoon = new Calendar.Builder().setDate(2024, Calendar.MARCH, 9).setTimeOfDay(13, 5, 0).build();
        assertEquals("09/03/24 13:05", MyTimeUtils.getDateWithTime(afternoon.getTimeInMillis()));
    }
}
