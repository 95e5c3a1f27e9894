package start;

import android.media.AudioTrack;
import android.os.SystemClock;
import java.nio.ByteBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * A phone's AudioTrack plays what is written to it at its sample rate, on the phone's clock: while it plays, its
 * playback head moves with the clock up to what was written (then waits for more, an underrun), and a write takes only
 * what its buffer has room for. Robolectric's takes every write whole and counts it as played at once, so ExoPlayer
 * wrote a chapter's 30 s within a moment and its position jumped to the end.
 */
@Implements(AudioTrack.class)
public class AudioOutput extends ShadowAudioTrack {
    @RealObject private AudioTrack track;
    private long headFrames; // the frames played when the clock read headAtMs
    private long headAtMs;
    private boolean playing;

    @Implementation
    protected void native_start() {
        headAtMs = SystemClock.uptimeMillis();
        playing = true;
    }

    @Implementation
    protected void native_pause() {
        headFrames = head();
        playing = false;
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        headFrames = 0;
        headAtMs = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        return (int) head();
    }

    @Implementation
    @Override
    protected int native_write_byte(byte[] data, int offset, int size, int format, boolean blocking) {
        return super.native_write_byte(data, offset, room(size), format, blocking);
    }

    @Implementation
    @Override
    protected int native_write_native_bytes(ByteBuffer data, int position, int size, int format, boolean blocking) {
        return super.native_write_native_bytes(data, position, room(size), format, blocking);
    }

    private long head() {
        long written = super.getPlaybackHeadPosition(), now = SystemClock.uptimeMillis();
        if (!playing) return Math.min(headFrames, written);
        long frames = headFrames + (now - headAtMs) * track.getSampleRate() / 1000;
        if (frames < written) return frames;
        headFrames = written;
        headAtMs = now;
        return written;
    }

    /** The bytes of a write that the buffer has room for. */
    private int room(int size) {
        long free = track.getBufferSizeInFrames() - (super.getPlaybackHeadPosition() - head());
        return (int) Math.max(0, Math.min(size, free * track.getFormat().getFrameSizeInBytes()));
    }
}
