package com.lansalia.joshsorat;

import java.util.ArrayList;

/** The favourite stories, made by a long tap in list_story; a tap opens the story. */
public class list_fav extends list_story {

    private ArrayList<info> favs;

    @Override
    void refresh() {
        favs = db.getFav();
        setListAdapter(new StoryAdapter(favs));
    }

    @Override
    ArrayList<info> rows() {
        return favs;
    }
}
