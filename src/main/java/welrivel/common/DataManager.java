/*
 * Loads and prepares word lists from the app's assets. readFromAssetsNew and readFromAssetsDec
 * turn each line into a reversed char array and file it in a two-level map keyed by the word's
 * last and second-to-last letters, which is the layout Algo.searchWord searches. Before reversing,
 * the Dec variant can undo the per-character shift that encLine applies. buildFromRaw and
 * buildOneFileFromMultipleFiles filter and merge raw word lists and write them, grouped by length,
 * to external storage through makeNewFile. readAndWriteEnc writes a shifted copy of an asset.
 */
package welrivel.common;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DataManager {

    //region Constructor
    public DataManager() {
    }

    //endregion

    //region Read From File
    public static ArrayList<char[]> buildFromRaw(Context context, String fullFileName) {

        ArrayList<char[]> words = new ArrayList<>();

        try {
            // The asset is decoded as UTF-8 here, unlike the readers below, which use the platform
            // default charset.
            InputStream is = context.getAssets().open(fullFileName);
            InputStreamReader inputStreamReader = new InputStreamReader(is, "UTF-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);

            String mLine = reader.readLine();


            int counter = 0;
            int index = 0;
            int maxSize = 0;

            while (mLine != null) {
                counter++;

                try {
                    // Drops everything from the last slash on, so casa/S becomes casa; a line with
                    // two slashes keeps its first one and is rejected below.
                    if (mLine.contains("/")) {
                        int indexToRemove = mLine.lastIndexOf("/");
                        mLine = mLine.substring(0, indexToRemove);
                    }
                } catch (StringIndexOutOfBoundsException s) {
                }

                char[] lineArr = mLine.toCharArray();

                // The length > 0 test must come first, since later checks index lineArr[0] and the
                // last element. Kept lines are 2 to 31 characters long, start with no digit,
                // neither start nor end with / . & ' or -, contain no & or /, and hold at most one
                // interior hyphen, so well-known passes and a-b-c fails.
                if (lineArr != null

                        && lineArr.length > 0

                        && lineArr[0] != '0'
                        && lineArr[0] != '1'
                        && lineArr[0] != '2'
                        && lineArr[0] != '3'
                        && lineArr[0] != '4'
                        && lineArr[0] != '5'
                        && lineArr[0] != '6'
                        && lineArr[0] != '7'
                        && lineArr[0] != '8'
                        && lineArr[0] != '9'

                        && lineArr[lineArr.length - 1] != '/'
                        && lineArr[0] !='/'

                        && lineArr[lineArr.length - 1] != '.'
                        && lineArr[0] !='.'

                        && lineArr[lineArr.length - 1] != '&'
                        && lineArr[0] !='&'

                        && lineArr[lineArr.length - 1] != '\''
                        && lineArr[0] !='\''

                        && lineArr[lineArr.length - 1] != '-'
                        && lineArr[0] !='-'

                        && lineArr.length > 1 &&
                        lineArr.length < 32

                        && mLine.split("-").length <= 2
                        && mLine.split("/").length < 2
                        && mLine.split("&").length < 2) {

                    // maxSize only feeds the log below.
                    if (lineArr.length > maxSize) {
                        maxSize = lineArr.length;
                    }

                    words.add(lineArr);
                    index++;
                }

                mLine = reader.readLine();
            }
            reader.close();

            Log.d("pttt", "index= " + index);
            Log.d("pttt", "total= " + counter);
            Log.d("pttt", "maxSize= " + maxSize);

        } catch (IOException x) {
            x.printStackTrace();
        }

        // Writes the kept words under the name without its extension, so words.dic becomes
        // words_clean; this also runs after a read error, with whatever words were collected.
        makeNewFile(words, fullFileName.substring(0, fullFileName.lastIndexOf(".")) + "_clean");

        return words;
    }

    //endregion

    //region Make new file
    public static void makeNewFile(ArrayList<char[]> words, String fileName) {
        String outputString = "";
        try {
            // Output goes to the root of external storage.
            File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator);
            File file = new File(root, fileName + ".txt");

            // Opened in append mode, so a second run adds another byte order mark and its words
            // after the existing content.
            FileOutputStream out = new FileOutputStream(file, true);
            // UTF-8 byte order mark
            out.write(0xEF);
            out.write(0xBB);
            out.write(0xBF);

            Log.d("pttt", file.getPath());

            HashMap<Integer, ArrayList<String>> nRes = new HashMap<>();
            // Buckets cover lengths 2 to 31 only, so every word passed in must have a length in
            // that range; buildFromRaw's filter guarantees this for its own output.
            for (int i = 2; i < 32; i++) {
                nRes.put(i, new ArrayList<String>());
            }

            for (int i = 0; i < words.size(); i++) {
                nRes.get(words.get(i).length).add(String.valueOf(words.get(i)));
            }

            // Writes the shortest words first, each after a newline, so the file starts with the
            // byte order mark followed by a newline; within one length the input order is kept.
            for (int j = 2; j < 32; j++) {
                for (int i = 0; i < nRes.get(j).size(); i++) {
                    outputString = nRes.get(j).get(i);
                    out.write(("\n" + outputString).getBytes());
                }
            }
            out.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }

    }

    //endregion

    //region Read From Assets new
    public static HashMap<Character, HashMap<Character, ArrayList<char[]>>> readFromAssetsNew(Context context, String fileName, MyCallbackInterface callbackInterface) {
        // Each word is stored reversed under its last character, then its second-to-last, so casa
        // becomes asac in map['a']['s'].
        HashMap<Character, HashMap<Character, ArrayList<char[]>>> map = new HashMap<>();

        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(fileName)));

            // do reading, usually loop until end of file reading
            String mLine = reader.readLine();
            int counter = 0;
            while (mLine != null) {

                //process line
                mLine = mLine.replace(" ", "");
                // Spaces anywhere in the line are removed before trimming.
                mLine = mLine.trim();

                char[] mLineArr = reverseArray(mLine.toCharArray());

                // Lines left with fewer than two characters are skipped, since both map keys need
                // an index.
                if (mLineArr.length > 1) {

                    counter++;

                    // The callback is called without a null check, so callers must pass one when
                    // the file has 10000 or more kept lines.
                    if (counter % 10000 == 0) {
                        // return progress to activity
                        callbackInterface.updateProgress(counter);
                    }

                    if (map.get(mLineArr[0]) == null) {
                        map.put(mLineArr[0], new HashMap<Character, ArrayList<char[]>>());
                    }

                    if (map.get(mLineArr[0]).get(mLineArr[1]) == null) {
                        map.get(mLineArr[0]).put(mLineArr[1], new ArrayList<char[]>());
                    }

                    // Duplicates are not merged; each occurrence gets its own entry.
                    map.get(mLineArr[0]).get(mLineArr[1]).add(mLineArr);
                }

                mLine = reader.readLine();
            }
            reader.close();
        } catch (IOException e) {
            //log the exception
            e.printStackTrace();
        }
        return map;
    }
    //endregion

    //region Read From Assets Dec
    public static HashMap<Character, HashMap<Character, ArrayList<char[]>>> readFromAssetsDec(Context context, String fileName, boolean isWordsEncrypted, MyCallbackInterface callbackInterface) {
        HashMap<Character, HashMap<Character, ArrayList<char[]>>> map = new HashMap<>();

        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(fileName)));

            // do reading, usually loop until end of file reading
            String mLine = reader.readLine();
            int counter = 0;
            while (mLine != null) {

                //process line
                mLine = mLine.replace(" ", "");
                mLine = mLine.trim();
                char[] mLineArr;
                // Decoding must come before reversing, because the shift depends on each
                // character's position in the stored line; reversing first would apply the even
                // and odd shifts to the wrong characters whenever the length is even.
                if (isWordsEncrypted) {
                    mLineArr = reverseArray(decLineArr(mLine.toCharArray()));
                } else {
                    mLineArr = reverseArray(mLine.toCharArray());
                }

                if (mLineArr.length > 1) {

                    counter++;

                    // Progress is reported every 120 kept lines, and only when a callback was
                    // given.
                    if (counter % 120 == 0) {
                        Log.d("pttp","counter=" + counter + "  -  " +String.valueOf(mLineArr));
                        // return progress to activity

                        if (callbackInterface != null) {
                            callbackInterface.updateProgress(counter);
                        }
                    }

                    if (map.get(mLineArr[0]) == null) {
                        map.put(mLineArr[0], new HashMap<Character, ArrayList<char[]>>());
                    }

                    if (map.get(mLineArr[0]).get(mLineArr[1]) == null) {
                        map.get(mLineArr[0]).put(mLineArr[1], new ArrayList<char[]>());
                    }

                    map.get(mLineArr[0]).get(mLineArr[1]).add(mLineArr);

                }

                mLine = reader.readLine();


            }
            reader.close();
        } catch (IOException e) {
            //log the exception
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // Running out of memory stops reading, and the partly filled map is still returned.
            e.printStackTrace();

        }
        // Returns an empty map, not null, when the asset cannot be opened.
        return map;
    }
    //endregion

    //region encLine
    private static char[] encLine(String mLine) {
        char[] c = mLine.toCharArray();
        for (int i = 0; i < mLine.length(); i++) {
            // Adds 50 to characters at even indexes and 51 to those at odd indexes, so index 0
            // shifts by 50 and index 1 by 51.
            int shift = (i % 2) + 50;
            c[i] = (char) (c[i] + shift);
        }

        return c;
    }

    /**
     * Subtracts the same shifts as encLine, undoing it, and overwrites the passed array in place
     * instead of copying it.
     */
    private static char[] decLineArr(char[] c) {
        for (int i = 0; i < c.length; i++) {
            int shift = (i % 2) + 50;
            c[i] = (char) (c[i] - shift);
        }

        return c;
    }

    /**
     * Same as decLineArr but returns a String; it also changes the array passed in.
     */
    private static String decLine(char[] c) {
        for (int i = 0; i < c.length; i++) {
            int shift = (i % 2) + 50;
            c[i] = (char) (c[i] - shift);
        }

        return String.valueOf(c);
    }

    //endregion

    //region Read And Write Encrypt File
    public static void readAndWriteEnc(Context context, String fileName, MyCallbackInterface callbackInterface) {
        ArrayList<String> arrayList = new ArrayList<>();


        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(fileName)));

            // do reading, usually loop until end of file reading
            String mLine = reader.readLine();
            int counter = 0;
            while (mLine != null) {

                counter++;

                if (counter > 20001 && counter < 20010) {
                    Log.d("ptttWord", "a= " + mLine);

                    char[] b = encLine(mLine);
                    Log.d("ptttWord", "b= " + String.valueOf(b));

                    mLine = decLine(b);
                    Log.d("ptttWord", "c= " + mLine);
                    Log.d("ptttWord", "  --  --  --  --  ");
                }

                // Lines shorter than two characters are not written, and unlike in the readers,
                // spaces are kept.
                if (mLine.length() > 1) {
                    char[] c = encLine(mLine);
                    arrayList.add(String.valueOf(c));
                }
                mLine = reader.readLine();
            }
            reader.close();
        } catch (IOException e) {
            //log the exception
            e.printStackTrace();
        }


        try {
            //get the root external sdCard directory
            File root = new File(Environment.getExternalStorageDirectory(), "Notes");

            //check if directory exists, if not then create it
            if (!root.exists()) {
                // Creates the Notes folder on external storage if it is missing.
                root.mkdirs();
            }

            //initialize the file to write to
            File file = new File(root, fileName + "_enc.txt");

            //a FileWriter that overwrites the file
            FileWriter writer = new FileWriter(file);

            //loop over our arrays to write each value on a new line
            for (int i = 0; i < arrayList.size(); i++) {
                // The FileWriter was opened without append, so each run replaces fileName_enc.txt.
                String line = "", s = "\n";

                //append the value in x index and a new line marker
                line = arrayList.get(i);

                //finally append the string to the writer
                writer.append(line + s);
            }

            //flush the cache of the writer, this will make sure that even if not finished, the values are flushed, just in-case
            writer.flush();

            //close the writer
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    //endregion

    //region Reverse Array
    private static char[] reverseArray(char[] arr) {
        // Returns a new reversed array and leaves the input unchanged; an empty input gives an
        // empty array.
        char[] rArr = new char[arr.length];
        for (int i = 0; i < arr.length; i++) {
            rArr[i] = arr[arr.length - 1 - i];
        }
        return rArr;
    }

    //endregion

    //region Build Single
    public static void buildOneFileFromMultipleFiles(Context context) {

        // Only one asset name is listed; each entry goes through buildFromRaw, which also writes
        // its own _clean file.
        String[] fileArr = {"es-ESM.dic"};

        ArrayList<char[]> al = new ArrayList<>();

        Log.d("ptttW", "A");

        for (int i = 0; i < fileArr.length; i++) {
            ArrayList<char[]> tempAl = buildFromRaw(context, fileArr[i]);

            Log.d("ptttW", "A." + i + "= " + tempAl.size());

            for (int j = 0; j < tempAl.size(); j++) {
                al.add(tempAl.get(j));
            }
        }

        // Removes duplicate words
        HashMap<String, Boolean> map = new HashMap<>();

        Log.d("ptttW", "B= " + al.size());

        for (int i = 0; i < al.size(); i++) {
            // Words are keyed by their text, so repeats, even across files, collapse to one key.
            map.put(String.valueOf(al.get(i)), true);
        }

        Log.d("ptttW", "C");

        al.clear();

        Set<Map.Entry<String, Boolean>> entries = map.entrySet();

        // HashMap iteration order is unspecified, so the order within each length in all.txt is
        // not defined; makeNewFile still groups the words by length.
        for (Map.Entry<String, Boolean> entry : entries) {
            al.add(entry.getKey().toCharArray());
        }


        Log.d("ptttW", "D= " + al.size());

        makeNewFile(al, "all");

        Log.d("ptttW", "E");
    }

    //endregion


    public interface MyCallbackInterface {
        /**
         * Receives the running count of kept lines.
         */
        void updateProgress(int counter);
    }

}
