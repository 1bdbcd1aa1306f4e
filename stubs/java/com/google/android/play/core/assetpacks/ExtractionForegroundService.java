// Stand-in for Play Asset Delivery's ExtractionForegroundService: a service that does no work and
// cannot be bound.
package com.google.android.play.core.assetpacks;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ExtractionForegroundService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
