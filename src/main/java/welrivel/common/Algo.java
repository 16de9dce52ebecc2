/*
 * Finds dictionary words that end with the same letters as a given line and groups them by how
 * many trailing characters they share. searchWord reverses the input, so its last two characters
 * index the two-level map built by DataManager, in which each word is stored reversed. It then
 * counts the common prefix of the reversed forms and hands the results, keyed by length, to the
 * callback.
 */
package welrivel.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class Algo {

    /**
     * Shared-suffix lengths outside MIN_EQ_LENGTH..MAX_EQ_LENGTH, here 2 through 24, are not
     * reported, and the result map holds one list for each length in that range.
     */
    public static final int MIN_EQ_LENGTH = 2;
    public static final int MAX_EQ_LENGTH = 24;

    /**
     * The callback gets a map from shared-suffix length to matching words; a word equal to the
     * input is included under its full length when that is at most 24.
     */
    public static void searchWord(String mLine, HashMap<Character, HashMap<Character, ArrayList<char[]>>> words, CallBack_WordsToActivity callBack_WordsToActivity) {
        long startTime = System.nanoTime();

        // Input shorter than two characters returns without calling the callback, because the
        // lookup below needs two characters.
        if (mLine.length() >= MIN_EQ_LENGTH) {

            //region Create Result Array
            HashMap<Integer, ArrayList<String>> nRes = new HashMap<>();
            for (int i = MIN_EQ_LENGTH; i <= MAX_EQ_LENGTH; i++) {
                nRes.put(i, new ArrayList<String>());
            }

            //endregion

            char[] mLineArr = reverseArray(mLine.toCharArray());

            //region Words Exists
            if (words != null) {
                // The outer key is the input's last character and the inner key its
                // second-to-last, so only words ending in the same two characters are scanned; if
                // no such bucket exists the callback still receives the empty lists.
                if (words.get(mLineArr[0]) != null && words.get(mLineArr[0]).get(mLineArr[1]) != null) {

                    ArrayList<char[]> tempList = words.get(mLineArr[0]).get(mLineArr[1]);

                    //region Words In Map
                    if (tempList != null) {
                        //region Loop For Each Word
                        for (int i = 0; i < tempList.size(); i++) {

                            char[] otherLineArr = tempList.get(i).clone();

                            String b = String.valueOf(otherLineArr);
                            Log.d("pttt", i + "= " + b);


                            //region Check Eq
                            int c = 0;
                            // Example: input night reversed is thgin and stored light is thgil; t,
                            // h, g and i match, then n differs from l, so c is 4.
                            int range = Math.min(mLineArr.length, otherLineArr.length);

                            //region Loop Eq Of 2 Words
                            for (int j = 0; j < range; j++) {

                                // Counting stops at the first differing character or at the end of
                                // the shorter word.
                                if (mLineArr[j] != otherLineArr[j]) {
                                    break;
                                }

                                c++;
                            }
                            //endregion

                            //region Add New Word To List

                            if (c >= MIN_EQ_LENGTH && c <= MAX_EQ_LENGTH) {

                                // Reversing the stored array again restores normal spelling, so in
                                // the example light goes into the list for 4.
                                nRes.get(c).add(String.valueOf(reverseArray(otherLineArr)));
                            }

                            //endregion

                            // endregion

                        }
                        //endregion
                    }
                    //endregion
                }

                long diff = System.nanoTime() - startTime;
                Log.d("ptttTime", "Time: " + diff);
                // Reached only when the map is non-null, and the callback runs on the calling
                // thread.
                callBack_WordsToActivity.updateListWithMap(nRes);
            }
            //endregion
        }


    }

    public interface CallBack_WordsToActivity {
        void updateListWithMap(HashMap<Integer, ArrayList<String>> words);
    }

    /**
     * Returns a new array and leaves the input unchanged.
     */
    private static char[] reverseArray(char[] arr) {
        char[] rArr = new char[arr.length];
        for (int i = 0; i < arr.length; i++) {
            rArr[i] = arr[arr.length - 1 - i];
        }
        return rArr;
    }
}
