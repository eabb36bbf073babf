// Stand-in for the MobSMS SDK's EventHandler: receives SMSSDK's events on a background thread.
package cn.smssdk;

public class EventHandler {
    /** data: the result on RESULT_COMPLETE, a Throwable on RESULT_ERROR. */
    public void afterEvent(int event, int result, Object data) {
    }
}
