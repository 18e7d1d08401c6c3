/*
 * Single callback that receives changed text with a flag and an int.
 */
package player.callback;

public interface SubtitleListener {
    void onTextChanged(CharSequence text, boolean flag, int value);
}
