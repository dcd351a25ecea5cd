package com.torvero.lzzs.util.found;

/**
 * Row of the word book list: a word (with its id and pinyin sort key) or, when title is true, the
 * header of an A-Z section whose content is the letter.
 */
public class Item {
    private String id;
    private String content;
    private String pinyin;
    private boolean title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }
}
