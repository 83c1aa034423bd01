package com.bellarel.music_pro_empat.lazypkg;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The search screen's rows: the same as LazyAdapter's, with genre and duration.
 */
public class LazyCari extends LazyAdapter {
    /**
     * Adds nothing of its own. Genre and duration show because search rows carry the legal and dur
     * keys.
     */
    public LazyCari(Activity a, ArrayList<HashMap<String, String>> d) {
        super(a, d);
    }
}
