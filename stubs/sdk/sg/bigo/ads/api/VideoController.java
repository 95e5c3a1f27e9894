// Stand-in for the BIGO Ads SDK (not served by the registry): video control (placeholder ads have no video).
package sg.bigo.ads.api;

public interface VideoController {
    void mute(boolean mute);
}
