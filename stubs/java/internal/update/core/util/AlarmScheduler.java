// Stand-in for the self-update core (outside code, not rebuilt): the alarm of the next check, which
// broadcasts <package>.updatecheck.request to the app's UpdateCheckReceiver.
package internal.update.core.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public final class AlarmScheduler {
    private static final AlarmScheduler INSTANCE = new AlarmScheduler();

    public static AlarmScheduler getInstance() {
        return INSTANCE;
    }

    public void schedule(Context context, long delayMillis) {
        Intent request = new Intent(context.getPackageName() + ".updatecheck.request").setPackage(context.getPackageName());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis,
                PendingIntent.getBroadcast(context, 0, request, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }
}
