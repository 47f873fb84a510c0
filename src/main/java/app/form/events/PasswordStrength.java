/*
 * Maps a count of character classes to a strength level that carries its label string resource.
 */
package app.form.events;

import com.vodafone.superwifi.R;

public enum PasswordStrength {
    WEAK(R.string.weak_pwd_strength),
    MEDIUM(R.string.medium_pwd_strength),
    STRONG(R.string.strong_pwd_strength);

    public final int labelRes;

    PasswordStrength(int labelRes) {
        this.labelRes = labelRes;
    }

    /**
     * Only 4 gives STRONG and only 3 gives MEDIUM. Scores of 0 to 2, and any other value whether
     * negative or larger, give WEAK.
     */
    public static PasswordStrength fromScore(int score) {
        switch (score) {
            case 4:
                return STRONG;
            case 3:
                return MEDIUM;
            default:
                return WEAK;
        }
    }

    public int getLabelRes() {
        return labelRes;
    }
}
