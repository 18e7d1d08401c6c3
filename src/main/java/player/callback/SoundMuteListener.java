/*
 * Single callback that receives the mute state as a boolean.
 */
package player.callback;

public interface SoundMuteListener {
    void setSoundMute(boolean isMute);
}
