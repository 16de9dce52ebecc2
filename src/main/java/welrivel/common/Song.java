/*
 * Plain data holder for one song, with title and content starting empty rather than null; the
 * no-argument constructor is the one Gson uses when reading a file back.
 */
package welrivel.common;

/**
 * One song as it is saved in AppJsons/<key>.json; Gson reads and writes its fields.
 */
public class Song {

    /**
     * No setter, so the key is fixed once built.
     */
    private String key;
    private String title = "";
    private String content = "";
    /**
     * Zero until setUpdateTime is called.
     */
    private long updateTime;

    public Song() {
    }

    public Song(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
