/*
 * Pairs a JSON props object with a millisecond timestamp; EventTracker uses it to hold an
 * app-launch event until the Tracker is ready.
 */
package app.analytics;

import org.json.JSONObject;

public class TimedProperties {
    public JSONObject props;
    public long timestamp;

    public TimedProperties(JSONObject props, long timestamp) {
        this.props = props;
        this.timestamp = timestamp;
    }

    public JSONObject getProps() {
        return props;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setProps(JSONObject props) {
        this.props = props;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
