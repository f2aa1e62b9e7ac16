package com.lansalia.joshsorat;

/**
 * One story of Main.book: its 1-based id, name, picture name, and whether it was read and is a
 * favourite.
 */
public class info {

    public final int id;
    public final String name;
    public final String pic;
    public final boolean read;
    public final boolean fav;

    public info(int id, String name, String pic, boolean read, boolean fav) {
        this.id = id;
        this.name = name;
        this.pic = pic;
        this.read = read;
        this.fav = fav;
    }
}
