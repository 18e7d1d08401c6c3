/*
 * Callbacks for text changes, completion, mute state and time updates.
 */
package player.callback;

public interface PlayerListener {
    void onTextChanged(CharSequence text, int cnt, int lineCnt);

    void onComplete();

    void setSoundMute(boolean isMute);

    void setTimeUpdate(int time);
}
