/*
 * Holds an ExtractionForegroundService inside an Android Binder, so code holding this binder can
 * reach that service instance directly.
 */
package app.oblanex;

import android.os.Binder;

import com.google.android.play.core.assetpacks.ExtractionForegroundService;

public final class ExtractionServiceBinder extends Binder {
  public final ExtractionForegroundService service;

  public ExtractionServiceBinder(ExtractionForegroundService service) {
    super();
    this.service = service;
  }
}
