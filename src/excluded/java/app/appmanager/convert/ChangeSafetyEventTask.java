/*
 * Holds one batch of ParamLogRate entries and its low-latency flag. ChangeSafetyWorker builds one
 * for each nonempty list, and AsyncWorker.execute() reports the batch as an
 * OsChangeSafetyTestEvent.
 */
package app.appmanager.convert;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import java.util.List;

/**
 * Task that logs a batch of change safety test events.
 */
@VisibleForTesting
public final class ChangeSafetyEventTask extends AsyncWorker {

  public final Context context;

  public final boolean lowLatency;

  public final List<ParamLogRate> events;

  @VisibleForTesting
  public ChangeSafetyEventTask(Context context, List events, boolean lowLatency) {
    super(context);
    this.context = context;
    this.lowLatency = lowLatency;
    this.events = events;
  }
}
