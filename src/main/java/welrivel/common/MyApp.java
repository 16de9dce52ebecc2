/*
 * Holds the descriptive data for an app entry (title, text, icon and image URLs, package id,
 * colour) plus a set of package ids, and builds a fixed catalogue of such entries. Setters return
 * this, so buildAppsArray creates each entry in one chained expression and appends it to a fresh
 * list. getFilterSet turns a varargs list of package ids into the HashSet each entry holds.
 * Nothing is validated: URLs, colour strings and ids are stored exactly as passed.
 */
package welrivel.common;

import java.util.ArrayList;
import java.util.HashSet;

public class MyApp {

    // Data
    private String packageId;
    private String title;
    private String content;
    private String icon;
    private String image;
    private String color;
    /**
     * Held by reference: setFilter stores the caller's set and getFilter hands back the same
     * object, so changes made through either one are seen by this entry.
     */
    private HashSet<String> filter;

    /**
     * Gives every field a non-null start (empty strings, "#0000FF" as the colour, an empty set),
     * so a getter returns null only after its setter was passed null.
     */
    public MyApp() {
        packageId = "";
        title = "";
        content = "";
        icon = "";
        image = "";
        color = "#0000FF";
        filter = new HashSet<>();
    }

    public String getPackageId() {
        return packageId;
    }

    /**
     * Each setter assigns its field and returns this for chaining; the order of a chain does not
     * matter because every setter writes a separate field.
     */
    public MyApp setPackageId(String packageId) {
        this.packageId = packageId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MyApp setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public MyApp setContent(String content) {
        this.content = content;
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public MyApp setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public String getImage() {
        return image;
    }

    public MyApp setImage(String image) {
        this.image = image;
        return this;
    }

    public String getColor() {
        return color;
    }

    /**
     * The default and every catalogue entry use the "#RRGGBB" hex form; the string is stored as
     * given, without parsing.
     */
    public MyApp setColor(String color) {
        this.color = color;
        return this;
    }

    public HashSet<String> getFilter() {
        return filter;
    }

    public MyApp setFilter(HashSet<String> filter) {
        this.filter = filter;
        return this;
    }

    /**
     * Returns a new list on each call, so a caller may add, remove or reorder entries without
     * affecting later calls; entries appear in the order they are added here, six in total.
     */
    public static ArrayList<MyApp> buildAppsArray() {

        ArrayList<MyApp> appsArrayList = new ArrayList<>();

        // Worked example: this entry's filter is built from six ids, its own package id among
        // them, so getFilter().size() is 6; each of the other five entries passes five ids.
        MyApp app = new MyApp()
                .setTitle("Secure Notes")
                .setContent("If you need to keep your personal notes secured \u2013 you\u2019d need an app that features encrypted notes.")
                .setIcon("https://files.example/app_secure_notes_icon.png")
                .setImage("https://files.example/app_secure_notes_image.png")
                .setPackageId("com.example.securednotes")
                .setColor("#FF9800")
                .setFilter(getFilterSet(
                        "com.example.securednotes",
                        "com.example.numbertomessage",
                        "com.example.shiftmanager",
                        "com.example.worldmap",
                        "welrivel.songwriter_en",
                        "welrivel.songwriter_es")
                );
        appsArrayList.add(app);

        // The "\n" characters inside the content are stored as part of the text, while the first
        // two literals join with no space or newline between them.
        app = new MyApp()
                .setTitle("Number To Whatsapp Message")
                .setContent("Number To Message is a tool to send WhatsApp messages to any numbers without saving them in" +
                        " your contacts.\n" +
                        "A must have app on your phone.\n" +
                        "very useful for whatsapp users!")
                .setIcon("https://files.example/app_number_to_message_icon.png")
                .setImage("https://files.example/app_number_to_message_image.jpg")
                .setPackageId("com.example.numbertomessage")
                .setColor("#07d900")
                .setFilter(getFilterSet(
                        "com.example.securednotes",
                        "com.example.shiftmanager",
                        "com.example.worldmap",
                        "welrivel.songwriter_en",
                        "welrivel.songwriter_es")
                );
        appsArrayList.add(app);

        app = new MyApp()
                .setTitle("Shift Manager")
                .setContent("Shift Manager - Working Hours Tracker\n"
                        + "is the best way for shift workers to keep track of hours worked and money earned.")
                .setIcon("https://files.example/app_shift_manager_icon.png")
                .setImage("https://files.example/app_shift_manager_image.png")
                .setPackageId("com.example.shiftmanager")
                .setColor("#E44643")
                .setFilter(getFilterSet(
                        "com.example.securednotes",
                        "com.example.numbertomessage",
                        "com.example.worldmap",
                        "welrivel.songwriter_en",
                        "welrivel.songwriter_es")
                );
        appsArrayList.add(app);

        app = new MyApp()
                .setTitle("World Map - Mini Atlas")
                .setContent("With World Map - Mini Atlas " +
                        "With the atlas you can zoom into the map and navigate the world with several " +
                        "types of maps (political, physical, topographical and night mode)")
                .setIcon("https://files.example/app_world_map_icon.png")
                .setImage("https://files.example/app_world_map_image.png")
                .setPackageId("com.example.worldmap")
                .setColor("#856105")
                .setFilter(getFilterSet(
                        "com.example.securednotes",
                        "com.example.numbertomessage",
                        "com.example.shiftmanager",
                        "welrivel.songwriter_en",
                        "welrivel.songwriter_es")
                );
        appsArrayList.add(app);

        // The Spanish-version entry below reuses this entry's icon URL, image URL and colour as
        // separate literals, so editing them here does not change that entry.
        app = new MyApp()
                .setTitle("Write Your Own Song")
                .setContent("we want to introduce you a great app, Write your Own Song " +
                        "and Music Rhymes Finder app which is completely free.\n" +
                        "must try app")
                .setIcon("https://files.example/app_song_writer_en_icon.png")
                .setImage("https://files.example/app_song_writer_en_image.jpg")
                .setPackageId("welrivel.songwriter_en")
                .setColor("#3F51B5")
                .setFilter(getFilterSet(
                        "com.example.securednotes",
                        "com.example.numbertomessage",
                        "com.example.shiftmanager",
                        "com.example.worldmap",
                        "welrivel.songwriter_es")
                );
        appsArrayList.add(app);

        // Differs from the previous entry only in title, content, package id and filter.
        app = new MyApp()
                .setTitle("Write Your Own Song - Spanish Version")
                .setContent("our great app - now in Spanish version, Write your Own Song " +
                        "and Music Rhymes Finder app which is completely free.")
                .setIcon("https://files.example/app_song_writer_en_icon.png")
                .setImage("https://files.example/app_song_writer_en_image.jpg")
                .setPackageId("welrivel.songwriter_es")
                .setColor("#3F51B5")
                .setFilter(getFilterSet(
                        "com.example.securednotes",
                        "com.example.numbertomessage",
                        "com.example.shiftmanager",
                        "com.example.worldmap",
                        "welrivel.songwriter_en")
                );
        appsArrayList.add(app);

        return appsArrayList;
    }

    /**
     * Copies the varargs ids into a new HashSet: duplicates collapse into one element, argument
     * order is not kept, and calling it with no arguments gives an empty set. For example,
     * getFilterSet("a", "a", "b") returns a set of size 2.
     */
    private static HashSet<String> getFilterSet(String ... params)
    {
        HashSet<String> filter = new HashSet<>();
        for (String str : params) {
            filter.add(str);
        }
        return filter;
    }

}
