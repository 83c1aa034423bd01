package selvano;

import java.util.Locale;

public class ClassGlobal {

    /**
     * A track's length in milliseconds as minutes and seconds, e.g. 215000 gives 03:35.
     */
    public String convertdur(int millis) {
        // Integer division drops the leftover milliseconds: 215999 still gives 215 s, 03:35.
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
